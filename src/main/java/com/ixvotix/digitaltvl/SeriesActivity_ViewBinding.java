/*
 * Looks up the activity's title bar view and stores it in the activity's field, then clears that
 * field on unbind; the one-argument constructor searches the window's decor view.
 */
package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.widget.TitleBarView;

public class SeriesActivity_ViewBinding implements Unbinder {
  private SeriesActivity target;

  @UiThread
  public SeriesActivity_ViewBinding(SeriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeriesActivity_ViewBinding(SeriesActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or it is not a TitleBarView.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.series_layout_vod, "field 'titleBarView'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any second unbind call throw.
    this.target = null;

    target.titleBarView = null;
  }
}
