/*
 * Holds one record as six String fields plus two booleans, isDown and isCalled, both starting
 * false. Unlike MsgListBean and VoiceListBean, the state field here is named status rather than
 * send_status and there is no delivery_code, so shared display code cannot read all three types
 * through one getter name.
 */
package com.brirolor.expressassistant.beans;

public class WechatListBean {

    private String content;
    private String id;
    private String receive_phones;
    private String status;
    private String time_submit;
    /**
     * Independent of isCalled; setting either one leaves the other unchanged.
     */
    private String is_call;
    private boolean isDown = false;
    private boolean isCalled = false;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceive_phones() {
        return receive_phones;
    }

    public void setReceive_phones(String receive_phones) {
        this.receive_phones = receive_phones;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime_submit() {
        return time_submit;
    }

    public void setTime_submit(String time_submit) {
        this.time_submit = time_submit;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    public boolean isCalled() {
        return isCalled;
    }

    public void setCalled(boolean called) {
        isCalled = called;
    }

    public String getIs_call() {
        return is_call;
    }

    public void setIs_call(String is_call) {
        this.is_call = is_call;
    }
}
