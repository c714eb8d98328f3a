/*
 * Lets the user pick one of three family-doctor service tiers for a doctor passed in by intent,
 * shows that tier's price, and submits an order for it. onCreate reads the HospitalDectorBean
 * extra before initView, because initView and the click handler read prices from it. widgetClick
 * records the chosen tier in id and, on bt_see, passes that tier's price to pay. pay posts a JSON
 * order and, on a "0000" reply, opens PayActivity with the first returned order. A non-cancellable
 * dialog covers the request and is dismissed on both success and error.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.HospitalDectorBean;
import com.xm.famousdoctors.bean.OrderSubmitBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDoctorActivity extends BaseActivity implements View.OnClickListener {

    private Button bt_see;
    private TextView mTv1,mTv2,mTv3,tv_money;
    private HospitalDectorBean bean;
    /**
     * Selected tier: 0, 1 or 2, which map to getFamily_price2, 3 and 4. It starts at 0 to match
     * the price initView shows first.
     */
    private int id=0;

    private String user2code;
    private String patientsName;    private String mobilephone;    private String orderType;    private String orderNature;
    private String subjectRoomClass;
    private String diseaseDescription;private String diseaseImg;private String backup1;
    private String opFare;




    /**
     * Each tier case highlights its own TextView, greys the other two, shows that tier's price
     * with the 元 suffix and records its index in id.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.tv1:
                mTv1.setBackgroundResource(R.drawable.shape_theme);
                mTv1.setTextColor(getResources().getColor(R.color.white));
                mTv2.setBackgroundResource(R.drawable.shape_graytext);
                mTv2.setTextColor(getResources().getColor(R.color.text_gray));
                mTv3.setBackgroundResource(R.drawable.shape_graytext);
                mTv3.setTextColor(getResources().getColor(R.color.text_gray));
                tv_money.setText(bean.getFamily_price2()+"元");
                id=0;
                break;
            case R.id.tv2:
                mTv1.setBackgroundResource(R.drawable.shape_graytext);
                mTv1.setTextColor(getResources().getColor(R.color.text_gray));
                mTv2.setBackgroundResource(R.drawable.shape_theme);
                mTv2.setTextColor(getResources().getColor(R.color.white));
                mTv3.setBackgroundResource(R.drawable.shape_graytext);
                mTv3.setTextColor(getResources().getColor(R.color.text_gray));
                tv_money.setText(bean.getFamily_price3()+"元");
                id=1;
                break;
            case R.id.tv3:
                mTv1.setBackgroundResource(R.drawable.shape_graytext);
                mTv1.setTextColor(getResources().getColor(R.color.text_gray));
                mTv2.setBackgroundResource(R.drawable.shape_graytext);
                mTv2.setTextColor(getResources().getColor(R.color.text_gray));
                mTv3.setBackgroundResource(R.drawable.shape_theme);
                mTv3.setTextColor(getResources().getColor(R.color.white));
                tv_money.setText(bean.getFamily_price4()+"元");
                id=2;
                break;

            // Pays the price of the tier held in id at click time. For example, after tapping tv2,
            // id is 1 and getFamily_price3 is sent.
            case R.id.bt_see:
               if(id==0){
                   pay(bean.getFamily_price2());
               }else if(id==1){
                   pay(bean.getFamily_price3());
               }else if(id==2){
                   pay(bean.getFamily_price4());
               }
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    public void initView() {
        bt_see = (Button) findViewById(R.id.bt_see);
        bt_see.setOnClickListener(this);
        mTv1 = (TextView) findViewById(R.id.tv1);
        mTv2 = (TextView) findViewById(R.id.tv2);
        mTv3 = (TextView) findViewById(R.id.tv3);

        mTv1.setOnClickListener(this);
        mTv2.setOnClickListener(this);
        mTv3.setOnClickListener(this);
        tv_money = (TextView) findViewById(R.id.tv_money);
        // Shows tier 0's price before any tap, so the display agrees with id's initial value of 0.
        tv_money.setText(bean.getFamily_price2()+"元");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_doctor);
        // Must run before initView, which dereferences bean. A missing extra leaves bean null, and
        // initView would then throw a NullPointerException.
        bean = (HospitalDectorBean) getIntent().getSerializableExtra("bean");
        initView();

        setTitleText("家庭医生");
    }


    /**
     * 提交订单
     */
    private void pay(final String opFare) {

        user2code = bean.getDoctorCode();

        // Builds the order body. orderType and orderNature are fixed strings, and diseaseImg and
        // backup1 are sent empty. opFare is the tier price passed in, not the field of the same
        // name.
        JSONObject obj = new JSONObject();
        try {
            obj.put("user1Code", SPUtils.getInstance().getString("userCode"));
            obj.put("patientsName", patientsName);
            obj.put("mobilephone", mobilephone);
            obj.put("orderType", "10");
            obj.put("orderNature", "5");
            obj.put("user2code", user2code);
            obj.put("subjectRoomClass", subjectRoomClass);
            obj.put("diseaseDescription", diseaseDescription);
            obj.put("diseaseImg", "");
            obj.put("backup1", "");
            obj.put("opFare", opFare);
            final String json=String.valueOf(obj);
            // The dialog is shown only after every put succeeds, so a JSONException skips both the
            // dialog and the request and leaves nothing to dismiss.
            showDialogUnCancle();
            OkGo.<String>post("https://203.0.113.10:8080/myyy/order/orderSubmit.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            Log.e("response",response.body());
                            // This local bean shadows the activity's doctor bean inside the
                            // callback.
                            OrderSubmitBean bean = GsonUtil.GsonToBean(response.body(), OrderSubmitBean.class);

                            // "0000" is treated as success, and only the first element of content
                            // is forwarded to PayActivity as four extras.
                            if (bean.getErrorCode().equals("0000")) {
                                Intent intent = new Intent(HomeDoctorActivity.this, PayActivity.class);
                                intent.putExtra("orderCode", bean.getContent().get(0).getOrderCode());
                                intent.putExtra("orderDescription", bean.getContent().get(0).getOrderDescription());
                                intent.putExtra("orderFare", bean.getContent().get(0).getOrderFare());
                                intent.putExtra("orderTime", bean.getContent().get(0).getOrderTime());
                                startActivity(intent);
                            } else {
                                // Any other code shows the server's errorContent as a toast and
                                // keeps the user on this screen.
                                toast(bean.getErrorContent());
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Dismissing here, as onSuccess also does, releases the
                            // non-cancellable dialog whichever way the request ends.
                            super.onError(response);
                            dismissProgressDialog();//加载框
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }




}
