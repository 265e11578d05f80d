/*
 * Holds a menu entry's title and its icon resource ids, one per state.
 */
package com.ixvotix.digitaltvl.widget;

public class Menu {
  // ICONS
  public int[] iconId;
  public String title;

  public Menu(String title, int[] iconId) {
    this.title = title;
    this.iconId = iconId;
  }
}
