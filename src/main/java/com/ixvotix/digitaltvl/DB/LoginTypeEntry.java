package com.ixvotix.digitaltvl.DB;

public class LoginTypeEntry {

    // 0: activation code login, else the Xtream server slot
    private int id;
    // "<server>@<code>"
    private String type;
    // "<exp timestamp>==<renew msg>==<link>==<qrimg>"
    private String msg;
    // 0: valid (the selected server)
    private int state;
    // 0: logged in, 1: logged out
    private int loginState = 1;
    private String url;
    private String userName;
    private String userPwd;
    private String expireDate;

    public LoginTypeEntry() {
    }

    public void cleanData() {
        type = "";
        msg = "";
        loginState = 1;
        url = "";
        userName = "";
        userPwd = "";
        expireDate = "";
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public int getState() {
        return state;
    }

    public int getLoginState() {
        return loginState;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
