/*
 * Lets a doctor send a written reply to a consultation order. onCreate reads orderCode and
 * user1Account from the launching Intent. Tapping bt_send runs replies, which checks the text
 * length and posts the reply with the doctor's stored phone as user2Account. The screen closes
 * when the server answers with success.
 */
package com.xm.famousdoctors.doctorui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.library.dynamicinput.DynamicInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生回复界面
 */

public class DoctorRepliesActivity extends BaseActivity implements View.OnClickListener {

    private DynamicInputView ed_content;
    private Button bt_send;

    /**
     * Both are set once in onCreate from Intent extras and sent unchanged with every reply.
     */
    private String orderCode, user1Account;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send://发送回复
                replies();
                break;
        }
    }

    /**
     * 医生回复该问诊的回复
     */
    private void replies() {

        String diseaseDescription = ed_content.getText().toString().trim();
        // Every reply from this screen is sent with revertType 1.
        String revertType = "1";

        // The length is the character count of the trimmed text, so 49 characters are rejected
        // with a toast and nothing is sent.
        if (diseaseDescription.length() < 50) {
            toast("回复字数不能少于50个汉字");
        } else {

            try {
                JSONObject obj = new JSONObject();
                obj.put("orderCode", orderCode);
                obj.put("diseaseDescription", diseaseDescription);
                obj.put("revertType", revertType);
                obj.put("user1Account", user1Account);
                obj.put("user2Account", SPUtils.getInstance().getString("phone"));

                String json = obj.toString();
                PostRequest postRequest = OkGo.post("https://203.0.113.10:8080/myyy/user2/addDoctorReply.do").upJson(json);
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("response", response.body());
                        MessageBean bean = GsonUtil.GsonToBean(response.body(), MessageBean.class);
                        // ErrorCode "0000" closes the screen; the server's message is shown as a
                        // toast whenever the response parses, whether or not it succeeded.
                        if (bean != null && "0000".equals(bean.ErrorCode)) {
                            finish();
                        }
                        if (bean != null) {
                            toast(bean.ErrorContent);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView() {
        ed_content = (DynamicInputView) findViewById(R.id.ed_content);
        bt_send = (Button) findViewById(R.id.bt_send);
        // The activity itself is the click listener for the send button.
        bt_send.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_replies);
        orderCode = getIntent().getStringExtra("orderCode");
        user1Account = getIntent().getStringExtra("user1Account");
        initView();
        setTitleText("医生回复");
    }
}
