/*
 * Shows one hospital's detail page. onCreate binds the views, then getHospitalDetail posts the
 * hospitalId from the launching Intent as JSON. On an ErrorCode of "0000" it parses the content
 * into a list of Hospotal and hands the first entry to initdata. initdata fills the header views
 * and puts the hospital's departments in a four-column grid whose taps open FilterDoctorActivity.
 * It also shows the recommended doctors through the inner MyAdapter, whose rows open
 * FamousDoctorActivity. The field list is shared by the response callback and OnClick, so a
 * department tap reads the same hospital that initdata rendered.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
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
import com.xm.famousdoctors.adapter.DepartmentsAdapter;
import com.xm.famousdoctors.bean.HospitalDectorBean;
import com.xm.famousdoctors.bean.Hospotal;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.PublishBean;
import com.xm.famousdoctors.utils.StringUtils;
import com.xm.famousdoctors.utils.UiUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HospitailDetailActivity extends BaseActivity implements DepartmentsAdapter.onItemclick {

    private RecyclerView recyclerView;
    private ImageView mImageview;
    private TextView mTvname;
    private TextView mTvClass;
    private TextView mTvaddress;
    private TextView mTvphone;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecycleViewTwo;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        // recyclerView and mRecyclerView are both looked up by R.id.recyclerView, so they hold the
        // same view, and the four-column grid set here is the layout that view uses.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mImageview = (ImageView) findViewById(R.id.imageview);
        mTvname = (TextView) findViewById(R.id.tvname);
        mTvClass = (TextView) findViewById(R.id.tv_class);
        mTvaddress = (TextView) findViewById(R.id.tvaddress);
        mTvphone = (TextView) findViewById(R.id.tvphone);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mRecycleViewTwo = (RecyclerView) findViewById(R.id.recycleViewTwo);
        mRecycleViewTwo.setLayoutManager(new LinearLayoutManager(this));
        mRecycleViewTwo.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Nested scrolling is turned off for the doctor list, so it does not run a nested scroll
        // of its own inside the page.
        mRecycleViewTwo.setNestedScrollingEnabled(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitaldetail);
        // initView must run after setContentView, because findViewById needs the inflated layout.
        // It must also run before the request, because initdata writes into these views.
        initView();
        getHospitalDetail();
    }

    /**
     * Starts empty and is replaced wholesale by the parsed response, so it holds data only after a
     * successful reply.
     */
    private List<Hospotal> list = new ArrayList<>();

    @Override
    public void OnClick(int position, int id) {
        // position indexes the first hospital's subject rooms. This lines up because the grid
        // adapter was built in initdata from that same getSubjectroom() list, and the grid is only
        // attached when the list has entries.
        Intent intent = new Intent(HospitailDetailActivity.this, FilterDoctorActivity.class);
        intent.putExtra("subjectRoomClass", list.get(0).getSubjectroom().get(position).getFcode());
        startActivity(intent);
    }

    private DepartmentsAdapter adapter;

    private void getHospitalDetail() {
        try {
            // The non-cancellable progress dialog shown here is dismissed in both onSuccess and
            // onError.
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            // If the Intent has no hospitalId extra, getStringExtra returns null, and org.json's
            // put with a null value leaves the key out of the body.
            object.put("hospitalId", getIntent().getStringExtra("hospitalId"));
            String json = String.valueOf(object);
            OkGo.<String>post("https://203.0.113.1:8080/myyy/hospital/getHospitalDetail.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            // A null body is ignored; the dialog has already been dismissed by
                            // then.
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    Type listType = new TypeToken<ArrayList<Hospotal>>() {
                                    }.getType();
                                    // content is serialised back to JSON with the shared Gson and
                                    // parsed again with the TypeToken, which reads it as a typed
                                    // ArrayList<Hospotal>.
                                    list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    // Only the first hospital is rendered; a null or empty list
                                    // leaves the views as laid out.
                                    if (list != null && list.size() > 0) {
                                        initdata(list.get(0));
                                    }
                                } else {
                                    // Any other ErrorCode shows the server's ErrorContent as a
                                    // toast.
                                    toast(mesbean.ErrorContent);
                                }
                            }
                        }


                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a request error only the dialog is closed, and the page keeps its
                            // empty views.
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header, then attaches each section's adapter only when its list is non-empty, so
     * an empty section is left with no adapter.
     */
    void initdata(Hospotal hospotal) {
        setTitleText(hospotal.getHospitalName());
        mTvname.setText(hospotal.getHospitalName());
        mTvClass.setText(hospotal.getClassName());
        mTvaddress.setText(hospotal.getAddress());
        // The phone is prefixed with an "outpatient phone:" label.
        mTvphone.setText("门诊电话：" + hospotal.getTel());
        UiUtils.setImageToView(this, hospotal.getTitleImg(), mImageview);
        // This local list shadows the field of the same name. It is the department list that
        // OnClick later reaches through list.get(0).getSubjectroom().
        List<PublishBean> list = hospotal.getSubjectroom();
        if (list != null && list.size() > 0) {
            adapter = new DepartmentsAdapter(this, list, 0);
            // Department taps come back to this activity's OnClick(position, id).
            adapter.setOnItemclick(this, 0);
            recyclerView.setAdapter(adapter);
        }
        //推荐医生
        HospitalDectorList = hospotal.getRecommendDoctor();
        // myadapter is created when the field is initialised and reads HospitalDectorList on every
        // call, so assigning the field before setAdapter is enough for it to show these doctors.
        if (HospitalDectorList != null && HospitalDectorList.size() > 0) {
            mRecycleViewTwo.setAdapter(myadapter);
        }
    }

    private List<HospitalDectorBean> HospitalDectorList = new ArrayList<>();//推荐医生
    private MyAdapter myadapter = new MyAdapter();

    /**
     * Binds each HospitalDectorBean in the outer HospitalDectorList to an item_filter2 row; it
     * keeps no list of its own.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(HospitailDetailActivity.this).inflate(R.layout.item_filter2, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, int position) {
            // Declared final so the click listener below can capture this row's doctor.
            final HospitalDectorBean hospitaldectorbean = HospitalDectorList.get(position);
            holder.tv_name.setText(hospitaldectorbean.getDoctorName());
            holder.tv_jobTitle.setText(hospitaldectorbean.getJobTitle());
            // Price followed by "yuan and up"; for example, a start price of 50 shows "50元起".
            holder.tv_start_price.setText(hospitaldectorbean.getStart_price() + "元起");//价格
            holder.hospitalName.setText(hospitaldectorbean.getHospitalName());
            holder.subjectRoomName.setText(hospitaldectorbean.getSubjectRoomName());
            holder.speciality.setText("擅长领域：" + hospitaldectorbean.getSpeciality());//专业特长
            // Both branches set visibility because holders are recycled. Without the GONE branch,
            // a row reused from a top-hospital doctor would keep showing the label.
            if ("1".equals(hospitaldectorbean.getIsTopHospital())) {
                holder.isTopHospital.setText("顶级医院");
                holder.isTopHospital.setVisibility(View.VISIBLE);
            } else {
                holder.isTopHospital.setVisibility(View.GONE);
            }
            // Years in practice; for example, 8 shows "从业8年".
            holder.jobYearNumber.setText("从业" + hospitaldectorbean.getJobYearNumber() + "年");//从业年限
            // Purchase count followed by "people bought".
            holder.businessCount.setText(hospitaldectorbean.getBusinessCount() + "人购买");//购买人数
            UiUtils.setImageToView(HospitailDetailActivity.this, hospitaldectorbean.getPimg(), holder.iv_head);
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the doctor's page, keyed by the doctorCode of the row captured at bind
                    // time.
                    Intent intent = new Intent(HospitailDetailActivity.this, FamousDoctorActivity.class);
                    intent.putExtra("doctorCode", hospitaldectorbean.getDoctorCode());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the live field, so the count follows the list assigned in initdata.
            return HospitalDectorList.size();
        }


        /**
         * Looks up the row's subviews once per inflated view, so binding a recycled row does not
         * repeat findViewById.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_name, tv_jobTitle, tv_start_price, hospitalName, subjectRoomName, speciality, isTopHospital, jobYearNumber, businessCount;
            ImageView iv_head;
            LinearLayout linearLayout;


            public MyViewHolder(View view) {
                super(view);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_jobTitle = (TextView) view.findViewById(R.id.tv_jobTitle);
                tv_start_price = (TextView) view.findViewById(R.id.tv_start_price);
                hospitalName = (TextView) view.findViewById(R.id.hospitalName);
                subjectRoomName = (TextView) view.findViewById(R.id.subjectRoomName);
                speciality = (TextView) view.findViewById(R.id.speciality);
                isTopHospital = (TextView) view.findViewById(R.id.isTopHospital);
                jobYearNumber = (TextView) view.findViewById(R.id.jobYearNumber);
                businessCount = (TextView) view.findViewById(R.id.businessCount);
                iv_head = (ImageView) view.findViewById(R.id.iv_head);
                linearLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            }
        }
    }
}
