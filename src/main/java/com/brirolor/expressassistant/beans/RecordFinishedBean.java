package com.brirolor.expressassistant.beans;

/**
 * 完成当天短信，微信，语音发送的event
 */

public class RecordFinishedBean {
}
