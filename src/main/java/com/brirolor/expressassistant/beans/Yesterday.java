/*
 * Same three String fields and accessors as Today, kept as a distinct type, so each of
 * GetTwoDayNoticeData's two day slots accepts only its own type. Values are text and stay null
 * until set.
 */
package com.brirolor.expressassistant.beans;

public class Yesterday {

    private String message_sum;
    private String voice_remain;
    private String wechat_sum;

    public String getMessage_sum() {
        return message_sum;
    }

    public void setMessage_sum(String message_sum) {
        this.message_sum = message_sum;
    }

    public String getVoice_remain() {
        return voice_remain;
    }

    public void setVoice_remain(String voice_remain) {
        this.voice_remain = voice_remain;
    }

    public String getWechat_sum() {
        return wechat_sum;
    }

    public void setWechat_sum(String wechat_sum) {
        this.wechat_sum = wechat_sum;
    }
}
