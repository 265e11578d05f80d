/*
 * Copies the home page widget from the activity's view tree into the activity's field, and clears
 * that field again on unbind. The lookup runs in the constructor, so the layout must already be
 * set on the activity when binding is created.
 */
package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.widget.HomePage;

public class LXtreamActivity_ViewBinding implements Unbinder {
  private LXtreamActivity target;

  @UiThread
  public LXtreamActivity_ViewBinding(LXtreamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LXtreamActivity_ViewBinding(LXtreamActivity target, View source) {
    this.target = target;

    target.homePage = Utils.findRequiredViewAsType(source, R.id.home_view, "field 'homePage'", HomePage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LXtreamActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homePage = null;
  }
}
