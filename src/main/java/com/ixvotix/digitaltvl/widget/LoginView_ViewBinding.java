/*
 * Connects a LoginView to the eleven child views it uses, by id, and releases them again, as
 * ButterKnife's Unbinder for that view. LoginView's ButterKnife.bind(this) call reaches this class
 * after the layout is inflated, so all eleven ids must exist in the inflated views by then.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;
import com.github.mmin18.widget.FlexLayout;

public class LoginView_ViewBinding implements Unbinder {
  private LoginView target;

  @UiThread
  public LoginView_ViewBinding(LoginView target) {
    this(target, target);
  }

  /**
   * Each findRequiredViewAsType call searches source for the id and throws if it is absent or of
   * another type. A layout missing any of these ids therefore fails while the binding is built,
   * not when the view is first used.
   */
  @UiThread
  public LoginView_ViewBinding(LoginView target, View source) {
    this.target = target;

    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.btReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btReset'", Button.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btLogin'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.beforLayout = Utils.findRequiredViewAsType(source, R.id.befor_login_layout, "field 'beforLayout'", FlexLayout.class);
    target.afterLayout = Utils.findRequiredViewAsType(source, R.id.after_layout, "field 'afterLayout'", FlexLayout.class);
    target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", TextView.class);
    target.expireMsg = Utils.findRequiredViewAsType(source, R.id.expire_msg, "field 'expireMsg'", TextView.class);
    target.welcomeMsg = Utils.findRequiredViewAsType(source, R.id.welcome_msg, "field 'welcomeMsg'", TextView.class);
    target.watchTV = Utils.findRequiredViewAsType(source, R.id.btn_watch_tv, "field 'watchTV'", Button.class);
    target.btLogout = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'btLogout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference first, so a repeated unbind fails the null check above
    // instead of clearing the fields twice.
    this.target = null;

    // After this, every view field of the LoginView is null. Any later click, key or show call
    // that touches them would throw NullPointerException.
    target.editCode = null;
    target.btReset = null;
    target.btLogin = null;
    target.progressBar = null;
    target.beforLayout = null;
    target.afterLayout = null;
    target.loginCode = null;
    target.expireMsg = null;
    target.welcomeMsg = null;
    target.watchTV = null;
    target.btLogout = null;
  }
}
