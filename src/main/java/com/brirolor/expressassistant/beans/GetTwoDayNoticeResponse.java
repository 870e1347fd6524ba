/*
 * Pairs an int status code with a GetTwoDayNoticeData payload; code reads 0 and data reads null
 * when never set.
 */
package com.brirolor.expressassistant.beans;

/**
 * 根据接口返回的数据来描述
 * */

public class GetTwoDayNoticeResponse {

    private int code;
    private GetTwoDayNoticeData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public GetTwoDayNoticeData getData() {
        return data;
    }

    public void setData(GetTwoDayNoticeData data) {
        this.data = data;
    }




}
