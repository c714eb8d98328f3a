/*
 * Runs a chat between the signed-in user (SPUtils "userCode") and the party passed in the
 * "user2Code" extra. The history loads on create behind a blocking progress dialog. A background
 * thread then posts a Handler message every five seconds, and each message refetches the whole
 * list on the main thread and binds a new adapter. Sending text or a picked image posts one
 * message and refetches; a refused send offers to open the doctor's page. The bottom panel also
 * opens an amount dialog that submits an order and moves to PayActivity. Polling runs only while
 * the screen is resumed, controlled by the polling flag and thread field.
 */
package com.xm.famousdoctors.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.OrderSubmitBean;
import com.xm.famousdoctors.bean.TalkBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Holds the messages in display order. Each successful fetch replaces this list as a whole,
     * and the adapter reads it directly rather than keeping its own copy.
     */
    private List<TalkBean> list = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Looked up with the same id as recyclerView, so both fields refer to one view.
     */
    private RecyclerView mRecycleView;
    private EditText mEdtmessage;
    private TextView mTvSubmit;
    private ImageView mAdd;
    private ImageView iv_right, iv_right2;
    private RelativeLayout mRlBottom;
    private ImageView add;
    /**
     * Extra options panel under the input row; the add button shows or hides it.
     */
    private LinearLayout rl_bottom1;
    private LinearLayout ll_one, ll_two, ll_three;

    /**
     * Handles clicks from the views that initView registers with this activity as their listener.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // isShown is true only when the panel and all its parents are visible, so a
                // visible panel is hidden and a hidden one is shown.
                if (rl_bottom1.isShown()) {
                    rl_bottom1.setVisibility(View.GONE);
                } else {
                    rl_bottom1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_submit:
                // Passing null sends a text-only message; addMsgdoctorpatient returns without a
                // request if the text is blank.
                addMsgdoctorpatient(null);
                break;
            case R.id.ll_one:
                // Both options open the same picker, which offers the camera as well as the
                // gallery because isCamera(true) is set.
                select();
                break;
            case R.id.ll_two:
                select();
                break;
            case R.id.ll_three:
                showCustomizeDialog();
                break;
            case R.id.iv_right:
                // Opens the other party's profile, passing the same code under the name
                // "doctorCode".
                Intent intent = new Intent(this, FamousDoctorActivity.class);
                intent.putExtra("doctorCode", getIntent().getStringExtra("user2Code"));
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the amount dialog and shows it, then widens its window to 90% of the screen width.
     * For example, a 1080 px wide display gives (int)(1080 * 0.9) = 972 px. The width is applied
     * after show(), once the dialog window is in use.
     */
    private void showCustomizeDialog() {
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(this, R.style.Theme_AudioDialog);
        final AlertDialog dialog = customizeDialog.create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_money, null);
        final EditText ed_money = (EditText) dialogView.findViewById(R.id.ed_money);
        Button bt_ok = (Button) dialogView.findViewById(R.id.bt_ok);
        dialog.setView(dialogView);
        dialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p);     //设置生效

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String money = ed_money.getText().toString().trim();
                // The amount is trimmed before the empty check, so input of only spaces shows the
                // prompt and sends no order.
                if (StringUtils.isEmpty(money)) {
                    toast("请输入金额");
                } else {
                    pay(money);
                }
            }
        });
    }

    /**
     * Submits an order to the server with fixed orderType "11" and orderNature "6", the current
     * user as user1Code and the chat partner as user2code. opFare is the amount exactly as typed,
     * sent as a string. On success it opens PayActivity with fields from the first entry of the
     * returned content.
     */
    private void pay(String opFare) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("user1Code", SPUtils.getInstance().getString("userCode"));
            obj.put("patientsName", "");
            obj.put("mobilephone", "");
            obj.put("orderType", "11");
            obj.put("orderNature", "6");
            obj.put("user2code", getIntent().getStringExtra("user2Code"));
            obj.put("subjectRoomClass", "");
            obj.put("diseaseDescription", "");
            obj.put("diseaseImg", "");
            obj.put("backup1", "");
            obj.put("opFare", opFare);
            String json = String.valueOf(obj);
            // The progress dialog opened here is dismissed in both onSuccess and onError.
            showDialogUnCancle();
            PostRequest<String> request = OkGo.<String>post("https://203.0.113.10:8080/myyy/order/orderSubmit.do")
                    .upJson(json);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    Log.e("response", response.body());
                    OrderSubmitBean bean = GsonUtil.GsonToBean(response.body(), OrderSubmitBean.class);
                    // The code treats error code "0000" as success. A response that Gson cannot
                    // turn into a bean only dismisses the dialog; a non-success code shows the
                    // server's error text.
                    if (bean != null && "0000".equals(bean.getErrorCode())) {
                        Intent intent = new Intent(TalkActivity.this, PayActivity.class);
                        intent.putExtra("orderCode", bean.getContent().get(0).getOrderCode());
                        intent.putExtra("orderDescription", bean.getContent().get(0).getOrderDescription());
                        intent.putExtra("orderFare", bean.getContent().get(0).getOrderFare());
                        intent.putExtra("orderTime", bean.getContent().get(0).getOrderTime());
                        startActivity(intent);
                    } else if (bean != null) {
                        toast(bean.getErrorContent());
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
    public void initView() {
        // select() reads themeId, so it must be set before any picker can open.
        themeId = R.style.picture_default_style;
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView = (RecyclerView) findViewById(R.id.recycleView);
        mEdtmessage = (EditText) findViewById(R.id.edtmessage);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mTvSubmit.setOnClickListener(this);
        mAdd = (ImageView) findViewById(R.id.add);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right2 = (ImageView) findViewById(R.id.iv_right2);
        iv_right.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        add = (ImageView) findViewById(R.id.add);
        add.setOnClickListener(this);
        rl_bottom1 = (LinearLayout) findViewById(R.id.rl_bottom1);
        ll_one = (LinearLayout) findViewById(R.id.ll_one);
        ll_one.setOnClickListener(this);
        ll_two = (LinearLayout) findViewById(R.id.ll_two);
        ll_two.setOnClickListener(this);
        ll_three = (LinearLayout) findViewById(R.id.ll_three);
        ll_three.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk);
        initView();
        setRightImg(R.mipmap.user);
        showRightImg();
        setTitleText("聊天");
        // Type 0 marks the first load, the only fetch that shows a blocking dialog.
        getMsgdoctorpatientByCode(0);
        // onResume runs right after onCreate and finds thread already set, so only one polling
        // thread starts on a fresh launch.
        if (thread == null) {
            thread = new MyThread();
            thread.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both fields stops the loop at its next check, up to five seconds later, because
        // the sleep is not interrupted.
        thread = null;
        polling = false;
    }

    //选择图片
    private int maxSelectNum = 1;
    private int chooseMode = PictureMimeType.ofImage();//图片
    /**
     * Passed back into the picker so the previous choice appears preselected; each result replaces
     * it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId;

    private void select() {
        PictureSelector.create(TalkActivity.this)
                .openGallery(chooseMode)
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private String imgPath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first picked item is used. Its file is Base64-encoded and sent as
                    // an image message, together with whatever text is in the input box as
                    // msgContent.
                    imgPath = selectList.get(0).getPath();
                    addMsgdoctorpatient(StringUtils.fileToBase64(new File(imgPath)));
                    break;
            }
        }
    }

    private boolean polling = true;
    /**
     * Created while the activity is built on the main thread, so handleMessage runs there. That
     * lets the refetch update the RecyclerView directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Type 1 is a silent refresh with no dialog; every tick reloads the whole history.
            getMsgdoctorpatientByCode(1);
        }
    };
    /**
     * The current polling thread. A running thread keeps looping only while it is still the one
     * stored here.
     */
    private MyThread thread;

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops polling the same way as onDestroy, so no refetches run while the screen is
        // hidden.
        thread = null;
        polling = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause, thread is null, so resuming starts a new thread and sets polling back to
        // true.
        if (thread == null) {
            polling = true;
            thread = new MyThread();
            thread.start();
        }
    }

    class MyThread extends Thread {
        public void run() {
            super.run();
            try {
                // Checking thread == this lets an older thread exit even after polling is true
                // again. For example, pause at 2 s and resume at 3 s: the old thread wakes at 5 s,
                // sees a newer thread stored and stops, while the new thread keeps ticking.
                while (polling && thread == this) {
                    // The first tick comes five seconds after start, since the initial load is
                    // done by onCreate.
                    sleep(5000);
                    handler.sendEmptyMessage(1);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the full history between the two users with msgClass and userType fixed. type 0
     * shows the blocking dialog; any other value refreshes silently.
     */
    private void getMsgdoctorpatientByCode(final int type) {
        try {
            if (type == 0) {
                showDialogUnCancle();
            }
            JSONObject object = new JSONObject();
            object.put("user1Code", SPUtils.getInstance().getString("userCode"));
            object.put("user2Code", getIntent().getStringExtra("user2Code"));
            object.put("msgClass", "患者消息");
            object.put("userType", "1");

            String json = String.valueOf(object);
            PostRequest<String> request = OkGo.<String>
                    post("https://203.0.113.10:8080/myyy/user2/getMsgdoctorpatientByCode.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    if (response.body() != null) {
                        MessageBean mesbean = new Gson().fromJson(response.body().toString(), MessageBean.class);
                        if ("0000".equals(mesbean.ErrorCode)) {
                            // 创建一个Type
                            Type listType = new TypeToken<ArrayList<TalkBean>>() {
                            }.getType();
                            // The content field is written back to JSON and parsed again as a list
                            // of TalkBean, which turns the generic content into typed items.
                            list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                            if (list != null) {
                                // After the list is reversed, the item the server returned first
                                // ends up last, and the view scrolls to that last position.
                                Collections.reverse(list);
                                // A new adapter on every fetch rebinds all rows and jumps back to
                                // the bottom each time polling succeeds.
                                adapter = new MyAdapter();
                                recyclerView.setAdapter(adapter);
                                recyclerView.scrollToPosition(list.size() - 1);
                            }
                        } else {
                            // A refused fetch shows the server's error text; while polling, this
                            // can repeat every five seconds.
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
     * Sends one message. A non-empty base64 makes it an image message whatever the text holds;
     * otherwise blank text returns before any request or dialog. For example, null with "   "
     * sends nothing, while " hi " is sent untrimmed. msgType "2" marks the sender, which the
     * adapter draws on the right.
     */
    private void addMsgdoctorpatient(String base64) {
        try {
            String message = mEdtmessage.getText().toString();
            JSONObject object = new JSONObject();
            if (!StringUtils.isEmpty(base64)) {
                object.put("msgImg", base64);
            } else if (StringUtils.isTrimEmpty(message)) {
                return;
            }
            // Opened only after the early return, so an empty send leaves no dialog behind.
            showDialogUnCancle();
            object.put("user1Code", SPUtils.getInstance().getString("userCode"));
            object.put("user2Code", getIntent().getStringExtra("user2Code"));
            object.put("msgType", "2");//1.docter  2.pateient
            object.put("msgContent", message);

            String json = String.valueOf(object);
            PostRequest<String> request = OkGo.<String>
                    post("https://203.0.113.10:8080/myyy/user2/addMsgdoctorpatient.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    if (response.body() != null) {
                        MessageBean mesbean = new Gson().fromJson(response.body().toString(), MessageBean.class);
                        if ("0000".equals(mesbean.ErrorCode)) {
                            // On success the input is cleared and the history is refetched
                            // silently, so the new message appears.
                            mEdtmessage.setText("");
                            getMsgdoctorpatientByCode(1);
                        } else {
                            // Any non-success code is treated as needing a purchase and shows the
                            // buy prompt.
                            dialog();
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    dismissProgressDialog();
                    toast("发送失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user to buy the doctor's consultation. Confirming opens FamousDoctorActivity with
     * the same code as the title-bar button uses.
     */
    protected void dialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("信息发送失败，请先购买医生图文咨询服务");
        builder.setPositiveButton("购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(TalkActivity.this, FamousDoctorActivity.class);
                intent.putExtra("doctorCode", getIntent().getStringExtra("user2Code"));
                startActivity(intent);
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
     * Binds rows straight from the outer list, so a replaced list only shows after a new adapter
     * is set.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One layout holds both a right-hand and a left-hand bubble; binding shows one and
            // hides the other.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(TalkActivity.this).inflate(R.layout.item_talk_me2, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final TalkBean talkbean = list.get(position);
            holder.time.setText(talkbean.getAddTime());
            // msgType "2" draws the message on the right with the user1 avatar; any other value
            // draws it on the left with the user2 avatar.
            if ("2".equals(talkbean.getMsgType())) {
                holder.ll_me.setVisibility(View.VISIBLE);
                holder.ll_he.setVisibility(View.GONE);
                holder.tv_message.setText(talkbean.getMsgContent());
                RequestOptions options = RequestOptions.circleCropTransform();
                Glide.with(TalkActivity.this).load(talkbean.getUser1Pimg()).apply(options).into(holder.iv_head);

                // The picture is shown only when the text is empty and an image is present. A
                // message with both shows only its text.
                if (StringUtils.isEmpty(talkbean.getMsgContent()) && !StringUtils.isEmpty(talkbean.getMsgImg())) {
                    RequestOptions options1 = new RequestOptions();
                    options1.error(R.mipmap.empty);
                    options1.placeholder(R.mipmap.empty);
                    holder.tv_message.setVisibility(View.GONE);
                    holder.iv_img_right.setVisibility(View.VISIBLE);
                    Glide.with(TalkActivity.this).load(talkbean.getMsgImg()).apply(options1).into(holder.iv_img_right);
                } else {
                    // Visibility is reset here because holders are reused, and an earlier image
                    // row would otherwise leave the text hidden.
                    holder.tv_message.setVisibility(View.VISIBLE);
                    holder.iv_img_right.setVisibility(View.GONE);
                }
            } else {
                holder.ll_me.setVisibility(View.GONE);
                holder.ll_he.setVisibility(View.VISIBLE);
                holder.tv_message1.setText(talkbean.getMsgContent());
                RequestOptions options = RequestOptions.circleCropTransform();
                Glide.with(TalkActivity.this).load(talkbean.getUser2Pimg()).apply(options).into(holder.iv_head1);

                if (StringUtils.isEmpty(talkbean.getMsgContent()) && !StringUtils.isEmpty(talkbean.getMsgImg())) {
                    RequestOptions options1 = new RequestOptions();
                    options1.error(R.mipmap.empty);
                    options1.placeholder(R.mipmap.empty);
                    holder.tv_message1.setVisibility(View.GONE);
                    holder.iv_img_left.setVisibility(View.VISIBLE);
                    Glide.with(TalkActivity.this).load(talkbean.getMsgImg()).apply(options1).into(holder.iv_img_left);
                } else {
                    holder.tv_message1.setVisibility(View.VISIBLE);
                    holder.iv_img_left.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_message;
            TextView tv_message1;
            TextView time;
            ImageView iv_head;
            ImageView iv_head1;
            ImageView iv_img_right;
            ImageView iv_img_left;
            RelativeLayout ll_me;
            RelativeLayout ll_he;

            public MyViewHolder(View view) {
                super(view);
                tv_message = (TextView) view.findViewById(R.id.tv_message);
                tv_message1 = (TextView) view.findViewById(R.id.tv_message1);
                time = (TextView) view.findViewById(R.id.time);
                iv_head = (ImageView) view.findViewById(R.id.iv_head);
                iv_head1 = (ImageView) view.findViewById(R.id.iv_head1);
                iv_img_right = (ImageView) view.findViewById(R.id.iv_img_right);
                iv_img_left = (ImageView) view.findViewById(R.id.iv_img_left);
                ll_me = (RelativeLayout) view.findViewById(R.id.ll_me);
                ll_he = (RelativeLayout) view.findViewById(R.id.ll_he);

            }

        }
    }
}
