/*
 * Holds one setting's string value and its status flag string.
 */
package com.kernal.smartvisionocr.model;

public class Setting {
	public String value = "";
	public String status = "0"; // 是否开启
}
