/*
 * Binds the text views, layouts and download button of a SoftwareUpdateView to its fields by
 * resource id, and releases them on unbind. Construction performs every lookup up front, so a
 * missing id fails at once rather than on first use. Unbind clears the target reference first and
 * then nulls each field, and it allows only one call.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;
import com.github.mmin18.widget.FlexLayout;

public class SoftwareUpdateView_ViewBinding implements Unbinder {
  private SoftwareUpdateView target;

  @UiThread
  public SoftwareUpdateView_ViewBinding(SoftwareUpdateView target) {
    // Source equals target, so the lookups search the update view's own children.
    this(target, target);
  }

  @UiThread
  public SoftwareUpdateView_ViewBinding(SoftwareUpdateView target, View source) {
    this.target = target;

    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvReleaseNote = Utils.findRequiredViewAsType(source, R.id.tv_release_note, "field 'tvReleaseNote'", TextView.class);
    // This id is looked up as a FlexLayout, so the layout must declare that type for it or the
    // type check throws.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FlexLayout.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", Button.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftwareUpdateView target = this.target;
    // Guards against unbinding twice by failing as soon as the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the view's bound fields are null, so any later access through them sees
    // null instead of a view.
    target.tvNew = null;
    target.tvVersionName = null;
    target.tvPoint = null;
    target.tvReleaseNote = null;
    target.flRoot = null;
    target.llCheck = null;
    target.btnDownload = null;
    target.flBottom = null;
  }
}
