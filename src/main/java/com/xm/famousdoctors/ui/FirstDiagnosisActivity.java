/*
 * Shows a fixed menu of three consultation types in a vertical list with dividers and opens the
 * matching screen when one is tapped. TextAdapter reports the tapped position to OnClick, so the
 * order of the labels added in initView must match the switch cases.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.HospitalDectorBean;
import com.xm.famousdoctors.adapter.TextAdapter;

import java.util.ArrayList;
import java.util.List;

public class FirstDiagnosisActivity extends BaseActivity implements TextAdapter.onItemclick {
    private RecyclerView recyclerView;
    private List<String> list=new ArrayList<>();
    private TextAdapter adapter;
    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        // Positions 0, 1 and 2 map to the picture, phone and home-doctor screens in OnClick. These
        // entries are appended to a field, so each initView call adds another set of three.
        list.add("图文咨询");
        list.add("电话咨询");
        list.add("家庭医生");
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        adapter = new TextAdapter(this, list);
        adapter.setOnItemclick(this);

        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_diagnosis);
        initView();

        setTitleText("首诊咨询");
    }

    @Override
    public void OnClick(int i) {
        switch (i){
            case 0:
                startActivity(new Intent(this,PicActivity.class));
                break;
            case 1:
                // The phone and home-doctor screens receive a newly built HospitalDectorBean under
                // "bean", with no particular doctor filled in.
                startActivity(new Intent(this,CallTellActivity.class).putExtra("bean", new HospitalDectorBean()));
            break;
            case 2:
                startActivity(new Intent(this,HomeDoctorActivity.class).putExtra("bean", new HospitalDectorBean()));
                break;
        }
    }
}
