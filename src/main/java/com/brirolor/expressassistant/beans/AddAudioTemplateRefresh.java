package com.brirolor.expressassistant.beans;

/**
 * 刷新历史模板请求的封装类
 */

public class AddAudioTemplateRefresh {
}
