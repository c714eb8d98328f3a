/*
 * Shows the signed-in doctor's income screen: a balance text handed in through the "money" intent
 * extra, two totals, and a list of withdrawal and income records fetched from the server. onCreate
 * reads the extra and binds the views before calling query, because the response callback writes
 * into tv_dai, tv_lei and the adapter. onRestart repeats the query, so the page refreshes whenever
 * the screen comes back after being stopped, for example after returning from WithDrawActivity.
 * The parsed response is kept in a field, so the rules dialog can later show its deposit rule
 * text, and the adapter reads the shared list that query refills.
 */
package com.xm.famousdoctors.doctorui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.WithdrawBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivity extends BaseActivity {

    private TextView tv_money;
    private TextView tv_dai;
    private TextView tv_lei;
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * Backing list for MyAdapter; query clears and refills this same instance rather than
     * replacing it, so the adapter always reads the current data.
     */
    private List<WithdrawBean.Content> list = new ArrayList<>();
    private Button bt_tixian;
    /**
     * Display text from the launching intent, already formatted by the caller; MyCenter2Activity
     * passes the integral with a yuan suffix, for example "120元".
     */
    private String money;
    /**
     * Last parsed server response; it stays null until the first successful query, which is why
     * showCustomizeDialog checks it before reading the rule.
     */
    private WithdrawBean bean;

    @Override
    public void widgetClick(View v) {
        // The withdraw button opens the withdrawal screen; the right title text, set to the
        // withdrawal rules label in onCreate, opens the rules dialog.
        switch (v.getId()){
            case R.id.bt_tixian:
                startActivity(new Intent(MyAccountActivity.this,WithDrawActivity.class));
                break;

            case R.id.tv_right:
                showCustomizeDialog();
                break;

        }

    }

    @Override
    public void initView() {
        bt_tixian=(Button)findViewById(R.id.bt_tixian);
        bt_tixian.setOnClickListener(this);
        tv_money=(TextView)findViewById(R.id.tv_money);
        tv_dai=(TextView)findViewById(R.id.tv_dai);
        tv_lei=(TextView)findViewById(R.id.tv_lei);
        // money was read in onCreate before this runs; if the extra was absent it is null and the
        // TextView shows nothing.
        tv_money.setText(money);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);

        adapter=new MyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        // Must come before initView, which copies this value into tv_money.
        money=getIntent().getStringExtra("money");
        initView();
        setTitleText("我的收入");
        setRightText("提现规则");
        setRightTextColor(R.color.white);
        query();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        query();
    }

    /**
     * Posts the doctor code saved in SPUtils as a JSON body and, on success, parses the body into
     * WithdrawBean. The totals and the list change only when both the bean and its content are
     * non-null, so an unparsable body or an error response leaves the previous data on screen.
     */
    private void query() {
        try {
            JSONObject obj=new JSONObject();
            obj.put("user2Code",SPUtils.getInstance().getString("User2Code"));
            String json=String.valueOf(obj);

            OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/getWithdrawdepositByUser2Code.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response",response.body());
                            bean= GsonUtil.GsonToBean(response.body(),WithdrawBean.class);
                            if (bean!=null&&bean.getContent()!=null){
                               tv_dai.setText(bean.getTotalIncome());
                               tv_lei.setText(bean.getTotaldeposit());
                                // Replace instead of append, so repeated queries from onRestart do
                                // not duplicate records.
                                list.clear();
                                list.addAll(bean.getContent());
                                adapter.notifyDataSetChanged();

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
     * Inflates dialog_customize and shows the deposit rule from the last response; before any
     * response arrives the text stays as the layout defines it.
     */
    private void showCustomizeDialog() {
        AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_customize,null);
        TextView tv_content=dialogView.findViewById(R.id.tv_content);
        if (bean!=null){
            tv_content.setText(bean.getDepositRule());
        }
        customizeDialog.setView(dialogView);
        customizeDialog.show();
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(MyAccountActivity.this).inflate(R.layout.item_withdraw, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            WithdrawBean.Content bean = list.get(position);
            holder.tv_money.setText(bean.getOpFare());
            holder.tv_time.setText(bean.getPlanTime());
            // State codes map to a label and an amount colour: "1" pending and "3" failed in gray,
            // "2" succeeded in red, "4" order income in green. Any other code leaves the title and
            // colour a recycled holder had from its previous row, and getState must be non-null.
            if (bean.getState().equals("1")){
                holder.tv_title.setText("提现申请中");
                holder.tv_money.setTextColor(getResources().getColor(R.color.text_gray));
            }else if (bean.getState().equals("2")){
                holder.tv_title.setText("提现成功");
                holder.tv_money.setTextColor(getResources().getColor(R.color.font_red));
            }else if (bean.getState().equals("3")){
                holder.tv_title.setText("提现失败");
                holder.tv_money.setTextColor(getResources().getColor(R.color.text_gray));
            }else if (bean.getState().equals("4")){
                holder.tv_title.setText("订单收入");
                holder.tv_money.setTextColor(getResources().getColor(R.color.bg_green));
            }


        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout linearLayout;
            TextView tv_money;
            TextView tv_time;
            TextView tv_title;


            public MyViewHolder(View view) {
                super(view);
                tv_money = view.findViewById(R.id.tv_money);
                tv_time = view.findViewById(R.id.tv_time);
                tv_title = view.findViewById(R.id.tv_title);

            }
        }

    }
}
