/*
 * Home screen with a search bar that opens SearchActivity and a four-column grid of twelve feature
 * icons built from PublishBean items. The activity registers itself as PublishAdapter's click
 * callback, and OnClick maps the tapped position to the activity it starts, so the order of the
 * list and the cases in the switch must stay aligned. The back key finishes the activity only on a
 * second press within two seconds.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.PublishAdapter;
import com.xm.famousdoctors.bean.PublishBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页（“名医在线”标签）：搜索入口 + 功能图标
 */
public class HomePageActivity extends BaseActivity implements PublishAdapter.onItemclick {
    private LinearLayout ll_search;
    private RecyclerView recyclerView;
    /**
     * The insertion order in initView sets the grid positions that OnClick switches on. Inserting
     * or reordering items without changing the switch makes taps open the wrong screen.
     */
    private List<PublishBean> list = new ArrayList<>();
    private PublishAdapter adapter;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    @Override
    public void initView() {
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        // The activity itself is the click listener, and widgetClick matches the view id
        // R.id.ll_search.
        ll_search.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The order here matters: index 0 is the hospital search, index 11 is my orders, and so
        // on, matching the cases in OnClick.
        list.add(new PublishBean(R.mipmap.jibingk, "找医院"));
        list.add(new PublishBean(R.mipmap.zhengzhuangzz, "首诊咨询"));
        list.add(new PublishBean(R.mipmap.keshi1, "名医诊断"));
        list.add(new PublishBean(R.mipmap.neike, "住院服务"));
        list.add(new PublishBean(R.mipmap.zhongyi, "医后服务"));
        list.add(new PublishBean(R.mipmap.user, "急速电话"));
        list.add(new PublishBean(R.mipmap.dui, "住院无忧"));
        list.add(new PublishBean(R.mipmap.love1, "就医无忧"));
        list.add(new PublishBean(R.mipmap.waike, "名医主刀"));
        list.add(new PublishBean(R.mipmap.pifu, "专家看片"));
        list.add(new PublishBean(R.mipmap.vip1, "VIP会员"));
        list.add(new PublishBean(R.mipmap.queren, "我的订单"));
        adapter = new PublishAdapter(this, list, 0);
        adapter.setOnItemclick(this, 0);
        // Four columns hold the twelve items in three full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        HideLeftImg();
        setTitleText("名医在线");
        // initView runs after setContentView, because findViewById needs the inflated layout.
        initView();
    }

    /**
     * position is the index into list. The id argument is not used here.
     */
    @Override
    public void OnClick(int position, int id) {
        // Cases 0 to 11 cover all twelve items. Any other position does nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(this, HospitalActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, FirstDiagnosisActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, DiagnoseActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, InHospitalActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, ServiceActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, PhoneActivity.class));
                break;
            case 6:
                startActivity(new Intent(this, NoworriesActivity.class));
                break;
            case 7:
                startActivity(new Intent(this, NoWorrieSeeDoctorActivity.class));
                break;
            case 8:
                startActivity(new Intent(this, FamousDocActivity.class));
                break;
            case 9:
                startActivity(new Intent(this, SeeImageActivity.class));
                break;
            case 10:
                startActivity(new Intent(this, VipActivity.class));
                break;
            case 11:
                startActivity(new Intent(this, MyOrderListActivity.class));
                break;
        }
    }

    /**
     * 监听back键
     */
    private long exitTime;

    /**
     * exitTime starts at 0, so the first back press always shows the toast and records the time.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a second press 1800 ms after the toast is within 2000, so the activity
            // finishes. A press after 3000 ms shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key so the default handling does not also finish
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
