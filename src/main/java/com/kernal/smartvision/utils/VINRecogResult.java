package com.kernal.smartvision.utils;

import java.util.ArrayList;

/**
 * What one recognition pass read: the digits (null after an engine error), the images it saved
 * and the upload content.
 */
public class VINRecogResult {
    public String result;
    public ArrayList<String> savePath = new ArrayList<String>();
    public String[] httpContent;
}
