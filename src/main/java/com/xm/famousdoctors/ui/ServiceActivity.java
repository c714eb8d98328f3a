/*
 * Shows a fixed three-entry text list of after-care service options, with dividers between rows.
 * initView builds the list of labels, then attaches a TextAdapter with this activity registered
 * for its row clicks.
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

public class ServiceActivity extends BaseActivity implements TextAdapter.onItemclick{
    private RecyclerView recyclerView;
    private TextAdapter adapter;
    /**
     * initView appends to this list, so each call adds the three labels again.
     */
    private List<String>list=new ArrayList<>();

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        list.add("术后指导");
        list.add("院后指导");
        list.add("复诊咨询");
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        adapter=new TextAdapter(this,list);
        adapter.setOnItemclick(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        setTitleText("医后服务");
        // initView runs after setContentView because it looks up the RecyclerView in that layout.
        initView();
    }

    @Override
    public void OnClick(int position) {
    }
}
