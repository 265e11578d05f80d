package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.SerializedName;

public class Auth {

    @SerializedName("code_info")
    public CodeInfo codeInfo;

    @SerializedName("renew_info")
    public RenewInfo renewInfo;
}
