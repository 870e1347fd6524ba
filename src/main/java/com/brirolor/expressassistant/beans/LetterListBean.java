/*
 * Holds a single content string, package-private, so same-package code may skip the accessors.
 */
package com.brirolor.expressassistant.beans;

/**
 * 首页信件内容的封装
 */

public class LetterListBean {

    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
