package com.ixvotix.digitaltvl.Utils;

import android.os.Handler;
import android.os.Looper;

public class DelayTask {

    private Handler handler = new Handler(Looper.getMainLooper());

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public void cancelAndDelayRun(Runnable runnable, long delay) {
        cancel();
        handler.postDelayed(runnable, delay);
    }
}
