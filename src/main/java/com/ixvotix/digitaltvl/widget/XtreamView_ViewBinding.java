/*
 * Finds each child view of an XtreamView by resource id and stores it in the matching
 * package-visible field, attaching no listeners; XtreamView wires those itself after binding. The
 * one-argument constructor binds against the target itself. unbind nulls every field and can be
 * called only once.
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

public class XtreamView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to refuse a second call.
   */
  private XtreamView target;

  @UiThread
  public XtreamView_ViewBinding(XtreamView target) {
    this(target, target);
  }

  @UiThread
  public XtreamView_ViewBinding(XtreamView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, naming the field
    // in the message. A layout lacking any of these ids therefore fails during construction.
    target.editUrl = Utils.findRequiredViewAsType(source, R.id.edit_url, "field 'editUrl'", EditText.class);
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.btReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btReset'", Button.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btLogin'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.beforLayout = Utils.findRequiredViewAsType(source, R.id.befor_login_layout, "field 'beforLayout'", FlexLayout.class);
    target.afterLayout = Utils.findRequiredViewAsType(source, R.id.after_layout, "field 'afterLayout'", FlexLayout.class);
    target.loginUrl = Utils.findRequiredViewAsType(source, R.id.login_url, "field 'loginUrl'", TextView.class);
    target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", TextView.class);
    target.expireMsg = Utils.findRequiredViewAsType(source, R.id.expire_msg, "field 'expireMsg'", TextView.class);
    target.welcomeMsg = Utils.findRequiredViewAsType(source, R.id.welcome_msg, "field 'welcomeMsg'", TextView.class);
    target.watchTV = Utils.findRequiredViewAsType(source, R.id.btn_watch_tv, "field 'watchTV'", Button.class);
    target.btLogout = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'btLogout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XtreamView target = this.target;
    // A second unbind reaches this line with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, XtreamView methods that touch these fields would throw NullPointerException, so
    // unbind belongs after the view is no longer used.
    target.editUrl = null;
    target.editUsername = null;
    target.editPwd = null;
    target.btReset = null;
    target.btLogin = null;
    target.progressBar = null;
    target.beforLayout = null;
    target.afterLayout = null;
    target.loginUrl = null;
    target.loginCode = null;
    target.expireMsg = null;
    target.welcomeMsg = null;
    target.watchTV = null;
    target.btLogout = null;
  }
}
