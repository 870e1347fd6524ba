/*
 * Lists each Setting's value as a white TextView row as wide as the width given to the
 * constructor.
 */
package com.kernal.smartvision.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kernal.smartvisionocr.model.Setting;

import java.util.List;

/**
 * The recognition results of the current template, one "field: value" row each.
 * isRecogSuccess is set while a result is being handled, which pauses recognition.
 */
public class RecogResultAdapter extends BaseAdapter {
    public boolean isRecogSuccess = false;
    private Context context;
    private List<Setting> results;
    private int width;
    private int height;

    public RecogResultAdapter(Context context, List<Setting> results, int width, int height) {
        this.context = context;
        this.results = results;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views can be cast because this adapter creates no other row type.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            // Set only when a row is created: full width and 5% of the height, so a height of 1920
            // gives rows 96 pixels tall.
            textView.setLayoutParams(new AbsListView.LayoutParams(width, (int) (height * 0.05)));
        }
        // Rebinding changes only the text; the white set at creation stays right because nothing
        // here recolors a row.
        textView.setText(results.get(position).value);
        return textView;
    }
}
