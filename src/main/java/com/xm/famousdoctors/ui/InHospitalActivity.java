/*
 * Shows a fixed list of three hospital-stay services in a TextAdapter list under the title 住院无忧
 * ("worry-free hospital stay"). Item taps reach OnClick, which does nothing.
 */
package com.xm.famousdoctors.ui;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.TextAdapter;

import java.util.ArrayList;
import java.util.List;

public class InHospitalActivity extends BaseActivity implements TextAdapter.onItemclick {

    private RecyclerView recyclerView;

    @Override
    public void widgetClick(View v) {

    }

    private List<String> list = new ArrayList<>();

    @Override
    public void initView() {
        // The three service entries are appended on each initView call, so calling initView again
        // would duplicate them. onCreate calls it once, after setContentView.
        list.add("安排三甲医院床位");
        list.add("协助办理入院手续");
        list.add("协助提供住宿");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new TextAdapter(this, list);
        // Taps on any entry are routed to this activity's OnClick(int).
        adapter.setOnItemclick(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_hospital);
        initView();
        setTitleText("住院无忧");
    }



    private TextAdapter adapter;


    @Override
    public void OnClick(int i) {

    }
}
