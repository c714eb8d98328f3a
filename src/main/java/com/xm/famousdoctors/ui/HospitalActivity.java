/*
 * Lists hospitals. onCreate sets the title and calls userGetHospitalList, which posts a fixed
 * areaid as JSON. On ErrorCode "0000" it parses the content into the field list of Hospotal and
 * attaches a new MyAdapter that reads that field directly. Each row shows the hospital's class
 * name, a three-part title split from its hospital name, and an image chosen from its
 * subjectRoomClass. Tapping a row opens FilterActivity with that subjectRoomClass.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.Hospotal;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.utils.StringUtils;
import com.xm.famousdoctors.utils.UiUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HospitalActivity extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Single-column list with divider lines between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital);
        // Views are bound before the request starts, since the response callback sets the adapter
        // on recyclerView.
        initView();
        setTitleText("找医院");
        userGetHospitalList();
    }

    /**
     * Starts empty and is replaced by the parsed response. MyAdapter reads this field directly, so
     * reassigning it after the adapter is attached needs a fresh adapter or a change notification.
     */
    private List<Hospotal> list = new ArrayList<>();

    private void userGetHospitalList() {
        try {
            // The non-cancellable dialog is closed in both onSuccess and onError.
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            // areaid is a fixed value, so every call requests the same area's hospitals.
            object.put("areaid", "410103");
            String json = String.valueOf(object);
            OkGo.<String>post("https://203.0.113.1:8080/myyy/hospital/userGetHospitalList.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body().toString(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    Type listType = new TypeToken<ArrayList<Hospotal>>() {
                                    }.getType();
                                    // content is serialised back to JSON and parsed again with the
                                    // TypeToken to read it as ArrayList<Hospotal>.
                                    list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    // A new adapter is attached on each successful response; an
                                    // empty list gives an adapter with zero rows.
                                    if (list != null) {
                                        adapter = new MyAdapter();
                                        recyclerView.setAdapter(adapter);
                                    }
                                } else {
                                    // A non-"0000" ErrorCode shows the server's ErrorContent.
                                    toast(mesbean.ErrorContent);
                                }
                            }
                        }


                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a request error only the dialog is closed, and the list stays
                            // without an adapter.
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private MyAdapter adapter;

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(HospitalActivity.this).inflate(R.layout.item_hospital, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, int position) {
            // The class name goes in the row's title view.
            holder.tv.setText(list.get(position).getClassName());
            // the hospital name holds three parts separated by "0000"
            String[] title = list.get(position).getHospitalName().split("0000");
            // The split must yield at least three parts: "A0000B0000C" gives A, B and C.
            // String.split drops trailing empty strings, so "A0000B0000" gives only two parts, and
            // title[2] then throws ArrayIndexOutOfBoundsException.
            holder.tv_1.setText(title[0]);
            holder.tv_2.setText(title[1]);
            holder.tv_3.setText(title[2]);
            // The image comes from UiUtils.getrecouce applied to subjectRoomClass, not from a
            // per-hospital image field.
            UiUtils.setImageToView(HospitalActivity.this, UiUtils.getrecouce(list.get(position).getSubjectRoomClass()), holder.iv);

            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads list.get(position) at tap time, using the position
                    // captured when the row was bound.
                    startActivity(new Intent(HospitalActivity.this, FilterActivity.class).putExtra("subjectRoomClass", list.get(position).getSubjectRoomClass()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count is the size of the field list, which is at least the empty initial list,
            // never null, while this adapter is attached.
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv, tv_1, tv_2, tv_3;
            ImageView iv;
            LinearLayout linearLayout;


            public MyViewHolder(View view) {
                super(view);
                tv = (TextView) view.findViewById(R.id.tv_title);
                tv_1 = (TextView) view.findViewById(R.id.tv_1);
                tv_2 = (TextView) view.findViewById(R.id.tv_2);
                tv_3 = (TextView) view.findViewById(R.id.tv_3);
                iv = (ImageView) view.findViewById(R.id.iv);
                linearLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            }
        }
    }
}
