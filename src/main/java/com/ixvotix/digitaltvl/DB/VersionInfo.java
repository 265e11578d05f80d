package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {

    private int adCode;
    @SerializedName("adUrl")
    private String url;

    public int getAdCode() {
        return adCode;
    }

    public String getUrl() {
        return url;
    }
}
