package com.ixvotix.digitaltvl.Utils;

import android.content.Context;

public class CountryUitl {

    // 阿拉伯语: left and right keys are swapped
    public static boolean isAr(Context context) {
        return "ar".equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}
