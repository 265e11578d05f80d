package com.ixvotix.digitaltvl.DB;

public class UserInfo {

    public String activeCode;
    public String mac;
    public String serial;
    public String model;

    public UserInfo(String activeCode, String mac, String serial, String model) {
        this.activeCode = activeCode;
        this.mac = mac;
        this.serial = serial;
        this.model = model;
    }
}
