/*
 * Holds six public String fields, each also reachable through a getter and setter, so a write
 * through either path is seen by the other. Flags are text, so a test reads like "1".equals(sms)
 * and must allow for null; current_time is not parsed here. It is Serializable with no declared
 * serialVersionUID, so changing its fields or public methods changes the computed stream identity.
 */
package com.brirolor.expressassistant.beans;

import java.io.Serializable;

public class ResultBean implements Serializable {

    //短信、语音，微信是否有新数据， 1显示，0不显示
    public String sms;
    public String voice;
    public String wechat;
    public String sms_reply;
    public String notice;
    public String current_time;

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getSms_reply() {
        return sms_reply;
    }

    public void setSms_reply(String sms_reply) {
        this.sms_reply = sms_reply;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }
}
