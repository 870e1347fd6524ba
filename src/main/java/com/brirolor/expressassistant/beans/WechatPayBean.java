/*
 * Holds six private String fields, declared without accessors or a constructor, all null by
 * default.
 */
package com.brirolor.expressassistant.beans;

/**
 * 用于存储微信支付需要的参数
 */
public class WechatPayBean {

    private String appid;
    private String noncestr;
    private String partnerid;
    private String prepayid;
    private String timestamp;
    private String sign;
}
