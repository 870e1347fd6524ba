/*
 * Holds three String counters, message_sum, voice_remain and wechat_sum. Yesterday has the same
 * fields and accessors but is a separate type, so an instance of one cannot be assigned where the
 * other is expected.
 */
package com.brirolor.expressassistant.beans;

public class Today {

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
