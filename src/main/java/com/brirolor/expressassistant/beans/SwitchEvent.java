/*
 * One package-private boolean, false unless set, exposed through isSwitch and setSwitch.
 */
package com.brirolor.expressassistant.beans;

public class SwitchEvent {

    /**
     * 判断是否用户点击了短信，语音，微信的switch开关引入的event
     */

    boolean isSwitch;

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }
}
