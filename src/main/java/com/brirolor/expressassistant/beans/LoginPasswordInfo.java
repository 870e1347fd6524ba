package com.brirolor.expressassistant.beans;

/**
 * 密码登录的参数; reg_id and token stay null unless set, and null form fields are not sent.
 */
public class LoginPasswordInfo {

    private String mobile;
    private String password;
    private String reg_id;
    private String token;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getReg_id() {
        return reg_id;
    }

    public String getToken() {
        return token;
    }
}
