package com.ixvotix.digitaltvl.DB;

public class AppEntry {

    public Long id;

    public Long type;

    public String appPackage;

    public AppEntry() {
    }

    public AppEntry(Long id, Long type, String appPackage) {
        this.id = id;
        this.type = type;
        this.appPackage = appPackage;
    }

    public Long getId() {
        return id;
    }

    public Long getType() {
        return type;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }
}
