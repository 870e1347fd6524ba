/*
 * Holds two public static strings: an authorization code and an import template ID.
 */
package com.kernal.smartvision.ocr;

/**
 * 类描述：用于商务下的用户授权code与导入模板ID获取<br>
 * 
 */
public class Devcode {
    // /////////使用正式网授权码需要使用此授权码//////////////////////
     static public String devcode = "YOUR_DEVCODE";

    static public String importTempalgeID = "SV_ID_VIN_MOBILE";
}
