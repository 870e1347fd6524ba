/*
 * Holds four Strings, delivery_code, receive_content, receive_phones and receive_time, each set
 * and read on its own. receive_time stays text, so sorting replies by it matches time order only
 * when every value shares one fixed-width format: as text "9:05" sorts after "10:00", while
 * "09:05" sorts before it.
 */
package com.brirolor.expressassistant.beans;

/**
 * 短信回复列表接口封装对象
 */

public class MsgReplyListBean {

    private String delivery_code;
    private String receive_content;
    private String receive_phones;
    private String receive_time;

    public String getDelivery_code() {
        return delivery_code;
    }

    public void setDelivery_code(String delivery_code) {
        this.delivery_code = delivery_code;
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

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }
}
