/*
 * Provides guards against repeated input and a network check. isDoubleClick keeps one timestamp
 * shared by all callers; isDoubleAction keeps a separate timestamp for each instance, which reset
 * clears.
 */
package com.ixvotix.digitaltvl.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckUtil {

    private static long time = 0;
    private long mTime = 0;

    /**
     * Every call records the current time, even when it returns true, so a steady run of fast
     * clicks keeps returning true. For example, with continueTime 500, calls at 1000 ms and 1300
     * ms give 300 < 500, which returns true.
     */
    public static boolean isDoubleClick(long continueTime) {
        boolean isDoubleClick = false;
        if (System.currentTimeMillis() - time < continueTime) {
            isDoubleClick = true;
        }
        time = System.currentTimeMillis();
        return isDoubleClick;
    }

    /**
     * On the first call, or after reset, mTime is 0, so the gap equals the full epoch time and the
     * result is false for any ordinary continueTime.
     */
    public boolean isDoubleAction(long continueTime) {
        boolean isDoubleClick = false;
        if (System.currentTimeMillis() - mTime < continueTime) {
            isDoubleClick = true;
        }
        mTime = System.currentTimeMillis();
        return isDoubleClick;
    }

    /**
     * 判断网络是否可用
     *
     * @return
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case is reported
        // as unavailable.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }

    public void reset() {
        mTime = 0;
    }
}
