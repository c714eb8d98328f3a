/*
 * Lists the patients linked to the stored phone account and lets the user delete one by swiping
 * and confirming, or add one through AddPatienActivity. getPatientsListByAccount loads
 * RelationBeanList, which ClassAdapter reads through the outer class, and it runs again in
 * onRestart so the list is fresh when the user comes back. Deletion goes from the swipe menu to a
 * confirm dialog to deletePatientsById. An entry is removed from the local list only after the
 * server reports success.
 */
package com.xm.famousdoctors.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.xm.famousdoctors.bean.RelationBean;
import com.xm.famousdoctors.utils.DividerItemDecoration;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人物关系列表
 */

public class RelationListActivity extends BaseActivity {

    private SwipeMenuRecyclerView recycleViewOne;

    private ClassAdapter adapter;
    private TextView mTvOk;
    /**
     * The list is null until the first successful load, and ClassAdapter dereferences it, so the
     * adapter must not be attached before then.
     */
    private List<RelationBean> RelationBeanList;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // The new patient shows up after returning here, because onRestart reloads the
                // list.
                startActivity(new Intent(RelationListActivity.this,AddPatienActivity.class));
                break;
        }
    }

    @Override

    public void initView() {
        recycleViewOne = (SwipeMenuRecyclerView) findViewById(R.id.recycleView);
        recycleViewOne.setLayoutManager(new LinearLayoutManager(this));
        recycleViewOne.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        recycleViewOne.setNestedScrollingEnabled(false);

        mTvOk = (TextView) findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(this);

        // The adapter is created here but attached in getPatientsListByAccount, and only once a
        // non-empty list has arrived.
        adapter = new ClassAdapter();
        recycleViewOne.setLayoutManager(new LinearLayoutManager(this));
        recycleViewOne.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.line_gray)));
        // These two calls attach the delete swipe menu and its click handler to every row.
        recycleViewOne.setSwipeMenuCreator(mSwipeMenuCreator);
        recycleViewOne.setSwipeMenuItemClickListener(mMenuItemClickListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relationlist);
        initView();
        setTitleText("管理患者关系");
        getPatientsListByAccount();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 菜单创建器。
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu,
                                 int viewType) {
            // The delete button has a fixed width of 200, and MATCH_PARENT below makes it as tall
            // as the row.
            int width = 200;

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;

            SwipeMenuItem deleteItem = new SwipeMenuItem(RelationListActivity.this)
                    .setBackground(R.color.font_red)
                    .setText("删除")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setTextSize(16)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(width);
            rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first so the row is not left open behind the confirm dialog.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的position。
            // The right menu holds only the delete item, so index 0 is the only one that exists
            // and leads to the confirm dialog.
            if (menuPosition == 0) {
                dialog(adapterPosition);
            }
        }
    };

    class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(RelationListActivity.this).inflate(R.layout.item_relation, parent,
                    false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Adapter positions match indexes in RelationBeanList, which is also what
            // deletePatientsById relies on when it looks up the patient ID.
            RelationBean relationBean = RelationListActivity.this.RelationBeanList.get(position);
            holder.name.setText(relationBean.getPatients_name());
            holder.relation.setText(relationBean.getRelation());
            holder.phone.setText(relationBean.getMobilephone());
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }


        @Override
        public int getItemCount() {
            // This is only safe because the adapter is attached after RelationBeanList has been
            // loaded.
            return RelationListActivity.this.RelationBeanList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView content;
            TextView name;
            TextView relation;
            TextView phone;
            LinearLayout linearLayout;

            public MyViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.name);
                relation = (TextView) view.findViewById(R.id.relation);
                phone = (TextView) view.findViewById(R.id.phone);
                linearLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            }
        }
    }

    private void getPatientsListByAccount() {
        try {
            // The blocking dialog stays up until onSuccess or onError closes it.
            showDialogUnCancle();
            JSONObject obj = new JSONObject();
            // The account key is the phone number saved in SPUtils under "phone".
            obj.put("account", SPUtils.getInstance().getString("phone"));
            String json = String.valueOf(obj);

            PostRequest request = OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/getPatientsListByAccount.do")
                    .headers("Content-Type", "application/json");
            request.upJson(json).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    if (response.body() != null) {
                        MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                        if ("0000".equals(mesbean.ErrorCode)) {

                            Type listType = new TypeToken<ArrayList<RelationBean>>() {
                            }.getType();
                            // The field is replaced by a newly parsed list, and the adapter reads
                            // it through the outer class, so it sees the new data without being
                            // told about it.
                            RelationBeanList = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                            if (RelationBeanList != null) {
                                if (RelationBeanList != null && RelationBeanList.size() > 0) {
                                    // With an empty result the adapter is not attached, so no rows
                                    // are drawn and getItemCount is never called on the list.
                                    recycleViewOne.setAdapter(adapter);}
                            }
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
     * The position is captured by the positive button so the deletion runs only after the user
     * confirms.
     */
    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");

        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deletePatientsById(position);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }
    private void deletePatientsById(final int position) {
        try {
            showDialogUnCancle();
            JSONObject obj = new JSONObject();
            // The ID is read from the current list at the swiped position when the request is
            // built.
            obj.put("patientsID", RelationBeanList.get(position).getPatientsID());

            String json = String.valueOf(obj);
            PostRequest request = OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/deletePatientsById.do").headers("Content-Type", "application/json");
            request.upJson(json).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    if (response.body() != null) {
                        MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                        if ("0000".equals(mesbean.ErrorCode)) {
                            // The entry is removed only when the server returns "0000", after
                            // which the whole list is redrawn. On a failure the list is left as it
                            // was.
                            RelationBeanList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        // The server's ErrorContent is shown whether the deletion succeeded or
                        // failed.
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

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading here picks up changes made in screens opened from this one, such as a patient
        // added in AddPatienActivity.
        getPatientsListByAccount();
    }
}
