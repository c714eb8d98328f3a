/*
 * Collects and submits a hospital-stay service order. On create, the activity asks the server for
 * the feature-service list, marks every returned service as checked and shows them in a list whose
 * rows toggle on tap. Patient fields, a year-month-day picker for when the illness began, and up
 * to five gallery images all feed pay(). That method validates the input, posts the order as JSON
 * with the images in Base64 and, on success, opens PayActivity with the first returned order's
 * code, description, fare and time. The service list and opFare are shared by the fetch callback,
 * the row toggles and the submit path, and opFare is recomputed in widgetClick just before pay()
 * runs.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.lzy.okgo.request.PostRequest;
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
 *
 * 这个是提交订单的哟
 *
 */

public class NoworriesActivity extends BaseActivity implements FeatureServiceClassAdapter.onItemclick {

    /**
     * These input fields are filled from the matching edit texts at the start of pay(), just
     * before they are validated and put into the request body.
     */
    private String patientsName;//	患者姓名
    private String mobilephone;//	手机号
    private String orderType;
    private String orderNature;
    private String subjectRoomClass;
    private String diseaseDescription;//	疾病症状
    private String diseaseImg;//	疾病图片
    private String backup1;
    private String user2code;


    private String age;
    private String sickenTime;
    private String sickenHistory;
    private String allergyHistory;

    private EditText ed_patientsName;
    private EditText ed_mobilephone;
    private EditText ed_diseaseDescription;
    private EditText ed_backup1;


    private EditText ed_age;
    private EditText ed_time;
    private EditText ed_bingshi;
    private EditText ed_guominshi;


    private Button bt_pay;

    RecyclerView recyclerView;
    FeatureServiceClassAdapter adapter;


