/*
 * Holds one voice record as eight String fields set from outside, plus two booleans, isCalled and
 * isDown, that start false. The String is_call and the boolean isCalled are independent, so a
 * record whose is_call reads "1" still reports isCalled() false until setCalled(true) runs.
 * MsgListBean and WechatListBean carry the same pair of booleans with the same accessors.
 */
package com.brirolor.expressassistant.beans;

/**
 * 语音发送记录接口获取对象
 */

public class VoiceListBean {

    /**
     * send_status : 发送状态，1待发送，2发送成功，3发送失败
     * is_call : 1为已经打电话，0为没有打电话
     */

    private String content_url;
    private String delivery_code;
    private String id;
    private String receive_phones;
    /**
     * Compared as text, so a check reads "2".equals(getSend_status()) rather than parsing, and it
     * must allow for null.
     */
    private String send_status;
    private String template_id;
    private String time_submit;
    private String is_call;
    private boolean isCalled = false;
    /**
     * Starts false; changed only by setDown.
     */
    private boolean isDown = false;

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getDelivery_code() {
        return delivery_code;
    }

    public void setDelivery_code(String delivery_code) {
        this.delivery_code = delivery_code;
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

    public String getSend_status() {
        return send_status;
    }

    public void setSend_status(String send_status) {
        this.send_status = send_status;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getTime_submit() {
        return time_submit;
    }

    public void setTime_submit(String time_submit) {
        this.time_submit = time_submit;
    }

    public boolean isCalled() {
        return isCalled;
    }

    public void setCalled(boolean called) {
        isCalled = called;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    public String getIs_call() {
        return is_call;
    }

    public void setIs_call(String is_call) {
        this.is_call = is_call;
    }
}
