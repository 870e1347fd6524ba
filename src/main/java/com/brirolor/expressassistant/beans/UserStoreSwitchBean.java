/*
 * Holds is_open and open_time as Strings, so testing is_open is a text comparison with equals, and
 * open_time needs parsing before any time arithmetic.
 */
package com.brirolor.expressassistant.beans;

/**
 * 模板自动回复开关状态获取
 */

public class UserStoreSwitchBean {

    private String is_open;
    private String open_time;

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }
}
