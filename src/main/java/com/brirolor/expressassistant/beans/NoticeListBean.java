/*
 * A system notice as the server sends it. NoticeDialog shows the title and content, and formats
 * time_submit as epoch seconds.
 */
package com.brirolor.expressassistant.beans;

/**
 * 系统通知
 */
public class NoticeListBean {

    private String id;
    private String title;
    private String content;
    private String time_submit;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime_submit() {
        return time_submit;
    }
}
