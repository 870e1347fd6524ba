/*
 * Holds four summary values, total_await, total_success, total_faild and amount, as plain Strings
 * with no parsing or checking. A caller that compares or adds them must parse each one itself and
 * treat null as a field that was never set.
 */
package com.brirolor.expressassistant.beans;

public class MsgManageRecordSummaryData {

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
