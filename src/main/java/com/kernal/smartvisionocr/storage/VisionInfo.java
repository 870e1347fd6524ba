/*
 * Holds one parsed template: androidValue from the Platform element, productTypes from the split
 * Product Type, the card entries, and frameMap, which maps each card Type to its scanning fields.
 * The constructor creates both collections, so entries and frameMap are non-null after
 * construction. labels and codes start as ten empty strings.
 */
package com.kernal.smartvisionocr.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.kernal.smartvisionocr.model.RecogField;
import com.kernal.smartvisionocr.model.VisionEntry;

/**
 *@卡片信息保存的模型model（true为可以扫描）
 */
public class VisionInfo {

	public String[] productTypes = { "", "", "", "", "", "", "", "", "", "" };
	public String[] labels = { "", "", "", "", "", "", "", "", "", "" };
	public String[] codes = { "", "", "", "", "", "", "", "", "", "" };

	public String androidValue = "";
	public List<VisionEntry> entries;
	public HashMap<String, List<RecogField>> frameMap;

	public VisionInfo() {
		// 初始化名称 为空
		productTypes[0] = "";
		productTypes[1] = "";
		productTypes[2] = "";
		productTypes[3] = "";
		labels[0] = "";
		labels[1] = "";
		labels[2] = "";
		labels[3] = "";
		codes[0] = "";
		codes[1] = "";
		codes[2] = "";
		codes[3] = "";
		entries = new ArrayList<VisionEntry>();
		// 哈希表
		frameMap = new HashMap<String, List<RecogField>>();
	}
}
