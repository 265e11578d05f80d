package com.ixvotix.digitaltvl.DB;

public class VersionUpdateInfo {

    public int versionCode;
    public String versionName;
    public String releaseNote;
    public String url;
}
