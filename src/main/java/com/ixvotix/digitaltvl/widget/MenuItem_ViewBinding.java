/*
 * Fills a MenuItem's icon, title and divider fields from views found by id. unbind nulls them
 * again and fails if it is called twice.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class MenuItem_ViewBinding implements Unbinder {
  private MenuItem target;

  @UiThread
  public MenuItem_ViewBinding(MenuItem target) {
    // The item searches itself, so its layout must be inflated before this runs, as
    // MenuItem.initView does before it binds.
    this(target, target);
  }

  @UiThread
  public MenuItem_ViewBinding(MenuItem target, View source) {
    this.target = target;

    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    target.divView = Utils.findRequiredView(source, R.id.div_bottom, "field 'divView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenu = null;
    target.tvMenu = null;
    target.divView = null;
  }
}
