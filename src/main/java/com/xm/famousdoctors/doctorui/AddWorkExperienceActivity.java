/*
 * Screen that adds or edits one doctor work-experience record: hospital, department, job title,
 * start date and end date. onCreate starts two asynchronous loads, job titles and provinces. In
 * edit mode it also fills the labels from the record passed in. Picking a hospital walks a
 * four-level picker (province, city, area, hospital); each pick fetches the next level and pushes
 * it into the shared pickerView, and the final pick loads that hospital's departments. The save
 * button checks the selected ids and dates in a fixed order and posts a JSON body, closing the
 * screen when the server answers with code "0000".
 */
package com.xm.famousdoctors.doctorui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.AreaBean;
import com.xm.famousdoctors.bean.CityBean;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.ProvinceBean;
import com.xm.famousdoctors.bean.hospitalNameBean;
import com.xm.famousdoctors.doctorui.bean.DepartmentListBean;
import com.xm.famousdoctors.doctorui.bean.WorkBean;
import com.xm.famousdoctors.doctorui.bean.ZiDianBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;
import com.youth.picker.PickerView;
import com.youth.picker.entity.PickerData;
import com.youth.picker.listener.OnPickerClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on the row layouts and on the title bar's right text go through widgetClick; the
 * View.OnClickListener registration in initView passes `this`.
 */
