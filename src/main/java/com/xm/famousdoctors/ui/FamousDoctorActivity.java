/*
 * Shows one doctor's home page. onCreate reads the doctor code from the launching Intent and
 * getDocterByCode posts it, along with the stored user code. The first doctor record in a
 * successful reply goes to initdata, which fills the header, prices, service options, weekly
 * clinic schedule and review list. After that, taps choose a consultation type by making one of
 * iv1, iv2 or iv3 visible; ll_next reads which one is visible to open the matching screen. Other
 * taps toggle the schedule and review sections, or send a follow request through addDoctorpatient.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.SpinnerAdatper;
import com.xm.famousdoctors.bean.HospitalDectorBean;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.PublishBean;
import com.xm.famousdoctors.doctorui.bean.WorkBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;
import com.xm.famousdoctors.utils.UiUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class FamousDoctorActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_one, tv_two, tv_three, tv_four, tv_five, tv_six, tv_seven;
    private LinearLayout ll_tell, ll_num, ll_next, ll_text;
    private ImageView iv1, iv2, iv3, ivlove;
    private TextView mDoctorName;
    private TextView mJobTitle;
    private TextView mHospitalName;
    private ExpandableTextView mSpeciality;
    private ImageView mIvHead;
    /**
     * Doctor record from the server, set only in initdata; it stays null until getDocterByCode
     * succeeds with a non-empty list.
     */
    private HospitalDectorBean bean;
    private LinearLayout llgz;
    private TextView tvgz, tv_state;
    private TextView tv_txt_price, tv_tel_price, tv_family, tv_title;
    private ExpandableTextView tv_work;
    private ImageView iv_time, iv_pingjia;
    private LinearLayout ll_time, ll_pingjia;
    /**
     * Code of the doctor being shown, read from the "doctorCode" Intent extra in onCreate before
     * the first request uses it.
     */
    private String doctorCode;
    private LinearLayout ll_time1, ll_pingjia1;
    private TextView tv_none;
    private RecyclerView recyclerView_orderEvaluate;
    /**
     * Backing list for MyAdapter, which reads this field directly; initdata appends reviews here
     * and then notifies the adapter.
     */
    private List<HospitalDectorBean.OrderEvaluate> list = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Expanded state of the clinic-time section; false means collapsed, and each tap on ll_time1
     * flips it before setTime applies it.
     */
    private boolean timeShow = false;
    /**
     * Expanded state of the review section, flipped by taps on ll_pingjia1 and applied by
     * setPingJia.
     */
    private boolean pingjiaShow = false;

    @Override
    public void widgetClick(View v) {
        // Dispatches on the id of the tapped view; each id here is one that initView registered
        // with this activity as its click listener.
        switch (v.getId()) {
            case R.id.ll_text:
                // The three check images are the only record of the chosen consultation type, and
                // ll_next later reads their visibility. Each option branch therefore shows exactly
                // one and hides the other two.
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);

                // Reads bean, which is only set once initdata has run from a successful doctor
                // request.
                setButtonText("图文咨询",bean.getTxt_price());
                tv_title.setText("图文咨询\n1，文字图片方式留言，等待医生上线回复\n2，咨询后添加医生为好友，不限次交流\n3，结束时医生给出明确建议，如用药、康复方法、就诊必要性说明等\n4，服务时限最长不超过5天，逾期服务自动结束。");
                break;
            case R.id.ll_tell:
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.GONE);

                setButtonText("电话咨询",bean.getTel_price());
                tv_title.setText("电话咨询\n1,针对性的解答新患者的诊前就医疑问以及老患者的诊后注意事项\n2，电话咨询为一次性通话，通话时间最长不超过10分钟，请注意接听");
                break;
            case R.id.ll_num:
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.VISIBLE);

                setButtonText("家庭医生","");
                tv_title.setText("家庭医生\n1，为患者建立完善的家庭医生档案\n2，服务期间不限次图文交流");
                break;
            case R.id.ll_time1:
                // Flips the flag so that successive taps alternate between expanded and collapsed.
                if (timeShow) {
                    timeShow = false;
                } else {
                    timeShow = true;
                }
                setTime();
                break;
            case R.id.ll_pingjia1:
                if (pingjiaShow) {
                    pingjiaShow = false;
                } else {
                    pingjiaShow = true;
                }
                setPingJia();
                break;
            case R.id.llgz:
                //关注医生
                addDoctorpatient();
                break;
            case R.id.ll_next:
                //进入下一页
                if (iv1.getVisibility() == View.VISIBLE) {
                    //进入图文咨询页面
                    Intent intent = new Intent(FamousDoctorActivity.this, PicActivity.class);
                    // opFare carries the text-consultation price and user2code carries the doctor
                    // code, for the target screen to read.
                    intent.putExtra("opFare",bean.getTxt_price());
                    intent.putExtra("user2code", doctorCode);
                    startActivity(intent);
                } else if (iv2.getVisibility() == View.VISIBLE) {
                    //电话咨询
                    Intent intent = new Intent(FamousDoctorActivity.this, CallTellActivity.class);
                    intent.putExtra("user2code", doctorCode);
                    // Passing bean as an extra works because putExtra only accepts it if
                    // HospitalDectorBean is Serializable or Parcelable.
                    intent.putExtra("bean", bean);
                    intent.putExtra("subjectRoomClass", "");
                    intent.putExtra("opFare",bean.getTel_price());
                    startActivity(intent);
                } else if (iv3.getVisibility() == View.VISIBLE) {
                    //家庭医生
                    Intent intent = new Intent(FamousDoctorActivity.this, HomeDoctorActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Applies timeShow to the clinic-time section, with the arrow pointing up when expanded and
     * down when collapsed.
     */
    private void setTime() {
        if (timeShow) {
            ll_time.setVisibility(View.VISIBLE);
            iv_time.setImageResource(R.mipmap.core_triangle_gray_up);
        } else {
            ll_time.setVisibility(View.GONE);
            iv_time.setImageResource(R.mipmap.core_triangle_gray_down);
        }
    }

    /**
     * Same pattern as setTime, for the review section and its arrow.
     */
    private void setPingJia() {
        if (pingjiaShow) {
            ll_pingjia.setVisibility(View.VISIBLE);
            iv_pingjia.setImageResource(R.mipmap.core_triangle_gray_up);
        } else {
            ll_pingjia.setVisibility(View.GONE);
            iv_pingjia.setImageResource(R.mipmap.core_triangle_gray_down);
        }
    }

    @Override
    public void initView() {
        ll_text = (LinearLayout) findViewById(R.id.ll_text);
        ivlove = (ImageView) findViewById(R.id.ivlove);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        tvgz = (TextView) findViewById(R.id.tvgz);
        tv_state = (TextView) findViewById(R.id.tv_state);
        ll_text.setOnClickListener(this);
        ll_tell = (LinearLayout) findViewById(R.id.ll_tell);
        ll_tell.setOnClickListener(this);
        ll_num = (LinearLayout) findViewById(R.id.ll_num);
        ll_num.setOnClickListener(this);
        ll_next = (LinearLayout) findViewById(R.id.ll_next);
        ll_next.setOnClickListener(this);
        llgz = (LinearLayout) findViewById(R.id.llgz);
        llgz.setOnClickListener(this);
        mDoctorName = (TextView) findViewById(R.id.doctorName);
        mJobTitle = (TextView) findViewById(R.id.jobTitle);
        mHospitalName = (TextView) findViewById(R.id.hospitalName);
        mSpeciality = (ExpandableTextView) findViewById(R.id.speciality);
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        tv_txt_price = (TextView) findViewById(R.id.tv_txt_price);
        tv_tel_price = (TextView) findViewById(R.id.tv_tel_price);
        tv_family = (TextView) findViewById(R.id.tv_family);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_three = (TextView) findViewById(R.id.tv_three);
        // tv_title is bound to the view with id tv_content, and it holds the description of the
        // chosen service.
        tv_title = (TextView) findViewById(R.id.tv_content);
        tv_work = (ExpandableTextView) findViewById(R.id.tv_work);
        tv_four = (TextView) findViewById(R.id.tv_four);
        tv_five = (TextView) findViewById(R.id.tv_five);
        tv_six = (TextView) findViewById(R.id.tv_six);
        tv_seven = (TextView) findViewById(R.id.tv_seven);
        iv_time = (ImageView) findViewById(R.id.iv_time);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        iv_pingjia = (ImageView) findViewById(R.id.iv_pingjia);
        ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);
        recyclerView_orderEvaluate = (RecyclerView) findViewById(R.id.recyclerView_orderEvaluate);
        recyclerView_orderEvaluate.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();
        recyclerView_orderEvaluate.setAdapter(adapter);
        // Turns off nested scrolling for the review list.
        recyclerView_orderEvaluate.setNestedScrollingEnabled(false);
        recyclerView_orderEvaluate.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
        ll_pingjia1 = (LinearLayout) findViewById(R.id.ll_pingjia1);
        ll_pingjia1.setOnClickListener(this);
        ll_time1.setOnClickListener(this);
        tv_none = (TextView) findViewById(R.id.tv_none);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_doctor);
        // Views must exist before any reply arrives, because the callbacks write straight into
        // them.
        initView();
        doctorCode = getIntent().getStringExtra("doctorCode");
        setTitleText("名医主页");
        // Must come after doctorCode is read, because the request body uses it.
        getDocterByCode();
    }

    private void getWorkExperienceList() {
        try {
            showDialogUnCancle();
            JSONObject obj = new JSONObject();
            obj.put("user2Code", doctorCode);
            String json = String.valueOf(obj);
            PostRequest<String> request = OkGo.<String> post("https://203.0.113.10:8080/myyy/user2/getWorkExperienceList.do")
                    .upJson(json);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    Log.e("response",response.body());
                    WorkBean bean = GsonUtil.GsonToBean(response.body(), WorkBean.class);
                    if (bean.getErrorCode().equals("0000")) {
                        //请求成功
                        tv_work.setText("执业经历：\n");
                        for (int i = 0; i < bean.getContent().size(); i++) {
                        }
                        if (bean.getContent().size() > 0) {
                            tv_work.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    dismissProgressDialog();
                    super.onError(response);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //获取名医情况
    private void getDocterByCode() {
        try {
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            object.put("doctorCode", doctorCode);
            object.put("userCode", SPUtils.getInstance().getString("userCode"));
            String json = String.valueOf(object);
            PostRequest<String> request = OkGo.<String>post("https://203.0.113.10:8080/myyy/docter/getDocterByCode.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    if (response.body() != null) {
                        MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                        if ("0000".equals(mesbean.ErrorCode)) {
                            Type listType = new TypeToken<ArrayList<HospitalDectorBean>>() {
                            }.getType();
                            // MessageBean.content is not typed, so it is written back to JSON and
                            // parsed again with the TypeToken to get a list of HospitalDectorBean.
                            List<HospitalDectorBean> HospitalDectorList = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                            if (HospitalDectorList != null && HospitalDectorList.size() > 0) {
                                initdata(HospitalDectorList.get(0));
                            }
                        } else {
                            toast(mesbean.ErrorContent);
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    dismissProgressDialog();
                    super.onError(response);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //根据组名获取字典信息
    private void getAppDictList(String type) {
        try {
            dismissProgressDialog();
            JSONObject object = new JSONObject();
            object.put("group_name", type);
            String json = String.valueOf(object);
            PostRequest<String> request = OkGo.<String>post("https://203.0.113.10:8080/myyy/Dict/getAppDictList.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json);
            request.execute(new StringCallback() {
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
                                new SpinnerAdatper(FamousDoctorActivity.this, list);
                            }
                        } else {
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

    //添加我关注的医生
    private void addDoctorpatient() {
        try {
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            object.put("account", SPUtils.getInstance().getString("phone"));
            object.put("user2Code", getIntent().getStringExtra("doctorCode"));
            String json = String.valueOf(object);
            PostRequest<String> request = OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/addDoctorpatient.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    if (response.body() != null) {
                        MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                        toast(mesbean.ErrorContent);
                        if ("0000".equals(mesbean.ErrorCode)) {
                            ivlove.setImageResource(R.mipmap.love1);
                            tvgz.setText("已关注");
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    dismissProgressDialog();
                    super.onError(response);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void initdata(HospitalDectorBean hospitaldectorbean) {
        // Stored so that later taps can read prices and pass the record on to the next screens.
        bean = hospitaldectorbean;
        // Prices get suffixes: per time for phone and text consultations, and per month for the
        // family doctor.
        tv_tel_price.setText(hospitaldectorbean.getTel_price() + "/次");
        tv_txt_price.setText(hospitaldectorbean.getTxt_price() + "/次");
        tv_family.setText(hospitaldectorbean.getFamily_price2() + "/月");
        tv_work.setText("个人简介：" + hospitaldectorbean.getBackup1());
        tv_work.setVisibility(View.VISIBLE);

        mDoctorName.setText(hospitaldectorbean.getDoctorName());
        mJobTitle.setText(hospitaldectorbean.getJobTitle());
        mHospitalName.setText(hospitaldectorbean.getHospitalName() + "   " + hospitaldectorbean.getSubjectRoomName());
        mSpeciality.setText("擅长领域：" + hospitaldectorbean.getSpeciality());
        // Only "0" and "1" are handled; any other value leaves the follow label and icon as the
        // layout set them.
        if ("0".equals(hospitaldectorbean.getIs_attention())) {
            tvgz.setText("未关注");
            ivlove.setImageResource(R.mipmap.love2);
        } else if ("1".equals(hospitaldectorbean.getIs_attention())) {
            tvgz.setText("已关注");
            ivlove.setImageResource(R.mipmap.love1);
        }
        // The three service blocks run in the order family, phone, text. Each enabled block
        // overwrites tv_state and tv_title, so the last enabled one wins. For example, with
        // isfamily "1", istel "1" and istxt "0", the phone description is what stays on screen.
        if ("1".equals(hospitaldectorbean.getIsfamily())) {
            ll_num.setVisibility(View.VISIBLE);
            setButtonText("家庭医生","");
            tv_title.setText("家庭医生\n1，为患者建立完善的家庭医生档案\n2，服务期间不限次图文交流");
        }
        if ("1".equals(hospitaldectorbean.getIstel())) {
            ll_tell.setVisibility(View.VISIBLE);
            setButtonText("电话咨询",hospitaldectorbean.getTel_price());
            tv_title.setText("电话咨询\n1，针对性的解答新患者的诊前就医疑问以及老患者的诊后注意事项\n2，电话咨询为一次性通话，通话时间最长不超过10分钟，请注意接听");
        }
        if ("1".equals(hospitaldectorbean.getIstxt())) {
            ll_text.setVisibility(View.VISIBLE);
            setButtonText("图文咨询",hospitaldectorbean.getTxt_price());
            tv_title.setText("图文咨询\n1，文字图片方式留言，等待医生上线回复\n2，咨询后添加医生为好友，不限次交流\n3，结束时医生给出明确建议，如用药、康复方法、就诊必要性说明等\n4，服务时限最长不超过5天，逾期服务自动结束。");
        }
        // Loads the doctor's image into the head view, cropped to a circle.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        Glide.with(this).load(hospitaldectorbean.getPimg())
                .apply(requestOptions)
                .into(mIvHead);
        //时间
        for (int i = 0; i < hospitaldectorbean.getClinictime().size(); i++) {
            HospitalDectorBean.Clinictime clinictime = hospitaldectorbean.getClinictime().get(i);
            if (clinictime.getWeekNumber().equals("1")) {
                setData(clinictime, tv_one, "星期一");
            } else if (clinictime.getWeekNumber().equals("2")) {
                setData(clinictime, tv_two, "星期二");
            } else if (clinictime.getWeekNumber().equals("3")) {
                setData(clinictime, tv_three, "星期三");
            } else if (clinictime.getWeekNumber().equals("4")) {
                setData(clinictime, tv_four, "星期四");
            } else if (clinictime.getWeekNumber().equals("5")) {
                setData(clinictime, tv_five, "星期五");
            } else if (clinictime.getWeekNumber().equals("6")) {
                setData(clinictime, tv_six, "星期六");
            } else if (clinictime.getWeekNumber().equals("7")) {
                setData(clinictime, tv_seven, "星期日");
            }
        }
        // A null review list and an empty one both show the "none" view; otherwise the reviews are
        // appended and the adapter is told to redraw.
        if (hospitaldectorbean.getOrderEvaluate()!= null){
            list.addAll(hospitaldectorbean.getOrderEvaluate());
            adapter.notifyDataSetChanged();
            if (list.size() == 0) {tv_none.setVisibility(View.VISIBLE);}
        }else {
            tv_none.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one clinic slot line to tv. timeType "1", "2" and "3" select the morning, afternoon
     * and evening labels. isOutCall "1" or "2" selects OutCallHospital1 or OutCallHospital2. For
     * example, timeType "2" with isOutCall "1" appends a new line, a tab, the afternoon label and
     * hospital 1. Any other combination appends nothing.
     */
    private void setData(HospitalDectorBean.Clinictime clinictime, TextView tv, String week) {
        if ("1".equals(clinictime.getTimeType())) {
            if ("1".equals(clinictime.getIsOutCall())) {
                tv.append("\n\t上午：" + clinictime.getOutCallHospital1());
            } else if ("2".equals(clinictime.getIsOutCall())) {
                tv.append("\n\t上午：" + clinictime.getOutCallHospital2());
            }
        } else if ("2".equals(clinictime.getTimeType())) {
            if ("1".equals(clinictime.getIsOutCall())) {
                tv.append("\n\t下午：" + clinictime.getOutCallHospital1());
            } else if ("2".equals(clinictime.getIsOutCall())) {
                tv.append("\n\t下午：" + clinictime.getOutCallHospital2());
            }
        } else if ("3".equals(clinictime.getTimeType())) {
            if ("1".equals(clinictime.getIsOutCall())) {
                tv.append("\n\t晚上：" + clinictime.getOutCallHospital1());
            } else if ("2".equals(clinictime.getIsOutCall())) {
                tv.append("\n\t晚上：" + clinictime.getOutCallHospital2());
            }
        }
    }

   public void setButtonText(String content,String money) {
        tv_state.setText(content + "   立即付款");
        if (StringUtils.isEmpty(money)){

        }
        tv_state.setText(content);
    }

    /**
     * Review list adapter that reads the activity's list field directly, so its item count is
     * always the current size of that list.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from item_pingjia without attaching it to the parent, since the
            // RecyclerView attaches it itself.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(FamousDoctorActivity.this).inflate(R.layout.item_pingjia, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            HospitalDectorBean.OrderEvaluate orderEvaluate = list.get(position);
            holder.tv_name.setText(orderEvaluate.getUser1Name());
            // The second line joins the evaluation time and the order nature, with two spaces
            // between them.
            holder.tv_content.setText(orderEvaluate.getEvaluateTime()+"  "+orderEvaluate.getOrderNature());
            holder.tv_content2.setText(orderEvaluate.getEvaluateDescription());
            // Passes the reviewer's image value and the row's iv_img to UiUtils.setImageToView2.
            UiUtils.setImageToView2(FamousDoctorActivity.this,orderEvaluate.getUser1Img(),holder.iv_img);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds the four row views, looked up once when the row is created, so binding does not
         * search the layout again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_content,tv_content2;
            ImageView iv_img;

            public MyViewHolder(View view) {
                super(view);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
                iv_img = (ImageView) view.findViewById(R.id.iv_img);
            }
        }
    }
}
