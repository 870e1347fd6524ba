/*
 * Holds a code, a message, three store counts and a list of OrderListBean items. Unlike
 * GetTwoDayNoticeResponse, code here is a String, so it is compared with equals rather than ==,
 * and an unset code reads as null rather than 0.
 */
package com.brirolor.expressassistant.beans;

import java.util.List;

public class OrderListResponse {

    private String code;
    private String todayinstore;
    private String todayoutstore;
    private String totalstore;
    private String msg;
    /**
     * Null until set; the setter stores the given list without copying, and the getter returns
     * that same reference.
     */
    private List<OrderListBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTodayinstore() {
        return todayinstore;
    }

    public void setTodayinstore(String todayinstore) {
        this.todayinstore = todayinstore;
    }

    public String getTodayoutstore() {
        return todayoutstore;
    }

    public void setTodayoutstore(String todayoutstore) {
        this.todayoutstore = todayoutstore;
    }

    public String getTotalstore() {
        return totalstore;
    }

    public void setTotalstore(String totalstore) {
        this.totalstore = totalstore;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<OrderListBean> getData() {
        return data;
    }

    public void setData(List<OrderListBean> data) {
        this.data = data;
    }



}
