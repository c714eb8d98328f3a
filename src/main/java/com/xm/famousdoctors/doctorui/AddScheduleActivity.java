/*
 * Form that creates a doctor's schedule entry and posts it to the server. onCreate takes the
 * "data" intent extra as the initial date text, wires the click targets and preloads the patient
 * list. Each picker writes its choice straight into a TextView. save reads those TextViews back,
 * converts the reminder label into a numeric code and joins the date and time into one
 * scheduleTime string before posting; success closes the screen. patientList is shared between
 * queryPatientsNames and the patient picker: if it is still empty when tapped, the tap starts
 * another fetch instead of opening the picker.
 */
package com.xm.famousdoctors.doctorui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.doctorui.bean.PatientListBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加日程
 */
public class AddScheduleActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_title;
    private RelativeLayout rl_data;
    private RelativeLayout rl_time;
    private RelativeLayout rl_patients_name;
    private RelativeLayout rl_tx_me;
    private RelativeLayout rl_tx_time;
    private EditText ed_title;
    private TextView tv_data;
    private TextView tv_patients_name;
    private TextView tv_time;
    private SwitchButton switchButton;
    private TextView tv_tx_time;
    private EditText ed_notes;
    private Button bt_save;
    /**
     * Labels offered by the reminder picker, added in initView; save compares the chosen text
     * against these same labels to pick a code.
     */
    private List<String> TXTime = new ArrayList<>();
    /**
     * Patients of the signed-in doctor; replaced only by a successful fetch.
     */
    private List<PatientListBean.Content> patientList = new ArrayList<>();
    /**
     * Initial date text from the launching intent, shown in tv_data until the user picks a date.
     */
    private String data;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            //选择日期
            case R.id.rl_data:
                selectDate();
                break;
            //选择时间
            case R.id.rl_time:
                selectTime();
                break;
            //选择 患者姓名
            case R.id.rl_patients_name:
                // With no patients loaded, the tap only starts a fetch; the user has to tap again
                // once it arrives.
                if (patientList.size() > 0)
                    selectList(patientList, tv_patients_name);
                else
                    queryPatientsNames();
                break;
            //选择提醒时间
            case R.id.rl_tx_time:
                selectTXTime(tv_tx_time);
                break;
            //保存
            case R.id.bt_save:
                save();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_schedule);
        data = getIntent().getStringExtra("data");
        initView();
        setTitleText("添加日程");
        queryPatientsNames();
    }

    //保存
    private void save() {
        String scheduleTitle = ed_title.getText().toString();
        String date = tv_data.getText().toString();
        String scheduleContent = ed_notes.getText().toString();
        String patients_name = tv_patients_name.getText().toString();
        String scheduleTime = tv_time.getText().toString();
        String remindText = tv_tx_time.getText().toString();
        // isRemind is "1" when the switch is on and "0" otherwise.
        String isRemind = "0";
        int remindTime = 0;
        if (switchButton.isChecked()) {
            isRemind = "1";
        }
        // The label is mapped to a code; for example, picking "提前十分钟", the first entry in TXTime,
        // gives remindTime 3. No selection leaves it at 0.
        if (remindText.equals("提前一天")) {
            remindTime = 1;
        } else if (remindText.equals("提前一小时")) {
            remindTime = 2;
        } else if (remindText.equals("提前十分钟")) {
            remindTime = 3;
        }
        // With reminders on, a reminder time must be chosen; with the switch off, the request
        // still carries whatever code the current label maps to.
        if (switchButton.isChecked() && remindTime == 0) {
            toast("请选择提醒时间");
            return;
        }

        try {
            JSONObject obj = new JSONObject();
            obj.put("doctorCode", SPUtils.getInstance().getString("User2Code"));
            obj.put("scheduleTitle", scheduleTitle);
            obj.put("scheduleContent", scheduleContent);
            obj.put("patients_name", patients_name);
            // The date text and the HH:mm time are joined with one space, such as "<date> 09:30";
            // fields that were never picked go in as their current text.
            obj.put("scheduleTime", date + " " + scheduleTime);
            obj.put("isRemind", isRemind);
            obj.put("remindTime", remindTime);
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/addDoctorSchedule.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response", response.body());
                            MessageBean bean = GsonUtil.GsonToBean(response.body(), MessageBean.class);
                            // ErrorCode "0000" closes the screen; ErrorContent is toasted in both
                            // cases.
                            if (bean.ErrorCode.equals("0000")) {
                                finish();
                            }
                            toast(bean.ErrorContent);
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //查询当前用户的患者列表
    private void queryPatientsNames() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/getMyPatientList.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response", response.body());
                            PatientListBean bean = GsonUtil.GsonToBean(response.body(), PatientListBean.class);
                            // Only a "0000" response replaces the list; otherwise the earlier list
                            // stays. The empty-list toast fires whenever the list is still empty
                            // afterwards.
                            if (bean.getErrorCode().equals("0000")) {
                                patientList.clear();
                                patientList.addAll(bean.getContent());
                            }
                            if (patientList.size() == 0) {
                                toast("您还没有患者");
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initView() {
        // This order is the order shown in the picker; save matches label text rather than index,
        // so the order does not change the codes.
        TXTime.add("提前十分钟");
        TXTime.add("提前一小时");
        TXTime.add("提前一天");

        ed_title = (EditText) findViewById(R.id.ed_title);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        ll_title.setOnClickListener(this);
        tv_data = (TextView) findViewById(R.id.tv_data);
        rl_data = (RelativeLayout) findViewById(R.id.rl_data);
        rl_data.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        rl_time.setOnClickListener(this);
        tv_patients_name = (TextView) findViewById(R.id.tv_patients_name);
        rl_patients_name = (RelativeLayout) findViewById(R.id.rl_patients_name);
        rl_patients_name.setOnClickListener(this);
        switchButton = (SwitchButton) findViewById(R.id.switchButton);
        rl_tx_me = (RelativeLayout) findViewById(R.id.rl_tx_me);
        rl_tx_me.setOnClickListener(this);
        tv_tx_time = (TextView) findViewById(R.id.tv_tx_time);
        rl_tx_time = (RelativeLayout) findViewById(R.id.rl_tx_time);
        rl_tx_time.setOnClickListener(this);
        ed_notes = (EditText) findViewById(R.id.ed_notes);
        bt_save = (Button) findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);

        // Shows the passed-in date until the user picks another.
        tv_data.setText(data);
    }

    private void selectDate() {
        // The picker shows only the year, month and day columns (the setType flags) and opens on
        // the current date.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Date.getYear counts from 1900 and getMonth is zero-based, hence the +1900 and
                // +1; month and day are written without zero padding.
                tv_data.setText((date.getYear() + 1900) + "-" + (date.getMonth() + 1) + "-" + date.getDate());
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setCancelColor(getResources().getColor(R.color.text_theme))
                .setSubmitColor(getResources().getColor(R.color.text_theme))
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    private void selectTime() {
        // The picker shows only the hour and minute columns and opens on the current time; getTime
        // formats the choice.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_time.setText(getTime(date));
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setCancelColor(getResources().getColor(R.color.text_theme))
                .setSubmitColor(getResources().getColor(R.color.text_theme))
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    private String getTime(Date date) {
        // Two-digit 24-hour format, so 2:05 PM becomes "14:05".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    //选择 患者列表
    private void selectList(final List<PatientListBean.Content> list, final TextView tv) {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // options1 is the position in the list passed to setPicker, so the shown name comes
            // from that same entry.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = list.get(options1).getUser1name();
                tv.setText(tx);
            }
        })
                .setCancelColor(getResources().getColor(R.color.text_theme))
                .setSubmitColor(getResources().getColor(R.color.text_theme))
                .build();

        // Passing null for the second and third levels makes a single-column picker.
        pvOptions.setPicker(list, null, null);   //一级选择器
        pvOptions.show();
    }

    private void selectTXTime(final TextView tv) {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // The chosen label is written to tv, and save reads it back from there.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = TXTime.get(options1);
                tv.setText(tx);
            }
        })
                .setCancelColor(getResources().getColor(R.color.text_theme))
                .setSubmitColor(getResources().getColor(R.color.text_theme))
                .build();

        pvOptions.setPicker(TXTime, null, null);   //一级选择器
        pvOptions.show();
    }
}
