/*
 * Shows a doctor's card from the UserDataBean passed as the "bean" extra. The first content entry
 * supplies the name and code, and its avatar is loaded by Glide with circle cropping.
 */
package com.xm.famousdoctors.doctorui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.doctorui.bean.UserDataBean;

/**
 * 我的名片：医生头像、姓名、名医号（由“我的”页传入 bean）
 */
public class EwmActivity extends BaseActivity {
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewm);
        // initView must follow setContentView so that findViewById finds the views.
        initView();
        setTitleText("我的名片");

        UserDataBean bean = (UserDataBean) getIntent().getSerializableExtra("bean");
        // A missing bean or empty content leaves the layout's default views as they are instead of
        // failing.
        if (bean != null && bean.getContent() != null && bean.getContent().size() > 0) {
            UserDataBean.Content content = bean.getContent().get(0);
            tv_name.setText(content.getFname());
            tv_num.setText("名医号：" + content.getFcode());
            Glide.with(this)
                    .load(content.getPimg())
                    .apply(RequestOptions.circleCropTransform())
                    .into(iv_head);
        }
    }

    @Override
    public void initView() {
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_num = (TextView) findViewById(R.id.tv_num);
    }

    @Override
    public void widgetClick(View v) {

    }
}
