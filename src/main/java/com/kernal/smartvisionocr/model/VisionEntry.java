/*
 * One card entry from the template XML: its Type, display name and selection flag.
 */
package com.kernal.smartvisionocr.model;

/**
 *@卡片信息的一个实体，即一张图片中卡片的名称（姓名，电话等），卡片的全屏显示开启
 *
 */
public class VisionEntry {
	public String type = "";
	// frameMap 中该卡片字段列表的键（与 type 相同）
	public String templateType = "";
	public String name = "";
	public boolean selected = false;
}
