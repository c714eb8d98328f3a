/*
 * Runs a doctor's chat screen with one patient: it loads the message history from the server,
 * polls for new messages every five seconds, and sends text or picked images. onCreate reads the
 * patient code, account, title and message class from the intent, then loads once behind a
 * blocking dialog and starts MyThread. The thread posts to the handler, which reloads silently on
 * the main thread. onPause and onDestroy stop polling and onResume restarts it; these three and
 * the loop share the thread field and the running flag. Each successful send reloads the list, and
 * MyAdapter renders the activity's list field directly.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.xm.famousdoctors.bean.TalkBean;
import com.xm.famousdoctors.doctorui.bean.MessageListBean;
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

public class ChatActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private EditText mEdtmessage;
    private TextView mTvSubmit;
    private ImageView mAdd;
    private RelativeLayout mRlBottom;
    private ImageView add;
    private LinearLayout rl_bottom1;
    private LinearLayout ll_one;
    private LinearLayout ll_two;
    private LinearLayout ll_three;
    private LinearLayout ll_four;
    /**
     * Patient code from the "User1Code" extra; sent as user1Code in every request and passed on as
     * "id" to the details screen.
     */
    private String User1Code;
    /**
     * Message class from the intent; only query() sends it, while the polling request uses a fixed
     * class.
     */
    private String msgClass;
    private String account;
    /**
     * Replaced wholesale on each successful load; MyAdapter reads this field on every bind and
     * count.
     */
    private List<TalkBean> list = new ArrayList<TalkBean>();
    private MyAdapter adapter;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // Toggles the extra panel that holds the picture options.
                if (rl_bottom1.isShown()) {
                    rl_bottom1.setVisibility(View.GONE);
                } else {
                    rl_bottom1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_submit:
                //发送文字
                addMsgdoctorpatient("1", null);
                break;
            // Both options open the same single-image picker; onActivityResult sends the picked
            // file as an image message.
            case R.id.ll_one:
                select();
                break;
            case R.id.ll_two:
                select();
                break;
            case R.id.iv_right:
                // Opens the patient details screen with the account and with the patient code
                // under "id".
                Intent intent = new Intent(this, PatientsDetailsActivity.class);
                intent.putExtra("account", account);
                intent.putExtra("id", User1Code);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initView() {
        // Must run before select() so the picker uses this style.
        themeId = R.style.picture_default_style;
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEdtmessage = (EditText) findViewById(R.id.edtmessage);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mTvSubmit.setOnClickListener(this);
        mAdd = (ImageView) findViewById(R.id.add);
        mAdd.setOnClickListener(this);
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        // Same view id as mAdd, so both fields point to the one toggle button.
        add = (ImageView) findViewById(R.id.add);
        add.setOnClickListener(this);
        rl_bottom1 = (LinearLayout) findViewById(R.id.rl_bottom1);
        ll_one = (LinearLayout) findViewById(R.id.ll_one);
        ll_one.setOnClickListener(this);
        ll_two = (LinearLayout) findViewById(R.id.ll_two);
        ll_two.setOnClickListener(this);
        ll_three = (LinearLayout) findViewById(R.id.ll_three);
        ll_three.setOnClickListener(this);
        ll_four = (LinearLayout) findViewById(R.id.ll_four);
        ll_four.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setTitleText(getIntent().getStringExtra("name"));
        User1Code = getIntent().getStringExtra("User1Code");
        account = getIntent().getStringExtra("account");
        msgClass = getIntent().getStringExtra("msgClass");

        initView();
        // query() and the first load are sent one after the other without waiting; only the load
        // with type 0 shows the progress dialog.
        query();
        getMsgdoctorpatientByCode(0);
        setRightImg(R.mipmap.user);

        // Started here; the onResume that follows onCreate sees a non-null thread and does not
        // start a second one.
        if (thread == null) {
            thread = new MyThread();
            thread.start();
        }
    }

    private MyThread thread;
    /**
     * Loop flag read by MyThread; cleared on pause and destroy, set again on resume.
     */
    private boolean running = true;
    /**
     * Created on the main thread, so handleMessage runs there and may touch views; every message,
     * whatever its code, triggers a silent reload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getMsgdoctorpatientByCode(1);//静默刷新
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field makes the running thread fail its thread == this check, so it stops
        // at its next loop check even if running is set true again later.
        thread = null;
        running = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops while the screen is hidden; onResume starts a fresh thread.
        thread = null;
        running = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread is created rather than reusing the old one, since a Java Thread cannot be
        // started twice.
        if (thread == null) {
            running = true;
            thread = new MyThread();
            thread.start();
        }
    }

    /**
     * 获取聊天信息---医生与病人（轮循调用）
     */
    private void getMsgdoctorpatientByCode(final int type) {
        // type 0 shows a non-cancellable progress dialog, used for the first load and after a
        // send; type 1 is the silent poll. Both callbacks dismiss the dialog either way.
        try {
            if (type == 0) {
                showDialogUnCancle();
            }
            JSONObject obj = new JSONObject();
            obj.put("user1Code", User1Code);//	病人唯一码
            obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));	//医生唯一码
            // The message class is fixed here, unlike query(), which sends the msgClass extra;
            // userType "2" marks the caller as the doctor.
            obj.put("msgClass", "患者消息");
            obj.put("userType", "2");//1病人、2医生
            final String json = String.valueOf(obj);
            final PostRequest request = OkGo.<String>post("https://203.0.113.1:8080/myyy/user2/getMsgdoctorpatientByCode.do")
                    .headers("Content-Type", "application/json").upJson(json);
            request.execute(new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    if (response.body() != null) {
                        // ErrorCode "0000" marks success; any other code shows ErrorContent as a
                        // toast, and a null body skips both.
                        MessageBean mesbean = new Gson().fromJson(response.body().toString(), MessageBean.class);
                        if ("0000".equals(mesbean.ErrorCode)) {
                            Type listType = new TypeToken<ArrayList<TalkBean>>() {
                            }.getType();
                            // content is turned back into JSON and parsed with a TypeToken, so the
                            // entries come out as TalkBean objects whatever type MessageBean
                            // declares for content.
                            List<TalkBean> talks = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                            if (talks!=null){
                                list = talks;
                                //将集合反转一下
                                Collections.reverse(list);
                                // A new adapter on every load rebuilds all rows, and the scroll
                                // then jumps to the last row, including after each silent poll.
                                adapter=new MyAdapter();
                                recyclerView.setAdapter(adapter);
                                recyclerView.scrollToPosition(list.size()-1);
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
     * genre 1文字,图片
     */
    private void addMsgdoctorpatient(String genre, final String base64) {
        // The typed text is read first and sent as msgContent even with an image, so text left in
        // the box goes out with the picture.
        String content = mEdtmessage.getText().toString();
        try {
            JSONObject obj = new JSONObject();
            // An image skips the blank-text check; only a text-only send with blank content
            // returns early, before any dialog is shown.
            if (!StringUtils.isEmpty(base64)) {
                obj.put("msgImg", base64);
            } else if (StringUtils.isTrimEmpty(content)) {
                return;
            }
            obj.put("user1Code", User1Code);//病人唯一码
            obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));	//医生唯一码
            obj.put("msgType", genre);
            obj.put("msgContent", content);
            final String json = String.valueOf(obj);
            // Shown only after validation, so the early return never leaves a dialog open.
            showDialogUnCancle();
            final PostRequest request = OkGo.<String>post("https://203.0.113.1:8080/myyy/user2/addMsgdoctorpatient.do")
                    .headers("Content-Type", "application/json").upJson(json);
            request.execute(new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    if (response.body() != null) {
                        MessageBean mesbean = new Gson().fromJson(response.body().toString(), MessageBean.class);
                        if ("0000".equals(mesbean.ErrorCode)) {
                            // On success the box is cleared, the list is reloaded behind the
                            // dialog, and the server message is shown.
                            mEdtmessage.setText("");
                            getMsgdoctorpatientByCode(0);
                            toast(mesbean.ErrorContent);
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

    //查询聊天列表
    private void query() {
        // Asks the same endpoint with the message class from the intent and logs the raw response;
        // the chat list is filled only by getMsgdoctorpatientByCode.
        try {
            JSONObject obj = new JSONObject();
            obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));//	登录医生唯一码
            obj.put("user1Code", User1Code);//	聊天病人唯一码
            obj.put("msgClass", msgClass);	//消息类别：患者消息、成员变更、会诊邀请、挂号消息
            obj.put("userType", "2");//1病人、2医生
            String json = String.valueOf(obj);
            PostRequest request = OkGo.<String>post("https://203.0.113.1:8080/myyy/user2/getMsgdoctorpatientByCode.do")
                    .upJson(json);//请求参数
            request.execute(new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("response", response.body());
                    // GsonUtil parses the body into a MessageListBean.
                    MessageListBean bean = GsonUtil.GsonToBean(response.body(), MessageListBean.class);
                    if (bean.getErrorCode().equals("0000")) {
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One pick at a time; onActivityResult reads only the first entry.
     */
    private int maxSelectNum = 1;
    private int chooseMode = PictureMimeType.ofImage();// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
    private int themeId;//主题
    /**
     * Fed back into the picker so the previous pick comes preselected; replaced by each new
     * result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//图片选择结果回调

    /**
     * Same picker setup as the certification screen: images only, camera button, one pick, result
     * under PictureConfig.CHOOSE_REQUEST.
     */
    private void select() {
        //相册
        PictureSelector.create(this)
                .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)//主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .selectionMedia(selectList)//是否传入已选图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    private String imgPath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The first and only pick is read from local storage, encoded as Base64 and
                    // sent as an image message of type "1".
                    imgPath = selectList.get(0).getPath();//获取当前路径

                    addMsgdoctorpatient("1", StringUtils.fileToBase64(new File(imgPath)));
                    break;
            }
        }
    }

    /**
     * Renders each TalkBean with one row layout holding both sides; binding shows one side and
     * hides the other.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_talk_me, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // list is the activity field, so rows always reflect the latest load.
            TalkBean talkbean = list.get(position);
            holder.time.setText(talkbean.getAddTime());
            // msgType "1" uses the ll_me side with the user2Pimg avatar; any other value, null
            // included, uses ll_he with user1Pimg.
            if ("1".equals(talkbean.getMsgType())) {
                holder.ll_me.setVisibility(View.VISIBLE);
                holder.ll_he.setVisibility(View.GONE);
                holder.tv_message.setText(talkbean.getMsgContent());
                RequestOptions options = RequestOptions.circleCropTransform();
                Glide.with(ChatActivity.this).load(talkbean.getUser2Pimg()).apply(options).into(holder.iv_head);
                //如果文字为空，就判界图片是否存在
                if (StringUtils.isEmpty(talkbean.getMsgContent()) && !StringUtils.isEmpty(talkbean.getMsgImg())) {
                    RequestOptions options2 = new RequestOptions();
                    options2.error(R.mipmap.empty).placeholder(R.mipmap.empty);
                    holder.tv_message.setVisibility(View.GONE);
                    holder.iv_img_right.setVisibility(View.VISIBLE);
                    Glide.with(ChatActivity.this).load(talkbean.getMsgImg()).apply(options2).into(holder.iv_img_right);
                } else {
                    holder.tv_message.setVisibility(View.VISIBLE);
                    holder.iv_img_right.setVisibility(View.GONE);
                }
            } else {
                holder.ll_me.setVisibility(View.GONE);
                holder.ll_he.setVisibility(View.VISIBLE);
                holder.tv_message1.setText(talkbean.getMsgContent());
                RequestOptions options = RequestOptions.circleCropTransform();
                Glide.with(ChatActivity.this).load(talkbean.getUser1Pimg()).apply(options).into(holder.iv_head1);
                //如果文字为空，就判界图片是否存在
                if (StringUtils.isEmpty(talkbean.getMsgContent()) && !StringUtils.isEmpty(talkbean.getMsgImg())) {
                    RequestOptions options2 = new RequestOptions();
                    options2.error(R.mipmap.empty).placeholder(R.mipmap.empty);
                    holder.tv_message1.setVisibility(View.GONE);
                    holder.iv_img_left.setVisibility(View.VISIBLE);
                    Glide.with(ChatActivity.this).load(talkbean.getMsgImg()).apply(options2).into(holder.iv_img_left);
                } else {
                    holder.tv_message1.setVisibility(View.VISIBLE);
                    holder.iv_img_left.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Read from the current list field, so it matches the data the adapter binds.
            return list.size();
        }

        /**
         * Looks up each row view once, so binding does not search the view tree again.
         */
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

    /**
     * Posts an empty message to handler every 5000 ms; the network work starts from the handler on
     * the main thread, not on this thread.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // Exits when running is false or once thread points at a newer MyThread or at
                // null, so a replaced thread stops at its next check.
                while (running && thread == this) {
                    MyThread.sleep(5000);
                    handler.sendEmptyMessage(1);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the loop; nothing here restarts polling.
                e.printStackTrace();
            }
        }
    }


}
