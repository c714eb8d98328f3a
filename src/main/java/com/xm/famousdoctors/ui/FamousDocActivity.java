/*
 * Shows the featured-service list for class 3, with a check flag that the user can toggle on each
 * row. onCreate sets up the RecyclerView and calls getFeatureServiceList. That method posts the
 * class, parses the reply's content into TypeBean items, marks every item checked and installs a
 * FeatureServiceClassAdapter over that list. The adapter reports taps through OnClick. OnClick
 * flips the tapped item's flag in the same shared list and asks the adapter to redraw.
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
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.FeatureServiceClassAdapter;
import com.xm.famousdoctors.adapter.SpinnerAdatper;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.PublishBean;
import com.xm.famousdoctors.bean.TypeBean;
import com.xm.famousdoctors.utils.DividerItemDecoration;
import com.xm.famousdoctors.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FamousDocActivity extends BaseActivity implements FeatureServiceClassAdapter.onItemclick{
     /**
      * Bound in onCreate rather than in initView, which is empty in this class.
      */
     RecyclerView recyclerView;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famousdoc);
        setTitleText("名医主刀");
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));
        // Turns off nested scrolling so the list does not start nested scrolls with a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        getFeatureServiceList();
    }

    private void getAppDictList(final String type) {

        try {
            dismissProgressDialog();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_name", type);
            String json = String.valueOf(jsonObject);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/Dict/getAppDictList.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    Type listType = new TypeToken<ArrayList<PublishBean>>() {
                                    }.getType();
                                    ArrayList<PublishBean> list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    if (list != null) {

                                        if("relation".equals(type)){
                                            new SpinnerAdatper(FamousDocActivity.this,list);
                                        }
                                    }
                                }else{
                                    toast(mesbean.ErrorContent);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shared by the adapter and OnClick. The adapter is built over this same list instance, so
     * flipping a bean's flag here changes what it draws.
     */
    List<TypeBean> list ;
    /**
     * Assigned only when a non-empty list arrives; OnClick calls notifyDataSetChanged on it.
     */
    FeatureServiceClassAdapter adapter;

    private void getFeatureServiceList() {
        try {
            showDialogUnCancle();
            JSONObject jsonObject = new JSONObject();
            // The class is sent as the string "3", because 3 + "" converts the number to text.
            jsonObject.put("featureServiceClass",3 + "");
            String json = String.valueOf(jsonObject);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/getFeatureServiceList.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body().toString(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    Type listType = new TypeToken<ArrayList<TypeBean>>() {
                                    }.getType();
                                    // content is round-tripped through JSON text so the TypeToken
                                    // yields TypeBean objects, and the result is stored in the
                                    // shared field.
                                    list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    if (list != null && list.size() > 0) {
                                        // Every item starts checked, so the first tap on any row
                                        // unchecks it.
                                        for (TypeBean bean:list
                                                ) {
                                            bean.setIscheck(true);
                                        }
                                         // Each successful load builds a new adapter and replaces
                                         // the previous one along with its click registration.
                                         adapter = new FeatureServiceClassAdapter(FamousDocActivity.this, list);
                                        // Registers this activity so that taps arrive in OnClick
                                        // with the row index.
                                        adapter.setOnItemclick(FamousDocActivity.this);
                                        recyclerView.setAdapter(adapter);
                                    }
                                } else {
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * i is the row index passed by the adapter, and the flag is inverted: true becomes false,
     * false becomes true. notifyDataSetChanged then redraws every row, not only the tapped one.
     */
    @Override
    public void OnClick(int i) {
        if(list.get(i).ischeck()){
            list.get(i).setIscheck(false);
        }else{
            list.get(i).setIscheck(true);
        }
        adapter.notifyDataSetChanged();
    }
}
