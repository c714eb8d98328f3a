/*
 * Lists a doctor's patients of one relation type. onCreate reads the relationType and title extras
 * and builds the RecyclerView. query then posts the doctor code from SPUtils and that type as JSON
 * through OkGo. On success the body is parsed by GsonUtil into PatientListBean, the shared list is
 * cleared and refilled, and the inner adapter, which reads that same list, is notified. Tapping a
 * row opens PatientsDetailsActivity for that patient.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.doctorui.bean.PatientListBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生的患者列表（付费患者 relationType=2 / 普通患者 relationType=1）
 */
public class PatientListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * Read directly by MyAdapter. Its contents are replaced but the field is never reassigned, so
     * the adapter always sees the current rows.
     */
    private List<PatientListBean.Content> list = new ArrayList<>();
    /**
     * Sent to the server as given; null if the extra is missing.
     */
    private String relationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_list);
        relationType = getIntent().getStringExtra("relationType");
        // initView runs before query so the adapter exists when the response arrives.
        initView();
        setTitleText(getIntent().getStringExtra("title"));
        query();
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new MyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void widgetClick(View v) {

    }

    private void query() {
        try {
            // Shown before the request; both callbacks dismiss it.
            showDialogUnCancle();
            JSONObject obj = new JSONObject();
            obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));
            obj.put("relationType", relationType);
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/getMyPatientList.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            Log.e("response", response.body());
                            PatientListBean bean = GsonUtil.GsonToBean(response.body(), PatientListBean.class);
                            // The list is cleared even when parsing yields nothing, so an
                            // unparsable or empty response empties the list instead of keeping old
                            // rows, and the empty toast follows.
                            list.clear();
                            if (bean != null && bean.getContent() != null && bean.getContent().size() > 0) {
                                list.addAll(bean.getContent());
                            }
                            adapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                toast("暂无患者");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a network error the previous rows stay and no toast is shown.
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            // Only the stack trace is printed.
            e.printStackTrace();
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(PatientListActivity.this).inflate(R.layout.item_patient_list, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // final so that the click listener captures this row's bean.
            final PatientListBean.Content bean = list.get(position);
            // The label and the user1 code are joined with no separator.
            holder.tv_content.setText("患者编码" + bean.getUser1Code());
            holder.tv_name.setText(bean.getUser1name());
            Glide.with(PatientListActivity.this).load(bean.getPimg()).apply(RequestOptions.circleCropTransform()).into(holder.iv_head);
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PatientListActivity.this, PatientsDetailsActivity.class);
                    // PatientsDetailsActivity receives the account under "account" and the patient
                    // code under "id".
                    intent.putExtra("account", bean.getAccount());
                    intent.putExtra("id", bean.getUser1Code());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_content;
            ImageView iv_head;
            LinearLayout linearLayout;

            public MyViewHolder(View view) {
                super(view);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                iv_head = (ImageView) view.findViewById(R.id.iv_head);
                linearLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            }
        }
    }
}
