/*
 * Lists the doctor's orders under three tabs (in progress, completed, cancelled), which map to
 * OrderState 1, 2 and 3 in the request. Selecting a tab calls queryOrderList with that state; the
 * response refills the shared list that HotAdapter draws, and tapping a row opens
 * OrderdetailActivity with the order's code, nature and state. Requests for different tabs can
 * overlap, so each callback checks that its state still matches the selected tab before it touches
 * the list. A nonzero "id" intent extra makes the screen switch to the completed tab after the
 * first load is requested.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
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
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.doctorui.bean.OrderLlistBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends BaseActivity {
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private HotAdapter adapter;
    /**
     * Shared by the query callback and HotAdapter; cleared on each accepted response, so it only
     * ever holds one tab's orders.
     */
    private List<OrderLlistBean.Content> list = new ArrayList<>();
    /**
     * Nonzero value from the launching intent means the screen should show the completed tab.
     */
    private int id=0;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        tabLayout=(TabLayout) findViewById(R.id.tabLayout);
        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        // Tab order matters: position p maps to OrderState p + 1, both in the listener below and
        // in the stale-response check in queryOrderList.
        TabLayout.Tab tab1 =  tabLayout.newTab();
        tab1.setText("进行中");
        tabLayout.addTab(tab1);

        TabLayout.Tab tab2 =  tabLayout.newTab();
        tab2.setText("已完成");
        tabLayout.addTab(tab2);

        TabLayout.Tab tab3 =  tabLayout.newTab();
        tab3.setText("已取消");
        tabLayout.addTab(tab3);

        adapter=new HotAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        // Only onTabSelected fetches; tapping the tab that is already selected does not reload,
        // since onTabReselected does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()){
                    case 0:
                        queryOrderList(1);
                        break;

                    case 1:
                        queryOrderList(2);
                        break;

                    case 2:
                        queryOrderList(3);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initView();
        setTitleText("我的订单");
        // The first tab was selected when it was added, before this listener existed, so its
        // orders must be requested explicitly here.
        queryOrderList(1);
        id=getIntent().getIntExtra("id",0);
        // Selecting tab 1 fires the listener and requests state 2; the state 1 request sent just
        // before is then dropped in onSuccess by the tab check, so the completed orders are what
        // stay on screen.
        if (id!=0){
            tabLayout.getTabAt(1).select();
        }

    }

    /**
     * Posts the doctor code and OrderState as JSON. A successful response is ignored unless its
     * state equals the selected tab position plus one; otherwise the list is always cleared first,
     * so an empty or unparsable response shows an empty list with a "no data" toast instead of the
     * previous tab's orders. Error responses leave the list untouched.
     */
    private void queryOrderList(final int OrderState) {
        try {

            JSONObject obj=new JSONObject();
            obj.put("user2Code",SPUtils.getInstance().getString("User2Code"));
            obj.put("OrderState",OrderState);
            String json=String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/getMyOrderByUser2Code.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response",response.body());
                            // For example, after tapping tab 0 and then tab 2 quickly, the late
                            // state 1 response sees 1 != 2 + 1 and is discarded.
                            if (OrderState != tabLayout.getSelectedTabPosition() + 1) {
                                return;
                            }
                            OrderLlistBean bean= GsonUtil.GsonToBean(response.body(),OrderLlistBean.class);
                            list.clear();
                            if (bean!=null&&bean.getContent()!=null&&bean.getContent().size()>0){
                                list.addAll(bean.getContent());
                            }

                            adapter.notifyDataSetChanged();

                            if (list.size()==0){
                                toast("暂无数据");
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
     * Draws one order per row from the activity's list, with its avatar, and opens the order
     * detail on tap.
     */
    class HotAdapter extends RecyclerView.Adapter<HotAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(OrderListActivity.this).inflate(R.layout.item_order, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
           holder.tv_num.setText("编号:"+list.get(position).getOrderCode());
           holder.tv_name.setText("姓名:"+list.get(position).getPatients_name());
           holder.tv_time.setText("时间:"+list.get(position).getAddTime());
           holder.tv_title.setText("咨询方式:"+list.get(position).getOrderNatureName());
            // Status label from the order state code; any other code keeps the label a recycled
            // holder showed for its previous row, and the state must be non-null.
            if(list.get(position).getOrderState().equals("1")){
                holder.tv_state.setText("进行中");
            }else if(list.get(position).getOrderState().equals("2")){
                holder.tv_state.setText("已完成");
            }else if(list.get(position).getOrderState().equals("3")){
                holder.tv_state.setText("已取消");
            }
            Glide.with(OrderListActivity.this)
                    .load(list.get(position).getPimg())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.iv_img);

            // A new listener is set on every bind; it reads the list when clicked, using the
            // position this row was bound at, so it opens whatever order sits at that index at
            // click time.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(OrderListActivity.this,OrderdetailActivity.class);
                    intent.putExtra("orderCode",list.get(position).getOrderCode());
                    intent.putExtra("OrderNature",list.get(position).getOrderNature());
                    intent.putExtra("OrderState",list.get(position).getOrderState());
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout linearLayout;
            TextView tv_title;
            TextView tv_num;
            TextView tv_name;
            TextView tv_time;
            TextView tv_state;
            ImageView iv_img;

            public MyViewHolder(View view) {
                super(view);
                tv_num = view.findViewById(R.id.tv_num);
                tv_name = view.findViewById(R.id.tv_name);
                tv_state = view.findViewById(R.id.tv_state);
                tv_time = view.findViewById(R.id.tv_time);
                tv_title = view.findViewById(R.id.tv_title);
                iv_img = view.findViewById(R.id.iv_img);
                // The row's click target is the ll_item layout, stored in linearLayout.
                linearLayout = view.findViewById(R.id.ll_item);
            }
        }

    }
}
