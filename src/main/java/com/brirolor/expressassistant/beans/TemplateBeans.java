/*
 * Wraps a TemplateBean ArrayList, null until set; the setter keeps the given list without copying.
 */
package com.brirolor.expressassistant.beans;

import java.util.ArrayList;

/**
 * 模板列表数据的封装
 */

public class TemplateBeans {


    private ArrayList<TemplateBean> data;

    public ArrayList<TemplateBean> getData() {
        return data;
    }

    public void setData(ArrayList<TemplateBean> data) {
        this.data = data;
    }
}
