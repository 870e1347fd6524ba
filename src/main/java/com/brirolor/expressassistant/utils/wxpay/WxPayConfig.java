package com.brirolor.expressassistant.utils.wxpay;

/**
 * 微信支付配置. RechargeFragment creates one per WeChat order and reads nothing from it; the
 * request fields come from the server's reply.
 */
public class WxPayConfig {
}
