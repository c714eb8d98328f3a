/*
 * Drives a two-pane disease browser: the left list holds categories fetched from the server, and
 * the right list shows the diseases of the selected category. getDiseaseClassify posts without a
 * body, marks the first category selected (type 1) and the rest unselected (type 0), builds the
 * left adapter and fills the right pane with the first category's content. Both panes use
 * SelfAdapter with this activity as listener. The boolean passed to setOnItemclick tells OnClick
 * which pane a click came from: true for the left, false for the right.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.SelfAdapter;
import com.xm.famousdoctors.bean.DiseaseBean;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfDiagnosticsActivity extends BaseActivity implements SelfAdapter.onItemclick{

    private RecyclerView recyclerViewLeft, recyclerViewRight;
    /**
     * Starts empty and is replaced by the parsed server list in getDiseaseClassify. Its type field
     * marks the selected category: 1 for selected, 0 for not.
     */
    private List<DiseaseBean> leftlist = new ArrayList<>();
    /**
     * Holds the disease list currently shown in the right pane. It is replaced whenever a category
     * is selected, and OnClick reads it to find the clicked disease.
     */
    private List<DiseaseBean> infoClassContent;
    private SelfAdapter leftadApter, rightAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_diagnostics);
        initView();
        setTitleText("症状自诊");
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        recyclerViewLeft = (RecyclerView) findViewById(R.id.recyclerViewLeft);
        recyclerViewRight = (RecyclerView) findViewById(R.id.recyclerViewRight);
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewLeft.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewRight.setAdapter(rightAdapter);
        getDiseaseClassify();
    }


    @Override
    public void OnClick(int position,boolean type) {
        if(type){
            // All categories are reset to 0 before the clicked one is set to 1, so at most one
            // category is marked selected at a time.
            clear();
            leftlist.get(position).setType(1);//将点击的设为选中
            leftadApter.notifyDataSetChanged();
            // Switching categories swaps the right pane's data source before showDiseaseList
            // builds a new adapter from it.
            infoClassContent = leftlist.get(position).getInfoClassContent();
            showDiseaseList();//显示右侧疾病列表
        }else {
            Intent intent=new Intent(SelfDiagnosticsActivity.this, DiseaseContentActivity.class);
            // The position indexes infoClassContent. It matches the right adapter because both are
            // set together in showDiseaseList.
            intent.putExtra("diseaseID",infoClassContent.get(position).getDiseaseID());
            startActivity(intent);
        }
    }

    // 将左边全部设为未选中
    private void clear() {
        for (int i = 0; i < leftlist.size(); i++)
            leftlist.get(i).setType(0);
    }


    private void getDiseaseClassify(){
        showDialogUnCancle();
        PostRequest<String> post = OkGo.post("https://203.0.113.10:8080/myyy/sequence/getDiseaseClassify.do");
        post.headers("Content-Type", "application/json").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissProgressDialog();
                if (response.body()!=null){
                    MessageBean messagebean=new Gson().fromJson(response.body(),MessageBean.class);
                    if ("0000".equals(messagebean.ErrorCode)){
                        java.lang.reflect.Type listType=new TypeToken<ArrayList<DiseaseBean>>(){}.getType();
                        // content is re-serialized and parsed with a TypeToken into
                        // ArrayList<DiseaseBean>, which replaces the initially empty list field.
                        leftlist=StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(messagebean.content),listType);
                        // If the parsed list is null or empty, neither pane gets an adapter and
                        // the screen stays blank.
                        if(leftlist!=null&&leftlist.size()>0){
                            for(int i=0;i<leftlist.size();i++){
                                if(i==0){
                                    leftlist.get(i).setType(1);//第一个设为选中的样式
                                }else {
                                    leftlist.get(i).setType(0);
                                }
                            }
                            leftadApter = new SelfAdapter(SelfDiagnosticsActivity.this, leftlist);
                            leftadApter.setOnItemclick(SelfDiagnosticsActivity.this,true);
                            recyclerViewLeft.setAdapter(leftadApter);
                            infoClassContent=leftlist.get(0).getInfoClassContent();//第一个的右边内容作为新adapter的初始化数据
                            showDiseaseList();//显示右侧疾病列表
                        }
                    }
                    else {
                        toast(messagebean.ErrorContent);
                    }

                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds a new right-pane adapter from infoClassContent on every call. The false flag marks
     * its clicks as disease clicks, so OnClick opens the detail screen instead of switching
     * category.
     */
    private void showDiseaseList(){
        rightAdapter=new SelfAdapter(SelfDiagnosticsActivity.this, infoClassContent);
        rightAdapter.setOnItemclick(SelfDiagnosticsActivity.this,false);//点击进入详情
        recyclerViewRight.setAdapter(rightAdapter);
    }
}
