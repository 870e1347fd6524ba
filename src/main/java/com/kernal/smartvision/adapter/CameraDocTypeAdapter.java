/*
 * Shows each VisionEntry's name in a centered TextView sized from the width and height given to
 * the constructor. selectedPosition is a public field that callers change; rows only pick up the
 * new color when getView runs again, which needs notifyDataSetChanged.
 */
package com.kernal.smartvision.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kernal.smartvisionocr.model.VisionEntry;

import java.util.List;

/**
 * The card templates of the camera screen, one name per row; the selected one is highlighted.
 */
public class CameraDocTypeAdapter extends BaseAdapter {
    /**
     * Row drawn in green; starts at the first entry.
     */
    public int selectedPosition = 0;
    private Context context;
    private List<VisionEntry> entries;
    private int width;
    private int height;

    public CameraDocTypeAdapter(Context context, List<VisionEntry> entries, int width, int height) {
        this.context = context;
        this.entries = entries;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates TextViews as rows.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // Size is set only when a row is created: 15% of width by 8% of height, so 1920 by
            // 1080 gives 288 by 86.
            textView.setLayoutParams(new AbsListView.LayoutParams((int) (width * 0.15), (int) (height * 0.08)));
        }
        textView.setText(entries.get(position).name);
        // The color is set on every bind because a recycled row may still carry another position's
        // highlight.
        textView.setTextColor(position == selectedPosition ? Color.GREEN : Color.WHITE);
        return textView;
    }
}
