/*
 * Keeps the login entries as one JSON string in SP under the key "login server type select", using
 * Gson to read and write it. Readers return the first entry whose state and loginState are both 0,
 * or derive a type code from that entry. Writers decode the list, replace the entry with a
 * matching id and save the list back.
 */
package com.ixvotix.digitaltvl.Utils;

import android.text.TextUtils;

import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.LoginTypeEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AccountUtil {
    //获取数据库的授权类型
    public static String getDataType() {
        String result = "";
        String baseEntries = SP.get("login server type select", "");
        if (!TextUtils.isEmpty(baseEntries)) {
            Type type = new TypeToken<ArrayList<LoginTypeEntry>>() {
            }.getType();
            List<LoginTypeEntry> loginTypeEntries = new Gson().fromJson(baseEntries, type);
            for (int i = 0; i < loginTypeEntries.size(); i++) {
                if (loginTypeEntries.get(i).getState() == 0 && loginTypeEntries.get(i).getLoginState() == 0) {
                    if (loginTypeEntries.get(i).getId() == 0) {
                        return AccountUtil.getVideoType(loginTypeEntries.get(i).getType());
                    } else {
                        return "600";
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the first entry that is active by the same test as getDataType, or null if there is
     * none.
     */
    public static LoginTypeEntry getXtreamEntry() {
        String baseEntries = SP.get("login server type select", "");
        if (!TextUtils.isEmpty(baseEntries)) {
            Type type = new TypeToken<ArrayList<LoginTypeEntry>>() {
            }.getType();
            List<LoginTypeEntry> loginTypeEntries = new Gson().fromJson(baseEntries, type);
            for (int i = 0; i < loginTypeEntries.size(); i++) {
                if (loginTypeEntries.get(i).getState() == 0 && loginTypeEntries.get(i).getLoginState() == 0) {
                    return loginTypeEntries.get(i);
                }
            }
        }
        return null;
    }
    /**
     * Parses the stored string as a single LXtreamLoginEntry object rather than a list; its body
     * matches getLXtreamEntry.
     */
    public static LXtreamLoginEntry getXtreamEntryLXtream() {
        String baseEntries = SP.get("login server type select", "");
        if (!TextUtils.isEmpty(baseEntries)) {
            Type type = new TypeToken<LXtreamLoginEntry>() {
            }.getType();
            LXtreamLoginEntry loginTypeEntries = new Gson().fromJson(baseEntries, type);

                return  loginTypeEntries;
        }
        return null;
    }
    public static LXtreamLoginEntry getLXtreamEntry() {
        String baseEntries = SP.get("login server type select", "");
        if (!TextUtils.isEmpty(baseEntries)) {
            Type type = new TypeToken<LXtreamLoginEntry>() {
            }.getType();
            LXtreamLoginEntry loginTypeEntries = new Gson().fromJson(baseEntries, type);

            return  loginTypeEntries;
        }
        return null;
    }

    /**
     * Does nothing when no list is stored yet. Otherwise it removes the first entry with the same
     * id and appends v at the end, so a replaced entry moves to the last position.
     */
    public static void insertEntry(LoginTypeEntry v) {
        String baseEntries = SP.get("login server type select", "");
        if (!TextUtils.isEmpty(baseEntries)) {
            Type type = new TypeToken<ArrayList<LoginTypeEntry>>() {
            }.getType();
            List<LoginTypeEntry> tvms = new Gson().fromJson(baseEntries, type);
            for (int i = 0; i < tvms.size(); i++) {
                LoginTypeEntry v2 = tvms.get(i);
                if (v.getId() == v2.getId()) {
                    tvms.remove(i);
                    break;
                }
            }
            tvms.add(v);
            insertData(tvms);
        }
    }

    private static void insertData(List<LoginTypeEntry> entrys) {
        Type type = new TypeToken<ArrayList<LoginTypeEntry>>() {
        }.getType();
        SP.put("login server type select", new Gson().toJson(entrys, type));
    }

    /**
     * 获取授权类型
     *
     * @param type
     * @return
     */
    public static String getVideoType(String type) {
        String result = "";
        if (!TextUtils.isEmpty(type)) {
            String[] mList = type.split("@");
            if (mList.length >= 2) {
                result = mList[0];
            }
        }
        return result;
    }


}
