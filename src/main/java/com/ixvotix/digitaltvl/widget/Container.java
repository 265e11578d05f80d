/*
 * Focus, indicator, refresh and selection operations that a view implements.
 */
package com.ixvotix.digitaltvl.widget;

public interface Container {
    boolean hasFocus();

    void hideIndicator();

    void updateView();

    void getFocus();

    int getSelection();

    void resumeFocus();
}
