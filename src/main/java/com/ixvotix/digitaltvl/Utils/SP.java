package com.ixvotix.digitaltvl.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvotix.digitaltvl.App;

public class SP {

    private static final String NAME = "config";

    private static SharedPreferences getSP() {
        return App.sContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return get(key, "");
    }

    // an empty value counts as unset (LockPasswordView's reset stores "" to bring back the default password)
    public static String get(String key, String defValue) {
        String value = getSP().getString(key, defValue);
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    public static int get(String key, int defValue) {
        return getSP().getInt(key, defValue);
    }

    public static void put(String key, String value) {
        getSP().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        getSP().edit().putInt(key, value).apply();
    }

    public static void clearData() {
        getSP().edit().clear().apply();
    }
}
