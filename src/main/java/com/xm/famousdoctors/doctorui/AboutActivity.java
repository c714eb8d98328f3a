/*
 * Static page: only the layout and title are set, so initView and widgetClick do nothing.
 */
package com.xm.famousdoctors.doctorui;

import android.os.Bundle;
import android.view.View;

import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;

/**
 * 关于我们（静态介绍页）
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        // Follows setContentView because the title view exists only once the base layout is in
        // place.
        setTitleText("关于我们");
    }

    @Override
    public void initView() {

    }

    @Override
    public void widgetClick(View v) {

    }
}