    /**
     * Set in initView and passed to the gallery builder as its theme.
     */
    private int themeId;
    /**
     * Caps both the image grid adapter and the gallery selection at 5 images.
     */
    private int maxSelectNum = 5;
    private RecyclerView recycler_img;
    /**
     * Limits the gallery to images, which is also the only media type the grid's item click
     * previews.
     */
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Shared by the image grid, the preview click and the Base64 conversion in pay();
     * onActivityResult replaces it with each new pick.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter_img;


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt_pay://提交订单操作
                // Resetting the total to zero keeps a repeated tap from adding onto the previous
                // sum. For example, two checked services priced "100" and "50" give opFare 150.
                opFare=0;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).ischeck()) {
                            opFare=opFare+Integer.valueOf(list.get(i).getServerPrice());
                        }
                    }
                }
                // The total stays zero when nothing is checked, when the list has not loaded yet,
                // or when all checked prices are 0, and in each of these cases submission is
                // blocked.
                if(opFare==0){
                    toast("请选择服务");
                }else{
                    pay();
                }
                break;
            case R.id.ed_time:
                selectDate();
                break;
        }

    }


    /**
     * Builds a picker showing only year, month and day. The chosen date is formatted by
     * StringUtils.getTime2 and written into the illness-time field.
     */
    private void selectDate() {//时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ed_time.setText(StringUtils.getTime2(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setCancelColor(getResources().getColor(R.color.text_theme))
                .setSubmitColor(getResources().getColor(R.color.text_theme))
                .build();

        // The picker opens on the current date.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Turning off nested scrolling keeps the service list from scrolling separately from its
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        ed_backup1 = (EditText) findViewById(R.id.ed_backup1);
        ed_backup1.setHint("需要填写协助办理的医院名称,具体住院时间和其他要求");
        ed_diseaseDescription = (EditText) findViewById(R.id.ed_diseaseDescription);
        ed_patientsName = (EditText) findViewById(R.id.ed_patientsName);
        ed_mobilephone = (EditText) findViewById(R.id.ed_mobilephone);

        themeId = R.style.picture_default_style;
        recycler_img = (RecyclerView) findViewById(R.id.recycler);
        // The image grid shows four cells per row, matching imageSpanCount(4) in the gallery.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);// 每行4个，纵向
        recycler_img.setLayoutManager(manager);
        // onAddPicClickListener is a field initialised at construction, so it is already non-null
        // when initView runs, even though it is declared lower down.
        adapter_img = new GridImageAdapter(this, onAddPicClickListener);

        // The adapter receives the current selectList; onActivityResult hands it the new list
        // whenever that list is replaced.
        adapter_img.setList(selectList);
        adapter_img.setSelectMax(maxSelectNum);
        recycler_img.setAdapter(adapter_img);
        adapter_img.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position indexes into selectList, so taps are ignored while no image has
                // been picked.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        // Only case 1 of pictureToVideo opens a preview; other media types do
                        // nothing.
                        case 1:
                            // 预览图片
                            PictureSelector.create(NoworriesActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });


        bt_pay = (Button) findViewById(R.id.bt_pay);
        // Both the pay button and the time field use this activity as their listener, and
        // widgetClick handles these two ids.
        bt_pay.setOnClickListener(this);
        ed_age = (EditText) findViewById(R.id.ed_age);
        ed_time = (EditText) findViewById(R.id.ed_time);
        ed_time.setOnClickListener(this);
        ed_bingshi = (EditText) findViewById(R.id.ed_bingshi);
        ed_guominshi = (EditText) findViewById(R.id.ed_guominshi);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noworries);
        setTitleText("住院无忧");

        // initView must run before the fetch, because the fetch callback sets the adapter on
        // recyclerView.
        initView();
        getFeatureServiceList();
    }

    /**
     * Null until the first successful fetch. OnClick flips each item's checked flag, and
     * widgetClick sums the prices of the checked items.
     */
    List<TypeBean> list;//服务设置

    private void getFeatureServiceList() {
        try {
            // The non-cancelable dialog is dismissed in both the success and error callbacks.
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            object.put("featureServiceClass", "1");

            String json = String.valueOf(object);

            PostRequest postRequest = OkGo.post("https://203.0.113.10:8080/myyy/user1/getFeatureServiceList.do").headers("Content-Type", "application/json").upJson(json);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    if (response.body() != null) {
                        // The envelope's content is generic, so it is re-serialised and parsed
                        // again with a TypeToken to get a typed TypeBean list.
                        MessageBean mesbean = new Gson().fromJson(response.body().toString(), MessageBean.class);
                        // Only this success code produces the list; any other code shows the
                        // server's ErrorContent.
                        if ("0000".equals(mesbean.ErrorCode)) {
                            Type listType = new TypeToken<ArrayList<TypeBean>>() {
                            }.getType();
                            list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                            if (list != null && list.size() > 0) {
                                // Every service starts checked, so the default total is the sum of
                                // all prices.
                                for (TypeBean bean : list) {
                                    bean.setIscheck(true);
                                }
                                // The adapter is created only for a non-empty result; an empty
                                // list leaves the RecyclerView without an adapter.
                                adapter = new FeatureServiceClassAdapter(NoworriesActivity.this, list);
                                adapter.setOnItemclick(NoworriesActivity.this);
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
     * Flips the checked flag of row i and redraws the whole list. The price total is not kept
     * here; it is recomputed only when the pay button is tapped.
     */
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
     * Reads all the fields, then checks them in order: name, age, phone format, illness time,
     * description length, then requirements length. The first check that fails shows its toast and
     * stops the submission.
     */
    private void pay() {
        //获取输入值
        patientsName = ed_patientsName.getText().toString().trim();
        mobilephone = ed_mobilephone.getText().toString().trim();
        diseaseDescription = ed_diseaseDescription.getText().toString().trim();
        backup1 = ed_backup1.getText().toString().trim();
        age = ed_age.getText().toString().trim();
        sickenTime = ed_time.getText().toString().trim();
        sickenHistory = ed_bingshi.getText().toString().trim();
        allergyHistory = ed_guominshi.getText().toString().trim();
        // The images are converted to Base64 before validation, so this runs on every attempt,
        // including attempts that fail a check.
        String base64 = StringUtils.fileListToBase64(selectList);

        if (StringUtils.isEmpty(patientsName)) {
            toast("请输入姓名");
        } else if (StringUtils.isEmpty(age)) {
            toast("请输入年龄");
        } else if (!StringUtils.isChinaPhoneLegal(mobilephone)) {
            toast("手机号格式不正确");
        } else if (StringUtils.isEmpty(sickenTime)) {
            toast("请输入患病时间");
        } else if (diseaseDescription.length() < 20) {
            toast("症状描述不能低于20个汉字");
        } else if (backup1.length() < 10) {
            toast("患者要求不能低于10个汉字");
        } else {//提交成功之后跳转到支付界面，并将值传过去

            try {
                JSONObject obj = new JSONObject();
                // The user code comes from the value stored in SPUtils under "userCode".
                obj.put("user1Code", SPUtils.getInstance().getString("userCode"));
                obj.put("patientsName", patientsName);//真实姓名
                obj.put("mobilephone", mobilephone);//联系方式
                // Order type and order nature are fixed literals for this screen.
                obj.put("orderType", "5");//订单类型
                obj.put("orderNature", "3");//订单性质
                obj.put("user2code", user2code);
                obj.put("subjectRoomClass", subjectRoomClass);


                obj.put("diseaseDescription", diseaseDescription);//疾病描述
                obj.put("diseaseImg", base64);//图片   base64格式
                obj.put("backup1", backup1);//患者要求
                // Sent as a string; it holds the total computed in widgetClick right before pay()
                // was called.
                obj.put("opFare", opFare + "");
                obj.put("age", age);//年龄
                obj.put("sickenTime", sickenTime);//患病时间
                obj.put("sickenHistory", sickenHistory);//病史
                obj.put("allergyHistory", allergyHistory);//过敏史


                String json = String.valueOf(obj);
                showDialogUnCancle();
                // This post sets no explicit Content-Type header, unlike the list fetch.
                PostRequest postRequest = OkGo.post("https://203.0.113.10:8080/myyy/order/orderSubmit.do").upJson(json);
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgressDialog();
                        Log.e("response", response.body());
                        // On the success code only the first entry of content is used for the
                        // PayActivity extras.
                        OrderSubmitBean bean = GsonUtil.GsonToBean(response.body(), OrderSubmitBean.class);
                        if (bean.getErrorCode().equals("0000")) {
                            Intent intent = new Intent(NoworriesActivity.this, PayActivity.class);
                            intent.putExtra("orderCode", bean.getContent().get(0).getOrderCode());
                            intent.putExtra("orderDescription", bean.getContent().get(0).getOrderDescription());
                            intent.putExtra("orderFare", bean.getContent().get(0).getOrderFare());
                            intent.putExtra("orderTime", bean.getContent().get(0).getOrderTime());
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

    /**
     * Integer total of the prices of the checked services, in whatever unit serverPrice carries.
     */
    int opFare=0;


    /*
     * 调取本地相机照相   以及选取后
     * */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(NoworriesActivity.this).openGallery(chooseMode)
                    .theme(themeId)//主题样式
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(true) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 ture or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored and leaves the previous selection in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://图片选择
                    // The new result replaces the whole selection rather than adding to it, so the
                    // grid shows only the latest pick.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    //加载到list里面
                    adapter_img.setList(selectList);
                    adapter_img.notifyDataSetChanged();
                    break;
            }
        }
    }


}
