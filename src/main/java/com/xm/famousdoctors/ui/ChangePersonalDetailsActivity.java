/*
 * Loads the signed-in user's profile into an editable form, lets the user pick a new avatar and a
 * birth date, and posts the edited form back to the server. onCreate binds the views first and
 * then requests the profile, using the stored phone value as the account. A reply whose ErrorCode
 * is "0000" fills the form through initdata. The picked picture's path is held in imgPath until
 * save, and is sent as Base64 only when it is non-empty. On save, a "0000" reply closes the
 * screen, and the server's message is shown in every case that has a body.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.MeBean;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人资料界面
 */
public class ChangePersonalDetailsActivity extends BaseActivity implements View.OnClickListener{

    private EditText ed_name;
    private EditText ed_nikeName;
    private EditText ed_idCard;
    private RadioGroup rg_sex;
    private TextView ed_tell;
    private TextView ed_date;
    private EditText ed_address;
    private Button bt_update;
    private TextView tv_name;
    private LinearLayout ll_date;
    private RadioButton rb_men;
    private RadioButton rb_women;
    private ImageView iv_head;
    /**
     * Stays empty until onActivityResult stores a picked picture's path, so a save without picking
     * sends no pimg field at all.
     */
    private String imgPath="";
    /**
     * Combined with PictureConfig.MULTIPLE in select, this cap of 1 means the user can tick
     * exactly one picture.
     */
    private int maxSelectNum= 1;// 可选择图片的数量
    private int chooseMode = PictureMimeType.ofImage();// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
    /**
     * Assigned in initView, which runs in onCreate before any click can call select.
     */
    private int themeId;
    /**
     * Handed back to the picker so the previous choice shows as ticked, and replaced by each new
     * result in onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 点击事件
     * @param v
     */
    @Override
    public void widgetClick(View v) {
        // Only the avatar, the date row and the save button get this activity as listener in
        // initView; any other id falls through untouched.
        switch (v.getId()){
            case R.id.iv_head:
                select();
                break;
            case R.id.ll_date://选择日期
                selectDate();
                break;
            case R.id.bt_update:
                updateMyUser1Data();
                break;
        }



    }

