/*
 * Lists the work experience entries of the user whose code is stored under "User2Code" in SPUtils,
 * and lets them be added, edited or deleted. onCreate builds the views and fetches the list from
 * the server, and each successful fetch replaces the contents of list and refreshes MyAdapter,
 * which binds each entry to a row of the swipe-menu RecyclerView. Swiping a row shows two buttons:
 * the first opens AddWorkExperienceActivity with the entry and mode "1", and the second asks for
 * confirmation before posting a delete request. The add button opens the same screen with mode
 * "0", and onRestart fetches the list again so changes made there appear on return.
 */
package com.xm.famousdoctors.doctorui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.doctorui.bean.WorkBean;
import com.xm.famousdoctors.utils.DividerItemDecoration;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkExperienceActivity extends BaseActivity implements View.OnClickListener {

    private SwipeMenuRecyclerView recyclerView;
    /**
     * Shared by the adapter, the swipe-menu listener and delete, and adapter positions are indexes
     * into it, so it should only change together with a notify call on adapter.
     */
    private List<WorkBean.Content> list = new ArrayList<>();
    private MyAdapter adapter;
    // 创建菜单：
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            {
                // Items are added in order, so the edit button gets menu position 0 and the delete
                // button position 1, and mMenuItemClickListener depends on that order.
                SwipeMenuItem updateItem = new SwipeMenuItem(WorkExperienceActivity.this)
                        .setBackground(R.color.bg_yellow)
                        .setText("编辑") // 文字，还可以设置文字颜色，大小等。。
                        .setTextColor(getResources().getColor(R.color.white))
                        .setTextSize(16)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(120);
                rightMenu.addMenuItem(updateItem); // 添加一个按钮到右侧侧菜单。

                SwipeMenuItem deleteItem = new SwipeMenuItem(WorkExperienceActivity.this)
                        .setBackground(R.color.font_red)
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.white))
                        .setTextSize(16)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(120);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    /**
     * 菜单点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // 菜单所在的单元Item：
            final int adapterPosition = menuBridge.getAdapterPosition();
            // 点击的菜单索引：
            final int menuPosition = menuBridge.getPosition();
            // menuPosition 0 is the first item added in mSwipeMenuCreator (edit) and 1 is the
            // second (delete).
            if (menuPosition == 0) {
                Intent intent = new Intent(WorkExperienceActivity.this, AddWorkExperienceActivity.class);
                // The tapped entry goes along with mode "1", while widgetClick sends "0" and no
                // entry; these extras are the only difference between the edit and add launches.
                intent.putExtra("work", list.get(adapterPosition));
                intent.putExtra("id", "1");
                startActivity(intent);
            } else if (menuPosition == 1) {
                // Deletion is not sent here: dialog asks first and calls delete only from its
                // positive button.
                dialog(adapterPosition);
            }
        }
    };
    private Button bt_add;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                Intent intent = new Intent(this, AddWorkExperienceActivity.class);
                intent.putExtra("id", "0");
                startActivity(intent);
                break;
        }
    }

    /**
     * The "是的" button dismisses the dialog and calls delete with the position captured when the
     * menu was tapped. The "取消" button only dismisses it, so no request is sent.
     */
    protected void dialog(final int adapterPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delete(adapterPosition);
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


    /**
     * Posts {"ID": id of the entry at adapterPosition}. Only when the reply's ErrorCode is "0000"
     * does it remove that index locally and refresh the adapter; any other code or a network error
     * leaves list unchanged and shows no message. The index is the one captured at tap time, used
     * again after the reply arrives; for example, deleting position 2 of 5 entries leaves 4, with
     * the former positions 3 and 4 moving to 2 and 3.
     */
    private void delete(final int adapterPosition) {
        try {
            // The progress dialog shown here is dismissed in both onSuccess and onError, whichever
            // one runs.
            showDialogUnCancle();
            JSONObject obj = new JSONObject();
            obj.put("ID", list.get(adapterPosition).getId());
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/deleteWorkExperience.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            Log.e("response", response.body());
                            MessageBean bean = GsonUtil.GsonToBean(response.body(), MessageBean.class);
                            if (bean.ErrorCode.equals("0000")) {
                                list.remove(adapterPosition);
                                adapter.notifyDataSetChanged();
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
     * onRestart runs when the activity becomes visible again after being stopped, for example
     * after leaving the add or edit screen opened from here, so the list is fetched again to pick
     * up server-side changes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getWorkExperienceList();
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        bt_add = findViewById(R.id.bt_add);
        bt_add.setOnClickListener(this);
        // The adapter is created before list is filled and reads list directly, so it shows zero
        // rows until the first fetch succeeds.
        adapter = new MyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // 设置菜单Item。
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // 设置菜单Item点击，监听器。
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_experience);
        initView();
        setTitleText("执业经历");
        getWorkExperienceList();
    }


    //获取数据
    private void getWorkExperienceList() {
        // Sends {"user2Code": the value stored under "User2Code"}. When ErrorCode is "0000" it
        // replaces list with the returned content; any other code shows ErrorContent as a toast.
        // Clearing before addAll keeps onCreate and each onRestart from stacking duplicate rows.
        try {
            showDialogUnCancle();
            JSONObject obj = new JSONObject();
            obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/getWorkExperienceList.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            Log.e("response", response.body());
                            WorkBean bean = GsonUtil.GsonToBean(response.body(), WorkBean.class);
                            if (bean.getErrorCode().equals("0000")) {
                                list.clear();
                                list.addAll(bean.getContent());
                                adapter.notifyDataSetChanged();
                            } else {
                                toast(bean.getErrorContent());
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

    /**
     * MyAdapter holds no data of its own: the item count and every bound row come from the
     * activity's list at bind time.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(WorkExperienceActivity.this).inflate(R.layout.item_work, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tv_hospital.setText(list.get(position).getHospitalName());
            holder.tv_jobTitle.setText(list.get(position).getJobTitle());
            holder.tv_subjectRoom.setText(list.get(position).getSubjectRoomName());
            // Only the exact string "1" shows the current-job marker; a value such as "0" hides it
            // with GONE, so it takes up no space in the row.
            holder.tv_isNowWork.setVisibility(list.get(position).getIsNowWork().equals("1") ? View.VISIBLE : View.GONE);
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Finds the row's views once for each inflated item_work layout, so binding only sets text
         * and visibility.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_subjectRoom, tv_hospital, tv_jobTitle, tv_isNowWork;
            LinearLayout linearLayout;

            public MyViewHolder(View view) {
                super(view);
                tv_isNowWork = view.findViewById(R.id.tv_isNowWork);
                tv_subjectRoom = view.findViewById(R.id.tv_subjectRoom);
                tv_hospital = view.findViewById(R.id.tv_hospital);
                tv_jobTitle = view.findViewById(R.id.tv_jobTitle);
                linearLayout = view.findViewById(R.id.ll_item);
            }
        }

    }
}