public class AddWorkExperienceActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_jobTitle, rl_beginTime, rl_endTime, rl_hospitalid, rl_subjectRoomid;
    private TextView tv_jobTitle, tv_beginTime, tv_endTime, tv_hospitalid, tv_subjectRoomid;
    private CheckBox checkbox_isNowWork;
    private List<ZiDianBean.Content> JobTitleList = new ArrayList<>();//职称列表
    private List<DepartmentListBean.Content> SubjectRoomClass = new ArrayList<>();//科室列表
    private OptionsPickerView pvNoLinkOptions;
    /**
     * The three ids below are what save sends. The visible labels only show names, so these fields
     * must be set whenever a picker changes a label.
     */
    String subjectRoomId;
    String hsopitalId;
    String jobtitleId;
    /**
     * Non-null only in edit mode; save and widgetClick use this to choose between the add endpoint
     * and the update endpoint.
     */
    private WorkBean.Content bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_work_experience);
        initView();
        setTitleText("添加执业经历");
        setRightText("保存");
        setRightTextColor(R.color.white);
        // Both requests are asynchronous. Until they answer, JobTitleList is empty and province is
        // still null.
        queryJobTitle();
        getAppProvincesList();//查询省
        // Edit mode sets jobtitleId here but leaves hsopitalId and subjectRoomId empty; save falls
        // back to the record's values for those two when the user has not picked new ones.
        if (getIntent().getStringExtra("id").equals("1")) {//1是修改
            bean = (WorkBean.Content) getIntent().getSerializableExtra("work");
            setTitleText("修改执业经历");
            checkbox_isNowWork.setChecked(bean.getIsNowWork().equals("1"));
            tv_jobTitle.setText(bean.getJobTitle());
            jobtitleId = bean.getJobTitleId();
            tv_beginTime.setText(bean.getBeginTime());
            tv_endTime.setText(bean.getEndTime());
            tv_subjectRoomid.setText(bean.getSubjectRoomName());
            tv_hospitalid.setText(bean.getHospitalName());
        }
    }

    /**
     * 查询科室分类
     */
    private void querySubjectRoomClass(String hsopitalId) {
        try {
            JSONObject obj = new JSONObject();
            // The department list is fetched per hospital, so it can only load after a hospital id
            // is known, either from the level-4 pick or from the edited record in save.
            obj.put("hospitalId", hsopitalId);
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.1:8080/myyy/hospital/getDepartmentList.do").upJson(json).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("response", response.body());
                    DepartmentListBean bean = GsonUtil.GsonToBean(response.body(), DepartmentListBean.class);
                    // Clearing first means switching hospitals replaces the old departments
                    // instead of appending to them.
                    SubjectRoomClass.clear();
                    SubjectRoomClass.addAll(bean.getContent());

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
     * 查询所有职称
     */
    private void queryJobTitle() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("group_name", "jobTitle");
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.1:8080/myyy/Dict/getAppDictList.do").upJson(json).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("response", response.body());
                    ZiDianBean bean = GsonUtil.GsonToBean(response.body(), ZiDianBean.class);
                    if (bean != null && bean.getContent() != null) {
                        // Appends without clearing. It is safe only because onCreate calls this
                        // method once per screen.
                        JobTitleList.addAll(bean.getContent());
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

    @Override
    public void initView() {
        checkbox_isNowWork = findViewById(R.id.checkbox_isNowWork);//是否仍在本机构任职
        tv_hospitalid = findViewById(R.id.tv_hospitalid);
        rl_hospitalid = findViewById(R.id.rl_hospitalid);
        rl_hospitalid.setOnClickListener(this);
        tv_subjectRoomid = findViewById(R.id.tv_subjectRoomid);
        rl_subjectRoomid = findViewById(R.id.rl_subjectRoomid);
        rl_subjectRoomid.setOnClickListener(this);
        tv_jobTitle = findViewById(R.id.tv_jobTitle);//职称
        rl_jobTitle = findViewById(R.id.rl_jobTitle);
        rl_jobTitle.setOnClickListener(this);
        tv_beginTime = findViewById(R.id.tv_beginTime);//入职时间
        rl_beginTime = findViewById(R.id.rl_beginTime);
        rl_beginTime.setOnClickListener(this);
        tv_endTime = findViewById(R.id.tv_endTime);//离职时间
        rl_endTime = findViewById(R.id.rl_endTime);
        rl_endTime.setOnClickListener(this);
    }

    /**
     * 获取省列表
     */
    private void getAppProvincesList() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("provinceid", "provinceid");
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.1:8080/myyy/region/getAppProvincesList.do").upJson(json).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("response", response.body());
                    ProvinceBean bean = GsonUtil.GsonToBean(response.body(), ProvinceBean.class);
                    // province and provinceId are filled index by index from the same response.
                    // Position i in one always matches position i in the other, and the level-1
                    // picker position indexes both.
                    if (bean.getErrorCode().equals("0000") && bean.getContent().size() > 0) {
                        province = new String[bean.getContent().size()];
                        provinceId = new String[bean.getContent().size()];
                        for (int i = 0; i < bean.getContent().size(); i++) {
                            province[i] = bean.getContent().get(i).getProvince();
                            provinceId[i] = bean.getContent().get(i).getProvinceid();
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
     * 查询市
     *
     * @param provinceid
     * @param province
     */
    private void getAppCityList(String provinceid, String province) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("provinceid", provinceid);
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.1:8080/myyy/region/getAppCityList.do").upJson(json).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("response", response.body());
                    CityBean bean = GsonUtil.GsonToBean(response.body(), CityBean.class);
                    if (bean.getErrorCode().equals("0000") && bean.getContent().size() > 0) {
                        String[] s = new String[bean.getContent().size()];
                        String[] sid = new String[bean.getContent().size()];
                        for (int i = 0; i < bean.getContent().size(); i++) {
                            s[i] = bean.getContent().get(i).getCity();
                            sid[i] = bean.getContent().get(i).getCityid();
                        }
                        // Both maps are cleared before the put, so they hold only the selected
                        // province's cities under the province name. The level-2 handler relies on
                        // this when it takes the single entry's id array.
                        city.clear();
                        cityId.clear();
                        city.put(province, s);
                        cityId.put(province, sid);
                        // Refreshes the picker's next column from the map keyed by the selected
                        // province; -1 is passed as the third argument.
                        pickerView.updateData(province, city,-1);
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
     * 查询区
     *
     * @param cityid
     * @param city
     */
    private void getAppAreaList(String cityid, String city) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("cityid", cityid);
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.1:8080/myyy/region/getAppAreaList.do").upJson(json).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("response", response.body());
                    AreaBean bean = GsonUtil.GsonToBean(response.body(), AreaBean.class);
                    if (bean.getErrorCode().equals("0000") && bean.getContent().size() > 0) {
                        String[] s = new String[bean.getContent().size()];
                        String[] sid = new String[bean.getContent().size()];
                        // Same one-entry rule as the city maps, keyed by the city name passed in.
                        // A lookup for city "X" finds exactly the array built from this response.
                        area.clear();
                        areaId.clear();
                        for (int i = 0; i < bean.getContent().size(); i++) {
                            s[i] = bean.getContent().get(i).getArea();
                            sid[i] = bean.getContent().get(i).getAreaid();
                        }
                        area.put(city, s);
                        areaId.put(city, sid);
                        pickerView.updateData(city, area,-1);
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
     * 获取医院
     *
     * @param areaid
     * @param area
     */
    private void userGetHospitalList(String areaid, String area) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("areaid", areaid);
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.1:8080/myyy/hospital/getHospitalsList.do").upJson(json).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("response", response.body());
                    hospitalNameBean hospitalBean = GsonUtil.GsonToBean(response.body(), hospitalNameBean.class);
                    // Unlike the other region loaders, an empty hospital list still passes this
                    // check. The size test below then shows a toast instead of updating the
                    // picker.
                    if (hospitalBean.getErrorCode().equals("0000")) {
                        String[] s = new String[hospitalBean.getContent().size()];
                        String[] sid = new String[hospitalBean.getContent().size()];
                        for (int i = 0; i < hospitalBean.getContent().size(); i++) {
                            s[i] = hospitalBean.getContent().get(i).getHospitalName();
                            sid[i] = hospitalBean.getContent().get(i).getHospitalId();
                        }
                        if (hospitalBean.getContent().size() > 0) {
                            hospitalName.clear();
                            hospitalNameId.clear();
                            hospitalName.put(area, s);
                            hospitalNameId.put(area, sid);
                            pickerView.updateData(area, hospitalName,-1);
                        } else {
                            toast("该地区暂无医院");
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

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl_hospitalid:
                selectHospital();
                break;
            case R.id.rl_subjectRoomid:
                // The department list belongs to a hospital, so this row stays unusable until a
                // hospital id exists. In edit mode that is also true before a hospital is picked,
                // because hsopitalId is only copied from the record in save.
                if (StringUtils.isEmpty(hsopitalId)) {
                    toast("请先选择医院");
                } else {
                    selectSubjectRoom(SubjectRoomClass, tv_subjectRoomid);
                }
                break;
            case R.id.rl_jobTitle:
                selectList(JobTitleList, tv_jobTitle);
                break;
            case R.id.rl_beginTime:
                selectDate(tv_beginTime);
                break;
            case R.id.rl_endTime:
                selectDate(tv_endTime);
                break;
            case R.id.tv_right:
                // Passes 0 for a new record and 1 for an update. save uses that flag to choose
                // between sending the user code and sending the record's ID.
                if (bean == null) {
                    save("https://203.0.113.1:8080/myyy/user2/addWorkExperience.do", 0);
                } else {
                    save("https://203.0.113.1:8080/myyy/user2/updateWorkExperience.do", 1);
                }

                break;
        }
    }

    /**
     * Shared state for the cascading picker. Each region-list callback calls updateData on this
     * instance, so it must be the one created by the latest selectHospital call.
     */
    private PickerView pickerView;
    /**
     * Parallel arrays from the province response; index i of the name matches index i of the id.
     */
    protected String[] province;
    protected String[] provinceId;
    /**
     * Each id map mirrors its name map: same single key, and arrays of the same length in the same
     * order.
     */
    protected Map<String, String[]> city = new HashMap<>();
    protected Map<String, String[]> cityId = new HashMap<>();
    protected Map<String, String[]> area = new HashMap<>();
    protected Map<String, String[]> areaId = new HashMap<>();
    protected Map<String, String[]> hospitalName = new HashMap<>();
    protected Map<String, String[]> hospitalNameId = new HashMap<>();

    /**
     * 省/市/区/医院四级选择，每选一级后加载下一级数据
     */
    private void selectHospital() {
        // Built from whatever is loaded when the row is tapped. If the provinces have not arrived
        // yet, the first column gets a null array.
        PickerData data = new PickerData();
        data.setFirstDatas(province);
        data.setSecondDatas(city);
        data.setThirdDatas(area);
        data.setFourthDatas(hospitalName);
        data.setHeight(800);
        pickerView = new PickerView(this, data);
        pickerView.setOnPickerClickListener(new OnPickerClickListener() {
            @Override
            public void OnPickerClick(PickerData pickerData, int level, int position) {
                String selectText = pickerData.getSelectText();
                pickerData.getFirstText();
                String cityName = pickerData.getSecondText();
                String areaName = pickerData.getThirdText();
                // Levels are 1-based: 1 province, 2 city, 3 area, 4 hospital. Each pick requests
                // the next level, and that response refreshes the open picker.
                if (level == 1) {
                    getAppCityList(provinceId[position], province[position]);
                }
                if (level == 2) {
                    String[] ids = null;
                    // The map holds at most one entry after each city response, so the loop simply
                    // leaves ids pointing at that entry's id array.
                    for (Map.Entry<String, String[]> entry : cityId.entrySet()) {
                        ids = entry.getValue();
                    }
                    getAppAreaList(ids[position], cityName);
                }
                if (level == 3) {
                    String[] ids = null;
                    for (Map.Entry<String, String[]> entry : areaId.entrySet()) {
                        ids = entry.getValue();
                    }
                    // Guards the area case. For example, with 3 area ids and position 2, the
                    // hospitals are requested; a position of -1 does nothing, and a missing or
                    // too-short id array shows the no-hospital toast.
                    if (ids != null && ids.length > position) {
                        if (position != -1) {
                            userGetHospitalList(ids[position], areaName);
                        }
                    } else {
                        toast("该地区暂无医院");
                    }
                }
                if (level == 4) {
                    String[] ids = null;
                    for (Map.Entry<String, String[]> entry : hospitalNameId.entrySet()) {
                        ids = entry.getValue();
                    }
                    // The final pick stores the hospital id, shows its name, closes the picker and
                    // starts the department load for that hospital.
                    hsopitalId = ids[position];
                    tv_hospitalid.setText(selectText);
                    pickerView.dismiss();
                    querySubjectRoomClass(hsopitalId);
                }
            }

            @Override
            public void OnPickerConfirmClick(PickerData pickerData) {
                pickerData.getSelectText();
            }
        });
        pickerView.show(rl_hospitalid);
    }

    /**
     * 保存
     *
     * @param url
     */
    private void save(String url, int id) {
        // In edit mode, fields the user never re-picked keep the record's ids. The department list
        // for the stored hospital is also requested here.
        if (bean != null) {
            if (StringUtils.isEmpty(hsopitalId)) {
                hsopitalId = bean.getHospitalid();
                querySubjectRoomClass(hsopitalId);
            }
            if (StringUtils.isEmpty(subjectRoomId)) {
                subjectRoomId = bean.getSubjectRoomid();
            }
        }

        // Validation runs in order and stops at the first failure with its own toast: hospital,
        // department, job title, start date, and then the end date when needed.
        if (StringUtils.isEmpty(hsopitalId)) {
            toast("请选择医院");
        } else if (StringUtils.isEmpty(subjectRoomId)) {
            toast("请选择科室");
        } else if (StringUtils.isEmpty(jobtitleId)) {
            toast("请选择职称");
        } else {
            String beginTime = tv_beginTime.getText().toString().trim();
            // The label may still hold the layout's placeholder text "请选择" ("please select"), so
            // that value counts as unset just like an empty string.
            if (StringUtils.isEmpty(beginTime) || beginTime.equals("请选择")) {
                toast("请选择入职时间");
            } else {
                String isNowWork = "0";
                if (checkbox_isNowWork.isChecked()) {
                    isNowWork = "1";
                }
                String endTime = tv_endTime.getText().toString().trim();
                // The end date is required only when the still-working box is unchecked. When it
                // is checked, a missing end date is allowed.
                if (!checkbox_isNowWork.isChecked()) {
                    if (StringUtils.isEmpty(endTime) || endTime.equals("请选择")) {
                        toast("请选择离职时间");
                        return;
                    }
                }
                // Any placeholder or empty end date is sent as an empty string rather than as the
                // placeholder text.
                if (StringUtils.isEmpty(endTime) || endTime.equals("请选择")) {
                    endTime = "";
                }
                try {
                    JSONObject obj = new JSONObject();
                    // A new record is tied to the current user through the user code kept in
                    // SPUtils, while an update identifies the row by the edited record's ID.
                    if (id == 0) {
                        obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));
                    }
                    if (id == 1) {
                        obj.put("ID", bean.getId());
                    }
                    obj.put("hospitalid", hsopitalId);
                    obj.put("subjectRoomid", subjectRoomId);
                    obj.put("jobTitle", jobtitleId);
                    obj.put("beginTime", beginTime);
                    obj.put("endTime", endTime);
                    obj.put("isNowWork", isNowWork);
                    String json = String.valueOf(obj);
                    OkGo.<String>post(url).upJson(json).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response", response.body());
                            MessageBean bean = GsonUtil.GsonToBean(response.body(), MessageBean.class);
                            // On success the activity closes. The server's message is toasted in
                            // both cases, so a failure shows the server's reason and leaves the
                            // form open.
                            if (bean.ErrorCode.equals("0000")) {
                                finish();
                            }
                            toast(bean.ErrorContent);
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
        }

    }

    /**
     * 选择日期
     *
     * @param tv
     */
    private void selectDate(final TextView tv) {

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv.setText(StringUtils.getTime2(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setCancelColor(getResources().getColor(R.color.text_theme))
                .setSubmitColor(getResources().getColor(R.color.text_theme))
                .build();
        // Opens on today's date each time, even when the label already shows a date. The picker
        // shows only year, month and day, and the chosen date is formatted by
        // StringUtils.getTime2.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();

    }

    /**
     * @param list 选择职称
     * @param tv
     */
    private void selectList(final List<ZiDianBean.Content> list, final TextView tv) {//自定义选项选择器
        pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picker returns only indexes, so the name and code are read back from the
                // same list. The id is stored only when the target label is the job-title one.
                String tx = list.get(options1).getFname();
                tv.setText(tx);
                switch (tv.getId()) {
                    case R.id.tv_jobTitle:
                        jobtitleId = list.get(options1).getFcode();
                        break;
                }
            }
        })
                .setCancelColor(getResources().getColor(R.color.text_theme))
                .setSubmitColor(getResources().getColor(R.color.text_theme))
                .build();


        // Single-column picker: the second and third option lists are null, so only options1 is
        // meaningful in the callback.
        pvNoLinkOptions.setPicker(list, null, null);
        pvNoLinkOptions.show();
    }

    /**
     * @param list 选择科室
     * @param tv
     */
    private void selectSubjectRoom(final List<DepartmentListBean.Content> list, final TextView tv) {//自定义选项选择器
        pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Same pattern as selectList, but reads department fields. The subjectRoomId set
                // here is what save sends, overriding the edited record's department.
                String tx = list.get(options1).getSubjectRoomName();
                tv.setText(tx);
                switch (tv.getId()) {
                    case R.id.tv_subjectRoomid:
                        subjectRoomId = list.get(options1).getSubjectRoomID();
                        break;
                }
            }
        })
                .setCancelColor(getResources().getColor(R.color.text_theme))
                .setSubmitColor(getResources().getColor(R.color.text_theme))
                .build();


        pvNoLinkOptions.setPicker(list, null, null);
        pvNoLinkOptions.show();
    }
}
