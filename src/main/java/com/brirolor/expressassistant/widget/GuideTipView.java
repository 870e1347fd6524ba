/*
 * Supplies the guide library with a tip to show: getView builds a white 16sp TextView with padding
 * scaled to screen density, and getAnchor returns the library's bottom anchor constant.
 */
package com.brirolor.expressassistant.widget;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.guoqi.highlightview.Component;

/**
 * 创建模板界面首次进入时的引导提示，显示在"取件码"勾选框下方
 */
public class GuideTipView implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        TextView tip = new TextView(inflater.getContext());
        tip.setText("勾选后，短信内容会自动插入取件码");
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 10dp converted to pixels by multiplying by density and truncating; at density 3.0 each
        // side gets 30px.
        int padding = (int) (10 * inflater.getContext().getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        return tip;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }
}
