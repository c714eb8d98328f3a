/*
 * Shows a fixed grid of eight departments, each with an icon and a name, in the top RecyclerView.
 * initView builds the list in code with no network request. It creates a PublishAdapter over that
 * list and registers this activity as the item-click listener. OnClick is the callback the adapter
 * is given for a tapped item.
 */
package com.xm.famousdoctors.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.PublishAdapter;
import com.xm.famousdoctors.bean.PublishBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断类型界面
 */
public class DiagnoseActivity extends BaseActivity implements PublishAdapter.onItemclick {

    private RecyclerView recyclerViewTop;
    private RecyclerView recycleBottom;
    /**
     * Filled only in initView, in display order, with resource icons and department names.
     */
    private List<PublishBean> list=new ArrayList<>();
    private PublishAdapter adapter;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        recyclerViewTop = (RecyclerView) findViewById(R.id.recyclerViewTop);
        recycleBottom = (RecyclerView) findViewById(R.id.recycleBottom);

        list.add(new PublishBean(R.mipmap.fuke,"妇科"));
        list.add(new PublishBean(R.mipmap.erke,"儿科"));
        list.add(new PublishBean(R.mipmap.pifu,"皮肤性病科科"));
        list.add(new PublishBean(R.mipmap.neike,"内科"));
        list.add(new PublishBean(R.mipmap.nanke,"男科"));
        list.add(new PublishBean(R.mipmap.chanke,"产科"));
        list.add(new PublishBean(R.mipmap.waike,"外科"));
        list.add(new PublishBean(R.mipmap.zhongyi,"中医科"));
        adapter = new PublishAdapter(this,list,0);
        // The activity itself receives item taps through OnClick.
        adapter.setOnItemclick(this, 0);
        // Four columns, so the eight entries fill two rows of four.
        recyclerViewTop.setLayoutManager(new GridLayoutManager(this,4));
        recyclerViewTop.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnose);
        initView();
        setTitleText("名医诊断");
    }
    @Override
    public void OnClick(int position, int id) {

    }
}
