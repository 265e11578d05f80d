/*
 * Fills the two text fields of a CodeInfoDialog by looking up their ids in a view tree, and clears
 * them again on unbind. The one-argument constructor searches the dialog's decor view, and unbind
 * may run only once.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class CodeInfoDialog_ViewBinding implements Unbinder {
  private CodeInfoDialog target;

  @UiThread
  public CodeInfoDialog_ViewBinding(CodeInfoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeInfoDialog_ViewBinding(CodeInfoDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and its
    // message uses the quoted field name.
    target.codeInfo = Utils.findRequiredViewAsType(source, R.id.code_info, "field 'codeInfo'", TextView.class);
    target.expireContent = Utils.findRequiredViewAsType(source, R.id.expire_content, "field 'expireContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeInfoDialog target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeInfo = null;
    target.expireContent = null;
  }
}
