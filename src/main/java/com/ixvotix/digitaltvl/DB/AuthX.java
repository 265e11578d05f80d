package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.SerializedName;

public class AuthX {

    @SerializedName("user_info")
    public UserInfoX userInfo;

    public static class UserInfoX {
        public String username;
        public int auth;
        @SerializedName("exp_date")
        public String expDate;
    }
}
