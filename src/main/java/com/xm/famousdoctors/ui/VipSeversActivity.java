/*
 * Lists the VIP service requests for the account stored under "phone" in SPUtils. onResume calls
 * getResVipgradeinfoByAccount every time the screen comes to the front. On a "0000" response it
 * replaces the list field and attaches a fresh MyAdapter. The adapter reads that field directly,
 * so each row shows its plan time, its content and a handled or unhandled label. The right title
 * button opens AddService, and coming back from it goes through onResume again, which reloads the
 * list.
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
import com.lzy.okgo.request.PostRequest;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.VipBean;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipSeversActivity extends BaseActivity{

    private MyAdapter adapter;
    /**
     * Shared with MyAdapter, which indexes it by position. Each successful response replaces it
     * with a new list rather than adding to it.
     */
    private  List<VipBean> list=new ArrayList<VipBean>();
    private RecyclerView recycleView;
    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {

        recycleView=(RecyclerView) findViewById( R.id.recycleView );
        recycleView.setLayoutManager( new LinearLayoutManager( this ) );
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_vip_severs );
        initView();
        setTitleText( "VIP服务" );
        setRightText("请求服务");
        setRightTextColor(R.color.white);
        // The reload after AddService closes comes from onResume, not from a result callback.
        setRightOnclick(AddService.class);

    }

    /**
     * Posts {"account": phone} with the same dialog, response format and error-code handling as
     * the VIP detail request.
     */
    private void getResVipgradeinfoByAccount() {
        try {
            showDialogUnCancle();
            JSONObject object=new JSONObject();
            object.put("account",SPUtils.getInstance().getString("phone") );
            final  String json=String.valueOf(object);

            PostRequest post = OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/getResVipgradeinfoByAccount.do")
                    .headers("Content-Type","application/json")
                    .upJson(json);
            post.execute(new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {

                    dismissProgressDialog();
                        if (response.body() != null) {
                            Gson gson = new Gson();
                            MessageBean mesbean = gson.fromJson(response.body(), MessageBean.class);

                            if("0000".equals(mesbean.ErrorCode)){

                                Type listType = new TypeToken<ArrayList<VipBean>>() {}.getType();
                                // The content value goes through JSON and back so that Gson can
                                // produce typed VipBean objects.
                                list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                               // A null or empty result attaches no new adapter.
                               if(list!=null&&list.size()>0){

                                   // A new adapter on every load; because it reads the list field,
                                   // it shows the data parsed just above.
                                   adapter=new MyAdapter();
                                   recycleView.setAdapter( adapter );

                               }

                            }else{

                                // Any code other than "0000" shows the server's ErrorContent text
                                // through toast.
                                toast( mesbean.ErrorContent );
                            }

                        }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError( response );
                    dismissProgressDialog();

                }
            });
        } catch (JSONException e) {
            // A JSONException is only printed, and no request is sent.
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        // Runs on first display and on every return, so the list reflects requests added
        // elsewhere.
        super.onResume();
         getResVipgradeinfoByAccount();
    }

     class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing parent with attachToRoot false lets the row take the parent's layout params
            // while RecyclerView attaches it itself.
            MyViewHolder holder =new MyViewHolder(LayoutInflater.from( VipSeversActivity.this).inflate( R.layout.item_vip_severs,parent,false )) ;

            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {

            // position maps straight to list; rows keep the server's order.
            VipBean vipbean=list.get(position);
            holder.tvtime.setText( vipbean.getPlanTime());
            holder.tvcontent.setText( vipbean.getServerContent());
            // Only state "1" reads as handled; any other value, including null, shows the
            // unhandled label.
            if("1".equals(vipbean.getState())){
               holder.tvresult.setText("已处理");
            }else{
                holder.tvresult.setText("未处理");
            }

           holder.linearLayout.setOnClickListener( new View.OnClickListener() {
               @Override
               public void onClick(View view) {

                   // Opens ContentActivity with no extras, so the tapped request is not passed to
                   // it.
                   startActivity(new Intent( VipSeversActivity.this,ContentActivity.class));
               }
           } );

        }

        @Override
        public int getItemCount() {
            // The row count follows the list field, which is replaced on each successful reload.
            return list.size();
        }

        /**
         * Caches the four row views found once per inflated row, so binding avoids repeated
         * findViewById calls.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvtime;
            TextView tvcontent;
            TextView tvresult;
            LinearLayout linearLayout;
            public MyViewHolder(View view) {
                super(view);

                tvtime=(android.widget.TextView) view.findViewById( R.id.tvtime );
                tvcontent=(android.widget.TextView) view.findViewById( R.id.tvcontent );
                tvresult=(android.widget.TextView) view.findViewById( R.id.tvresult );
                linearLayout=(LinearLayout) view.findViewById( R.id.ll_item );
            }

        }
    }
}
