package com.ixvotix.digitaltvl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvotix.digitaltvl.Utils.SP;

/** Opens the app after the box boots when the "auto_start" setting (AutoStartView) is on. */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SP.get("auto_start", 0) == 1) {
            context.startActivity(new Intent(context, LoginXtreamActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
