package com.ixvotix.digitaltvl.Utils;

public class Config {

    // key and IV of the QHD channel and logo values (AesUtils.DecryptString), 16 chars
    public static final String AES_KEY = "YOUR_AES_KEY_16B";

    // SP key of the new activation code state: "0" not checked, "1" new code, "2" none
    public static final String HAS_NEW_CODE = "has new code";

    public static final String RENEW_HOST = "renew.provider-seven.example";

    public static final String RENEW_TOKEN = "YOUR_RENEW_TOKEN";
}
