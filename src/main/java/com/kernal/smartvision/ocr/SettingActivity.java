/*
 * Lets the user pick which card templates are enabled and saves the choice to two template files,
 * one landscape and one portrait. onCreate loads both files and builds one checkbox per entry of
 * the first file. Each toggle sets the selected flag on every entry of that type in both files,
 * and onPause saves both files.
 */
package com.kernal.smartvision.ocr;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.kernal.smartvisionocr.model.VisionEntry;
import com.kernal.smartvisionocr.storage.SmartVisionUtil;
import com.kernal.smartvisionocr.storage.VisionInfo;

/**
 * 识别设置：选择扫描界面开启的卡片模板，横屏与竖屏模板一起保存
 */
public class SettingActivity extends Activity {
    private static final String[] TEMPLATE_FILES = {"appTemplateConfig.xml", "appTemplatePortraitConfig.xml"};
    /**
     * Slot i holds the template loaded from TEMPLATE_FILES[i], so loading and saving stay paired
     * by index.
     */
    private VisionInfo[] infos = new VisionInfo[TEMPLATE_FILES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartVisionUtil.updateAssets(this);
        for (int i = 0; i < TEMPLATE_FILES.length; i++) {
            infos[i] = SmartVisionUtil.loadTemplate(this, TEMPLATE_FILES[i], false);
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // Checkboxes come only from the first file, so an entry that exists only in the portrait
        // file gets no box.
        for (int i = 0; i < infos[0].entries.size(); i++) {
            final VisionEntry entry = infos[0].entries.get(i);
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(entry.name);
            checkBox.setChecked(entry.selected);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    for (VisionInfo info : infos) {
                        for (VisionEntry e : info.entries) {
                            // Matching on type rather than position keeps both files in step even
                            // if their entries are in a different order.
                            if (e.type.equals(entry.type)) {
                                e.selected = isChecked;
                            }
                        }
                    }
                }
            });
            list.addView(checkBox);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (int i = 0; i < TEMPLATE_FILES.length; i++) {
            // Saving in onPause writes both files every time the screen loses focus, before it can
            // be destroyed.
            SmartVisionUtil.saveTemplate(this, infos[i], TEMPLATE_FILES[i]);
        }
    }
}
