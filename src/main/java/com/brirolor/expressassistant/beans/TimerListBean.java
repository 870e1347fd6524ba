/*
 * Holds one record as seventeen String fields with plain accessors and no logic. The values named
 * like flags, is_wechat, is_message, is_phone and is_send, and the ones named like times,
 * send_time, time_submit and time_update, are all text, so callers compare with equals, parse
 * times themselves and treat null as never set. Each setter writes only its own field, so keeping
 * related fields such as the template ids and the is_ flags consistent is left to callers.
 */
package com.brirolor.expressassistant.beans;

/**
 * 定时任务的封装类
 */

public class TimerListBean {

    private String id;
    private String process_id;
    private String user_id;
    /**
     * A plural name but a single String; this class does no splitting, so any handling of several
     * entries happens in callers.
     */
    private String phones;
    private String delivery;
    /**
     * Text, not an int, so it must be parsed before arithmetic and may be null when unset.
     */
    private String number;
    /**
     * Text time: string order matches time order only when every value uses one fixed-width
     * format, so "09:05" sorts before "10:00" but "9:05" sorts after it.
     */
    private String send_time;
    private String sms_template_id;
    private String voice_template_id;
    private String is_wechat;
    private String is_message;
    private String is_phone;
    private String is_send;
    private String time_submit;
    private String time_update;
    private String return_msg;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcess_id() {
        return process_id;
    }

    public void setProcess_id(String process_id) {
        this.process_id = process_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getSms_template_id() {
        return sms_template_id;
    }

    public void setSms_template_id(String sms_template_id) {
        this.sms_template_id = sms_template_id;
    }

    public String getVoice_template_id() {
        return voice_template_id;
    }

    public void setVoice_template_id(String voice_template_id) {
        this.voice_template_id = voice_template_id;
    }

    public String getIs_wechat() {
        return is_wechat;
    }

    public void setIs_wechat(String is_wechat) {
        this.is_wechat = is_wechat;
    }

    public String getIs_message() {
        return is_message;
    }

    public void setIs_message(String is_message) {
        this.is_message = is_message;
    }

    public String getIs_phone() {
        return is_phone;
    }

    public void setIs_phone(String is_phone) {
        this.is_phone = is_phone;
    }

    public String getIs_send() {
        return is_send;
    }

    public void setIs_send(String is_send) {
        this.is_send = is_send;
    }

    public String getTime_submit() {
        return time_submit;
    }

    public void setTime_submit(String time_submit) {
        this.time_submit = time_submit;
    }

    public String getTime_update() {
        return time_update;
    }

    public void setTime_update(String time_update) {
        this.time_update = time_update;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
