/*
 * Provides a password panel with two modes held in state. In mode 1 the entered password is
 * checked against the value stored under "lock_pwd" in SP, and Action.onEnter is called on a
 * match. In mode 2 the user changes it by giving the old and new password. btnChangePwd toggles
 * the modes, btnEnter acts by the current mode, and resetBt clears the stored password once the
 * typed one matches. Each check reads SP afresh, passing a built-in default as the fallback.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.SP;

public class LockPasswordView extends FrameLayout {

    @BindView(R.id.btn_change_pwd)
    Button btnChangePwd;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_enter)
    Button btnEnter;
    @BindView(R.id.reset_pwd)
    Button resetBt;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    /**
     * 1 is enter mode with the reset button shown; 2 is change mode with the old-password field
     * shown and reset hidden.
     */
    private int state = 1;
    /**
     * Null until setAction is called; a correct password then triggers nothing.
     */
    private Action mAction;

    public LockPasswordView(Context context) {
        this(context, null);
    }

    public LockPasswordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setAction(Action action) {
        mAction = action;
    }

    public interface Action {
        void onEnter();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.lock_pass_layout, this);
        ButterKnife.bind(this);

        // Entering change mode clears both fields and shows the old-password box; going back hides
        // that box, clears the password field and removes its hint.
        btnChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 1) {
                    state = 2;
                    btnChangePwd.setText(R.string.back);
                    resetBt.setVisibility(GONE);
                    etPwd.setText("");
                    etOldPwd.setText("");
                    etOldPwd.setVisibility(VISIBLE);
                    etPwd.setHint(R.string.new_password);
                } else if (state == 2) {
                    state = 1;
                    btnChangePwd.setText(R.string.change_password);
                    etOldPwd.setVisibility(GONE);
                    resetBt.setVisibility(VISIBLE);
                    etPwd.setHint("");
                    etPwd.setText("");
                }
            }
        });

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 1) {
                    String inputPwd = etPwd.getText().toString();
                    // Empty input is ignored without a message.
                    if (TextUtils.isEmpty(inputPwd)) return;
                    // The second argument is the fallback given to SP.get.
                    String currentPwd = SP.get("lock_pwd", "888888");
                    if (inputPwd.equals(currentPwd)) {
                        if (mAction != null) {
                            mAction.onEnter();
                        }
                    } else {
                        Toast.makeText(getContext(), R.string.pwd_error, Toast.LENGTH_SHORT).show();
                    }
                } else if (state == 2) {
                    String oldPwd = etOldPwd.getText().toString();
                    String pwd = etPwd.getText().toString();
                    // Both fields must be non-empty. A wrong old password keeps change mode and
                    // the typed text.
                    if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(pwd)) return;
                    String currentPwd = SP.get("lock_pwd", "888888");
                    if (oldPwd.equals(currentPwd)) {
                        // On success the UI is reset the same way as the Back toggle, returning to
                        // enter mode.
                        SP.put("lock_pwd", pwd);
                        state = 1;
                        btnChangePwd.setText(R.string.change_password);
                        etOldPwd.setVisibility(GONE);
                        resetBt.setVisibility(VISIBLE);
                        etPwd.setHint("");
                        etPwd.setText("");
                        Toast.makeText(getContext(), R.string.change_pwd_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.old_pwd_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        resetBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset reads the main password field, so the current password must be typed there
                // first; on a match the stored value becomes an empty string.
                if (!etPwd.getText().toString().equals(SP.get("lock_pwd", "888888"))) {
                    Toast.makeText(getContext(), R.string.pwd_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                SP.put("lock_pwd", "");
                Toast.makeText(getContext(), R.string.reset_pwd_success, Toast.LENGTH_SHORT).show();
            }
        });

        // The arrow image's selected state follows the enter button's focus, so its selected
        // drawable shows only while that button is focused.
        btnEnter.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivArrow.setSelected(true);
                } else {
                    ivArrow.setSelected(false);
                }
            }
        });
    }
}
