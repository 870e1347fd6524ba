/*
 * Holds one template record as twelve String fields, each read and written through a plain getter
 * and setter with no checks. Values that look like flags or times, such as is_code,
 * is_description, is_subscribe, template_status, time_submit and time_update, stay text, so
 * callers compare them with equals and parse times themselves, and any field never set is null. It
 * is Serializable with no declared serialVersionUID, so the JVM derives one from the class shape;
 * adding, removing or renaming a field or public method changes it and stops older serialized
 * copies from being read back.
 */
package com.brirolor.expressassistant.beans;

import java.io.Serializable;

public class TemplateBean implements Serializable {

    /**
     * Kept as a String, so comparing ids needs equals, since == only matches the very same object.
     */
    private String id;
    private String title;
    private String content;
    private String user_id;
    private String signature_name;
    private String is_code;
    private String is_description;
    private String is_subscribe;
    private String template_status;
    private String time_submit;
    private String time_update;
    private String delivery_code;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSignature_name() {
        return signature_name;
    }

    public void setSignature_name(String signature_name) {
        this.signature_name = signature_name;
    }

    public String getIs_code() {
        return is_code;
    }

    public void setIs_code(String is_code) {
        this.is_code = is_code;
    }

    public String getIs_description() {
        return is_description;
    }

    public void setIs_description(String is_description) {
        this.is_description = is_description;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getTemplate_status() {
        return template_status;
    }

    public void setTemplate_status(String template_status) {
        this.template_status = template_status;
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

    public String getDelivery_code() {
        return delivery_code;
    }

    public void setDelivery_code(String delivery_code) {
        this.delivery_code = delivery_code;
    }
}
