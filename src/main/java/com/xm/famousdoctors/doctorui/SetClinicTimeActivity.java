/*
 * Lets a doctor set one clinic time slot, identified by the weekNumber and timeType intent extras,
 * and send it to the server. onCreate fills the two check boxes and two hospital fields from the
 * Time2Bean passed in the intent, then query loads the options for the outCallType spinner into
 * mList. The spinner listener keeps outCallType in step with the selected option, and the two
 * check boxes clear each other so that at most one stays checked. save validates the field that
 * belongs to the checked box, posts the slot, and closes the screen when the reply's ErrorCode is
 * "0000".
 */
package com.xm.famousdoctors.doctorui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.Spinner3Adatper;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.Time2Bean;
import com.xm.famousdoctors.doctorui.bean.ZiDianBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetClinicTimeActivity extends BaseActivity {

    private Spinner spinner_type;
    private CheckBox checkbox_one;
    private EditText ed_two;
    private CheckBox checkbox_two;
    private Spinner3Adatper spinner3Adatper;
    /**
     * Backing list for spinner3Adatper; query appends to it and the selection listener indexes
     * into it by position.
     */
    private List<ZiDianBean.Content> mList = new ArrayList<>();
    private String weekNumber;
    /**
     * weekNumber and timeType come from the intent unchanged and are sent back as is in save.
     */
    private String timeType;
    /**
     * Stays null until the spinner reports a selection, and in that case save sends null for
     * outCallType.
     */
    private String outCallType;
    private String id;
    private Time2Bean.Content bean;
    private EditText ed_one;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                save();
                break;

        }
    }

    @Override
    public void initView() {
        spinner_type = findViewById(R.id.spinner_type);
        checkbox_one = findViewById(R.id.checkbox_one);
        ed_two = (EditText) findViewById(R.id.ed_two);
        checkbox_two = findViewById(R.id.checkbox_two);
        spinner3Adatper = new Spinner3Adatper(this, mList);
        spinner_type.setAdapter(spinner3Adatper);
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions come from the same mList the adapter was built with, so position is
                // within bounds whenever the adapter shows an item.
                outCallType = mList.get(position).getFcode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        checkbox_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clearing checkbox_two fires its listener, which clears checkbox_one as well, so
                // the next line sets checkbox_one back to isChecked and checkbox_one ends as the
                // user left it with checkbox_two off. Unchecking a box leaves both unchecked.
                checkbox_two.setChecked(false);
                checkbox_one.setChecked(isChecked);
            }
        });
        checkbox_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of checkbox_one's listener: this call can clear checkbox_two through
                // checkbox_one's listener, and the next line restores it.
                checkbox_one.setChecked(false);
                checkbox_two.setChecked(isChecked);
            }
        });
        ed_one = (EditText) findViewById(R.id.ed_one);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_clinic_time);
        initView();
        setTitleText("设置出诊时间");
        setRightTextColor(R.color.white);
        setRightText("保存");
        // The intent must carry id and bean, because id.equals and the bean getters below run
        // without null checks.
        weekNumber = getIntent().getStringExtra("weekNumber");
        timeType = getIntent().getStringExtra("timeType");
        id = getIntent().getStringExtra("id");
        bean = (Time2Bean.Content) getIntent().getSerializableExtra("bean");
        // Only when id is "1" are the boxes preset from isOutCall: "1" checks checkbox_one and any
        // other value checks checkbox_two. For other ids both boxes keep their layout state, but
        // the hospital fields are still filled from bean.
        if (id.equals("1")) {
            if ("1".equals(bean.getIsOutCall())) {
                checkbox_one.setChecked(true);
                checkbox_two.setChecked(false);
            } else {
                checkbox_one.setChecked(false);
                checkbox_two.setChecked(true);
            }
        }
        ed_one.setText(bean.getHospital());
        ed_two.setText(bean.getOutCallHospital2());
        query();
    }

    private void query() {
        try {
            JSONObject obj = new JSONObject();
            // Asks the dictionary endpoint for the group named outCallType, whose entries fill the
            // spinner.
            obj.put("group_name", "outCallType");
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/Dict/getAppDictList.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response", response.body());
                            ZiDianBean bean = GsonUtil.GsonToBean(response.body(), ZiDianBean.class);
                            // A reply that fails to parse or has no content adds nothing, and the
                            // adapter is notified either way. query runs once from onCreate, so
                            // entries do not pile up.
                            if (bean != null && bean.getContent() != null) {
                                mList.addAll(bean.getContent());
                            }
                            spinner3Adatper.notifyDataSetChanged();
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

    private void save() {
        String outCallHospital2 = ed_two.getText().toString();
        String outCallHospital1 = ed_one.getText().toString();
        // If neither box is checked, isOutCall keeps this default of "1" and neither hospital
        // field is checked for emptiness.
        String isOutCall = "1";
        if (checkbox_one.isChecked()) {
            isOutCall = "1";
            if (StringUtils.isEmpty(outCallHospital1)) {
                toast("请输入出诊医院");
                return;
            }
        }
        if (checkbox_two.isChecked()) {
            isOutCall = "2";
            if (StringUtils.isEmpty(outCallHospital2)) {
                toast("请输入出诊医院");
                return;
            }
        }

        // The progress dialog stays up until one of the callbacks below dismisses it; if building
        // the JSON throws, it is never dismissed.
        showDialogUnCancle();
        try {
            JSONObject obj = new JSONObject();
            // user2Code is read from the shared preferences entry User2Code, not from the intent.
            obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));
            obj.put("weekNumber", weekNumber);
            obj.put("timeType", timeType);
            obj.put("outCallType", outCallType);
            obj.put("outCallHospital1", outCallHospital1);
            obj.put("outCallHospital2", outCallHospital2);
            obj.put("isOutCall", isOutCall);
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/addClinictime.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            Log.e("response", response.body());
                            MessageBean bean = GsonUtil.GsonToBean(response.body(), MessageBean.class);
                            // On ErrorCode "0000" the screen finishes, and ErrorContent is still
                            // shown as a toast. Other codes only show the toast. An unparsable
                            // body shows nothing and the screen stays open.
                            if (bean != null && "0000".equals(bean.ErrorCode)) {
                                finish();
                            }
                            if (bean != null) {
                                toast(bean.ErrorContent);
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
}
