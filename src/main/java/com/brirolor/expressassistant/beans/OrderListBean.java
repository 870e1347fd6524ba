/*
 * One arrival record on the outbound screen. It is read-only once parsed, and every value, counts
 * and times included, arrives as text with only a getter, so callers parse numbers themselves.
 */
package com.brirolor.expressassistant.beans;

/**
 * 出库管理的到件记录; createtime and store_time are epoch seconds as text.
 */
public class OrderListBean {

    private String id;
    private String type;
    private String phone;
    private String name;
    private String num;
    private String delivery;
    private String storetype;
    /**
     * The value is in seconds, so it must be scaled to milliseconds before it becomes a Date:
     * "1234" is 1234000 ms.
     */
    private String createtime;
    private String store_time;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getStoretype() {
        return storetype;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getStore_time() {
        return store_time;
    }
}
