/*
 * Collects a patient's details, symptom text and up to five images for a phone consultation,
 * submits them as an order, and on success opens PayActivity with the returned order. onCreate
 * builds the views first, then fires two requests whose replies fill shared state. The department
 * dictionary fills list and the spinner, and the service price query sets opFare and the button
 * label. The spinner listener reads list by position, and selectList is shared by the image grid
 * adapter, the picture selector and the base64 encoding done on submit. pay validates the form
 * before any request is sent.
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
import android.widget.LinearLayout;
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
import com.xm.famousdoctors.doctorui.bean.Root;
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

public class PhoneActivity extends BaseActivity {
    /**
     * Picker limit; the grid adapter's own maximum is set separately to the same value in
     * initView.
     */
    private int maxSelectNum = 5;
    /**
     * Limits the gallery to images, which matches the item click handler previewing only the image
     * case.
     */
    private int chooseMode = PictureMimeType.ofImage();
    private Button bt_pay;
    private EditText ed_diseaseDescription, ed_backup1, ed_patientsName;
    private EditText ed_mobilephone, ed_age, ed_time, ed_bingshi,ed_guominshi;
    private LinearLayout ll_backup1;
    private String diseaseImg;
    private String user2code;
    private String orderType;
    private String orderNature;
    private String subjectRoomClass;
    /**
     * Form values are read into these fields at the start of pay. opFare instead comes from the
     * price query and stays null until it answers.
     */
    private String mobilephone, diseaseDescription, patientsName, backup1, opFare,age,sickenTime,sickenHistory,allergyHistory;
    private int themeId;
    /**
     * Selected media. This list is replaced by a new one in onActivityResult, so the adapter must
     * be handed each new reference.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Dictionary entries from getAppDictList. Spinner positions index into this list, so it must
     * be the same list the spinner adapter was built from.
     */
    private ArrayList<PublishBean> list;
    Spinner spinner;
    /**
     * Opened from the grid's add tile. Passing selectList preselects the current picks, and the
     * final choice comes back in onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            //参数很多，根据需求添加
            PictureSelector.create(PhoneActivity.this)
                    .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };
    @Override
    public void widgetClick(View v) {
        // The submit button and the time field both route here; tapping the time field opens a
        // date picker.
        switch (v.getId()){
            case R.id.bt_pay:
                pay();
                break;
            case R.id.ed_time:
                selectDate();
                break;
        }
    }
    private void selectDate() {
        // The boolean array turns on only year, month and day, so a picked date is written to
        // ed_time through StringUtils.getTime2 with no time of day chosen.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                ed_time.setText( StringUtils.getTime2(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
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
        spinner=(Spinner)findViewById(R.id.sp_ks);
        ed_diseaseDescription = (EditText) findViewById(R.id.ed_diseaseDescription);
        ed_patientsName = (EditText) findViewById(R.id.ed_patientsName);
        ed_mobilephone = (EditText) findViewById(R.id.ed_mobilephone);
        bt_pay = (Button) findViewById(R.id.bt_pay);
        bt_pay.setOnClickListener(this);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                // The position is looked up in list, which relies on the spinner's adapter having
                // been built from that same list in getAppDictList.
                subjectRoomClass =list.get(position).getFcode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ed_backup1 = (EditText) findViewById(R.id.ed_backup1);
        //主题样式设置 具体参考 values/styles
        themeId = R.style.picture_default_style;
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        //设置图片选择展示效果方式 有2中，GridLayoutManager、FullyGridLayoutManager【解决与scrollview滑动冲突问题】
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter is given the same selectList object the picker later preselects from.
        adapter.setList(selectList);
        adapter.setSelectMax(5);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only media that pictureToVideo maps to 1 are previewed; other types do nothing
                // on click.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(PhoneActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });
        ll_backup1 = (LinearLayout) findViewById(R.id.ll_backup1);
        // The backup row is hidden, but pay still reads ed_backup1 and sends its text as backup1.
        ll_backup1.setVisibility(View.GONE);
        ed_age = (EditText) findViewById(R.id.ed_age);
        ed_time = (EditText) findViewById(R.id.ed_time);
        ed_time.setOnClickListener(this);
        ed_bingshi = (EditText) findViewById(R.id.ed_bingshi);
        ed_guominshi = (EditText) findViewById(R.id.ed_guominshi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);

        // The views must exist before the two requests below, because their callbacks write to the
        // spinner, list and pay button.
        initView();
        setTitleText("急速电话");
        getAppDictList("subjectRoomClass");
        query();
    }
    private void query() {

        try {
            // Closes any dialog still open; this request shows none of its own.
            dismissProgressDialog();
            JSONObject object = new JSONObject();
            // Requests the feature service list for class "5". The first returned entry's
            // serverPrice becomes opFare and the button label, so a price of 50 reads 立即支付  50元/次.
            // An empty or failed reply leaves opFare null and keeps the button's layout text.
            object.put("featureServiceClass" , "5");
            final String json = String.valueOf(object);
            //数据类型为json
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/getFeatureServiceList.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            Root root = GsonUtil.GsonToBean(response.body(), Root.class);
                            if(root != null && root.getContent() != null && root.getContent().size() > 0) {
                                opFare = root.getContent().get(0).getServerPrice();
                                bt_pay.setText("立即支付  "+root.getContent().get(0).getServerPrice()+"元/次");
                            }
                        }
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        }catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void pay()
    {
        // All fields are read fresh on each tap and trimmed, so input made only of whitespace
        // counts as empty.
        mobilephone = ed_mobilephone.getText().toString().trim();
        diseaseDescription = ed_diseaseDescription.getText().toString().trim();
        patientsName = ed_patientsName.getText().toString().trim();
        backup1 = ed_backup1.getText().toString().trim();
        age = ed_age.getText().toString().trim();
        sickenTime = ed_time.getText().toString().trim();
        sickenHistory = ed_bingshi.getText().toString().trim();
        allergyHistory = ed_guominshi.getText().toString().trim();
        // The selected images are encoded before validation, so this work also runs when a check
        // below fails.
        String base64= StringUtils.fileListToBase64(selectList);
        // Checks run in order, and the first failure shows its toast and sends nothing. The order
        // is name, age, phone format via isChinaPhoneLegal, illness time, then description length.
        if(StringUtils.isEmpty(patientsName)){
            toast("请输入姓名");
        }else if(StringUtils.isEmpty(age)){
            toast("请输入年龄");
        }else if (!StringUtils.isChinaPhoneLegal(mobilephone)) {
            toast("手机号格式不正确");
        }else if (StringUtils.isEmpty(sickenTime)) {
            toast("请输入患病时间");
        }else if(diseaseDescription.length()<20) {
            toast("症状描述不能低于20个汉字");
        }else {
            try {
                JSONObject obj = new JSONObject();
                obj.put("user1Code", SPUtils.getInstance().getString("userCode"));
                obj.put("patientsName", patientsName);
                obj.put("mobilephone", mobilephone);
                // orderType and orderNature are sent as fixed strings, not taken from the
                // same-named fields.
                obj.put("orderType", "1");
                obj.put("orderNature", "2");
                obj.put("user2code", user2code);
                obj.put("subjectRoomClass", subjectRoomClass);
                obj.put("diseaseDescription", diseaseDescription);
                obj.put("diseaseImg", base64);
                obj.put("backup1", backup1);
                // Android's JSONObject.put removes the key when the value is null. opFare is
                // therefore left out of the body if the price query has not answered, and
                // user2code is likewise left out while it holds null.
                obj.put("opFare", opFare);
                obj.put("age", age);
                obj.put("sickenTime", sickenTime);
                obj.put("sickenHistory",sickenHistory);
                obj.put("allergyHistory",allergyHistory);


                final String json = String.valueOf(obj);
                // A non-cancellable dialog covers the submit and is closed in both callbacks.
                showDialogUnCancle();
                OkGo.<String>post("https://203.0.113.10:8080/myyy/order/orderSubmit.do")
                        .upJson(json)
                        .execute(new StringCallback() {
                            public void onSuccess(Response<String> response) {
                                dismissProgressDialog();
                                Log.e("response", response.body());
                                OrderSubmitBean bean = GsonUtil.GsonToBean(response.body(), OrderSubmitBean.class);
                                // On "0000", the first content entry supplies the four extras
                                // PayActivity reads under the same names. A non-null bean with any
                                // other code shows its ErrorContent, and a null bean shows
                                // nothing.
                                if (bean != null && "0000".equals(bean.getErrorCode())) {
                                    Intent intent = new Intent(PhoneActivity.this, PayActivity.class);
                                    intent.putExtra("orderCode", bean.getContent().get(0).getOrderCode());
                                    intent.putExtra("orderDescription", bean.getContent().get(0).getOrderDescription());
                                    intent.putExtra("orderFare", bean.getContent().get(0).getOrderFare());
                                    intent.putExtra("orderTime", bean.getContent().get(0).getOrderTime());
                                    startActivity(intent);
                                } else if (bean != null) {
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
     * Loads one dictionary group by name. Only "subjectRoomClass" and "relation" are handled in
     * the reply, and onCreate asks only for "subjectRoomClass".
     */
    private void getAppDictList(final String type) {

        try {
            dismissProgressDialog();
            JSONObject object = new JSONObject();
            object.put("group_name" , type);
            final String json = String.valueOf(object);
            //数据类型为json
            OkGo.<String>post("https://203.0.113.10:8080/myyy/Dict/getAppDictList.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if(response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    Type listType = new TypeToken<ArrayList<PublishBean>>() {
                                    }.getType();
                                    // content is parsed generically inside MessageBean, so it is
                                    // written back to JSON and read again with the
                                    // ArrayList<PublishBean> type token to get typed entries.
                                    list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    if (list != null) {
                                        if ("subjectRoomClass".equals(type)) {
                                            SpinnerAdatper adapter = new SpinnerAdatper(PhoneActivity.this, list);
                                            spinner.setAdapter(adapter);
                                            // The field is set directly to the first entry's code,
                                            // so a department is on hand as soon as the list
                                            // arrives, without waiting for the spinner to report a
                                            // selection.
                                            subjectRoomClass =list.get(0).getFcode();
                                        } else if ("relation".equals(type)) {
                                            new SpinnerAdatper(PhoneActivity.this, list);
                                        }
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
        }catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and the earlier selection stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // obtainMultipleResult yields the list that replaces the field, so the adapter
                    // is handed it again; without setList the grid would keep showing the old
                    // list.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

}
