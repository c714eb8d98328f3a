/*
 * Collects a patient's details for a phone consultation with one doctor, attaches up to five
 * picked images, and submits them as an order. onCreate reads the fee and the doctor bean from the
 * launching Intent before initView so the header can show them, then getIntentData fills the other
 * order fields. Tapping the date field opens a year-month-day picker, and the pay button runs pay,
 * which validates the form, posts a JSON order with the images as Base64 and, on a 0000 reply,
 * opens PayActivity with the first returned order. One image list is shared by the grid adapter,
 * the preview handler and onActivityResult.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.GridImageAdapter;
import com.xm.famousdoctors.bean.HospitalDectorBean;
import com.xm.famousdoctors.bean.OrderSubmitBean;
import com.xm.famousdoctors.utils.CacheActivity;
import com.xm.famousdoctors.utils.FullyGridLayoutManager;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CallTellActivity extends BaseActivity {
    private EditText ed_mobilephone, ed_diseaseDescription, ed_patientsName, ed_backup1, ed_age, ed_bingshi, ed_guominshi,ed_tell, ed_time;
    private LinearLayout ll_backup1;
    private TextView tv_money, tv_name;
    private String orderType;//订单类型
    private String orderNature;//订单性质
    private String user2code;//用户2编号
    private String subjectRoomClass;//门诊编号
    private String opFare;// 电话咨询费用
    private String patientsName;//患者姓名
    private String mobilephone;//联系电话
    private String diseaseDescription;//疾病描述
    private String diseaseImg;//疾病图片
    private String backup1;//预留字段1
    private String age,sickenTime,sickenHistory,allergyHistory;
    private int themeId;
    /**
     * Limit given both to the grid adapter and to the gallery picker, so the form holds at most
     * five images.
     */
    private int maxSelectNum = 5;
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * onActivityResult replaces this list with a new object, and the handlers read the field on
     * each call, so they always see the latest selection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private RecyclerView recycler_img;
    private GridImageAdapter adapter_img;
    private Button bt_pay;
    private ImageView iv_img;
    private HospitalDectorBean bean;
    /**
     * Handles the two views that initView registers with this activity as click listener: the date
     * field and the pay button.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ed_time:
                selectDate();
                break;
            case R.id.bt_pay:
                pay();
                break;
        }
    }

    /**
     * Opens a date picker whose choice is written into ed_time, which pay later sends as
     * sickenTime.
     */
    private void selectDate() {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ed_time.setText(StringUtils.getTime2(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setCancelColor(getResources().getColor(R.color.text_theme))
                .setSubmitColor(getResources().getColor(R.color.text_theme))
                .build();
        // Resetting the date before each show makes the picker start at today rather than at the
        // previously chosen date.
        pvTime.setDate(Calendar.getInstance());//弹出时重置为当前时间
        pvTime.show();
    }


    /**
     * Runs after initView in onCreate, so initView can use none of these values except opFare,
     * which onCreate has already read.
     */
    private void getIntentData() {
        orderType = getIntent().getStringExtra("orderType");
        orderNature = getIntent().getStringExtra("orderNature");
        user2code = getIntent().getStringExtra("user2code");
        subjectRoomClass = getIntent().getStringExtra("subjectRoomClass");
        opFare=getIntent().getStringExtra("opFare");
    }

    @Override
    public void initView() {
        bt_pay= findViewById(R.id.bt_pay);
        bt_pay.setOnClickListener(this);
        ed_backup1 = (EditText) findViewById(R.id.ed_backup1);
        ed_diseaseDescription = (EditText) findViewById(R.id.ed_diseaseDescription);
        ed_patientsName = (EditText) findViewById(R.id.ed_patientsName);
        ed_mobilephone = (EditText) findViewById(R.id.ed_mobilephone);
        //选择图片
        themeId = R.style.picture_default_style;
        recycler_img = (RecyclerView) findViewById(R.id.recycler);
        // Four columns per row in the image grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler_img.setLayoutManager(manager);
        adapter_img = new GridImageAdapter(this, onAddPicClickListener);
        adapter_img.setList(selectList);
        adapter_img.setSelectMax(maxSelectNum);
        recycler_img.setAdapter(adapter_img);
        adapter_img.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The empty-list check keeps the get call from running when the grid has no
                // selected images.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Only media type 1 opens the external preview; other types are ignored.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(CallTellActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });
        tv_money=findViewById(R.id.tv_money);
        // Relies on opFare having been read in onCreate; if the extra is absent the text becomes
        // ￥null.
        tv_money.setText("￥"+opFare);
        iv_img=findViewById(R.id.iv_img);
        tv_name=findViewById(R.id.tv_name);
        // The bean extra must be present, since it is dereferenced here and in the Glide call
        // below.
        tv_name.setText(bean.getDoctorName());
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.circleCrop();
        Glide.with(this).load(bean.getPimg()).apply(requestOptions).into(iv_img);
        // The reserved-field row is hidden, but pay still reads ed_backup1 and sends its text,
        // normally empty.
        ll_backup1 = (LinearLayout)findViewById( R.id.ll_backup1 ); ll_backup1.setVisibility( View.GONE );
        ed_age=findViewById(R.id.ed_age);
        ed_time=findViewById(R.id.ed_time);ed_time.setOnClickListener( this );
        ed_bingshi=findViewById(R.id.ed_bingshi);
        ed_guominshi=findViewById(R.id.ed_guominshi);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_tell);
        CacheActivity.addActivity(this);
        // Read before initView because the fee label is filled there.
        opFare=getIntent().getStringExtra("opFare");
        bean= (HospitalDectorBean) getIntent().getSerializableExtra("bean");
        initView();
        // getIntentData runs after initView and reads opFare again under the same key, so the
        // value does not change.
        getIntentData();
        setTitleText("电话咨询");
    }
    /**
     * Reads and trims every field, validates them in a fixed order, then submits the order; the
     * first failing check shows a toast and returns without sending anything.
     */
    private void pay(){
        mobilephone = ed_mobilephone.getText().toString().trim();
        diseaseDescription = ed_diseaseDescription.getText().toString().trim();
        patientsName = ed_patientsName.getText().toString().trim();
        backup1 = ed_backup1.getText().toString().trim();
        age= ed_age.getText().toString().trim();
        sickenTime= ed_time.getText().toString().trim();
        sickenHistory= ed_bingshi.getText().toString().trim();
        allergyHistory= ed_guominshi.getText().toString().trim();
        // The images are encoded before validation, so this work also happens when a check fails.
        String base64 = StringUtils.fileListToBase64(selectList);
        if (StringUtils.isEmpty(patientsName)){
            toast("请输入患者姓名");
            return;
        }else if (StringUtils.isEmpty(age)){
            toast("请输入年龄");
            return;
        }else  if (!StringUtils.isChinaPhoneLegal(mobilephone)) {
            toast("手机号格式不正确");
            return;
        }else  if (StringUtils.isEmpty(sickenTime)) {
            toast("请输入患病时间");
            return;
        }else  if (diseaseDescription.length()<20) {
            toast("症状描述不能低于20个汉字");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The submitting user's code comes from the stored value under the key userCode.
            jsonObject.put("user1Code", SPUtils.getInstance().getString("userCode"));
            jsonObject.put("patientsName",patientsName );
            jsonObject.put("mobilephone", mobilephone );
            // Order type and nature are sent as the fixed value 2, not taken from the Intent
            // extras.
            jsonObject.put("orderType", "2");//订单类型
            jsonObject.put("orderNature", "2");//订单性质
            jsonObject.put("user2code", user2code);//用户编号
            jsonObject.put("subjectRoomClass", subjectRoomClass);//门诊编号
            jsonObject.put("diseaseDescription", diseaseDescription);//疾病描述
            jsonObject.put("diseaseImg", base64);//疾病图片
            jsonObject.put("backup1", backup1);//预留字段1
            jsonObject.put("opFare", opFare);//金额
            jsonObject.put("age", age);//年龄

            jsonObject.put("sickenTime", sickenTime);//患病时间
            jsonObject.put("sickenHistory", sickenHistory);//既往史
            jsonObject.put("allergyHistory", allergyHistory);//过敏史

            String json = String.valueOf(jsonObject);
            // The blocking dialog is dismissed in both onSuccess and onError.
            showDialogUnCancle();
            OkGo.<String>post("https://203.0.113.10:8080/myyy/order/orderSubmit.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            Log.e("response", response.body());
                            OrderSubmitBean bean= GsonUtil.GsonToBean(response.body(),OrderSubmitBean.class);
                            // Only the code 0000 counts as success; any other code shows the
                            // server's error text and stays on this screen.
                            if (bean.getErrorCode().equals("0000")){
                                Intent intent=new Intent(CallTellActivity.this,PayActivity.class);
                                // Only the first entry of the returned content is passed on to
                                // PayActivity.
                                intent.putExtra("orderCode",bean.getContent().get(0).getOrderCode());
                                intent.putExtra("orderDescription",bean.getContent().get(0).getOrderDescription());
                                intent.putExtra("orderFare",bean.getContent().get(0).getOrderFare());
                                intent.putExtra("orderTime",bean.getContent().get(0).getOrderTime());
                                // This activity's class is passed under the key class alongside
                                // the order details.
                                intent.putExtra("class",CallTellActivity.class);
                                startActivity(intent);
                            }else {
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
    /**
     * 添加图片
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(CallTellActivity.this)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // setList must be called again because obtainMultipleResult yields a new list
                    // that the adapter would not otherwise see.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter_img.setList(selectList);
                    adapter_img.notifyDataSetChanged();
                    break;
            }
        }
    }
}
