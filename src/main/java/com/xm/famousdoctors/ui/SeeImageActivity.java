/*
 * Lists the entries of one fixed feature-service class and lets the user toggle each entry's
 * checked state. onCreate sets up a vertical RecyclerView with dividers and immediately posts a
 * JSON request. The success callback unwraps the response envelope, converts its content into
 * TypeBean objects and marks every one checked, and only then creates the adapter and attaches it.
 * The list and adapter fields therefore stay null until that callback succeeds with a non-empty
 * list, and OnClick uses both.
 */
package com.xm.famousdoctors.ui;

import android.os.Bundle;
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
import com.xm.famousdoctors.adapter.FeatureServiceClassAdapter;
import com.xm.famousdoctors.adapter.SpinnerAdatper;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.PublishBean;
import com.xm.famousdoctors.bean.TypeBean;
import com.xm.famousdoctors.utils.DividerItemDecoration;
import com.xm.famousdoctors.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家看片
 */
public class SeeImageActivity extends BaseActivity implements FeatureServiceClassAdapter.onItemclick{
    RecyclerView recyclerView;
    FeatureServiceClassAdapter adapter;
    /**
     * Assigned only in the success callback of getFeatureServiceList. The adapter is built on this
     * same list object, so the flags OnClick changes on its elements appear after
     * notifyDataSetChanged.
     */
    List<TypeBean>list;
    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeimage);
        setTitleText("专家看片");
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider comes from the project's own DividerItemDecoration, oriented to match the
        // vertical layout manager.
        recyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        recyclerView.setNestedScrollingEnabled(false);
        getFeatureServiceList();
    }

    /**
     * 字典接口，请求方式：post
     * 参数: group_name
     */

    private void getAppDictList(final String type) {
        try {
            dismissProgressDialog();
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("group_name",type);
            String json=String.valueOf(jsonObject);

            PostRequest<String> post = OkGo.post("https://203.0.113.10:8080/myyy/Dict/getAppDictList.do");
            post.headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body()!=null){
                                MessageBean mesbean=new Gson().fromJson(response.body(),MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)){
                                    java.lang.reflect.Type listType=new TypeToken<ArrayList<PublishBean>>(){}.getType();
                                    ArrayList<PublishBean>list_zhuanke=StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content),listType);
                                    if (list_zhuanke!=null){
                                        if ("relation".equals(type)){
                                            new SpinnerAdatper(SeeImageActivity.this,list_zhuanke);
                                        }
                                    }
                                }else {
                                    toast(mesbean.ErrorContent);
                                }

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);

                        }
                    });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    private void  getFeatureServiceList(){
        try {
            // This dialog is not cancelable. It is dismissed in onSuccess or onError.
            showDialogUnCancle();
            JSONObject jsonObject=new JSONObject();
            // The request body is {"featureServiceClass":"4"}, with the value sent as a JSON
            // string rather than a number.
            jsonObject.put("featureServiceClass","4");//看片分类
            String json=String.valueOf(jsonObject);

            final PostRequest<String> post = OkGo.post("https://203.0.113.10:8080/myyy/user1/getFeatureServiceList.do");
            post.headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            // A null body skips all handling, and the progress dialog has already
                            // been dismissed on the line above.
                            if (response.body()!=null){
                                // The body is first parsed into the generic MessageBean envelope.
                                // Only ErrorCode "0000" is handled as success; any other code
                                // shows ErrorContent as a toast.
                                MessageBean mesbean=new Gson().fromJson(response.body().toString(),MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)){
                                    java.lang.reflect.Type listType=new TypeToken<ArrayList<TypeBean>>(){}.getType();
                                    // content is held as an untyped object, so it is serialized
                                    // back to JSON and parsed again with a TypeToken to get a
                                    // typed ArrayList<TypeBean>.
                                    list=StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content),listType);
                                    if (list!=null&&list.size()>0){
                                        for (TypeBean bean:list){
                                            // Every item starts checked, so the first tap on any
                                            // row unchecks it.
                                            bean.setIscheck(true);
                                        }
                                        // A fresh adapter is created and attached for each
                                        // successful response instead of updating an existing one.
                                        adapter=new FeatureServiceClassAdapter(SeeImageActivity.this,list);
                                        adapter.setOnItemclick(SeeImageActivity.this);
                                        recyclerView.setAdapter(adapter);
                                    }
                                }else {
                                    toast(mesbean.ErrorContent);
                                }

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dismissProgressDialog();

                        }
                    });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
    @Override
    public void OnClick(int position) {
        // Flips the tapped item's flag: checked becomes unchecked and unchecked becomes checked.
        // notifyDataSetChanged then rebinds every row, not only the tapped one.
        if (list.get(position).ischeck()){
            list.get(position).setIscheck(false);
        }else {
            list.get(position).setIscheck(true);
        }
        adapter.notifyDataSetChanged();
    }
}
