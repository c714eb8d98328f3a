/*
 * Shows a doctor's weekly clinic schedule as two lists: seven weekdays on the left and the time
 * slots of the selected day on the right. Tapping a weekday marks it, stores its number (1 for
 * Monday through 7 for Sunday) and calls query, which posts that number with the saved user code
 * and refills the shared timeList that MyRightAdapter reads. Tapping a slot opens
 * SetClinicTimeActivity with the current weekNumber. When the user comes back, onRestart reloads
 * the same day. A long press on a weekday opens AddScheduleActivity for that day of the current
 * calendar week.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.Time2Bean;
import com.xm.famousdoctors.bean.TimeBean;
import com.xm.famousdoctors.utils.DividerItemDecoration;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClinicTimeActivity extends BaseActivity {

    private RecyclerView recyclerViewLeft;
    private RecyclerView recyclerViewRight;
    /**
     * Holds the seven weekday entries in display order; at most one has its check flag set at a
     * time, and that flag decides whether the row's tv_line marker is shown.
     */
    private List<TimeBean> list;
    /**
     * The right adapter keeps reading this same list object, so query clears and refills it in
     * place instead of replacing it.
     */
    private List<Time2Bean.Content> timeList;
    private TextView tv_right;
    private MyRightAdapter myRightAdapter;
    private Time2Bean time2Bean;
    /**
     * Kept in step with selectedWeek: this string form is passed to SetClinicTimeActivity, and the
     * int form is used to reload in onRestart. Both start at Monday to match the first entry
     * checked in initView.
     */
    private String weekNumber = "1";//星期
    int selectedWeek = 1;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Switches the right-button label between two values and hides or shows the slot
                // list to match; this is local view state only and sends no request.
                if (tv_right.getText().toString().equals("停诊")) {
                    tv_right.setText("出诊");
                    recyclerViewRight.setVisibility(View.INVISIBLE);
                } else if (tv_right.getText().toString().equals("出诊")) {
                    tv_right.setText("停诊");
                    recyclerViewRight.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void initView() {
        list = new ArrayList<>();
        timeList = new ArrayList<>();
        // Only Monday starts checked, which matches query(1) in onCreate and the initial
        // selectedWeek of 1.
        list.add(new TimeBean(true, "周一"));
        list.add(new TimeBean("周二"));
        list.add(new TimeBean("周三"));
        list.add(new TimeBean("周四"));
        list.add(new TimeBean("周五"));
        list.add(new TimeBean("周六"));
        list.add(new TimeBean("周日"));

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        recyclerViewLeft = (RecyclerView) findViewById(R.id.recyclerViewLeft);
        recyclerViewRight = (RecyclerView) findViewById(R.id.recyclerViewRight);
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewLeft.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerViewLeft.setAdapter(new MyAdapter());
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(this));
        myRightAdapter = new MyRightAdapter();
        recyclerViewRight.setAdapter(myRightAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_time);
        // initView must run after setContentView so findViewById can find the views, and before
        // query so that timeList and myRightAdapter exist when the response arrives.
        initView();
        setTitleText("门诊时间");
        setRightText("停诊");
        setRightTextColor(R.color.white);
        query(1);
    }

    /**
     * Sends a JSON body with two fields, user2Code and weekNumber. The week number is sent as a
     * string, so day 3 is posted as "3".
     */
    private void query(int week) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));
            obj.put("weekNumber", week + "");
            String json = String.valueOf(obj);
            PostRequest<String> request = OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/getClinictimeByCode.do")
                    .upJson(json);

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("response", response.body());
                    // Parses the whole response into Time2Bean, then copies its content into
                    // timeList. Clearing first means a response with no slots leaves the right
                    // list empty, not showing the previous day.
                    time2Bean = GsonUtil.GsonToBean(response.body(), Time2Bean.class);
                    timeList.clear();
                    if (time2Bean.getContent().size() > 0) {
                        timeList.addAll(time2Bean.getContent());
                    }
                    myRightAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }
            });
        } catch (JSONException e) {
            // Only JSONObject.put can throw here; in that case no request is sent and the right
            // list keeps its current rows.
            e.printStackTrace();
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ClinicTimeActivity.MyAdapter.MyViewHolder myViewHolder = new ClinicTimeActivity.MyAdapter.MyViewHolder(LayoutInflater.from(ClinicTimeActivity.this).inflate(R.layout.item_time, parent, false));
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(ClinicTimeActivity.MyAdapter.MyViewHolder holder, final int position) {
            // The click listener captures this bean and position; the stored check flags, not view
            // state, decide which row shows the marker after a rebind.
            final TimeBean bean = list.get(position);
            if (bean.isCheck()) {
                holder.tv_line.setVisibility(View.VISIBLE);
            } else {
                holder.tv_line.setVisibility(View.INVISIBLE);
            }
            holder.tv_name.setText(bean.getName());
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All flags are reset before the tapped day is set, which keeps a single
                    // selection. notifyDataSetChanged then redraws every row so the old marker
                    // disappears.
                    clear();
                    selectedWeek = position + 1;
                    bean.setCheck(true);
                    notifyDataSetChanged();
                    // Position is zero-based, so the third row (position 2) becomes week number 3
                    // and is queried as 3.
                    weekNumber = (position + 1) + "";
                    query(position + 1);
                }
            });
            holder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    //长按：给本周这一天添加日程
                    Calendar c = Calendar.getInstance();
                    c.setFirstDayOfWeek(Calendar.MONDAY);
                    // With Monday as the first day of the week, positions 0 to 5 map to
                    // MONDAY+position, which runs MONDAY through SATURDAY. Position 6 maps to
                    // SUNDAY, because SUNDAY is the lowest constant. The calendar then resolves to
                    // that weekday within the current week.
                    c.set(Calendar.DAY_OF_WEEK, position == 6 ? Calendar.SUNDAY : Calendar.MONDAY + position);
                    Intent intent = new Intent(ClinicTimeActivity.this, AddScheduleActivity.class);
                    // Calendar months are zero-based, so 1 is added. The parts are joined with
                    // dashes and are not zero-padded.
                    intent.putExtra("data", c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
                    startActivity(intent);
                    return true;
                }
            });
        }

        /**
         * Used only by the day-row click, just before the tapped day is marked.
         */
        private void clear() {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(false);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_line;
            TextView tv_name;
            LinearLayout linearLayout;

            public MyViewHolder(View view) {
                super(view);
                tv_line = (TextView) view.findViewById(R.id.tv_line);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                linearLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            }
        }
    }


    class MyRightAdapter extends RecyclerView.Adapter<MyRightAdapter.MyViewHolder> {
        @Override
        public MyRightAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyRightAdapter.MyViewHolder myViewHolder = new MyRightAdapter.MyViewHolder(LayoutInflater.from(ClinicTimeActivity.this).inflate(R.layout.item_time_right, parent, false));
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyRightAdapter.MyViewHolder holder, final int position) {
            final Time2Bean.Content bean = timeList.get(position);
            // Each timeType value from 1 to 3 sets its own label and icon. Any other value leaves
            // the label and icon as they are.
            if ("1".equals(bean.getTimeType())) {
                holder.tv_name.setText("上午");
                Glide.with(ClinicTimeActivity.this).load(R.mipmap.shangwu).into(holder.iv_img);
            }
            if ("2".equals(bean.getTimeType())) {
                holder.tv_name.setText("下午");
                Glide.with(ClinicTimeActivity.this).load(R.mipmap.sagnwu).into(holder.iv_img);
            }
            if ("3".equals(bean.getTimeType())) {
                holder.tv_name.setText("晚上");
                Glide.with(ClinicTimeActivity.this).load(R.mipmap.wanshang).into(holder.iv_img);
            }
            holder.tv_title.setText(bean.getOutCallHospital1());
            holder.tv_content.setText(bean.getOutCallHospital2());

            // A row has three display states. An empty isOutCall shows only tv_set. A value of 1
            // shows only the first hospital text. Any other non-empty value shows only the second
            // hospital text.
            if (StringUtils.isEmpty(bean.getIsOutCall())) {//为空代表没设置时间
                holder.tv_set.setVisibility(View.VISIBLE);
                holder.tv_title.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.GONE);
            } else {
                holder.tv_set.setVisibility(View.GONE);
                holder.tv_title.setVisibility(View.VISIBLE);
                holder.tv_content.setVisibility(View.VISIBLE);
                if ("1".equals(bean.getIsOutCall())) {
                    holder.tv_content.setVisibility(View.GONE);
                } else {
                    holder.tv_title.setVisibility(View.GONE);
                }
            }

            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id extra is 0 when the first hospital field is empty and 1 otherwise.
                    // This check reads timeList at click time, while the bean extra is the one
                    // captured at bind time. The timeType extra comes from the row position plus
                    // one, not from the bean's own timeType.
                    if (StringUtils.isEmpty(timeList.get(position).getOutCallHospital1())) {
                        Intent intent = new Intent(ClinicTimeActivity.this, SetClinicTimeActivity.class);
                        intent.putExtra("id", "0");
                        intent.putExtra("weekNumber", weekNumber);
                        intent.putExtra("timeType", (position + 1) + "");
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ClinicTimeActivity.this, SetClinicTimeActivity.class);
                        intent.putExtra("id", "1");
                        intent.putExtra("weekNumber", weekNumber);
                        intent.putExtra("timeType", (position + 1) + "");
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return timeList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_img;
            TextView tv_name;
            TextView tv_set;
            TextView tv_title;
            TextView tv_content;
            LinearLayout linearLayout;

            public MyViewHolder(View view) {
                super(view);
                iv_img = (ImageView) view.findViewById(R.id.iv_img);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_set = (TextView) view.findViewById(R.id.tv_set);
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                linearLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back to the front, for example after SetClinicTimeActivity
        // closes, so edits made there show up for the day still selected.
        query(selectedWeek);
    }
}
