/*
 * Shows the user's orders in three tabs: in progress, completed and awaiting payment. Tab
 * positions 0, 1 and 2 map to order states "1", "2" and "3". Each selection posts a query with the
 * stored phone account and that state, refills the shared OrderBeanList and refreshes the inner
 * adapter. The adapter renders one row per order and opens OrderdetailActivity with the order's
 * code and state when a row is tapped. The tab listener is attached after the tabs are added, so
 * the first tab's initial selection runs no query; onCreate loads state "1" directly instead.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.OrderBean;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;
import com.xm.famousdoctors.utils.UiUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends BaseActivity {
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private HotAdapter adapter;
    /**
     * The same list instance is kept for the activity's lifetime, because HotAdapter reads it
     * directly for both size and rows.
     */
    private List<OrderBean> OrderBeanList = new ArrayList<>();

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        //为TabLayout添加tab
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("进行中");
        tabLayout.addTab(tab);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("已完成");
        tabLayout.addTab(tab2);

        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText("待支付");
        tabLayout.addTab(tab3);

        adapter = new OrderListActivity.HotAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Maps each tab position to a state string. For example, the third tab, "待支付", is position
        // 2 and queries state "3". Reselecting the current tab sends no new request.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    getMyOrderByQuery("1");
                } else if (tab.getPosition() == 1) {
                    getMyOrderByQuery("2");
                } else if (tab.getPosition() == 2) {
                    getMyOrderByQuery("3");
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
        // Loads the first tab's orders directly, since selecting that tab during setup ran before
        // the listener existed.
        getMyOrderByQuery("1");
    }

    private void getMyOrderByQuery(String orderState) {
        try {
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            // The account is the phone number stored in SPUtils, and the state is sent under the
            // key "OrderState".
            object.put("account", SPUtils.getInstance().getString("phone"));
            object.put("OrderState", orderState);

            String json = String.valueOf(object);

            PostRequest postRequest = OkGo.post("https://203.0.113.10:8080/myyy/user1/getMyOrderByQuery.do").headers("Content-Type", "application/json").upJson(json);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    if (response.body() != null) {
                        MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                        if ("0000".equals(mesbean.ErrorCode)) {
                            Type listType = new TypeToken<ArrayList<OrderBean>>() {
                            }.getType();
                            // The content is re-serialised and parsed again with a TypeToken to
                            // turn the generic envelope content into OrderBean objects.
                            List<OrderBean> data = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);

                            // Clearing and refilling, rather than assigning a new list, keeps the
                            // instance the adapter reads from.
                            OrderBeanList.clear();
                            OrderBeanList.addAll(data);
                            if (OrderBeanList != null && OrderBeanList.size() > 0) {

                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            toast(mesbean.ErrorContent);
                        }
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


    /**
     * Inner adapter that reads the outer activity's OrderBeanList for both item count and row
     * data.
     */
    class HotAdapter extends RecyclerView.Adapter<HotAdapter.MyViewHolder> {


        @Override
        public HotAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            HotAdapter.MyViewHolder holder = new HotAdapter.MyViewHolder(LayoutInflater.from(OrderListActivity.this).inflate(R.layout.item_order, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final HotAdapter.MyViewHolder holder, int position) {
            final OrderBean orderbean = OrderBeanList.get(position);

            holder.tv_title.setText("咨询方式：" + orderbean.getOrderNatureName());
            holder.tv_num.setText("编号：" + orderbean.getOrderCode());
            holder.tv_name.setText("姓名：" + orderbean.getPatients_name());
            holder.tv_time.setText("时间：" + orderbean.getAddTime());
            // Turns state codes "1", "2" and "3" into the same labels the tabs use.
            if (orderbean.getOrderState().equals("1")) {
                holder.tv_state.setText("进行中");
            } else if (orderbean.getOrderState().equals("2")) {
                holder.tv_state.setText("已完成");
            } else if (orderbean.getOrderState().equals("3")) {
                holder.tv_state.setText("待支付");
            }
            UiUtils.setImageToView(OrderListActivity.this, orderbean.getPimg(), holder.iv_img);

            // A new listener is set on every bind and captures this row's order, so a recycled row
            // opens the order it currently shows.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderListActivity.this, OrderdetailActivity.class);
                    intent.putExtra("orderCode", orderbean.getOrderCode());
                    intent.putExtra("OrderState", orderbean.getOrderState());
                    startActivity(intent);
                }
            });

        }


        @Override
        public int getItemCount() {
            return OrderBeanList.size();
        }

        /**
         * Holds the row's views once, so binding does not repeat the findViewById lookups.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_num;
            TextView tv_state;
            TextView tv_time;
            TextView tv_title;
            ImageView iv_img;
            LinearLayout linearLayout;

            public MyViewHolder(View view) {
                super(view);
                tv_num = (TextView) view.findViewById(R.id.tv_num);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_state = (TextView) view.findViewById(R.id.tv_state);
                tv_time = (TextView) view.findViewById(R.id.tv_time);
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                iv_img = (ImageView) view.findViewById(R.id.iv_img);
                linearLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            }
        }


    }


}
