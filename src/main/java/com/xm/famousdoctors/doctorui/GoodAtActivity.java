/*
 * Edits one text for the caller. The title and the existing text arrive as extras, and tapping the
 * right title text returns the trimmed text and finishes. The title chooses the result: "简介"
 * returns code 3 with "backup1", and any other title returns code 2 with "speciality".
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;

/**
 * 编辑擅长 / 简介：标题和原内容由个人认证资料页传入，保存后带回
 * （擅长：结果码 2，"speciality"；简介：结果码 3，"backup1"）
 */
public class GoodAtActivity extends BaseActivity {
    private EditText ed_content;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_at);
        title = getIntent().getStringExtra("title");
        initView();
        setTitleText(title);
        setRightText("保存");
        setRightTextColor(R.color.white);
    }

    @Override
    public void initView() {
        ed_content = (EditText) findViewById(R.id.ed_content);
        ed_content.setText(getIntent().getStringExtra("content"));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                save();
                break;
        }
    }

    private void save() {
        String content = ed_content.getText().toString().trim();
        Intent intent = new Intent();
        // A null title also falls to the speciality branch, because equals is called on the
        // literal.
        if ("简介".equals(title)) {
            intent.putExtra("backup1", content);
            setResult(3, intent);
        } else {
            intent.putExtra("speciality", content);
            setResult(2, intent);
        }
        // Leaving with back instead of save sets no result, so the caller gets the default
        // canceled result with no data.
        finish();
    }
}
