/*
 * Shows an order's amount, number, time and description, lets the user pick one of three payment
 * methods, and starts payment through the chosen channel. onCreate reads the order from intent
 * extras, then initView writes them into the text views. A tap on the pay button checks the boxes
 * in order. For the first two boxes it posts the order to a server endpoint and hands the reply's
 * content to the Alipay SDK or to WXPay; the third box only shows a notice. A successful payment
 * on either channel opens OrderListActivity and finishes this screen.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.refactor.library.SmoothCheckBox;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.ta.utdid2.android.utils.StringUtils;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.PayBean;
import com.xm.famousdoctors.utils.CacheActivity;
import com.xm.famousdoctors.utils.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements SmoothCheckBox.OnCheckedChangeListener{
    /**
     * Order fields copied from the launching intent in onCreate. orderDescription may be replaced
     * by a default in pay, and orderFare is both shown and sent to the server.
     */
    private String orderCode;
    private String orderDescription;
    private String orderFare;
    private String orderTime;
    private Button bt_pay;
    private SmoothCheckBox checkbox1;
    private SmoothCheckBox checkbox2;
    private SmoothCheckBox checkbox3;
    private TextView tv_money;
    private TextView tv_type;
    private TextView tv_time;
    private TextView tv_number;
    private String title;

    @Override
    public void widgetClick(View v) {
        // The boxes are checked in a fixed order, so if more than one were checked the first wins.
        // Box 1 posts to the Alipay order endpoint with payType 1, box 2 posts to the WeChat
        // pre-order endpoint with payType 2, box 3 only shows a toast, and with none checked the
        // user is asked to choose.
        switch (v.getId()){
            case R.id.bt_pay:
                if(checkbox1.isChecked()){
                    pay("https://203.0.113.10:8080/myyy/order/orderPay.do",1);
                }else if(checkbox2.isChecked()){
                    pay("https://203.0.113.10:8080/myyy/weixin/preOrder.do",2);
                }else if(checkbox3.isChecked()){
                    toast("银行卡支付暂未开通");
                }else {
                    toast("请选择支付方式");
                }
                break;
        }
    }

    @Override
    public void initView() {
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_number = (TextView) findViewById(R.id.tv_number);
        bt_pay = (Button) findViewById(R.id.bt_pay);
        bt_pay.setOnClickListener(this);

        // String concatenation turns a missing orderFare extra into the text ￥null; a fare of 30
        // shows as ￥30.
        tv_money.setText("￥"+orderFare);
        tv_number.setText(orderCode);
        tv_time.setText(orderTime);
        tv_type.setText(orderDescription);

        checkbox1 = (SmoothCheckBox) findViewById(R.id.checkbox1);
        checkbox2 = (SmoothCheckBox) findViewById(R.id.checkbox2);
        checkbox3 = (SmoothCheckBox) findViewById(R.id.checkbox3);
        // Box 1 starts checked, so pressing pay without touching the boxes goes straight to the
        // first payment channel.
        checkbox1.setChecked(true);

        // Each box's click goes through clear, which leaves only the tapped box checked, so the
        // three act like radio buttons.
        checkbox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear(1);
            }
        });
        checkbox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear(2);
            }
        });
        checkbox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear(3);
            }
        });
    }
    /**
     * Mirrors a reported state change onto the box picked by its view id; ids other than the three
     * boxes are ignored.
     */
    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        switch (checkBox.getId()) {
            case R.id.checkbox1:
                checkbox1.setChecked(isChecked);
                break;
            case R.id.checkbox2:
                checkbox2.setChecked(isChecked);
                break;
            case R.id.checkbox3:
                checkbox3.setChecked(isChecked);
                break;
        }
    }
    /**
     * All three boxes are reset first, so the isChecked test below always finds the chosen box
     * unchecked and turns it on with the two-argument setChecked. For example, clear(2) leaves
     * only box 2 checked.
     */
    private void clear(int id ){
        checkbox1.setChecked(false);
        checkbox2.setChecked(false);
        checkbox3.setChecked(false);
        switch (id){
            case 1:
                if(checkbox1.isChecked()){
                    checkbox1.setChecked(false,true);
                }else {
                    checkbox1.setChecked(true,true);
                }
                break;
            case 2:
                if(checkbox2.isChecked()){
                    checkbox2.setChecked(false,true);
                }else {
                    checkbox2.setChecked(true,true);
                }
                break;
            case 3:
                if(checkbox3.isChecked()){
                    checkbox3.setChecked(false,true);
                }else {
                    checkbox3.setChecked(true,true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // The extras must be read before initView, because initView copies them into the text
        // views; a missing extra leaves its field null.
        orderCode = getIntent().getStringExtra("orderCode");
        orderDescription = getIntent().getStringExtra("orderDescription");
        orderFare = getIntent().getStringExtra("orderFare");
        orderTime = getIntent().getStringExtra("orderTime");
        initView();
        setTitleText("支付");
    }

    /**
     * 进行支付的方法。
     */
    private void pay(String url,int payType){
        // An empty description is replaced by a fixed default and stored back in the field, so
        // later calls reuse it.
        if(StringUtils.isEmpty(orderDescription))
        {
            orderDescription ="这是一个默认的描述";
        }
        try {
            // The body carries only orderCode, orderDescription and orderFare; orderTime is only
            // displayed.
            JSONObject obj = new JSONObject();
            obj.put("orderCode" , orderCode);
            obj.put("orderDescription" , orderDescription);
            obj.put("orderFare" , orderFare);

            final String json = String.valueOf(obj);
                // A non-cancellable progress dialog covers the request and is dismissed in both
                // onSuccess and onError.
                showDialogUnCancle();
            OkGo.<String>post(url)
                    .upJson(json)
                    .execute(new StringCallback() {
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            Log.e("response",response.body());
                            MessageBean bean = GsonUtil.GsonToBean(response.body(), MessageBean.class);
                            // The two channels read the same reply through different beans. Alipay
                            // uses MessageBean's ErrorCode and its content as a string, while
                            // WeChat re-parses the body as PayBean and serializes its content back
                            // to JSON for the SDK. "0000" marks success in both.
                            if(payType == 1)
                            {
                                if("0000".equals(bean.ErrorCode))
                                {
                                    doAlipay(bean.content.toString());
                                }else {
                                    // Server error text is shown only on the Alipay path.
                                    toast(bean.ErrorContent);
                                }
                            }
                            if(payType == 2) {
                                PayBean payBean = GsonUtil.GsonToBean(response.body(), PayBean.class);
                                if(payBean.getCode().equals("0000"))
                                {
                                    doWXPay(GsonUtil.GsonString(payBean.getContent()));
                                }
                            }
                            if(payType == 3)
                            {
                                //银行卡支付所需解析的字段。
                            }
                        }
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dismissProgressDialog();
                        }
                    });
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝支付业务示例
     */
    private void doAlipay(String pay_param){
        // The callback decides the outcome. Success toasts, opens the order list and closes this
        // screen; onDealing and onCancel only toast.
        Alipay alipay = new Alipay(this, pay_param, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(PayActivity.this, OrderListActivity.class);
                startActivity(intent);
                PayActivity.this.finish();
            }

            @Override
            public void onDealing() {
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 get specific messages, for example code 3 reports a network
                // connection failure; any other code falls through to a generic error text.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getApplication(), "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getApplication(), "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getApplication(), "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(getApplication(), "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
        alipay.doPay();
    }
    /**
     * 微信支付业务示例
     */
    private void doWXPay(final String pay_param){
        String wx_appid = "YOUR_WX_APP_ID";
        WXPay.init(getApplicationContext(), wx_appid);//要在支付前调用
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(PayActivity.this, OrderListActivity.class);
                startActivity(intent);
                // Besides the success flow shared with Alipay, this closes one cached activity
                // whose Class was passed in the launching intent under "class".
                CacheActivity.finishSingleActivityByClass((Class<?>) getIntent().getSerializableExtra("class"));
                PayActivity.this.finish();
            }

            @Override
            public void onError(int error_code) {
                // Only codes 1 to 3 are mapped; any other code shows nothing.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
