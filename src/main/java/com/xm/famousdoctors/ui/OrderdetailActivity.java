/*
 * Shows one consultation order, chosen by the "orderCode" and "OrderState" intent extras, together
 * with its doctor replies and the user's evaluations. onCreate builds the views in initView and
 * sets their first visibility from OrderState. It then sends three JSON POST requests keyed by the
 * order code. Each response is read as a MessageBean, and its content is turned into a typed list.
 * The order fills the detail fields through initdata, while reply and evaluation lists are
 * refilled in place for two inner adapters. The bottom button opens payment or evaluation, the
 * cancel button requests a refund, and the three fetches run again after a refund succeeds and on
 * onRestart.
 */
package com.xm.famousdoctors.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.xm.famousdoctors.utils.FullyGridLayoutManager;
import com.xm.famousdoctors.utils.StringUtils;
import com.xm.famousdoctors.view.StarBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the order state once from the intent and then changes views only in response callbacks and
 * clicks. Every request callback touches views directly, so it relies on OkGo delivering
 * StringCallback results on the main thread.
 */
public class OrderdetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * initdata fills these text views from orderbean. mTvnoreply and mTvpj are only ever made
     * visible here: by state "1" or "3" in onCreate, when the reply list is empty, or when no
     * evaluation exists.
     */
    private TextView mOrderCode, mDiseaseDescription, mPatientsName, mAddTime, mOrderType, mDiseaseDescription1, mTvnoreply, mTvpj;
    private Button mBtNext, bt_cancle;
    private RecyclerView mRecyclerView, mRecyclerView1;
    /**
     * Each order response replaces this list, and only its first element is kept, in orderbean.
     */
    private List<OrderBean> OrderBeanList = new ArrayList<>();
    /**
     * Backing list of MyAdapter. It is cleared and refilled rather than reassigned, so the adapter
     * keeps reading the same instance.
     */
    private List<ReplyDocBean> ReplyDocBeanList = new ArrayList<>();
    /**
     * Backing list of MyReplyAdapter, refilled in place for the same reason as ReplyDocBeanList.
     */
    private List<ReplyBean> ReplyBeanList = new ArrayList<>();
    /**
     * Stays null until an order response holds at least one order; onClick checks it before
     * reading any order field.
     */
    OrderBean orderbean;
    private RecyclerView recycler;
    /**
     * Upper limit passed to the gallery picker in onAddPicClick.
     */
    private int maxSelectNum = 5;
    private int chooseMode = PictureMimeType.ofAll();
    /**
     * Image entries built from the order's diseaseImg by setimage. The image grid adapter and the
     * external preview share this same list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter2 adapter;
    private LinearLayout ll_ing;
    private TextView tv_age, tv_time;
    private EditText ed_bingshi, ed_guominshi;
    /**
     * The default "1" is overwritten in onCreate by the "OrderState" intent extra. Values "1", "2"
     * and "3" select different view setups.
     */
    private String OrderState = "1";
    private int themeId;
    private MyReplyAdapter myreplyadapter;
    private MyAdapter myadapter;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void initView() {
        // Picker theme used by onAddPicClick; it is assigned here, before any click can open the
        // gallery.
        themeId = R.style.picture_default_style;
        mOrderCode = (TextView) findViewById(R.id.orderCode);
        mDiseaseDescription = (TextView) findViewById(R.id.diseaseDescription);
        mPatientsName = (TextView) findViewById(R.id.patients_name);
        mAddTime = (TextView) findViewById(R.id.addTime);
        mOrderType = (TextView) findViewById(R.id.orderType);
        mDiseaseDescription1 = (TextView) findViewById(R.id.diseaseDescription1);
        mBtNext = (Button) findViewById(R.id.bt_next);
        mBtNext.setOnClickListener(this);
        mTvnoreply = (TextView) findViewById(R.id.tvnoreply);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTvpj = (TextView) findViewById(R.id.tvpj);
        mRecyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        // Both reply lists are vertical, with a divider between items.
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView1.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));//LayoutManager样式
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));//添加分割线
        // Nested scrolling is turned off on both lists so they do not take part in nested scroll
        // dispatch with the surrounding layout.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView1.setNestedScrollingEnabled(false);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        // Each adapter is created once and reads the activity's list fields directly, so later
        // updates only need notifyDataSetChanged.
        myreplyadapter = new MyReplyAdapter();
        mRecyclerView1.setAdapter(myreplyadapter);
        myadapter = new MyAdapter();
        mRecyclerView.setAdapter(myadapter);
        // Order images are shown four per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        // The image adapter is bound to selectList itself, so setimage's changes show after a
        // notify. It is also given a limit of 5 and a show-delete flag of false.
        adapter = new GridImageAdapter2(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(5);
        adapter.setShowDel(false);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter2.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList, so an empty list is skipped. Only a media type of 1
                // from pictureToVideo opens the external preview at the tapped entry; any other
                // value does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(OrderdetailActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });
        ll_ing = (LinearLayout) findViewById(R.id.ll_ing);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ed_bingshi = (EditText) findViewById(R.id.ed_bingshi);
        ed_guominshi = (EditText) findViewById(R.id.ed_guominshi);
        bt_cancle = (Button) findViewById(R.id.bt_cancle);
        bt_cancle.setOnClickListener(this);
    }

    /**
     * Rebuilds selectList from a comma-separated path string. For example, "a.jpg,b.jpg" gives two
     * entries, and "a.jpg" gives one. An empty string leaves the list empty, and "a.jpg,b.jpg,"
     * also gives two entries because split drops trailing empty strings.
     */
    private void setimage(String diseaseImg) {
        selectList.clear();
        if (!StringUtils.isEmpty(diseaseImg)) {
            if (diseaseImg.contains(",")) {
                String[] path = diseaseImg.split(",");
                for (int i = 0; i < path.length; i++) {
                    selectList.add(new LocalMedia(path[i], 0, 0, null));
                }
            } else {
                selectList.add(new LocalMedia(diseaseImg, 0, 0, null));
            }

        }
        // Notifies the grid in every case, so a cleared list is also redrawn as empty.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        // OrderState comes only from the intent, so the caller decides which of the state branches
        // below applies.
        OrderState = getIntent().getStringExtra("OrderState");
        // initView must run first, because the visibility changes below use the views it looks up.
        initView();
        // State "1" hides both reply lists, the image row container and the next button, and shows
        // the two placeholder texts. The cancel button is handled later in initdata.
        if (OrderState.equals("1")) {//待回复，回复详情
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerView1.setVisibility(View.GONE);
            mTvnoreply.setVisibility(View.VISIBLE);
            mTvpj.setVisibility(View.VISIBLE);
            ll_ing.setVisibility(View.GONE);
            mBtNext.setVisibility(View.GONE);
        }
        if (OrderState.equals("2")) {//待评价
        }
        // State "3" relabels the next button "继续支付". onClick compares against that exact label to
        // open PayActivity.
        if (OrderState.equals("3")) {//已过期列表 、失败列表
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerView1.setVisibility(View.GONE);
            mTvnoreply.setVisibility(View.VISIBLE);
            mTvpj.setVisibility(View.VISIBLE);
            mBtNext.setText("继续支付");
            mBtNext.setVisibility(View.VISIBLE);
        }
        setTitleText("订单详情");
        // The three requests run at the same time and may finish in any order. Each one shows and
        // dismisses the progress dialog on its own.
        getOrderByOrderCode();
        getOrderRevertByOrderCode();
        getOrderEvaluateByOrderCode();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // Nothing happens until the order response has set orderbean.
                if (orderbean != null) {
                    // The route is chosen by the button's current label. "继续支付" goes to payment
                    // with code, description, fare and time; any other label opens
                    // EvaluateActivity with just the order code.
                    if (mBtNext.getText().equals("继续支付")) {
                        Intent intent = new Intent(this, PayActivity.class);
                        intent.putExtra("orderCode", orderbean.getOrderCode());
                        intent.putExtra("orderDescription", orderbean.getDiseaseDescription());
                        intent.putExtra("orderFare", orderbean.getOpFare());
                        intent.putExtra("orderTime", orderbean.getAddTime());
                        startActivity(intent);
                    } else {
                        Intent it = new Intent(OrderdetailActivity.this, EvaluateActivity.class);
                        it.putExtra("orderCode", orderbean.getOrderCode());
                        startActivity(it);
                    }
                }
                break;
            // The refund request is sent only after the confirmation dialog is accepted.
            case R.id.bt_cancle:
                //退款申请
                dialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    //根据订单编号获取单个订单信息
    private void getOrderByOrderCode() {
        // Sends {"orderCode": <intent extra>} as the JSON body. The JSONException catch covers
        // only building the object; network errors arrive in onError.
        try {
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            object.put("orderCode", getIntent().getStringExtra("orderCode"));
            String json = String.valueOf(object);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/getOrderByOrderCode.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The dialog is dismissed before the body is checked, so a null body
                            // still clears it.
                            dismissProgressDialog();
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                // "0000" is the success code. Any other code shows ErrorContent as
                                // a toast and leaves the current order data unchanged.
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    Type listType = new TypeToken<ArrayList<OrderBean>>() {
                                    }.getType();
                                    // After the first parse, content is an untyped Gson value. It
                                    // is serialized back to JSON and read again with the
                                    // TypeToken, which yields ArrayList<OrderBean>.
                                    OrderBeanList = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    if (OrderBeanList != null && OrderBeanList.size() > 0) {
                                        // Only the first order in the list is shown; an empty or
                                        // null list leaves the screen as it was.
                                        orderbean = OrderBeanList.get(0);
                                        initdata();
                                    }
                                } else {
                                    toast(mesbean.ErrorContent);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A failed request only clears the progress dialog; no message is
                            // shown.
                            super.onError(response);
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //根据订单编号获取医生回复
    private void getOrderRevertByOrderCode() {
        try {
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            // Uses the same order code extra as the other requests, so all three fetches describe
            // the same order.
            object.put("orderCode", getIntent().getStringExtra("orderCode"));
            String json = String.valueOf(object);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/getOrderRevertByOrderCode.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    Type listType = new TypeToken<ArrayList<ReplyDocBean>>() {
                                    }.getType();
                                    // Parsed with the same re-serialize-then-TypeToken step as the
                                    // order response, giving List<ReplyDocBean>.
                                    List<ReplyDocBean> data = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    // Clearing before addAll means a null result leaves the list
                                    // empty instead of keeping old replies.
                                    ReplyDocBeanList.clear();
                                    if (data != null) {
                                        ReplyDocBeanList.addAll(data);
                                    }
                                    // This only shows the placeholder; nothing here hides it again
                                    // when replies arrive.
                                    if (ReplyDocBeanList == null || ReplyDocBeanList.size() <= 0) {
                                        mTvnoreply.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    toast(mesbean.ErrorContent);
                                }
                                // Runs after both the success and the error-code branches. In the
                                // error case the list still holds its previous contents.
                                myadapter.notifyDataSetChanged();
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

    //根据订单编号获取用户评价
    private void getOrderEvaluateByOrderCode() {
        try {
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            // Same request body as the other two fetches, posted to the evaluation endpoint.
            object.put("orderCode", getIntent().getStringExtra("orderCode"));
            String json = String.valueOf(object);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/getOrderEvaluateByOrderCode.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    Type listType = new TypeToken<ArrayList<ReplyBean>>() {
                                    }.getType();
                                    List<ReplyBean> data = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    ReplyBeanList.clear();
                                    if (data != null) {
                                        ReplyBeanList.addAll(data);
                                    }
                                    // An existing evaluation hides the next button so the order
                                    // cannot be evaluated again. With none, the "not evaluated"
                                    // text is shown.
                                    if (ReplyBeanList != null && ReplyBeanList.size() > 0) {
                                        mBtNext.setVisibility(View.GONE);
                                    } else {//未评价
                                        mTvpj.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    toast(mesbean.ErrorContent);
                                }
                                // Redraws the evaluation list after any parsed response, as the
                                // reply fetch does.
                                myreplyadapter.notifyDataSetChanged();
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
     * Requires a non-null orderbean and a completed initView, because tv_age, the edit texts and
     * bt_cancle are only looked up there.
     */
    void initdata() {
        mOrderCode = (TextView) findViewById(R.id.orderCode);
        mDiseaseDescription = (TextView) findViewById(R.id.diseaseDescription);
        mPatientsName = (TextView) findViewById(R.id.patients_name);
        mAddTime = (TextView) findViewById(R.id.addTime);
        mOrderType = (TextView) findViewById(R.id.orderType);
        mDiseaseDescription1 = (TextView) findViewById(R.id.diseaseDescription1);
        mOrderCode.setText(orderbean.getOrderCode());
        // The view with id diseaseDescription shows the fare, prefixed with "￥"; the description
        // itself goes to diseaseDescription1.
        mDiseaseDescription.setText("￥" + orderbean.getOpFare());
        mPatientsName.setText(orderbean.getPatients_name());
        mAddTime.setText(orderbean.getAddTime());
        mOrderType.setText(orderbean.getOrderType());
        mDiseaseDescription1.setText(orderbean.getDiseaseDescription());
        // Replaces the image grid with the order's diseaseImg paths.
        setimage(orderbean.getDiseaseImg());
        tv_age.setText(orderbean.getAge());
        tv_time.setText(orderbean.getSickenTime());
        ed_bingshi.setText(orderbean.getSickenHistory());
        ed_guominshi.setText(orderbean.getAllergyHistory());
        // For state "1" the cancel button is shown. A backend order state of "4" relabels it
        // "退款申请中", makes it non-clickable and grays it. Any other value makes it clickable.
        if (OrderState.equals("1")) {//待回复
            bt_cancle.setVisibility(View.VISIBLE);
            if ("4".equals(orderbean.getOrderState())) {//退款申请中
                bt_cancle.setText("退款申请中");
                bt_cancle.setClickable(false);
                bt_cancle.setBackgroundResource(R.drawable.shape_gray1);
            } else {
                bt_cancle.setClickable(true);
            }
        }
    }

    /**
     * Binds ReplyBeanList evaluations into item_reply rows, with name, time, text, two star
     * ratings and a round avatar.
     */
    class MyReplyAdapter extends RecyclerView.Adapter<MyReplyAdapter.MyViewHolder> {

        public MyReplyAdapter() {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(OrderdetailActivity.this).inflate(R.layout.item_reply, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ReplyBean replybean = ReplyBeanList.get(position);
            holder.tv_name.setText(replybean.getUser1Code());
            holder.tvtime.setText(replybean.getEvaluateTime());
            holder.diseaseDescription.setText(replybean.getEvaluateDescription());
            // Both scores arrive as strings. For example, "4.5" becomes 4.5f; a non-numeric value
            // throws NumberFormatException during binding.
            holder.starBar1.setStarMark(Float.parseFloat(replybean.getAttitudeNumber()));
            holder.starBar2.setStarMark(Float.parseFloat(replybean.getCurativeNumber()));
            // circleCropTransform makes Glide draw the avatar cropped to a circle.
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
            // Reads the shared list's size on every call, so refilling it and notifying is enough
            // to update the view.
            return ReplyBeanList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_name, tvtime, diseaseDescription;
            StarBar starBar1, starBar2;
            ImageView iv;
            LinearLayout linearLayout;

            /**
             * Looks up each row's views once, so binding does not search the layout again.
             */
            public MyViewHolder(View view) {

                super(view);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tvtime = (TextView) view.findViewById(R.id.tvtime);
                diseaseDescription = (TextView) view.findViewById(R.id.diseaseDescription);
                iv = (ImageView) view.findViewById(R.id.iv);
                starBar1 = (StarBar) view.findViewById(R.id.starBar1);
                starBar2 = (StarBar) view.findViewById(R.id.starBar2);
                linearLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            }
        }


    }

    /**
     * Binds ReplyDocBeanList doctor replies into item_doctor_reply rows. The time column shows the
     * order end time.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyAdapter.MyViewHolder(LayoutInflater.from(OrderdetailActivity.this).inflate(R.layout.item_doctor_reply, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, int position) {
            // position is taken from ReplyDocBeanList, whose size getItemCount reports.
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
            // Like MyReplyAdapter, the count follows the shared list, which is refilled in place.
            return ReplyDocBeanList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_name, tvtime, diseaseDescription;
            ImageView iv;
            LinearLayout linearLayout;

            public MyViewHolder(View view) {
                super(view);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tvtime = (TextView) view.findViewById(R.id.tvtime);
                diseaseDescription = (TextView) view.findViewById(R.id.diseaseDescription);
                iv = (ImageView) view.findViewById(R.id.iv);
                linearLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            }
        }


    }

    /**
     * 点击添加图片跳转
     */
    private GridImageAdapter2.onAddPicClickListener onAddPicClickListener = new GridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            // Opens the gallery for any media type, allowing between 1 and maxSelectNum items in
            // four columns, with camera capture and previews. The chosen items come back to this
            // activity under PictureConfig.CHOOSE_REQUEST.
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

    /**
     * Asks for confirmation before a refund. Only the positive button calls orderRefundPlan, and
     * both buttons close the dialog.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要申请退款吗？");
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                orderRefundPlan();

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Reloads all three data sets when the activity comes back, for example from PayActivity or
     * EvaluateActivity. The new data can then reflect a payment or a new evaluation.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getOrderByOrderCode();
        getOrderEvaluateByOrderCode();
        getOrderRevertByOrderCode();
    }

    //申请退款
    private void orderRefundPlan() {
        // Posts the order code to the refund endpoint. On "0000" it refetches the order,
        // evaluations and replies, so initdata can show the "4" refund state on the cancel button.
        try {
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            object.put("orderCode", getIntent().getStringExtra("orderCode"));
            String json = String.valueOf(object);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/order/orderRefundPlan.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    getOrderByOrderCode();
                                    getOrderEvaluateByOrderCode();
                                    getOrderRevertByOrderCode();
                                }
                                // The server's ErrorContent is shown as a toast on both success
                                // and failure codes.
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
}
