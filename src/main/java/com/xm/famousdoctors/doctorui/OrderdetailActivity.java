/*
 * Shows one consultation order to the doctor and lets them act on it. onCreate reads the order
 * code, nature and state from the Intent, binds the views, then fires three independent POST
 * requests. They fetch the order detail, the doctor replies and the patient evaluations, and each
 * callback fills its own part of the screen. The detail response also overwrites OrderNature,
 * user1Account, name and user1Code, which widgetClick reads to open a chat, show a call dialog or
 * hide the button. onRestart repeats all three requests, so returning from a child screen shows
 * fresh data.
 */
package com.xm.famousdoctors.doctorui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.GridImageAdapter2;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.OrderBean;
import com.xm.famousdoctors.bean.ReplyBean;
import com.xm.famousdoctors.bean.ReplyDocBean;
import com.xm.famousdoctors.doctorui.bean.OrderDetailBean;
import com.xm.famousdoctors.utils.AutoLinearLayoutManager;
import com.xm.famousdoctors.utils.FullyGridLayoutManager;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.StringUtils;
import com.xm.famousdoctors.view.StarBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderdetailActivity extends BaseActivity {

    private Button bt_next;
    private String orderCode;
    /**
     * Starts as the Intent extra from onCreate and is then replaced by the detail response;
     * widgetClick branches on this current value.
     */
    private String OrderNature="0";
    /**
     * Empty until the detail response arrives, so pressing bt_next or confirming the call dialog
     * earlier only shows a toast.
     */
    private String user1Account="";
    private TextView tv_orderCode, tv_diseaseDescription, tv_patients_name, tv_addTime, tv_orderType, tv_diseaseDescription2;
    /**
     * Gallery limit for the add-picture picker; initView also passes 5 to the grid adapter as its
     * maximum.
     */
    private int maxSelectNum = 5;
    private int chooseMode = PictureMimeType.ofAll();
    /**
     * The same list instance is handed to the grid adapter in initView; setimage clears and
     * refills it in place and then notifies that adapter.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private OrderDetailBean bean;
    private RecyclerView recycler;
    private String OrderState="1";
    /**
     * Chat title used until the detail response replaces it with the patient's name.
     */
    private String name="患者";
    private String user1Code="";
    private int themeId;
    private GridImageAdapter2 adapter;
    /**
     * Opens the multi-select gallery with the camera allowed and a limit of 1 to maxSelectNum
     * items; themeId must already be set by initView, which happens before any click can occur.
     */
    private GridImageAdapter2.onAddPicClickListener onAddPicClickListener = new GridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(OrderdetailActivity.this)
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
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
    private TextView tv_time;
    private EditText ed_bingshi;
    private EditText ed_guominshi;
    private RecyclerView mRecyclerView;
    private List<OrderBean> OrderBeanList;
    private MyAdapter myadapter;
    private List<ReplyDocBean> ReplyDocBeanList;
    private TextView tv_huifu;
    private RecyclerView mRecyclerView1;
    private TextView mTvpj;
    private List<ReplyBean> ReplyBeanList;
    private MyReplyAdapter myreplyadapter;
    private TextView tvpj;
    private TextView tv_age;

    /**
     * Dispatches clicks for views registered with setOnClickListener(this); views without a case
     * here, such as tvpj, fall through with no effect.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // Nature "1" opens a chat with the patient, "2" asks before placing a call, and
                // any other value hides the button on the first press; e.g. an order loaded with
                // nature "2" always reaches dialogShow.
                if (OrderNature.equals("1")){
                    if (!StringUtils.isEmpty(user1Account)) {
                        Intent intent = new Intent(OrderdetailActivity.this, ChatActivity.class);
                        intent.putExtra("name",name);
                        intent.putExtra("User1Code",user1Code);
                        intent.putExtra("account",user1Account);
                        intent.putExtra("msgClass","患者消息");
                        startActivity(intent);
                    }else {
                        toast("患者手机号为空");
                    }
                }else if(OrderNature.equals("2")){
                dialogShow();
                }else {
                    bt_next.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_huifu:
                // Passes the order code and patient account to the reply screen; onRestart reloads
                // the replies when the doctor comes back.
                startActivity(new Intent(this, DoctorRepliesActivity.class).putExtra("orderCode", orderCode).putExtra("user1Account", user1Account));
                break;
        }
    }

    /**
     * Builds a two-button confirm dialog from a custom layout; only the OK button starts the call
     * screen, and both buttons dismiss the dialog first.
     */
    private void dialogShow() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_call, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is created before the listeners are attached because both click handlers
        // capture it in order to dismiss it.
        final AlertDialog dialog = builder.create();
        TextView tv_un = dialogView.findViewById(R.id.tv_un);
        TextView tv_ok = dialogView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The account is checked again here because the confirmation can be tapped at any
                // time, not just after the detail has loaded.
                if (StringUtils.isEmpty(user1Account)) {
                    toast("患者手机号为空");
                    return;
                }
                Intent intent = new Intent(OrderdetailActivity.this, TheCallActivity.class);
                intent.putExtra("orderCode", orderCode);
                intent.putExtra("user1Account", user1Account);
                startActivity(intent);
            }
        });
        tv_un.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setView(dialogView);
        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail2);
        // All three extras are read before initView, which reads OrderState to decide whether
        // bt_next stays visible.
        orderCode = getIntent().getStringExtra("orderCode");
        OrderNature = getIntent().getStringExtra("OrderNature");
        OrderState = getIntent().getStringExtra("OrderState");
        initView();
        setTitleText("订单详情");
        // The three requests run in parallel and their callbacks may arrive in any order; none of
        // them reads state written by another.
        getOrderByOrderCode();
        getOrderRevertByOrderCode();
        getOrderEvaluateByOrderCode();
    }

    /**
     * Posts {"orderCode": ...} and, on success, copies the first order in the response into the
     * text fields and the state used by the button. No progress dialog is shown for this request,
     * and errors are only passed to the superclass.
     */
    private void getOrderByOrderCode() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("orderCode", orderCode);
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.1:8080/myyy/user1/getOrderByOrderCode.do").upJson(json).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("response", response.body());
                    bean = GsonUtil.GsonToBean(response.body(), OrderDetailBean.class);
                    // Only the first element of content is used; an unparsable body or an empty
                    // list leaves the screen and fields as they were.
                    if (bean != null && bean.getContent() != null && bean.getContent().size() > 0) {
                        tv_addTime.setText(bean.getContent().get(0).getAddTime());
                        // The amount field is labelled with a yuan sign, e.g. an opFare of "50" is
                        // shown as ￥50.
                        tv_diseaseDescription.setText("￥" + bean.getContent().get(0).getOpFare());
                        tv_diseaseDescription2.setText(bean.getContent().get(0).getDiseaseDescription());
                        tv_orderType.setText(bean.getContent().get(0).getOrderType());
                        tv_patients_name.setText(bean.getContent().get(0).getPatients_name());
                        name=bean.getContent().get(0).getPatients_name();
                        user1Code=bean.getContent().get(0).getUser1Code();
                        tv_orderCode.setText(bean.getContent().get(0).getOrderCode());
                        // Overwriting these two fields changes the next bt_next press: e.g. an
                        // Intent nature of "1" combined with a server value of "2" gives the call
                        // dialog, not the chat.
                        OrderNature = bean.getContent().get(0).getOrderNature();
                        user1Account = bean.getContent().get(0).getMobilephone();
                        tv_age.setText(bean.getContent().get(0).getAge());
                        tv_time.setText(bean.getContent().get(0).getSickenTime());
                        ed_bingshi.setText(bean.getContent().get(0).getSickenHistory());
                        ed_guominshi.setText(bean.getContent().get(0).getAllergyHistory());
                        // Hands the comma-separated image field to setimage, which rebuilds the
                        // grid.
                        setimage(bean.getContent().get(0).getDiseaseImg());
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

    private void setimage(String diseaseImg) {
        // The order is reloaded on restart, so drop images from the previous load
        selectList.clear();
        // Paths are split on commas: "a.jpg,b.jpg" yields two entries and "a.jpg" yields one. A
        // null or empty value leaves the list cleared, so the grid becomes empty.
        if (!StringUtils.isEmpty(diseaseImg)) {
            if (diseaseImg.contains(",")) {
                String[] path = diseaseImg.split(",");
                for (int i = 0; i < path.length; i++) {
                    // Each path is wrapped as a LocalMedia with a duration of 0, a type of 0 and
                    // no extra data, so the picker's preview can open it.
                    selectList.add(new LocalMedia(path[i],0, 0, null));
                }
            } else {
                selectList.add(new LocalMedia(diseaseImg,0, 0, null));
            }
        }
        // A full refresh is needed because the list may have shrunk as well as changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the doctor replies for this order. On success it either attaches a new MyAdapter or,
     * when there are none, reveals tv_huifu so the doctor can write one.
     */
    private void getOrderRevertByOrderCode() {
        try {
            // Shown here and dismissed in both the success and error callbacks, so it always
            // closes once the request completes.
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            // Reads the order code from the Intent again; it is the same value that onCreate
            // stored in orderCode.
            object.put("orderCode", getIntent().getStringExtra("orderCode"));
            String json = String.valueOf(object);
            OkGo.<String>post("https://203.0.113.1:8080/myyy/user1/getOrderRevertByOrderCode.do").headers("Content-Type", "application/json").upJson(json).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    if (response.body() != null) {
                        MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                        // Only ErrorCode "0000" is treated as success; any other code shows
                        // ErrorContent as a toast.
                        if ("0000".equals(mesbean.ErrorCode)) {
                            Type listType=new TypeToken<ArrayList<ReplyDocBean>>(){}.getType();
                            // content is written back to JSON and parsed again with the list
                            // TypeToken, producing typed ReplyDocBean elements from whatever
                            // generic form Gson first gave it.
                            ReplyDocBeanList = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                            if (ReplyDocBeanList != null && ReplyDocBeanList.size() > 0) {
                                myadapter = new MyAdapter();
                                mRecyclerView.setAdapter(myadapter);
                            }else {
                                // With no replies, tv_huifu is shown; its click opens
                                // DoctorRepliesActivity through widgetClick.
                                tv_huifu.setVisibility(View.VISIBLE);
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
     * 获取订单评价
     */
    private void getOrderEvaluateByOrderCode() {
        // Loads patient evaluations the same way as the replies: it shows the progress dialog,
        // posts the order code and converts content into ReplyBean items, falling back to showing
        // mTvpj when the list is empty.
        try {
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            object.put("orderCode", getIntent().getStringExtra("orderCode"));
            String json = String.valueOf(object);
            OkGo.<String>post("https://203.0.113.1:8080/myyy/user1/getOrderEvaluateByOrderCode.do").headers("Content-Type", "application/json").upJson(json).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    if (response.body() != null) {
                        MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                        if ("0000".equals(mesbean.ErrorCode)) {
                            Type listType=new TypeToken<ArrayList<ReplyBean>>(){}.getType();
                            // Same JSON round trip as the replies, this time typed as a list of
                            // ReplyBean.
                            ReplyBeanList = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                            if (ReplyBeanList != null && ReplyBeanList.size() > 0) {
                                myreplyadapter = new MyReplyAdapter();
                                mRecyclerView1.setAdapter(myreplyadapter);
                            }else {
                                // mTvpj and tvpj are bound to the same view id, so this shows the
                                // view that initView also registered for clicks.
                                mTvpj.setVisibility(View.VISIBLE);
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
     * Renders ReplyDocBeanList, reading the activity field directly at bind time. It is only
     * attached after that list has been loaded with at least one item.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(OrderdetailActivity.this).inflate(R.layout.item_doctor_reply, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The doctor's name, end time and text go into the row, and the avatar is loaded with
            // a circular crop.
            ReplyDocBean replydocbean = ReplyDocBeanList.get(position);
            holder.tv_name.setText(replydocbean.getDoctorName());
            holder.tvtime.setText(replydocbean.getOrderEndTime());
            holder.diseaseDescription.setText(replydocbean.getDiseaseDescription());
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            Glide.with(OrderdetailActivity.this).load(replydocbean.getDoctorImg()).apply(requestOptions).into(holder.iv);
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return ReplyDocBeanList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_name, tvtime, diseaseDescription;
            ImageView iv;
            LinearLayout linearLayout;

            public MyViewHolder(@NonNull View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tvtime = view.findViewById(R.id.tvtime);
                diseaseDescription = view.findViewById(R.id.diseaseDescription);
                iv = view.findViewById(R.id.iv);
                linearLayout = view.findViewById(R.id.ll_item);
            }
        }
    }
    /**
     * Renders ReplyBeanList, one row per evaluation with two star ratings. Like MyAdapter, it
     * reads the activity field directly and is attached only when the list is non-empty.
     */
    class MyReplyAdapter extends RecyclerView.Adapter<MyReplyAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(OrderdetailActivity.this).inflate(R.layout.item_reply, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            ReplyBean replybean = ReplyBeanList.get(position);
            // The row's name slot shows the patient's user code, not a display name.
            holder.tv_name.setText(replybean.getUser1Code());
            holder.tvtime.setText(replybean.getEvaluateTime());
            holder.diseaseDescription.setText(replybean.getEvaluateDescription());
            // Both scores arrive as strings and are parsed as floats, so each must be numeric text
            // such as "4.5"; Float.parseFloat throws for other text.
            holder.starBar1.setStarMark(Float.parseFloat(replybean.getAttitudeNumber()));
            holder.starBar2.setStarMark(Float.parseFloat(replybean.getCurativeNumber()));
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            Glide.with(OrderdetailActivity.this).load(replybean.getUser1Img()).apply(requestOptions).into(holder.iv);
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return ReplyBeanList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_name, tvtime, diseaseDescription;
            ImageView iv;
            StarBar starBar1, starBar2;
            LinearLayout linearLayout;

            public MyViewHolder(@NonNull View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tvtime = view.findViewById(R.id.tvtime);
                diseaseDescription = view.findViewById(R.id.diseaseDescription);
                iv = view.findViewById(R.id.iv);
                starBar1 = view.findViewById(R.id.starBar1);
                starBar2 = view.findViewById(R.id.starBar2);
                linearLayout = view.findViewById(R.id.ll_item);
            }
        }
    }

    /**
     * Binds all views and configures the two vertical lists and the four-column image grid. It
     * also hides bt_next for state "2". It must run before any request is sent, because the
     * callbacks write into these views and into the grid adapter.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void initView() {
        // Set before any picker can open, because the add-picture listener reads themeId.
        themeId = R.style.picture_default_style;
        bt_next = (Button) findViewById(R.id.bt_next);
        // Clicks are routed to widgetClick, which switches on the view id.
        bt_next.setOnClickListener(this);
        tv_orderCode = findViewById(R.id.tv_orderCode);
        tv_diseaseDescription = findViewById(R.id.tv_diseaseDescription);
        tv_patients_name = findViewById(R.id.tv_patients_name);
        tv_addTime = findViewById(R.id.tv_addTime);
        tv_orderType = findViewById(R.id.tv_orderType);
        tv_diseaseDescription2 = findViewById(R.id.tv_diseaseDescription2);

        mRecyclerView = findViewById(R.id.recyclerView);

        mTvpj = findViewById(R.id.tvpj);
        mRecyclerView1 = findViewById(R.id.recyclerView1);
        mRecyclerView1.setLayoutManager(new AutoLinearLayoutManager(this));
        mRecyclerView1.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new AutoLinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Nested scrolling is turned off on both lists, so they take no nested-scroll events
        // themselves.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView1.setNestedScrollingEnabled(false);
        recycler=findViewById(R.id.recycler);
        recycler.setOnClickListener(this);
        // The grid uses 4 columns, matching the picker's imageSpanCount of 4.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new GridImageAdapter2(OrderdetailActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(5);
        // Delete buttons are turned off because the grid only shows the order's existing images.
        adapter.setShowDel(false);
        recycler.setAdapter(adapter);
       adapter.setOnItemClickListener(new GridImageAdapter2.OnItemClickListener() {
           @Override
           public void onItemClick(int position, View v) {
               // The position indexes selectList directly, and only media whose pictureToVideo
               // result is 1 opens the external preview; other types do nothing.
               if (selectList.size() > 0) {
                   LocalMedia media = selectList.get(position);
                   String pictureType = media.getPictureType();
                   int mediaType = PictureMimeType.pictureToVideo(pictureType);
                   switch (mediaType) {
                       case 1:
                           // 预览图片
                           PictureSelector.create(OrderdetailActivity.this).externalPicturePreview(position, selectList);
                           break;
                   }
               }
           }
       });

        // Orders in state "2" never show the action button, whatever their nature.
        if (OrderState.equals("2")){
            bt_next.setVisibility(View.GONE);
        }
        if (OrderState.equals("1")){

        }
        if (OrderState.equals("3")){

        }
        // Clicking tv_huifu opens the reply screen for this order.
        tv_huifu=findViewById(R.id.tv_huifu);
        tv_huifu.setOnClickListener(this);
        tvpj=findViewById(R.id.tvpj);
        tvpj.setOnClickListener(this);
        tv_age=findViewById(R.id.tv_age);
        tv_time=findViewById(R.id.tv_time);
        ed_bingshi=findViewById(R.id.ed_bingshi);
        ed_guominshi=findViewById(R.id.ed_guominshi);
    }

    /**
     * Refreshes the detail, evaluations and replies after a child screen such as the reply or call
     * screen closes; the calls are independent, so their order here differs from onCreate without
     * effect.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getOrderByOrderCode();
        getOrderEvaluateByOrderCode();
        getOrderRevertByOrderCode();
    }
}
