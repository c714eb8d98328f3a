/*
 * Collects a patient's details, up to five images and a set of paid services, then submits them as
 * one order and opens the payment screen. On creation the views are built and the service list is
 * fetched from the server. Every returned service starts checked, and tapping a row toggles it
 * through OnClick. Pressing pay adds up the prices of the checked services into opFare, and pay()
 * then validates the form and sends it with that total. Picked images are kept in selectList,
 * which each gallery result replaces, and they are encoded to one base64 string only at submit
 * time.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.FeatureServiceClassAdapter;
import com.xm.famousdoctors.adapter.GridImageAdapter;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.OrderSubmitBean;
import com.xm.famousdoctors.bean.TypeBean;
import com.xm.famousdoctors.utils.DividerItemDecoration;
import com.xm.famousdoctors.utils.FullyGridLayoutManager;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's item-click callback, so taps on service rows arrive in OnClick with the
 * row position.
 */
public class NoWorrieSeeDoctorActivity extends BaseActivity implements FeatureServiceClassAdapter.onItemclick{
    private EditText ed_backup1,ed_diseaseDescription ,ed_age,ed_time,ed_bingshi,ed_guominshi;
    private Button bt_pay;
    private EditText ed_patientsName, ed_mobilephone;
    /**
     * These strings are filled from the input fields only when pay() runs, so they hold the values
     * of the latest submit attempt.
     */
    private String mobilephone, patientsName, diseaseDescription, backup1;
    private String user2code, orderType, orderNature, subjectRoomClass, diseaseImg;
    private String age, sickenTime, sickenHistory, allergyHistory;
    //选择影像
    private GridImageAdapter adapter_img;
    private RecyclerView recycler_img;
    /**
     * One limit serves both the gallery picker and the grid adapter, so the grid never expects
     * more images than the picker allows.
     */
    private int maxSelectNum = 5;
    private int themeId;
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Shared with adapter_img by reference; onActivityResult swaps in a new list and hands it to
     * the adapter again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    RecyclerView recyclerView;  //特色服务分类列表
    FeatureServiceClassAdapter adapter;//特色服务分类适配器
    /**
     * Stays null until the service fetch succeeds with a usable content list.
     */
    List<TypeBean> list;
    /**
     * Total price of the checked services, recomputed on every pay press and sent as the order
     * price.
     */
    int opFare = 0;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.bt_pay:
                // The total is a field, so it must be reset here; without the reset, repeated
                // presses would keep adding to the old sum.
                opFare = 0;
                if (null != list && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).ischeck()) {
                            // Prices arrive as strings and are parsed one by one. For example,
                            // checked services priced "100" and "50" give 150. A non-numeric price
                            // makes Integer.valueOf throw NumberFormatException.
                            opFare = opFare + Integer.valueOf(list.get(i).getServerPrice());
                        }
                    }
                }
                // A zero total covers three cases: nothing is checked, the list never loaded, or
                // every checked price is "0". In each case the order is not submitted.
                if(opFare == 0){
                    toast("请选择服务");
                }else{
                    pay();
                }
                break;
            case R.id.ed_time:
                // The illness date is chosen from a picker rather than typed.
                selectDate();
                break;


        }
    }

    private void selectDate(){
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is formatted by StringUtils.getTime2 and becomes the sickenTime
                // sent with the order.
                ed_time.setText(StringUtils.getTime2(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setCancelColor(getResources().getColor(R.color.text_theme))
                .setSubmitColor(getResources().getColor(R.color.text_theme))
                .build();
        // The picker opens on the current date each time.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @Override
    public void initView() {
        ed_backup1 = (EditText) findViewById(R.id.ed_backup1);
        ed_backup1.setHint("如需非门诊时间会诊、全程陪诊服务，提出需求另行收费");
        ed_diseaseDescription = (EditText) findViewById(R.id.ed_diseaseDescription);
        ed_patientsName = (EditText) findViewById(R.id.ed_patientsName);
        ed_mobilephone = (EditText) findViewById(R.id.ed_mobilephone);
        //影像
        themeId = R.style.picture_default_style;
        recycler_img = (RecyclerView) findViewById(R.id.recycler);
        // Four images per row in the grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        recycler_img.setLayoutManager(manager);
        // The listener field is set when the object is constructed, before onCreate runs, so it is
        // already non-null when passed here.
        adapter_img = new GridImageAdapter(this, onAddPicClickListener);
        adapter_img.setList(selectList);
        adapter_img.setSelectMax(maxSelectNum);
        recycler_img.setAdapter(adapter_img);
        adapter_img.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // Guards against a click arriving while no images are selected.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Only image entries (type 1) open a preview; other media types are ignored.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(NoWorrieSeeDoctorActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });

        bt_pay = (Button) findViewById(R.id.bt_pay);
        bt_pay.setOnClickListener(this);

        ed_age = (EditText)findViewById(R.id.ed_age);
        ed_time = (EditText)findViewById(R.id.ed_time);
        ed_time.setOnClickListener(this);
        ed_bingshi = (EditText)findViewById(R.id.ed_bingshi);
        ed_guominshi = (EditText)findViewById(R.id.ed_guominshi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every widget with
        // findViewById.
        setContentView(R.layout.activity_noworrieseedoctor);
        setTitleText("就医无忧");
        initView();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Turned off so the service list scrolls with its parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // Starts loading services; the list stays empty until the callback sets an adapter.
        getFeatureServiceList();
    }

    /**
     * 获取特色服务列表
     */
    private void getFeatureServiceList() {
        try {
            // The dialog cannot be cancelled, so both onSuccess and onError must dismiss it.
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            object.put("featureServiceClass", "2");
            String json = String.valueOf(object);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/getFeatureServiceList.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (null != response.body()) {
                                MessageBean mesbean = new Gson().fromJson(response.body().toString(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    Type listType = new TypeToken<ArrayList<TypeBean>>() {
                                    }.getType();
                                    // The content is written back to JSON and read again, which
                                    // turns the loosely typed content into a List of TypeBean.
                                    list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    if (null != list && list.size() > 0) {
                                        for (TypeBean bean : list) {
                                            // Every service starts checked, so pressing pay
                                            // without changes bills the full set.
                                            bean.setIscheck(true);
                                        }
                                        // An adapter is made only for a non-empty list; an empty
                                        // result leaves the view with no adapter.
                                        adapter = new FeatureServiceClassAdapter(NoWorrieSeeDoctorActivity.this, list);
                                        adapter.setOnItemclick(NoWorrieSeeDoctorActivity.this);
                                        recyclerView.setAdapter(adapter);
                                    }
                                } else {
                                    // Shows the server's own error text when ErrorCode is not the
                                    // success code.
                                    toast(mesbean.ErrorContent);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);//错误提醒
                            dismissProgressDialog();
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnClick(int i) {
        if (list.get(i).ischeck()) {
            list.get(i).setIscheck(false);
        } else {
            list.get(i).setIscheck(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads every field, then checks them in a fixed order. The first failing check shows a toast
     * and stops; only a form that passes every check posts the order.
     */
    private void pay() {
        mobilephone = ed_mobilephone.getText().toString().trim();
        diseaseDescription = ed_diseaseDescription.getText().toString().trim();
        patientsName = ed_patientsName.getText().toString().trim();
        backup1 = ed_backup1.getText().toString().trim();
        age = ed_age.getText().toString().trim();
        sickenTime = ed_time.getText().toString().trim();
        sickenHistory = ed_bingshi.getText().toString().trim();
        allergyHistory = ed_guominshi.getText().toString().trim();
        //图片转义字符串
        String base64 = StringUtils.fileListToBase64(selectList);

        if (StringUtils.isEmpty(patientsName)) {
            toast("请输入姓名");

        } else if (StringUtils.isEmpty(age)) {
            toast("请输入年龄");

        } else if (!StringUtils.isChinaPhoneLegal(mobilephone)) {
            toast("手机号格式不正确");

        } else if (StringUtils.isEmpty(sickenTime)) {
            toast("请输入患病时间");

        } else if(diseaseDescription.length()<20){
           toast("症状描述不能低于20个汉字");

        } else if(backup1.length()<10){
            toast("患者要求不能低于10个汉字");

        } else {
            try {
                JSONObject obj = new JSONObject();
                // The user code is read from SPUtils storage rather than from this screen.
                obj.put("user1Code", SPUtils.getInstance().getString("userCode"));//用户code
                obj.put("patientsName", patientsName);//患者姓名
                obj.put("mobilephone", mobilephone);//手机号
                obj.put("orderType", "6");
                obj.put("orderNature", "3");
                obj.put("user2code", user2code);//医生code
                obj.put("subjectRoomClass", subjectRoomClass);//科室编号
                obj.put("diseaseDescription", diseaseDescription);//症状描述
                obj.put("diseaseImg", base64);//图片base64字符串
                obj.put("backup1", backup1);//患者要求
                // Sends the total computed in widgetClick as a string.
                obj.put("opFare", opFare+"");//订单价格
                //就诊资料
                obj.put("age", age);//年龄
                obj.put("sickenTime", sickenTime);//发病时间
                obj.put("sickenHistory", sickenHistory);//病史
                obj.put("allergyHistory", allergyHistory);//过敏史
                String json = String.valueOf(obj);
                showDialogUnCancle();
                OkGo.<String>post("https://203.0.113.10:8080/myyy/order/orderSubmit.do")
                        .upJson(json)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                dismissProgressDialog();
                                Log.e("response", response.body());
                                OrderSubmitBean bean = GsonUtil.GsonToBean(response.body(), OrderSubmitBean.class);
                                // On success, the first entry of content holds the new order. Its
                                // code, description, fare and time are passed as extras to
                                // PayActivity.
                                if (bean.getErrorCode().equals("0000")) {
                                    Intent intent = new Intent(NoWorrieSeeDoctorActivity.this,PayActivity.class);
                                    intent.putExtra("orderCode",bean.getContent().get(0).getOrderCode());
                                    intent.putExtra("orderDescription",bean.getContent().get(0).getOrderDescription());
                                    intent.putExtra("orderFare",bean.getContent().get(0).getOrderFare());
                                    intent.putExtra("orderTime",bean.getContent().get(0).getOrderTime());
                                    startActivity(intent);
                                } else {
                                    toast(bean.getErrorContent());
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored, so the current selection stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces the whole selection rather than adding to it, so every gallery pick
                    // starts over.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter_img.setList(selectList);
                    adapter_img.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Called by the grid's add-image cell; opens the gallery in multi-select mode.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            //多选图片 最大5张
            PictureSelector.create(NoWorrieSeeDoctorActivity.this)
                    .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)// 主题样式
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(true) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };
}
