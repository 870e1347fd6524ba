package com.kernal.smartvision.utils;

import android.hardware.Camera;

import com.kernal.smartvisionocr.storage.VisionInfo;

/**
 * One preview frame handed to RecogOpera.startOcr, with the template and field to read.
 */
public class VINRecogParameter {
    public boolean isFirstProgram = true; // 需要重新设置识别区域
    public boolean isTakePic = false;     // 保存这一帧图片
    public boolean islandscape = false;
    public byte[] data;                   // NV21 预览帧
    public int rotation;                  // 预览显示角度
    public int selectedTemplateTypePosition;
    public VisionInfo wlci;
    public Camera.Size size;              // 预览帧尺寸
}
