/*
 * Read-only voice template with id, title, duration, status and audio URL, all as strings. Being
 * Serializable lets it travel back from AudioTemplateActivity as the "audioTemplateBean" intent
 * extra.
 */
package com.brirolor.expressassistant.beans;

import java.io.Serializable;

/**
 * 语音模板
 */
public class AudioTemplateBean implements Serializable {

    private String id;
    private String title;
    private String duration;
    private String template_status;
    private String content_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getTemplate_status() {
        return template_status;
    }

    public String getContent_url() {
        return content_url;
    }
}
