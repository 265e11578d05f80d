/*
 * Shows a login form for a server URL, user name and password and, once signed in, a second panel
 * with a login code, URL and expiry message. All button clicks go through one shared listener and
 * are forwarded to an outside LoginListener, which does the actual login. The host then calls
 * showLoginMsg, showProgress or hideProgress to update the screen. dispatchKeyEvent replaces D-pad
 * focus movement between the fields and buttons, with left and right swapped when CountryUitl.isAr
 * returns true. The views come from the xtream_login_layout resource and are bound by ButterKnife
 * during construction.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.CountryUitl;
import com.ixvotix.digitaltvl.Utils.ScreenUtil;
import com.github.mmin18.widget.FlexLayout;

public class XtreamView extends FrameLayout {
    @BindView(R.id.edit_url)
    EditText editUrl;
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.btn_reset)
    Button btReset;
    @BindView(R.id.btn_login)
    Button btLogin;
    @BindView(R.id.btn_watch_tv)
    Button watchTV;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.befor_login_layout)
    FlexLayout beforLayout;
    @BindView(R.id.after_layout)
    FlexLayout afterLayout;
    @BindView(R.id.login_url)
    TextView loginUrl;
    @BindView(R.id.login_code)
    TextView loginCode;
    @BindView(R.id.expire_msg)
    TextView expireMsg;
    @BindView(R.id.welcome_msg)
    TextView welcomeMsg;
    @BindView(R.id.btn_login_out)
    Button btLogout;
    /**
     * One listener serves all four buttons and picks the action by view identity; a click from any
     * other view does nothing.
     */
    View.OnClickListener buttonClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v == btReset) {
                reset();
            } else if (v == btLogin) {
                doLogin();
            } else if (v == watchTV) {
                dealWatchTV();
            } else if (v == btLogout) {
                dealLogout();
            }
        }
    };
    /**
     * Stays null until setOnLoginListenr is called, and each callback checks for null, so clicks
     * before then are ignored.
     */
    private LoginListener loginListener = null;

    /**
     * The before-login panel is made visible before focus is requested, because a view that is not
     * visible cannot take focus. Field contents are kept, not cleared.
     */
    private void dealLogout() {
        beforLayout.setVisibility(View.VISIBLE);
        getFocuse(0);
        afterLayout.setVisibility(View.GONE);
        if (loginListener != null) {
            loginListener.onLogout();
        }
    }

    private void dealWatchTV() {
        if (loginListener != null) {
            loginListener.onWatchTV();
        }
    }

    public XtreamView(@NonNull Context context) {
        this(context, null);
    }

    public XtreamView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XtreamView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Calls onLoginClick only when all three fields are non-empty and a listener is set. For
     * example, a URL and user name with an empty password do nothing and show no message.
     */
    private void doLogin() {
        String url = editUrl.getText().toString();
        String userName = editUsername.getText().toString();
        String pwd = editPwd.getText().toString();

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(userName)
                && !TextUtils.isEmpty(pwd) && loginListener != null) {
            loginListener.onLoginClick(url, userName, pwd);
        }
    }

    /**
     * Index map: 0 URL, 1 user name, 2 password, 3 reset, 4 login, 5 watch TV, 6 logout. Any other
     * index leaves focus unchanged.
     */
    private void getFocuse(int index) {
        switch (index) {
            case 0:
                this.editUrl.setFocusable(true);
                editUrl.requestFocus();
                break;
            case 1:
                this.editUsername.setFocusable(true);
                editUsername.requestFocus();
                break;
            case 2:
                this.editPwd.setFocusable(true);
                editPwd.requestFocus();
                break;
            case 3:

                this.btReset.setFocusable(true);
                btReset.requestFocus();
                break;
            case 4:
                this.btLogin.setFocusable(true);
                btLogin.requestFocus();
                break;
            case 5:
                this.watchTV.setFocusable(true);
                watchTV.requestFocus();
                break;
            case 6:
                this.btLogout.setFocusable(true);
                btLogout.requestFocus();
                break;
        }
    }

    /**
     * Order matters: binding needs the inflated children, and the listeners need the bound fields.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.xtream_login_layout, this);
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener() {
        btReset.setOnClickListener(buttonClickListener);
        btLogin.setOnClickListener(buttonClickListener);
        watchTV.setOnClickListener(buttonClickListener);
        btLogout.setOnClickListener(buttonClickListener);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up events and other keys fall through to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Down moves from URL to user name to password, then skips reset and lands on login.
            // The event is consumed even when focus is elsewhere, so pressing down on a button
            // does nothing.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (editUrl.isFocused()) {
                    getFocuse(1);
                } else if (editUsername.isFocused()) {
                    getFocuse(2);
                } else if (editPwd.isFocused()) {
                    getFocuse(4);
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Up from either login or reset returns to the password field, then climbs to the
                // URL; like down, it is always consumed.
                if (btLogin.isFocused() || btReset.isFocused()) {
                    getFocuse(2);
                } else if (editPwd.isFocused()) {
                    getFocuse(1);
                } else if (editUsername.isFocused()) {
                    getFocuse(0);
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // With CountryUitl.isAr true, left moves login to reset and logout to watch TV;
                // otherwise it moves reset to login and watch TV to logout. Any other focused view
                // gets the default handling.
                if (CountryUitl.isAr(getContext())) {
                    if (btLogin.isFocused()) {
                        getFocuse(3);
                    } else if (btLogout.isFocused()) {
                        getFocuse(5);
                    } else {
                        return super.dispatchKeyEvent(event);
                    }
                } else {
                    if (btReset.isFocused()) {
                        getFocuse(4);
                    } else if (watchTV.isFocused()) {
                        getFocuse(6);
                    } else {
                        return super.dispatchKeyEvent(event);
                    }
                }
                return true;

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right mirrors left in both branches, so a left then a right returns focus to the
                // starting button.
                if (CountryUitl.isAr(getContext())) {
                    if (btReset.isFocused()) {
                        getFocuse(4);
                    } else if (watchTV.isFocused()) {
                        getFocuse(6);
                    } else {
                        return super.dispatchKeyEvent(event);
                    }
                } else {
                    if (btLogin.isFocused()) {
                        getFocuse(3);
                    } else if (btLogout.isFocused()) {
                        getFocuse(5);
                    } else {
                        return super.dispatchKeyEvent(event);
                    }
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Sets all four paddings of the login button to zero, which undoes showProgress and also drops
     * any padding the layout gave it.
     */
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        btLogin.setPadding(0, 0, 0, 0);
    }

    public void reset() {
        editUrl.setText("");
        editUsername.setText("");
        editPwd.setText("");
    }

    public void setContent(String url, String username, String pwd) {
        editUrl.setText(url);
        editUsername.setText(username);
        editPwd.setText(pwd);
    }

    public void setOnLoginListenr(LoginListener loginListenr) {
        this.loginListener = loginListenr;
    }

    /**
     * When islogin is true, swaps to the signed-in panel, fills its three texts, and focuses watch
     * TV only if iswatch is also true. When islogin is false it only swaps the panels back,
     * leaving old texts and focus in place.
     */
    public void showLoginMsg(boolean islogin, boolean iswatch, String expireMsg, String loginCode,
                             String loginUrl) {
        if (islogin) {
            beforLayout.setVisibility(View.GONE);
            afterLayout.setVisibility(View.VISIBLE);
            this.loginCode.setText(loginCode);
            this.loginUrl.setText(loginUrl);
            this.expireMsg.setText(expireMsg);
            if (iswatch) {
                getFocuse(5);
            }
        } else {
            beforLayout.setVisibility(View.VISIBLE);
            afterLayout.setVisibility(View.GONE);
        }
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // Adds 50 dp of right padding to the login button, converted to pixels by
        // ScreenUtil.dip2px, while the progress bar is visible.
        btLogin.setPadding(0, 0, ScreenUtil.dip2px(50.0F), 0);
    }

    /**
     * Callbacks the host implements to run the login, open TV and sign out; this view performs
     * none of these itself.
     */
    public interface LoginListener {
        void onLoginClick(String url, String username, String pwd);

        void onWatchTV();

        void onLogout();
    }
}
