/*
 * Base for every screen. setContentView places the screen's own layout inside activity_base, then
 * finds the title bar views and wires their clicks once, so subclasses can change the title, the
 * right text or image, and visibility through the setters. Clicks on the back image, right text
 * and right image all reach onClick, which finishes on back and then passes every click to
 * widgetClick. One lazily created loading dialog is shared by the three dialog methods. Subclasses
 * must call setContentView before any title setter, because the title views are null until then.
 */
package com.xm.famousdoctors;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.xm.famousdoctors.view.CustomDialog;

/**
 * 所有界面的基类：把界面布局放进带标题栏的 activity_base 中，并提供标题栏、提示和加载框方法。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private View titleBar;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_right;
    private ImageView iv_right;
    private CustomDialog mLoadingDialog;

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 点击事件（标题栏和界面控件的点击都会转到这里）
     */
    public abstract void widgetClick(View v);

    /**
     * 界面布局放进标题栏下面的 base_content 中
     */
    @Override
    public void setContentView(int layoutResID) {
        // The base layout goes in first. The screen layout is then inflated into base_content with
        // attachToRoot true, so it becomes a child of that frame and the return value is not
        // needed.
        super.setContentView(R.layout.activity_base);
        FrameLayout content = (FrameLayout) findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        titleBar = findViewById(R.id.title_bar);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        // The three title views share this activity as their listener; setRightOnclick later
        // replaces the one on tv_right.
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back image finishes the screen and still falls through to widgetClick, so subclasses
        // see back clicks too.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
        widgetClick(v);
    }

    public void setTitleText(String title) {
        tv_title.setText(title);
    }

    public void setTitleGone() {
        titleBar.setVisibility(View.GONE);
    }

    public void HideLeftImg() {
        iv_back.setVisibility(View.GONE);
    }

    public void showLeftImg() {
        iv_back.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        tv_right.setText(text);
        tv_right.setVisibility(View.VISIBLE);
    }

    public void setRightTextColor(int colorRes) {
        // colorRes is a color resource id, not a color value; it is resolved to a color here.
        tv_right.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * 点击右边文字打开指定界面
     */
    public void setRightOnclick(final Class<?> cls) {
        // Replaces the base listener, so after this call tv_right clicks no longer reach
        // widgetClick. It does not make tv_right visible; setRightText does.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseActivity.this, cls));
            }
        });
    }

    public void setRightImg(int resId) {
        iv_right.setImageResource(resId);
        iv_right.setVisibility(View.VISIBLE);
    }

    public void showRightImg() {
        iv_right.setVisibility(View.VISIBLE);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化加载数据等待框并显示
     */
    public void initProgressDialog() {
        // Created once per activity and reused by later calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = new CustomDialog(this, getString(R.string.loading_txt2));
        }
        showDialogUnCancle();
    }

    /**
     * 显示等待框（点外面不消失）
     */
    public void showDialogUnCancle() {
        // With no dialog yet, initProgressDialog creates it and calls back here, where the second
        // pass finds it non-null and shows it. The return prevents a second show.
        if (mLoadingDialog == null) {
            initProgressDialog();
            return;
        }
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    /**
     * 取消等待框（没有显示时什么也不做）
     */
    public void dismissProgressDialog() {
        // Calling this before any show, or twice in a row, does nothing because of the null and
        // isShowing checks.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
