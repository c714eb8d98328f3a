/*
 * Shows a grid of four search categories under a keyword box and, when a cell is tapped, opens a
 * different screen depending on which cell it was and whether the keyword is blank. initView fills
 * the list with four PublishBean entries in a fixed order, hands it to a PublishAdapter and
 * registers this activity for its clicks. OnClick then switches on the tapped position, so the
 * order of the list entries decides which branch each cell triggers. widgetClick finishes the
 * activity when the back icon is tapped.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.PublishAdapter;
import com.xm.famousdoctors.bean.PublishBean;
import com.xm.famousdoctors.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements PublishAdapter.onItemclick {

    private RecyclerView recycleView;
    /**
     * Filled once in initView. The index of each entry is the position OnClick switches on, so
     * reordering the entries changes which screen each cell opens.
     */
    private List<PublishBean> list = new ArrayList<>();
    private PublishAdapter adapter;
    private EditText edtkey;
    private ImageView iv_back;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back2:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        edtkey = (EditText) findViewById(R.id.edtkey);
        list.add(new PublishBean(R.mipmap.zhengzhuangzz, "症状"));
        list.add(new PublishBean(R.mipmap.jibingk, "医院"));
        list.add(new PublishBean(R.mipmap.keshi1, "科室"));
        list.add(new PublishBean(R.mipmap.yisheng, "医生"));
        adapter = new PublishAdapter(this, list, 0);
        adapter.setOnItemclick(this, 0);
        // A span count of 4 fits all four categories in a single row.
        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        recycleView.setAdapter(adapter);
        iv_back = (ImageView) findViewById(R.id.iv_back2);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        setTitleGone();
    }

    @Override
    public void OnClick(int position, int id) {
        // The keyword is read at click time, so whatever is in the box when a cell is tapped is
        // what gets passed on.
        String key = edtkey.getText().toString();
        switch (position) {
            case 0:
                // Position 0: when StringUtils.isTrimEmpty reports the key empty, the
                // self-diagnosis screen opens instead of a keyword search.
                if (StringUtils.isTrimEmpty(key)) {
                    startActivity(new Intent(this, SelfDiagnosticsActivity.class));
                } else {
                    Intent intent = new Intent(SearchActivity.this, DiseaseListActivity.class);
                    intent.putExtra("disease_name", key);
                    startActivity(intent);
                }
                break;
            case 1:
                // Position 1 requires a keyword. An empty one only shows a toast and starts
                // nothing.
                if (StringUtils.isTrimEmpty(key)) {
                    toast("请输入医院名称");
                } else {
                    Intent intent = new Intent(SearchActivity.this, FilterActivity.class);
                    intent.putExtra("hospitalName", key);
                    startActivity(intent);
                }
                break;
            case 2:
                // Position 2 ignores the keyword entirely.
                startActivity(new Intent(this, GetDoctorActivity.class));
                break;
            case 3:
                // Position 3 always starts its screen and passes the key along, even when it is
                // empty.
                Intent i = new Intent(SearchActivity.this, FilterDoctorActivity.class);
                i.putExtra("name", key);
                startActivity(i);
                break;
            default:
                break;
        }
    }

}
