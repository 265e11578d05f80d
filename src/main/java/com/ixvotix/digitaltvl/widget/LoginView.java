/*
 * A login panel that inflates its own layout, switches between a logged-out group and a logged-in
 * group, and reports user actions to a single LoginListener. All four buttons share one click
 * listener that routes to the reset, login, watch and logout handlers, and login passes the
 * lowercased code outward. showLoginMsg chooses which group is visible, and showProgress and
 * hideProgress toggle the progress bar. dispatchKeyEvent takes over D-pad navigation, moving focus
 * between the five controls through getFocuse's numeric codes and mirroring left and right when
 * CountryUitl.isAr is true.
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
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.ScreenUtil;
import com.github.mmin18.widget.FlexLayout;

import java.util.Locale;

public class LoginView extends FrameLayout {
    /**
     * These fields are filled by LoginView_ViewBinding during init. They are null before that and
     * after an unbind.
     */
    @BindView(R.id.btn_reset)
    Button btReset;
    @BindView(R.id.btn_login)
    Button btLogin;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    /**
     * beforLayout is shown while logged out and afterLayout while logged in. showLoginMsg and
     * dealLogout always set one visible and the other gone.
     */
    @BindView(R.id.befor_login_layout)
    FlexLayout beforLayout;
    @BindView(R.id.after_layout)
    FlexLayout afterLayout;
    @BindView(R.id.login_code)
    TextView loginCode;
    @BindView(R.id.welcome_msg)
    TextView welcomeMsg;
    @BindView(R.id.btn_watch_tv)
    Button watchTV;
    @BindView(R.id.btn_login_out)
    Button btLogout;
    @BindView(R.id.expire_msg)
    TextView expireMsg;

    /**
     * One listener serves all four buttons and picks a handler by view identity. Because it is a
     * field initializer, it is assigned before the constructor body calls init, so initListener
     * never attaches null.
     */
    View.OnClickListener clickListener = new OnClickListener() {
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


    public LoginView(@NonNull Context context) {
        this(context, null);
    }

    public LoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass null attrs and a zero defStyleAttr down to here, so init runs
     * once per instance whichever constructor is used.
     */
    public LoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void reset() {
        this.editCode.setText("");
    }

    /**
     * Lowercasing with Locale.US makes the result independent of the device language, so input
     * "AbC1" is sent as "abc1". Empty input or a missing listener means nothing happens.
     */
    private void doLogin() {
        String code = editCode.getText().toString().toLowerCase(Locale.US);
        if (!TextUtils.isEmpty(code)) {
            if (loginListener != null) {
                loginListener.onLoginClick(code);
            }
        }
    }

    /**
     * Order matters here. The layout must be inflated into this view before bind can find the ids,
     * and the buttons must be bound before listeners are attached.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.login_layout, this);
        ButterKnife.bind(this);
        initListener();
    }

    /**
     * Adds 50dp of right padding to the login button while the bar is visible. hideProgress then
     * sets all four paddings to zero.
     */
    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
        btLogin.setPadding(0, 0, ScreenUtil.dip2px(50.0F), 0);
    }

    public void hideProgress() {
        progressBar.setVisibility(GONE);
        btLogin.setPadding(0, 0, 0, 0);
    }

    /**
     * Type codes are 0 for the edit field, 1 reset, 2 login, 3 watch TV and 4 logout, and any
     * other value changes nothing. Each case makes the control focusable first so that
     * requestFocus can take effect.
     */
    private void getFocuse(int type) {
        switch (type) {
            case 0:
                editCode.setFocusable(true);
                editCode.requestFocus();
                break;
            case 1:
                btReset.setFocusable(true);
                btReset.requestFocus();
                break;
            case 2:
                btLogin.setFocusable(true);
                btLogin.requestFocus();
                break;
            case 3:
                watchTV.setFocusable(true);
                watchTV.requestFocus();
                break;
            case 4:
                btLogout.setFocusable(true);
                btLogout.requestFocus();
                break;
        }
    }

    private void initListener() {
        btReset.setOnClickListener(clickListener);
        btLogin.setOnClickListener(clickListener);
        watchTV.setOnClickListener(clickListener);
        btLogout.setOnClickListener(clickListener);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are steered here. Key-up and all other events go straight to
        // default handling at the end.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            /**down*/
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down moves from the edit field to reset. From any other control it is consumed
                // with no focus change.
                if (editCode.isFocused()) {
                    getFocuse(1);
                }
                return true;
            }
            /**up*/
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Up returns from login or reset to the edit field, and it is consumed everywhere
                // else.
                if (btLogin.isFocused() || btReset.isFocused()) {
                    getFocuse(0);
                }
                return true;
            }
            /** left*/
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // With isAr true, left moves login to reset and logout to watch TV. From the edit
                // field, reset or watch TV the event goes to default handling, and any other case
                // is consumed.
                if (CountryUitl.isAr(getContext())) {
                    /**ar*/
                    if (btLogin.isFocused()) {
                        getFocuse(1);
                    } else if (editCode.isFocused()) {
                        return super.dispatchKeyEvent(event);
                    } else if (btReset.isFocused()) {
                        return super.dispatchKeyEvent(event);
                    } else if (watchTV.isFocused()) {
                        return super.dispatchKeyEvent(event);
                    } else if (btLogout.isFocused()) {
                        getFocuse(3);
                    }

                } else {
                    /**en*/
                    if (btReset.isFocused()) {
                        // When isAr is false, left moves reset to login and watch TV to logout.
                        // The edit field keeps default handling, and the login and logout buttons
                        // swallow the key.
                        getFocuse(2);
                    } else if (watchTV.isFocused()) {
                        getFocuse(4);
                    } else if (editCode.isFocused()) {
                        return super.dispatchKeyEvent(event);
                    }
                }
                // Returning true consumes the key even when no branch moved focus, so the
                // framework's own focus search does not run for it.
                return true;
            }
            /**right*/
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right mirrors left. With isAr true, reset goes to login and watch TV to logout;
                // otherwise login goes to reset and logout to watch TV. The pass-through and
                // swallowing cases swap in the same way.
                if (CountryUitl.isAr(getContext())) {
                    /**ar*/
                    if (btReset.isFocused()) {
                        getFocuse(2);
                    } else if (watchTV.isFocused()) {
                        getFocuse(4);
                    } else if (editCode.isFocused()) {
                        return super.dispatchKeyEvent(event);
                    }
                } else {
                    /**en*/
                    if (btLogin.isFocused()) {
                        getFocuse(1);
                    } else if (editCode.isFocused()) {
                        return super.dispatchKeyEvent(event);
                    } else if (btReset.isFocused()) {
                        return super.dispatchKeyEvent(event);
                    } else if (watchTV.isFocused()) {
                        return super.dispatchKeyEvent(event);
                    } else if (btLogout.isFocused()) {
                        getFocuse(3);
                    }

                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Only one listener is held, and setting another replaces it. Every call site checks it for
     * null.
     */
    private LoginListener loginListener = null;


    /**
     * onLoginClick receives the non-empty, lowercased code from the edit field. onLogout fires
     * after the panel has already switched back to the logged-out group.
     */
    public interface LoginListener {
        void onLoginClick(String code);

        void onWatchTV();

        void onLogout();
    }

    public void setOnLoginListenr(LoginListener listener) {
        this.loginListener = listener;
    }

    /**
     * Focus moves to the edit field and the logged-out group is shown before the listener runs, so
     * the listener sees the panel already reset.
     */
    private void dealLogout() {
        getFocuse(0);
        beforLayout.setVisibility(VISIBLE);
        afterLayout.setVisibility(GONE);
        if (loginListener != null) {
            loginListener.onLogout();
        }

    }

    public void setCode(String code) {
        editCode.setText(code);
    }

    /**
     * When logged in, code and msg are shown in the logged-in group, and if isExpire is true focus
     * goes to the watch TV button. Otherwise msg is ignored, a non-empty code replaces the edit
     * field's text (a null or empty code keeps the current text), and the logged-out group is
     * shown.
     */
    public void showLoginMsg(boolean isLogined, boolean isExpire, String msg, String code) {
        if (isLogined) {
            beforLayout.setVisibility(GONE);
            afterLayout.setVisibility(VISIBLE);
            loginCode.setText(code);
            expireMsg.setText(msg);
            if (isExpire) {
                getFocuse(3);
            }
        } else {
            L.i("current code :" + code);
            if (code != null && !TextUtils.isEmpty(code))
                editCode.setText(code);

            beforLayout.setVisibility(VISIBLE);
            afterLayout.setVisibility(GONE);

        }
    }

    /**
     * This only notifies the listener and leaves the panel's visible state as it is.
     */
    private void dealWatchTV() {
        if (loginListener != null)
            loginListener.onWatchTV();
    }


}
