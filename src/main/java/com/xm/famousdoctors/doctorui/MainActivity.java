/*
 * Doctor-side home built on the deprecated TabActivity. initTabs creates three TabItems, each with
 * an Intent for the screen that fills the tab, and initTabSpec turns each one into a TabSpec whose
 * indicator is an inflated tab_item label. The activity registers itself with CacheActivity when
 * created. setCurrentTab is public so embedded screens can switch tabs; index 1 is the patient
 * list.
 */
package com.xm.famousdoctors.doctorui;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.TabItem;
import com.xm.famousdoctors.utils.CacheActivity;
import com.xm.famousdoctors.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生端主界面：诊所、我的患者、我的 三个选项卡
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {
    List<TabItem> mItems;
    private Context context;
    private LayoutInflater mLayoutflater;
    private TabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        CacheActivity.addActivity(this);
        context = this;
        mLayoutflater = getLayoutInflater();
        initTabs();
    }

    private void initTabs() {
        mTabHost = getTabHost();
        // setup is required before tabs are added.
        mTabHost.setup();
        TabItem tabitem1 = new TabItem("诊所", R.drawable.tab_one, R.color.white, new Intent(this, ClinicActivity.class));
        TabItem tabitem2 = new TabItem("我的患者", R.drawable.tab_three, R.color.white, new Intent(this, PatientListHostActivity.class));
        TabItem tabitem3 = new TabItem("我的", R.drawable.tab_four, R.color.white, new Intent(this, MyCenter2Activity.class));

        mItems = new ArrayList<TabItem>();
        mItems.add(tabitem1);
        mItems.add(tabitem2);
        mItems.add(tabitem3);

        initTabSpec();
        // Opens on the clinic tab.
        setCurrentTab(0);
    }

    private void initTabSpec() {
        int count = mItems.size();
        for (int i = 0; i < count; i++) {
            View tabItem = mLayoutflater.inflate(R.layout.tab_item, null);
            TextView tvTabItem = (TextView) tabItem.findViewById(R.id.tab_item_tv);
            setTabItemTextView(tvTabItem, i);

            // The title doubles as the tab tag, so titles must stay distinct.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mItems.get(i).getTitle());
            tabSpec.setIndicator(tabItem);
            tabSpec.setContent(mItems.get(i).getIntent());
            mTabHost.addTab(tabSpec);
        }
    }

    /**
     * 设置选项卡文字、背景和图标
     */
    protected void setTabItemTextView(TextView textView, int position) {
        // Padding is in pixels, unlike the icon size below, which is converted from dp.
        textView.setPadding(3, 10, 3, 6);
        TabItem item = mItems.get(position);
        textView.setText(item.getTitle());
        textView.setBackgroundResource(item.getBg());
        Drawable drawable = getResources().getDrawable(item.getIcon());
        // A drawable set with setCompoundDrawables needs explicit bounds; 22 dp is converted to
        // pixels for the current density.
        drawable.setBounds(0, 0, UiUtils.dip2px(22), UiUtils.dip2px(22));
        textView.setCompoundDrawables(null, drawable, null, null);
        // 10 sp, the default unit of setTextSize.
        textView.setTextSize(10);
    }

    /**
     * 切换选项卡（诊所页的“我的患者”按钮用它切到第 1 页）
     */
    public void setCurrentTab(int i) {
        mTabHost.setCurrentTab(i);
    }
}
