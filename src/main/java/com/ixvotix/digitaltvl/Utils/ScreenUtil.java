package com.ixvotix.digitaltvl.Utils;

import com.ixvotix.digitaltvl.App;

public class ScreenUtil {

    public static int dip2px(float dpValue) {
        float scale = App.sContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
