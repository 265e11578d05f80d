/*
 * Shows a code and its expiry text in a dialog styled with DialogTheme. The constructor inflates
 * the layout and binds both text views, so setContent works any time after construction.
 */
package com.ixvotix.digitaltvl.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;

public class CodeInfoDialog extends Dialog {

    @BindView(R.id.code_info)
    TextView codeInfo;
    @BindView(R.id.expire_content)
    TextView expireContent;

    public CodeInfoDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        initView();
    }

    private void initView() {
        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // in the dialog's window.
        setContentView(R.layout.code_info_layout);
        ButterKnife.bind(this);
    }

    public void setContent(String code, String expire) {
        codeInfo.setText(code);
        expireContent.setText(expire);
    }
}
