// Stand-in for the Baidu speech demo's ActivityListMain (com.baidu.aip.asrwakeup3.uiasr), which no
// registry here serves: lists the demo screens (the manifest's activities in the package of the
// screen that extends it) and opens the one tapped.
package com.baidu.aip.asrwakeup3.uiasr.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityListMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> classNames = new ArrayList<String>();
        List<String> titles = new ArrayList<String>();
        String prefix = getClass().getPackage().getName() + ".";
        try {
            ActivityInfo[] activities = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                if (info.name.startsWith(prefix) && !info.name.equals(getClass().getName())) {
                    classNames.add(info.name);
                    titles.add(info.name.substring(prefix.length()));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent().setClassName(ActivityListMain.this, classNames.get(position)));
            }
        });
        setContentView(list);
    }
}
