package com.kernal.smartvisionocr.model;

/**
 * One scanning frame of a card template: its position and size as fractions of the screen, how
 * its name is drawn, and the recogniser id (ocrId) that reads it.
 */
public class RecogField {
	public String type = "";
	public String color = "";
	public String fieldName = "";
	public String nameTextSize = "";
	public String nameTextColor = "";
	public String ocrId = "";
	public float width;
	public float height;
	public float leftPointX;
	public float leftPointY;
	public float namePositionX;
	public float namePositionY;
	// 显示在识别结果中的名称
	public String name = "";
	public String status = "0"; // 是否开启
}
