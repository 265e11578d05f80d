/*
 * Wires LoginXtreamActivity's server, account and password fields, login button, progress bar and
 * change-login text to their views, and routes the two clicks to xtreamLogin and changeLogin. The
 * constructor looks each view up by id under one root view. unbind undoes all of it and may run
 * only once per binding.
 */
package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginXtreamActivity_ViewBinding implements Unbinder {
    private LoginXtreamActivity target;

    /**
     * Held so unbind can detach the click listener, which keeps a reference to the activity.
     */
    private View btnLoginView;
    private View changeLoginView;

    @UiThread
    public LoginXtreamActivity_ViewBinding(LoginXtreamActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set or the
        // required lookups below find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginXtreamActivity_ViewBinding(final LoginXtreamActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the field if the id is absent
        // or the view has another type, so a layout mismatch fails here instead of as a later
        // null.
        target.etServer = Utils.findRequiredViewAsType(source, R.id.edit_server, "field 'etServer'", EditText.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'etAccount'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'etPwd'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'xtreamLogin'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        // A debouncing listener ignores a repeat tap that arrives before the previous click has
        // been handled, so a double tap does not start xtreamLogin twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.xtreamLogin();
            }
        });

        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.change_login, "field 'changeLogin' and method 'changeLogin'");
        target.changeLogin = Utils.castView(view, R.id.change_login, "field 'changeLogin'", TextView.class);
        changeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginXtreamActivity target = this.target;
        // target is nulled on the first call, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etServer = null;
        target.etAccount = null;
        target.etPwd = null;
        target.btnLogin = null;
        target.pb = null;
        target.changeLogin = null;

        // Removing the listeners drops the views' references to the activity held through the
        // anonymous classes.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        changeLoginView.setOnClickListener(null);
        changeLoginView = null;


    }
}
