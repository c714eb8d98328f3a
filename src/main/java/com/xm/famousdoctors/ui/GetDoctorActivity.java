/*
 * Lets the user find doctors either by department or by name; both routes open
 * FilterDoctorActivity. onCreate binds the views and requests the dictionary group
 * "subjectRoomClass". When the reply carries ErrorCode "0000", its content is parsed into
 * PublishBean items, which replace the list field, and a new DepartmentsAdapter shows them in a
 * four-column grid. Tapping a department passes its fcode as the filter. Searching passes an empty
 * department code plus the trimmed text under "name".
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.DepartmentsAdapter;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.PublishBean;
import com.xm.famousdoctors.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDoctorActivity extends BaseActivity implements DepartmentsAdapter.onItemclick, View.OnClickListener {
    private RecyclerView recyclerView;
    private DepartmentsAdapter adapter;
    /**
     * Empty until the department reply arrives, then replaced as a whole. OnClick indexes into
     * this list, which is the one backing the current adapter.
     */
    private List<PublishBean> list=new ArrayList<>();
    private EditText ed_search;
    private TextView tv_search;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.tv_search:
                // Input is trimmed before the check and before it is sent, so whitespace-only text
                // gets the "please enter content" prompt. Passing "" for subjectRoomClass lets the
                // filter screen search by name alone.
                if (!StringUtils.isEmpty(ed_search.getText().toString().trim())){
                    Intent intent = new Intent(this, FilterDoctorActivity.class);
                    intent.putExtra("subjectRoomClass","");
                    intent.putExtra("name",ed_search.getText().toString().trim());
                    startActivity(intent);
                }else {
                    toast("请输入内容");
                }
                break;
        }
    }


    @Override
    public void initView() {
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        // Departments are laid out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        ed_search=(EditText)findViewById(R.id.ed_search);
        tv_search=(TextView)findViewById(R.id.tv_search);
        // The search label is the only view given this listener here; its branch is in
        // widgetClick.
        tv_search.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_doctor);
        initView();

        setTitleText("找医生");
        //科室接口
        getAppDictList();
    }


    @Override
    public void OnClick(int i, int id) {
        Intent intent = new Intent(this, FilterDoctorActivity.class);
        // Position i selects the tapped department, and its fcode becomes the filter. For example,
        // tapping the third tile sends list.get(2).getFcode().
        intent.putExtra("subjectRoomClass",list.get(i).getFcode());
        startActivity(intent);
    }

    //科室接口
    private void getAppDictList() {
        try {
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            object.put("group_name","subjectRoomClass");
            String json=object+"";

            OkGo.<String>post("https://203.0.113.10:8080/myyy/Dict/getAppDictList.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null){
                                MessageBean mesbean = new Gson().fromJson(response.body(),MessageBean.class);

                                if ("0000".equals(mesbean.ErrorCode)){
                                    Type listType = new TypeToken<ArrayList<PublishBean>>(){}.getType();
                                    // content is first written back to JSON, then read again with
                                    // the TypeToken, which turns it into a typed
                                    // ArrayList<PublishBean>. If content is JSON null, fromJson
                                    // returns null, and the next check leaves the grid without an
                                    // adapter.
                                    list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);

                                    if (list!=null){
                                        adapter = new DepartmentsAdapter(GetDoctorActivity.this,list,0);
                                        adapter.setOnItemclick(GetDoctorActivity.this,0);
                                        recyclerView.setAdapter(adapter);
                                    }
                                }else {
                                    // A non-"0000" reply shows the server's ErrorContent and
                                    // leaves the grid empty.
                                    toast(mesbean.ErrorContent);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a network error only the dialog is closed, so the grid stays
                            // empty and nothing retries.
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
