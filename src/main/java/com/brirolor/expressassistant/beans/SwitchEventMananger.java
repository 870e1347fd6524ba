/*
 * Same shape as SwitchEvent, with one package-private boolean that stays false until setSwitch
 * runs, but a distinct type.
 */
package com.brirolor.expressassistant.beans;

/**
 * 判断是否用户点击了短信，语音，微信的switch开关引入的event
 */

public class SwitchEventMananger {

    boolean isSwitch;

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }
}
