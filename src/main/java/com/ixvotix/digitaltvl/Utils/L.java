package com.ixvotix.digitaltvl.Utils;

import android.util.Log;

public class L {

    private static final String TAG = "digitaltvl";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg, Object... args) {
        Log.d(TAG, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void e(Throwable throwable, String msg) {
        Log.e(TAG, msg, throwable);
    }
}
