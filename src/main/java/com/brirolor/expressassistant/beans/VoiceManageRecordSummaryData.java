/*
 * Same four String fields and accessors as MsgManageRecordSummaryData, but a separate type, so one
 * cannot stand in for the other. Nothing is parsed or validated here: callers parse each count
 * before comparing or adding, and an unset field reads as null.
 */
package com.brirolor.expressassistant.beans;

public class VoiceManageRecordSummaryData {

    private String total_await;
    private String total_success;
    private String total_faild;
    private String amount;

    public String getTotal_await() {
        return total_await;
    }

    public void setTotal_await(String total_await) {
        this.total_await = total_await;
    }

    public String getTotal_success() {
        return total_success;
    }

    public void setTotal_success(String total_success) {
        this.total_success = total_success;
    }

    public String getTotal_faild() {
        return total_faild;
    }

    public void setTotal_faild(String total_faild) {
        this.total_faild = total_faild;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
