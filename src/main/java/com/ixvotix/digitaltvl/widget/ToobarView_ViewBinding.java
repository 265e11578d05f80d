/*
 * Looks up three StrokeTextView children of a ToobarView in a source view and stores them in its
 * fields, with no click handling. The one-argument constructor searches the target's own
 * hierarchy, and unbind nulls the fields once.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class ToobarView_ViewBinding implements Unbinder {
  private ToobarView target;

  @UiThread
  public ToobarView_ViewBinding(ToobarView target) {
    this(target, target);
  }

  @UiThread
  public ToobarView_ViewBinding(ToobarView target, View source) {
    this.target = target;

    // A missing id or a view of another type makes these lookups throw instead of leaving a field
    // null.
    target.liveItem = Utils.findRequiredViewAsType(source, R.id.live_item, "field 'liveItem'", StrokeTextView.class);
    target.vodFilm = Utils.findRequiredViewAsType(source, R.id.vod_film, "field 'vodFilm'", StrokeTextView.class);
    target.vodSeries = Utils.findRequiredViewAsType(source, R.id.vod_series, "field 'vodSeries'", StrokeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToobarView target = this.target;
    // A second unbind call lands here because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveItem = null;
    target.vodFilm = null;
    target.vodSeries = null;
  }
}
