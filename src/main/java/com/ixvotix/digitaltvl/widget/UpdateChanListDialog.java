package com.ixvotix.digitaltvl.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.ixvotix.digitaltvl.R;

public class UpdateChanListDialog extends Dialog {

    public UpdateChanListDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.update_chan_list_dialog);
        setCancelable(false);
    }
}
