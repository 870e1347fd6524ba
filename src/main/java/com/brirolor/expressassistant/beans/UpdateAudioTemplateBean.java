package com.brirolor.expressassistant.beans;

/**
 * 更新音频模板
 */

public class UpdateAudioTemplateBean {
}
