/*
 * Lists the user's orders fetched from the server and opens an order's detail on tap. onCreate
 * builds the RecyclerView and adapter, then posts the stored phone number with OrderState "1" to
 * the order query endpoint. On a "0000" response, the content is parsed into OrderBeanList, and
 * the adapter is attached only when that list is non-empty. The inner ClassAdapter reads
 * OrderBeanList directly. Each row passes its order code and state to OrderdetailActivity.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.OrderBean;
import com.xm.famousdoctors.utils.DividerItemDecoration;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */
public class MyOrderListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recycleViewOne;
    private ClassAdapter adapter;
    /**
     * Filled by the network callback and shared with ClassAdapter, which reads it for counts and
     * rows.
     */
    private List<OrderBean> OrderBeanList;
    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        recycleViewOne = (RecyclerView) findViewById(R.id.recycleView);
        recycleViewOne.setLayoutManager(new LinearLayoutManager(this));
        recycleViewOne.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Turning off nested scrolling lets an enclosing scrolling parent handle the scroll.
        recycleViewOne.setNestedScrollingEnabled(false);
        // The adapter is created here but attached only after data arrives.
        adapter=new ClassAdapter();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorderlist);
        initView();
        setTitleText("我的订单");
        // The order list is fetched once, at creation; onResume does not reload it.
        getMyOrderByQuery();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //确定
            case R.id.tv_ok:
                startActivity(new Intent(this, AddPatienActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void getMyOrderByQuery(){
        try {
            showDialogUnCancle();
            String account= SPUtils.getInstance().getString("phone");
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("account",account);
            // Only orders whose OrderState is "1" are requested.
            jsonObject.put("OrderState","1");
            String param=String.valueOf(jsonObject);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/getMyOrderByQuery.do")
                    .headers("Content-Type", "application/json")
                    .upJson(param)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if(response.body()!=null){
                                MessageBean mesbean= new Gson().fromJson(response.body(),MessageBean.class);
                                if("0000".equals(mesbean.ErrorCode)){
                                    Type type = new TypeToken<ArrayList<OrderBean>>() {}.getType();
                                    // As in the profile screen, content is serialized again and
                                    // read as an OrderBean list.
                                    OrderBeanList = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), type);
                                    if(OrderBeanList!=null&&OrderBeanList.size()>0){
                                        // The adapter is attached only when a non-empty list
                                        // arrives, so getItemCount never reads OrderBeanList
                                        // before the callback sets it. An empty result leaves the
                                        // list blank without any message.
                                        recycleViewOne.setAdapter(adapter);
                                    }
                                }else {
                                    // A non-"0000" code shows the server's error text and leaves
                                    // the list empty.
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
    class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // Inflating with the parent but attachToRoot false gives the row correct layout params
            // without adding it to the parent twice.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(MyOrderListActivity.this).inflate(
                    R.layout.item_order, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Each row shows one OrderBean at the same index in OrderBeanList.
            OrderBean orderbean=OrderBeanList.get(position);
            holder.tv_title.setText(orderbean.getDiseaseDescription());
            holder.tv_num.setText("编号："+orderbean.getOrderCode());
            holder.tv_name.setText("姓名："+orderbean.getPatients_name());
            holder.tv_time.setText("时间："+orderbean.getAddTime());
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen gets both the order code and its state as extras.
                    startActivity(new Intent(MyOrderListActivity.this, OrderdetailActivity.class)
                            .putExtra("orderCode", orderbean.getOrderCode()).putExtra("OrderState", orderbean.getOrderState()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns the size of the shared list, so the adapter shows whatever list the network
            // callback last assigned.
            return OrderBeanList.size();
        }
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_title;//症状描述
            TextView tv_num;//订单编号
            TextView tv_name;//病人姓名
            TextView tv_time;//时间
            TextView content;
            LinearLayout linearLayout;
            public MyViewHolder(View view) {
                super(view);
                tv_title= (TextView) view.findViewById(R.id.tv_title);
                tv_num= (TextView) view.findViewById(R.id.tv_num);
                tv_name= (TextView) view.findViewById(R.id.tv_name);
                tv_time= (TextView) view.findViewById(R.id.tv_time);
                // The ll_item container is the tap target that onBindViewHolder wires up.
                linearLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            }
        }
    }
}