    /**
     * 初始化创建
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_personal_detail);
        // initView must run before getMyUser1Data, because the reply callback writes straight into
        // the bound views.
        initView();
        setTitleText("修改个人资料");
        getMyUser1Data();
    }

    /**
     * 修改个人资料
     */
    private void updateMyUser1Data() {
        // Every value is read from the view as text; an empty field is sent as an empty string,
        // not left out.
        String fname = ed_name.getText().toString();
        // ed_tell is a TextView that initdata fills, so the mobile number goes back as it was
        // loaded.
        String mobilephone = ed_tell.getText().toString();
        String idcard = ed_idCard.getText().toString();
        String birthday = ed_date.getText().toString();
        String address = ed_address.getText().toString();
        String pname = ed_nikeName.getText().toString();
        // Sex is "1" unless the women button is checked, then "2"; initdata reads "1" as men and
        // any other value as women, so a loaded profile round-trips.
        String sex = "1";
        if (rb_women.isChecked()){
            sex = "2";
        }

        try {
            JSONObject obj = new JSONObject();
            // The record to change is named by the stored "userCode" value, not by the phone used
            // when loading.
            obj.put("fcode",SPUtils.getInstance().getString("userCode"));
            obj.put("fname",fname);
            obj.put("mobilephone",mobilephone);
            obj.put("idcard",idcard);
            obj.put("sex",sex);
            obj.put("birthday",birthday);
            obj.put("address",address);
            obj.put("pname",pname);
            // The picture file is read and Base64-encoded only at save time, so the image is taken
            // from the path as it stands when the user taps save.
            if (!StringUtils.isEmpty(imgPath)){
                obj.put("pimg",StringUtils.fileToBase64(new File(imgPath)));
            }
            String json = String.valueOf(obj);
            // The dialog is shown only after the body is built; both callbacks dismiss it.
            showDialogUnCancle();
            OkGo.<String>post("https://203.0.113.1:8080/myyy/user1/updateMyUser1Data.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            dismissProgressDialog();
                            if (response.body()!=null){
                                MessageBean mesbean=new Gson().fromJson(response.body(),MessageBean.class);
                                // finish() does not stop this method, so the toast after it still
                                // runs and shows the server's text on success and on failure
                                // alike.
                                if ("0000".equals(mesbean.ErrorCode)){
                                    finish();
                                }
                                toast(mesbean.ErrorContent);
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取个人详情信息
     */
    private void getMyUser1Data() {

        try {
            showDialogUnCancle();
            JSONObject object=new JSONObject();
            // The account sent is the stored "phone" preference value.
            object.put("account",SPUtils.getInstance().getString("phone"));
            String json=String.valueOf(object);
            OkGo.<String>post("https://203.0.113.1:8080/myyy/user1/getMyUser1Data.do")
                    .headers("Content-Type","application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            dismissProgressDialog();
                            if (response.body()!=null){
                                MessageBean mesbean=new Gson().fromJson(response.body(),MessageBean.class);

                                if ("0000".equals(mesbean.ErrorCode)){
                                    // content is turned back into JSON and parsed again with a
                                    // TypeToken for ArrayList<MeBean>, which yields typed beans
                                    // from the generic first parse.
                                    Type listType = new TypeToken<ArrayList<MeBean>>() {
                                    }.getType();
                                    List<MeBean> meBeanList = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    // Only the first bean is shown; a null or empty list leaves
                                    // the form as laid out.
                                    if (meBeanList != null && meBeanList.size() > 0) {
                                        initdata(meBeanList.get(0));
                                    }
                                }else{
                                    // A non-"0000" reply shows the server's message and leaves the
                                    // form unfilled.
                                    toast(mesbean.ErrorContent);
                                }

                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the gallery with a camera button; the result comes back to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void select() {
        PictureSelector.create(this)
                .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)// 主题样式设置
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .selectionMedia(selectList)// 是否传入已选图片
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is skipped, so imgPath and the shown avatar keep their previous values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item's path is kept; the upload waits until save in
                    // updateMyUser1Data.
                    imgPath = selectList.get(0).getPath();
                    // The avatar is previewed with a circle crop, matching how initdata shows the
                    // server's image.
                    RequestOptions requestOptions = RequestOptions.circleCropTransform();
                    Glide.with(this).load(selectList.get(0).getPath()).apply(requestOptions).into(iv_head);

                    break;
            }
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {

        themeId = R.style.picture_default_style;
        iv_head = (ImageView) findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        // tv_name is a display label; initdata puts the same fname into it and into ed_name.
        tv_name = (TextView) findViewById(R.id.tv_name);
        ed_tell = (TextView) findViewById(R.id.ed_tell);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_nikeName = (EditText) findViewById(R.id.ed_nikeName);
        ed_idCard = (EditText) findViewById(R.id.ed_idCard);
        rb_men = (RadioButton) findViewById(R.id.rb_men);
        rb_women = (RadioButton) findViewById(R.id.rb_women);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        ed_date = (TextView) findViewById(R.id.ed_date);
        ed_address = (EditText) findViewById(R.id.ed_address);
        bt_update = (Button) findViewById(R.id.bt_update);
        bt_update.setOnClickListener(this);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        ll_date.setOnClickListener(this);

    }

    /**
     * 选择日期
     */
    private void selectDate() {
        // The mask order is year, month, day, hour, minute, second, so only the date wheels show;
        // the chosen date is formatted by getTime2 into ed_date, which save sends as birthday.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                ed_date.setText(StringUtils.getTime2(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "时", "分", "秒")//设置显示的单位
                .setCancelColor(getResources().getColor(R.color.text_theme))
                .setSubmitColor(getResources().getColor(R.color.text_theme))
                .build();
        // The picker always opens on today's date, not on the birthday loaded into ed_date.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Copies one profile bean into the form; it is called only from the load callback, after
     * initView has bound every view it uses.
     */
    void initdata(MeBean mebean){
        tv_name.setText(mebean.getFname());
        ed_tell.setText(mebean.getMobilephone());
        ed_name.setText(mebean.getFname());
        ed_nikeName.setText(mebean.getPname());
        ed_idCard.setText(mebean.getIdcard());

        // Only the exact string "1" selects men; null or any other value selects women, and both
        // buttons are set so the group never shows two choices.
        if ("1".equals(mebean.getSex())){
            rb_men.setChecked(true);
            rb_women.setChecked(false);
        }else{
            rb_men.setChecked(false);
            rb_women.setChecked(true);
        }
        ed_date.setText(mebean.getBirthday());
        ed_address.setText(mebean.getAddress());
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        // pimg is handed to Glide as the load source and shown as a circle.
        Glide.with(this).load(mebean.getPimg()).apply(requestOptions).into(iv_head);
    }
}
