/*
 * Lists the diseases matching a name passed in the launching Intent and opens
 * DiseaseContentActivity for the tapped one. onCreate wires the RecyclerView to an adapter that
 * reads the activity's list field directly, so the screen starts empty. getDiseaseListByQuery
 * posts the name to the server. On code "0000" it replaces list with the parsed DiseaseBean
 * entries and attaches the adapter again, so the RecyclerView rebinds against the new list. Each
 * row passes its disease id to the details screen under the "diseaseID" extra.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.DiseaseBean;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Starts empty so getItemCount returns 0 before the response arrives. The success callback
     * assigns a new list to this field rather than filling this one.
     */
    private List<DiseaseBean> list = new ArrayList<>();
    /**
     * The adapter keeps no copy of the data: getItemCount and onBindViewHolder read list through
     * the enclosing activity on every call.
     */
    private MyAdapter adapter = new MyAdapter();

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));
        // Attached here while list is still empty; the later setAdapter call makes the view read
        // the replaced list.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initView();
        setTitleText("症状列表");
        getDiseaseListByQuery();
    }

    private void getDiseaseListByQuery() {
        try {
            showDialogUnCancle();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("disease_name", getIntent().getStringExtra("disease_name"));
            // diseaseClass is always sent as an empty string, so only the name from the extra
            // varies between requests.
            jsonObject.put("diseaseClass", "");
            String json = String.valueOf(jsonObject);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/sequence/getDiseaseListByQuery.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    Type listType = new TypeToken<ArrayList<DiseaseBean>>() {}.getType();
                                    // content is round-tripped through JSON text so the TypeToken
                                    // yields DiseaseBean objects, and the result replaces the
                                    // field the adapter reads.
                                    list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    if (list != null && list.size() > 0) {
                                        // Setting the same adapter again discards the current row
                                        // views and binds every row from list afresh.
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

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows come from item_disease, inflated with attachToRoot false because RecyclerView
            // adds the view to itself.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(DiseaseListActivity.this).inflate(R.layout.item_disease, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Each bind sets a new click listener on the holder, replacing the previous one. A
            // recycled holder therefore always opens the disease it currently shows, and the final
            // local keeps that bean for the listener.
            final DiseaseBean diseasebean = list.get(position);
            holder.tv_title.setText(diseasebean.getDisease_name());
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DiseaseListActivity.this, DiseaseContentActivity.class);
                    // The key must match the one DiseaseContentActivity reads in getDiseaseById.
                    intent.putExtra("diseaseID", diseasebean.getDiseaseID());
                    DiseaseListActivity.this.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Caches the title TextView and the clickable row container ll_item so binding does not
         * repeat findViewById.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            LinearLayout linearLayout;

            public MyViewHolder(View view) {
                super(view);
                tv_title = (TextView) view
                        .findViewById(R.id.tv_title);
                linearLayout = (LinearLayout) view
                        .findViewById(R.id.ll_item);
            }
        }
    }
}
