/*
 * Holds seven String fields read and written only through plain accessors, with no logic between
 * them. Values that look numeric or flag-like, such as sms_amount, voice_remain and is_valid, are
 * kept as text, so callers parse them and must allow for null when a field was never set. It is
 * Serializable with no declared serialVersionUID, so the JVM computes one from the class shape,
 * and changing its fields or public methods stops earlier serialized copies from being read back.
 */
package com.brirolor.expressassistant.beans;

import java.io.Serializable;

/**
 * “我的”页面的用户信息
 */

public class MeInofoBean implements Serializable {

    private String phone;
    private String sms_amount;
    private String voice_remain;
    private String is_valid;
    private String invitation_code;
    private String qq;
    private String about_us;


    public String getAbout_us() {
        return about_us;
    }

    public void setAbout_us(String about_us) {
        this.about_us = about_us;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getSms_amount() {
        return sms_amount;
    }

    public void setSms_amount(String sms_amount) {
        this.sms_amount = sms_amount;
    }

    public String getVoice_remain() {
        return voice_remain;
    }

    public void setVoice_remain(String voice_remain) {
        this.voice_remain = voice_remain;
    }
}
