/*
 * A form for adding a patient: name, phone, a birthday picked from a date dialog, and sex and
 * relation chosen from spinners. onCreate sets the layout, wires the views in initView, then
 * requests the relation dictionary from the server, which fills the relation spinner once it
 * arrives. The two spinner listeners keep the sex and relation fields up to date, and addPatients
 * reads those fields together with the text inputs. Submitting checks name, birthday and phone in
 * that order, posts the patient as JSON under the stored "phone" account, and closes the screen
 * when the server replies "0000".
 */
package com.xm.famousdoctors.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.SpinnerAdatper;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.PublishBean;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加患者
 */
public class AddPatienActivity extends BaseActivity {


    private EditText mEditName;      //名字
    private Spinner mSpGx;          //关系
    private Spinner mSpCity;       //城市
    private TextView edit_birth;   //生日
    private EditText mEditPhone;   //手机
    private Spinner mSpSex;       //性别
    private Button mBtSubmit;     //提交
    ArrayList<PublishBean> sexlist;
    private String sex = "1";       //1 男   2女
    /**
     * Relation code sent with the patient. It stays at "3" until the dictionary loads or the user
     * picks an entry, so a failed dictionary request leaves "3" in the submitted data.
     */
    private String relation = "3";
    /**
     * Relation dictionary entries, null until the dictionary response has been parsed. The
     * relation spinner's listener indexes into it.
     */
    private ArrayList<PublishBean> list;


