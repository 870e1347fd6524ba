package com.brirolor.expressassistant.beans;

/**
 * 删除模板后的刷新事件
 */

public class RemoveRefreshBody {
}
