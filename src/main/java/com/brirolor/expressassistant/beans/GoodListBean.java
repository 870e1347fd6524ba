/*
 * Holds one recharge product as the server describes it, with prices, counts and flags all kept as
 * text, plus a local selection flag that the list screen toggles. Since the class is Serializable,
 * checked is written together with the server fields whenever an instance is serialized.
 */
package com.brirolor.expressassistant.beans;

import java.io.Serializable;

/**
 * 充值商品; type "1" is an SMS pack, anything else a voice pack. checked is the local selection.
 */
public class GoodListBean implements Serializable {

    /**
     * Every server value stays a String, so a caller must parse price, unit_price or num itself
     * before doing any arithmetic.
     */
    private String id;
    private String type;
    private String goods_name;
    private String price;
    private String unit_price;
    private String num;
    private String is_enabled;
    private String is_activity;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getNum() {
        return num;
    }

    public String getIs_enabled() {
        return is_enabled;
    }

    public String getIs_activity() {
        return is_activity;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * checked is the only field that has a setter, so it is the only state that can change after
     * the bean is built.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
