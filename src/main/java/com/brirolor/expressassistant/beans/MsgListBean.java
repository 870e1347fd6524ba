/*
 * Holds one record as eight String fields set from outside, plus two booleans, isCalled and
 * isDown, that start false and change only through their setters. The String is_call and the
 * boolean isCalled are separate fields: setting one never updates the other, so code that needs
 * them in step must copy between them itself.
 */
package com.brirolor.expressassistant.beans;

public class MsgListBean {

    private String content;
    private String delivery_code;
    private String id;
    private String receive_content;
    private String receive_phones;
    private String send_status;
    private String time_submit;
    private String is_call;
    /**
     * Starts false on every new instance, so a record whose is_call is already filled still
     * reports isCalled() false until setCalled(true) runs.
     */
    private boolean isCalled = false;
    /**
     * Starts false; nothing in this class changes it except setDown.
     */
    private boolean isDown = false;

    public String getIs_call() {
        return is_call;
    }

    public void setIs_call(String is_call) {
        this.is_call = is_call;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getReceive_content() {
        return receive_content;
    }

    public void setReceive_content(String receive_content) {
        this.receive_content = receive_content;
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

}
