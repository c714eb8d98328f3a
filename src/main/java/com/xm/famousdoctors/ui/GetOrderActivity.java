/*
 * Shows one order's details so the signed-in doctor can take it. onCreate reads the "orderCode"
 * extra and fetches that order. The first OrderBean in the reply fills the text fields through
 * initdata, and setimage fills the image grid. Tapping the take icon posts the order code together
 * with the stored User2Code; on "0000" it opens the doctor's order list and closes this screen.
 * Images are shown in a GridImageAdapter2 grid where tapping a picture previews it, and the grid's
 * add tile opens the PictureSelector gallery.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.xm.famousdoctors.utils.FullyGridLayoutManager;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_orderCode,diseaseDescription,patients_name,addTime,orderType,diseaseDescription1,tv_age,tv_time;
    private ImageView iv_get;
    /**
     * Holds the parsed order reply; only its first element is kept in orderbean.
     */
    private List<OrderBean> OrderBeanList;
    OrderBean orderbean;
    private String orderCode;
    private EditText ed_bingshi,ed_guominshi;
    private Button bt_next;
    //图片添加
    private RecyclerView recycler;
    /**
     * Limits the gallery picker to 5 items; the adapter is given its own limit of 5 in initView.
     */
    private int maxSelectNum = 5;
    private GridImageAdapter2 adapter;
    private int themeId;
    private int chooseMode = PictureMimeType.ofAll();
    /**
     * Shared with the adapter through setList in initView. setimage appends to this list and then
     * notifies the adapter.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter2.onAddPicClickListener onAddPicClickListener = new GridImageAdapter2.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            // Opens the gallery for all media types with 1 to maxSelectNum items, four per row, a
            // camera entry and previews. The pick is requested under PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(GetOrderActivity.this)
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
    @Override
    public void widgetClick(View v) {
        // The take icon sends the request. The next button jumps to the doctor-side MainActivity
        // and closes this screen without taking the order.
        switch (v.getId()){
            case R.id.iv_get:
                getOrder();
                break;
            case R.id.bt_next:
                startActivity(new Intent(this,com.xm.famousdoctors.doctorui.MainActivity.class));
                finish();
                break;
        }
    }
    private void getOrder() {
        try {

            showDialogUnCancle();
            JSONObject object = new JSONObject();
            // orderCode comes from the intent extra. If that extra was missing it is null, and
            // JSONObject.put with a null value leaves the key out of the body.
            object.put("orderCode",orderCode);
            // Identifies the taking doctor by the string stored under "User2Code" in SPUtils.
            object.put("user2Code", SPUtils.getInstance().getString("User2Code"));
            String json=object+"";
            OkGo.<String>post("https://203.0.113.10:8080/myyy/order/ordersRobbing.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null){
                                MessageBean mesbean = new Gson().fromJson(response.body(),MessageBean.class);

                                // Only "0000" opens OrderListActivity with "id" 0 and finishes
                                // this screen. The server's ErrorContent is shown in both
                                // outcomes.
                                if ("0000".equals(mesbean.ErrorCode)){
                                    Intent intent = new Intent(GetOrderActivity.this, com.xm.famousdoctors.doctorui.OrderListActivity.class);
                                    intent.putExtra("id",0);
                                    startActivity(intent);
                                    finish();
                                }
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
    public void initView() {
        //图片添加
        themeId = R.style.picture_default_style;
        tv_orderCode=(TextView)findViewById(R.id.orderCode);
        diseaseDescription=(TextView)findViewById(R.id.diseaseDescription);
        patients_name=(TextView)findViewById(R.id.patients_name);
        addTime=(TextView)findViewById(R.id.addTime);
        orderType=(TextView)findViewById(R.id.orderType);
        diseaseDescription1=(TextView)findViewById(R.id.diseaseDescription1);
        iv_get=(ImageView)findViewById(R.id.iv_get);
        iv_get.setOnClickListener(this);
        bt_next=(Button)findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);
        //图片集合
        recycler = (RecyclerView)findViewById(R.id.recycler);
        // A four-column vertical grid for the order's images.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new GridImageAdapter2(this,onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(5);
        adapter.setShowDel(false);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // The size check keeps selectList.get from running on an empty list. Only media
                // type 1 opens a preview; any other type falls through the switch and does
                // nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(GetOrderActivity.this).externalPicturePreview(position, selectList);
                            break;

                    }
                }
            }
        });
        tv_age=(TextView)findViewById(R.id.tv_age);
        tv_time=(TextView)findViewById(R.id.tv_time);
        ed_bingshi=(EditText)findViewById(R.id.ed_bingshi);
        ed_guominshi=(EditText)findViewById(R.id.ed_guominshi);
    }

    /**
     * Turns the comma-separated image string into LocalMedia entries. For example, "a.jpg,b.jpg"
     * adds two, a single path adds one, and null or empty adds none. String.split drops trailing
     * empty parts, so "a.jpg," adds only "a.jpg". Entries are appended, so a second call would
     * repeat them.
     */
    private void setimage(String diseaseImg) {
        if (!StringUtils.isEmpty(diseaseImg)){
            if (diseaseImg.contains(",")){
                String[] path=diseaseImg.split(",");
                for(int i=0;i<path.length;i++){
                    selectList.add(new LocalMedia(path[i], 0, 0, null));
                }
            }else {
                selectList.add(new LocalMedia(diseaseImg, 0, 0, null));
            }
        }
        // Runs even when nothing was added, so the grid always redraws from selectList.
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_order);
        initView();
        setTitleText("抢单");

        // Read after initView, so the views are ready when the reply calls initdata.
        orderCode=getIntent().getStringExtra("orderCode");
        toast(orderCode);
        getOrderByOrderCode(orderCode);
    }

    //获取订单详情
    private void getOrderByOrderCode(String orderCode) {
        try {

            showDialogUnCancle();
            JSONObject object = new JSONObject();
            object.put("orderCode",orderCode);
            String json=object+"";
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/getOrderByOrderCode.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null){
                                MessageBean mesbean = new Gson().fromJson(response.body(),MessageBean.class);

                                if ("0000".equals(mesbean.ErrorCode)){
                                    Type listType = new TypeToken<ArrayList<OrderBean>>(){}.getType();
                                    // Converts content the same way as elsewhere: back to JSON,
                                    // then parsed with the TypeToken. If the list is null or
                                    // empty, orderbean stays unset and initdata is not called.
                                    OrderBeanList = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    if (OrderBeanList!=null&&OrderBeanList.size()>0){
                                        orderbean=OrderBeanList.get(0);
                                        initdata();
                                    }
                                }else {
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
     * Requires orderbean to be non-null; it is called only after the order reply has set it.
     */
    void  initdata(){
        tv_orderCode.setText(orderbean.getOrderCode());
        // The view named diseaseDescription shows the fare with a "￥" prefix; the description text
        // goes to diseaseDescription1.
        diseaseDescription.setText("￥"+orderbean.getOpFare());
        patients_name.setText(orderbean.getPatients_name());
        addTime.setText(orderbean.getAddTime());
        orderType.setText(orderbean.getOrderType());
        diseaseDescription1.setText(orderbean.getDiseaseDescription());
        tv_age.setText(orderbean.getAge());
        tv_time.setText(orderbean.getSickenTime());
        // Medical history and allergy history are placed in editable fields pre-filled from the
        // order.
        ed_bingshi.setText(orderbean.getSickenHistory());
        ed_guominshi.setText(orderbean.getAllergyHistory());
        setimage(orderbean.getDiseaseImg());
    }

}