    /**
     * Handles the two views registered with this in initView. The birthday tap hides the keyboard
     * first so it does not cover the picker dialog.
     */
    @Override
    public void widgetClick(View v) {

        switch (v.getId()) {

            case R.id.edit_birth:

                hintKey();
                showTimePickerView();//生日
                break;

            case R.id.bt_submit:

                addPatients();//提交
                break;

            default:
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hintKey() {

        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when some view has focus. The decor view's window token
        // works whichever view holds that focus.
        if (isSoftShowing()) {
            //强制隐藏键盘
            inputMgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

    }

    //判断键盘是否可能显示（有控件获得焦点）
    private boolean isSoftShowing() {
        return AddPatienActivity.this.getWindow().getDecorView().findFocus() != null;
    }


    //初始化view
    @Override
    public void initView() {

        mEditName = (EditText) findViewById(R.id.edit_name);
        mSpSex = (Spinner) findViewById(R.id.sp_sex);
        mSpGx = (Spinner) findViewById(R.id.sp_gx);
        mSpCity = (Spinner) findViewById(R.id.sp_city);
        edit_birth = (TextView) findViewById(R.id.edit_birth);
        mEditPhone = (EditText) findViewById(R.id.edit_phone);
        mBtSubmit = (Button) findViewById(R.id.bt_submit);
        // Both views register the activity itself as listener, which routes their clicks to
        // widgetClick.
        mBtSubmit.setOnClickListener(this);
        edit_birth.setOnClickListener(this);

        // The sex choices are built locally, not fetched. The listener below turns the chosen
        // entry's getResourceId into the string stored in sex, so the default "1" stays in place
        // until a selection event arrives.
        sexlist = new ArrayList<>();
        PublishBean publishbean1 = new PublishBean(1, "男", "男");
        PublishBean publishbean2 = new PublishBean(2, "女", "女");
        sexlist.add(publishbean1);
        sexlist.add(publishbean2);

        SpinnerAdatper adapter = new SpinnerAdatper(this, sexlist);
        mSpSex.setAdapter(adapter);
        mSpSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Prefixing "" turns the int id into the string form that the request sends.
                sex = "" + sexlist.get(i).getResourceId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mSpGx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Reading list here cannot come before it is assigned: this spinner gets its
                // adapter only after list has been filled from the dictionary response.
                relation = list.get(i).getFcode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patien);
        initView();
        setTitleText("添加患者");
        // Must run after initView, because the response handler sets the adapter on mSpGx, which
        // initView has looked up.
        getAppDictList();
    }

    /**
     * 获取关系
     */
    private void getAppDictList() {

        try {

            JSONObject object = new JSONObject();
            // Asks the dictionary service for the "relation" group, whose entries supply the fcode
            // values used as relation.
            object.put("group_name", "relation");
            String jsonStr = String.valueOf(object);

            OkGo.<String>post("https://203.0.113.10:8080/myyy/Dict/getAppDictList.do")
                    .headers("Content-Type", "application/json")
                    .upJson(jsonStr)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            // A null body is ignored, which leaves the relation spinner empty and
                            // relation at its default.
                            if (response.body() != null) {

                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                String errorCode = mesbean.ErrorCode;
                                if ("0000".equals(errorCode)) {

                                    Type listType = new TypeToken<ArrayList<PublishBean>>() {
                                    }.getType();

                                    // The content field of MessageBean is re-serialised to JSON
                                    // and parsed again with the TypeToken, which yields a typed
                                    // ArrayList<PublishBean> instead of whatever generic structure
                                    // Gson produced for content.
                                    list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    if (list != null) {
                                        SpinnerAdatper adapter = new SpinnerAdatper(AddPatienActivity.this, list);
                                        mSpGx.setAdapter(adapter);
                                        // Sets relation to the first entry's fcode so the value
                                        // matches the spinner's initial selection even if the user
                                        // never touches it.
                                        relation = list.get(0).getFcode();
                                    }

                                } else {
                                    toast(mesbean.ErrorContent);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Only the base handling runs on a network error. No message is shown,
                            // and the relation spinner stays without an adapter.
                            super.onError(response);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    TimePickerView pvTime;

    /**
     * 生日
     */
    private void showTimePickerView() {// 弹出时间选择器


        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        // The chosen date is formatted by StringUtils.getDate and written into edit_birth.
        // addPatients later reads that text as the birthday, so an unpicked birthday fails
        // validation.
        pvTime = new TimePickerView.Builder(AddPatienActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                String strDate = StringUtils.getDate(date);
                edit_birth.setText(strDate);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setTitleText("选择生日")
                .setContentSize(18)
                .setDate(selectedDate)
                .setCancelColor(getResources().getColor(R.color.text_theme))
                .setSubmitColor(getResources().getColor(R.color.text_theme))
                .build();

        pvTime.setDate(Calendar.getInstance());
        // Taps outside the dialog do not close it, so the user has to press cancel or confirm.
        pvTime.setDialogOutSideCancelable(false);
        pvTime.show();
    }


    /**
     * 添加患者
     */

    private void addPatients() {

        // Name, phone and birthday are trimmed, so input made only of spaces counts as empty in
        // the checks below.
        String patients_name = mEditName.getText().toString().trim();
        String mobilephone = mEditPhone.getText().toString().trim();
        String birthday = edit_birth.getText().toString().trim();

        // Only the first failing check shows a toast. For example, an empty name together with a
        // bad phone number shows only the name prompt, and no request is sent.
        if (StringUtils.isEmpty(patients_name)) {

            toast("请输入姓名");

        } else if (StringUtils.isEmpty(birthday)) {

            toast("请选择出生年月");

        } else if (!StringUtils.isChinaPhoneLegal(mobilephone)) {

            toast("手机号格式不正确");

        } else {

            try {

                // The dialog cannot be cancelled by the user. It is dismissed in both onSuccess
                // and onError, which keeps the form locked while the request is in flight.
                showDialogUnCancle();
                JSONObject object = new JSONObject();
                // The owning account is the phone number stored in SPUtils under "phone", not
                // anything typed on this form.
                object.put("account", SPUtils.getInstance().getString("phone"));
                object.put("patients_name", patients_name);
                // sex and relation are the values last written by the spinner listeners or the
                // dictionary handler, not read from the spinners at this point.
                object.put("sex", sex);
                object.put("relation", relation);
                object.put("mobilephone", mobilephone);
                object.put("birthday", birthday);

                String jsonStr = String.valueOf(object);

                OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/addPatients.do").
                        headers("Content-Type", "application/json")
                        .upJson(jsonStr)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                dismissProgressDialog();
                                if (response.body() != null) {

                                    MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                    String errorCode = mesbean.ErrorCode;
                                    // On "0000" the activity finishes, and the toast below still
                                    // shows the server's ErrorContent. Any other code leaves the
                                    // form open with that same server message.
                                    if ("0000".equals(errorCode)) {
                                        finish();
                                    }
                                    toast(mesbean.ErrorContent);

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

}
