/*
 * Collects a patient's details and up to five images for a picture-and-text consultation, submits
 * them as an order, and opens PayActivity with the result. onCreate reads the fee and doctor code
 * from the Intent, builds the views, and loads department choices into the spinner from the
 * dictionary service. Picked images live in selectList: the add button opens the gallery,
 * onActivityResult replaces the list, and tapping a thumbnail previews it. pay() reads every
 * field, checks them in a fixed order, and posts one JSON order whose image field is the Base64
 * form of selectList.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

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
import com.xm.famousdoctors.adapter.GridImageAdapter;
import com.xm.famousdoctors.adapter.SpinnerAdatper;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.OrderSubmitBean;
import com.xm.famousdoctors.bean.PublishBean;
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

/***
 * 图文咨询
 */

public class PicActivity extends BaseActivity {

    /**
     * Form values are copied from the EditTexts into these fields only inside pay(), just before
     * validation, so they hold the last submitted text rather than live input.
     */
    private String patientsName;
    private String mobilephone;
    private String orderType;
    private String orderNature;
    private String user2code;
    private String subjectRoomClass;

    private String diseaseDescription;
    private String diseaseImg;
    private String backup1;
    private String opFare;
    private String age;
    private String sickenTime;
    private EditText ed_age, ed_time,ed_bingshi,ed_guominshi;
    private String sickenHistory;
    private String allergyHistory;
    private EditText ed_backup1;
    private EditText ed_diseaseDescription;
    private EditText ed_patientsName;
    private EditText ed_mobilephone;
    private Button mBtnCommit;
    Spinner spinner;

