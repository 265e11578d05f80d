/*
 * Connects a LockPasswordView to its child views by id and later releases them, as ButterKnife's
 * Unbinder for that view. The constructor fills the six view fields on the target from the source
 * view, and unbind clears them again.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class LockPasswordView_ViewBinding implements Unbinder {
  private LockPasswordView target;

  @UiThread
  public LockPasswordView_ViewBinding(LockPasswordView target) {
    this(target, target);
  }

  /**
   * source is the view searched for the ids, and the one-argument form passes the target itself.
   * Each lookup throws if the id is absent or the view is of another class, naming the field in
   * the message.
   */
  @UiThread
  public LockPasswordView_ViewBinding(LockPasswordView target, View source) {
    this.target = target;

    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnChangePwd = Utils.findRequiredViewAsType(source, R.id.btn_change_pwd, "field 'btnChangePwd'", Button.class);
    target.btnEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'btnEnter'", Button.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.resetBt=Utils.findRequiredViewAsType(source,R.id.reset_pwd,"field 'resetBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockPasswordView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind fails the null
    // check above.
    this.target = null;

    target.etOldPwd = null;
    target.etPwd = null;
    target.btnChangePwd = null;
    target.btnEnter = null;
    target.ivArrow = null;
    target.resetBt=null;
  }
}
