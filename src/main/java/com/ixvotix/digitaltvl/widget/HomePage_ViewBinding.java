/*
 * Finds the six card item views of a HomePage by id within a source view, assigns them to its
 * fields, and sets them back to null on unbind. A missing id, or a view that is not a
 * CardItemView, throws with the field name in the message.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class HomePage_ViewBinding implements Unbinder {
  private HomePage target;

  @UiThread
  public HomePage_ViewBinding(HomePage target) {
    // With one argument the HomePage searches its own view tree.
    this(target, target);
  }

  @UiThread
  public HomePage_ViewBinding(HomePage target, View source) {
    this.target = target;

    target.liveView = Utils.findRequiredViewAsType(source, R.id.live_item, "field 'liveView'", CardItemView.class);
    target.vodSeries = Utils.findRequiredViewAsType(source, R.id.vod_series_item, "field 'vodSeries'", CardItemView.class);
    target.vodFilms = Utils.findRequiredViewAsType(source, R.id.vod_film_item, "field 'vodFilms'", CardItemView.class);
    target.regularView = Utils.findRequiredViewAsType(source, R.id.regular_item, "field 'regularView'", CardItemView.class);
    target.favoriteView = Utils.findRequiredViewAsType(source, R.id.favorite_item, "field 'favoriteView'", CardItemView.class);
    target.settingView = Utils.findRequiredViewAsType(source, R.id.setting_item, "field 'settingView'", CardItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePage target = this.target;
    // Calling unbind a second time throws, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each field lets the card views be released along with the page.
    target.liveView = null;
    target.vodSeries = null;
    target.vodFilms = null;
    target.regularView = null;
    target.favoriteView = null;
    target.settingView = null;
  }
}