    /**
     * The click listener is registered on the submit button and the onset-date field, so these are
     * the only two ids that arrive here.
     */
    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                pay();
                break;
            case R.id.ed_time:
                selectDate();
                break;
        }
    }


    //选择患病时间
    private void selectDate() {
        // The picker writes its choice straight into ed_time; the field is opened by a click
        // rather than by typing, and pay() later reads that text as sickenTime.
        TimePickerView pvTime = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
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

        // The wheel opens on today's date each time it is shown, not on the date chosen before.
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);//弹出时选中当前时间
        pvTime.show();
    }

    @Override
    public void initView() {
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(this);
        ed_backup1 = (EditText) findViewById(R.id.ed_backup1);
        ed_diseaseDescription = (EditText) findViewById(R.id.ed_diseaseDescription);

        ed_patientsName = (EditText) findViewById(R.id.ed_patientsName);
        ed_mobilephone = (EditText) findViewById(R.id.ed_mobilephone);


        // themeId must be set before the add button can be tapped, because onAddPicClickListener
        // reads it when it opens the gallery.
        themeId = R.style.picture_default_style;

        recycler_img = (RecyclerView) findViewById(R.id.recycler);
        // The thumbnail grid has four columns.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler_img.setLayoutManager(manager);
        adapter_img = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter and the activity start out sharing the same empty selectList;
        // onActivityResult later swaps in a new list and hands it to the adapter again.
        adapter_img.setList(selectList);
        adapter_img.setSelectMax(maxSelectNum);
        recycler_img.setAdapter(adapter_img);
        adapter_img.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // The guard keeps get(position) from running on an empty selection.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Only media type 1 opens the image preview; any other type falls through the
                    // switch and the tap does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(PicActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });

        ed_age = (EditText) findViewById(R.id.ed_age);
        ed_time = (EditText) findViewById(R.id.ed_time);
        ed_time.setOnClickListener(this);
        ed_bingshi = (EditText) findViewById(R.id.ed_bingshi);
        ed_guominshi = (EditText) findViewById(R.id.ed_guominshi);

    }


    private int themeId;
    /**
     * 图片
     */
    private RecyclerView recycler_img;
    private GridImageAdapter adapter_img;
    /**
     * This one limit caps both the gallery picker and the adapter, so at most five images can be
     * attached.
     */
    private int maxSelectNum = 5;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Only images are offered in the gallery, so the video and audio preview flags set below have
     * no files to act on.
     */
    private int chooseMode = PictureMimeType.ofImage();

    /**
     * 添加图片回调
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter
            .onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The picker returns through onActivityResult with request code CHOOSE_REQUEST, where
            // the selection replaces selectList.
            PictureSelector.create(PicActivity.this)
                    .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)//主题样式设置
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 PictureConfig.MULTIPLE or 单选 PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(true)// 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        // Both extras are forwarded unchanged into the order JSON in pay(); when an extra is
        // missing the value is null.
        opFare = getIntent().getStringExtra("opFare");
        user2code = getIntent().getStringExtra("user2code");
        initView();
        setTitleText("图文咨询");
        spinner = (Spinner) this.findViewById(R.id.sp_ks);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner items are PublishBean objects from getAppDictList, and their fcode is
                // what gets sent as subjectRoomClass. If no department is ever selected, the field
                // stays null.
                subjectRoomClass = ((PublishBean) parent.getItemAtPosition(position)).getFcode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // This is the only call that fills the spinner, so if the request fails the department
        // list stays empty.
        getAppDictList();
    }

    private void getAppDictList() {
        try {
            dismissProgressDialog();
            JSONObject obj = new JSONObject();
            // The request asks for the dictionary group with this name. Its entries become the
            // department choices.
            obj.put("group_name", "subjectRoomClass");

            String json = String.valueOf(obj);

            PostRequest request = OkGo.<String>post("https://203.0.113.10:8080/myyy/Dict/getAppDictList.do")
                    .headers("Content-Type", "application/json");
            request.upJson(json).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    if (response.body() != null) {
                        MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                        // "0000" marks success. Any other code shows the server's ErrorContent as
                        // a toast.
                        if ("0000".equals(mesbean.ErrorCode)) {

                            Type listType = new TypeToken<ArrayList<PublishBean>>() {
                            }.getType();
                            // content is re-serialized and parsed again so the generic content
                            // object becomes a typed PublishBean list.
                            ArrayList<PublishBean> subjectRoomList = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                            if (subjectRoomList != null) {
                                SpinnerAdatper spinnerAdatper = new SpinnerAdatper(PicActivity.this, subjectRoomList);
                                spinner.setAdapter(spinnerAdatper);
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
    /**
     * Validation stops at the first failing check, and only one toast is shown per tap. For
     * example, an empty name reports the name even if the phone number is also invalid.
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
        // The images are encoded before validation runs, so the encoding is done on every tap even
        // when a check then rejects the form.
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
        } else {
            try {
                JSONObject obj = new JSONObject();
                obj.put("user1Code", SPUtils.getInstance().getString("userCode"));
                obj.put("patientsName", patientsName);
                obj.put("mobilephone", mobilephone);
                // orderType and orderNature are sent as fixed strings rather than taken from the
                // matching fields.
                obj.put("orderType", "2");
                obj.put("orderNature", "1");
                obj.put("user2code", user2code);
                obj.put("subjectRoomClass", subjectRoomClass);
                obj.put("diseaseDescription", diseaseDescription);
                obj.put("diseaseImg", base64);
                obj.put("backup1", backup1);
                obj.put("opFare", opFare);
                obj.put("age", age);
                obj.put("sickenTime", sickenTime);
                obj.put("sickenHistory", sickenHistory);
                obj.put("allergyHistory", allergyHistory);
                String json = String.valueOf(obj);
                // The dialog cannot be cancelled and is closed in both onSuccess and onError.
                showDialogUnCancle();
                PostRequest request = OkGo.<String>post("https://203.0.113.10:8080/myyy/order/orderSubmit.do");
                request.upJson(json).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgressDialog();
                        Log.e("response", response.body());
                        OrderSubmitBean orderSubmitBean = GsonUtil.GsonToBean(response.body(), OrderSubmitBean.class);
                        // On success, only the first entry of content is used, and its code,
                        // description, fare and time are passed to PayActivity.
                        if (orderSubmitBean.getErrorCode().equals("0000")) {
                            Intent intent = new Intent(PicActivity.this, PayActivity.class);
                            intent.putExtra("orderCode", orderSubmitBean.getContent().get(0).getOrderCode());
                            intent.putExtra("orderDescription", orderSubmitBean.getContent().get(0).getOrderDescription());
                            intent.putExtra("orderFare", orderSubmitBean.getContent().get(0).getOrderFare());
                            intent.putExtra("orderTime", orderSubmitBean.getContent().get(0).getOrderTime());
                            startActivity(intent);
                        } else {
                            // The server's ErrorContent is shown and the user stays on the form.
                            toast(orderSubmitBean.getErrorContent());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);dismissProgressDialog();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取图片回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK, so the existing selection is
        // kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // selectList is reassigned to a new list rather than filled, so the new
                    // reference must be given to the adapter before it is redrawn.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter_img.setList(selectList);
                    adapter_img.notifyDataSetChanged();
                    break;
            }
        }
    }
}
