/*
 * Fills the five @BindView fields of RemoveDialogView by looking each id up under a source view,
 * and unbind clears them. The one-argument constructor searches the dialog window's decor view, so
 * setContentView must already have run, as RemoveDialogView.initView ensures.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;
import com.github.mmin18.widget.FlexLayout;

public class RemoveDialogView_ViewBinding implements Unbinder {
  private RemoveDialogView target;

  @UiThread
  public RemoveDialogView_ViewBinding(RemoveDialogView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoveDialogView_ViewBinding(RemoveDialogView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.delete_title, "field 'title'", TextView.class);
    target.decriub = Utils.findRequiredViewAsType(source, R.id.tv_alter, "field 'decriub'", TextView.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.delete_cancle, "field 'cancle'", TextView.class);
    target.deleteConfime = Utils.findRequiredViewAsType(source, R.id.delete_true, "field 'deleteConfime'", TextView.class);
    // The view must really be a FlexLayout, or the lookup throws.
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delede_layout_out, "field 'deleteLayout'", FlexLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the first unbind call clears the fields. The target is taken and nulled first, so a
    // second call throws IllegalStateException.
    RemoveDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.decriub = null;
    target.cancle = null;
    target.deleteConfime = null;
    target.deleteLayout = null;
  }
}
