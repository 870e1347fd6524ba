/*
 * Pairs two Strings, instoretime and instorenum; instorenum is text, so summing over a list means
 * parsing each entry and handling nulls.
 */
package com.brirolor.expressassistant.beans;

public class StoreTotalListBean {
    private String instoretime;
    private String instorenum;

    public String getInstoretime() {
        return instoretime;
    }

    public void setInstoretime(String instoretime) {
        this.instoretime = instoretime;
    }

    public String getInstorenum() {
        return instorenum;
    }

    public void setInstorenum(String instorenum) {
        this.instorenum = instorenum;
    }
}
