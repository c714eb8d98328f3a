/*
 * Sends a doctor reply of revertType "2" for an order as soon as the screen opens, and shows the
 * patient account the call is expected from. onCreate reads orderCode and user1Account from the
 * intent before initView, because initView writes user1Account into tv_phone. replies posts the
 * order, both accounts and an empty description, and closes the screen when the reply's ErrorCode
 * is "0000". The cancel button only finishes the activity.
 */
package com.xm.famousdoctors.doctorui;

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
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

//即将来电
public class TheCallActivity extends BaseActivity implements View.OnClickListener {

    private String orderCode;
    /**
     * Patient account from the intent, shown in tv_phone and sent as user1Account.
     */
    private String user1Account;

    private TextView tv_phone;
    private Button bt_cancel;//取消来电

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(this);
        // Shows null as text if the intent has no user1Account, because initView runs after the
        // extras are read in onCreate.
        tv_phone.setText(user1Account);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_call);
        user1Account = getIntent().getStringExtra("user1Account");
        orderCode = getIntent().getStringExtra("orderCode");
        initView();
        setTitleText("即将来电");
        replies();
    }

    private void replies() {
        // Fixed reply type for this screen; diseaseDescription is sent empty because this reply
        // carries no text.
        String revertType = "2";
        // The doctor's own account is read from the shared preferences entry phone, not from the
        // intent.
        String user2Account = SPUtils.getInstance().getString("phone");
        try {
            JSONObject obj = new JSONObject();
            obj.put("orderCode", orderCode);
            obj.put("diseaseDescription", "");
            obj.put("revertType", revertType);
            obj.put("user1Account", user1Account);
            obj.put("user2Account", user2Account);
            String json = obj.toString();

            OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/addDoctorReply.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response", response.body());
                            MessageBean bean = GsonUtil.GsonToBean(response.body(), MessageBean.class);
                            // On ErrorCode "0000" the screen finishes and ErrorContent is still
                            // shown as a toast. An unparsable body leaves the screen open with no
                            // message.
                            if (bean != null && "0000".equals(bean.ErrorCode)) {
                                finish();
                            }
                            if (bean != null) {
                                toast(bean.ErrorContent);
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
}
