/*
 * Lets a user reset a forgotten password in two steps: request a verification code for a phone
 * number, then submit that code with a new password typed twice. Tapping the code label checks the
 * phone format, starts a 60-second countdown that locks the label, and posts the account to the
 * captcha endpoint. Tapping confirm checks the four fields and posts account, code and password.
 * Both requests send JSON through OkGo and read the reply as a MessageBean, where ErrorCode "0000"
 * means success. The shared timer and the label's clickable state link the two steps.
 */
package com.xm.famousdoctors.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassActivity extends BaseActivity implements View.OnClickListener{
    private EditText mEditPhone;
    private EditText mEditYzm;
    /**
     * Acts as both the "send code" button and the countdown display; the timer rewrites its text
     * every second and restores it when finished.
     */
    private TextView mTvyzm;


    private EditText mEditPass;
    private EditText mEditPass2;

    private TextView mTvOk;
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    public void initView() {
        mEditPhone = (EditText)findViewById(R.id.edit_phone);
        mEditYzm = (EditText)findViewById(R.id.edit_yzm);
        mTvyzm = (TextView)findViewById(R.id.tvyzm);
        mTvyzm.setOnClickListener(this);
        mEditPass = (EditText)findViewById(R.id.edit_pass);
        mEditPass2 = (EditText)findViewById(R.id.edit_pass2);
        mTvOk = (TextView)findViewById(R.id.tv_ok);
        // Only the code label and the confirm button are registered here; onClick dispatches on
        // their view ids.
        mTvOk.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpass);
        // Must follow setContentView, because the findViewById calls in initView need the inflated
        // findpass layout.
        initView();
        setTitleText("找回密码");
    }
    //更新用户密码
    private void updateUsersPasswordByVerifycode() {
        try {
            String phone = mEditPhone.getText().toString();
            String yzm =mEditYzm.getText().toString();
            String pass = mEditPass.getText().toString();
            String pass2 =mEditPass2.getText().toString();
            // Checks run in order and only the first empty field is reported. isTrimEmpty counts
            // whitespace-only input as empty. The mismatch check runs only after all four fields
            // are filled, so a blank confirmation gives the "enter confirm password" prompt, not
            // the mismatch message.
            if (StringUtils.isTrimEmpty(phone)){
                toast("请输入手机号");
            }else if (StringUtils.isTrimEmpty(yzm)){
                toast("请输入验证码");
            }else if (StringUtils.isTrimEmpty(pass)){
                toast("请输入新密码");
            }else if (StringUtils.isTrimEmpty(pass2)) {
                toast("请输入确认密码");
            }else if (pass.equals(pass2)){


            // The dialog opened here is closed in both onSuccess and onError.
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            object.put("account",phone);
            object.put("verifycode",yzm);
            object.put("password",pass);
            // Appending "" calls JSONObject.toString, which yields the compact JSON text that
            // upJson sends as the body.
            String json=object+"";
            OkGo.<String>post("https://203.0.113.10:8080/myyy/account/updateUsersPasswordByVerifycode.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null){
                                MessageBean mesbean = new Gson().fromJson(response.body().toString(),MessageBean.class);
                                // Only "0000" closes the screen, but the server's ErrorContent is
                                // shown in both cases, so success and failure messages both come
                                // from the server.
                                if ("0000".equals(mesbean.ErrorCode)){
                                    finish();
                                }
                                Toast.makeText(FindPassActivity.this,mesbean.ErrorContent,Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a transport failure only the dialog is closed; the form stays as
                            // typed so the user can retry.
                            dismissProgressDialog();
                        }
                    });
            }else
            {
                toast("两次密码输入不一致");
            }
        } catch (JSONException e) {
            // A JSONException from put is only printed, and no request is sent.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvyzm:
                getCode();
                break;
            case R.id.tv_ok:
                updateUsersPasswordByVerifycode();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms. onTick shows whole seconds left by integer
     * division, e.g. 59999 / 1000 = 59 gives "59秒". onFinish unlocks the label and restores its
     * text. As a field, one timer serves every request from this screen.
     */
    CountDownTimer timer=new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvyzm.setText(millisUntilFinished/1000+"秒");
        }

        @Override
        public void onFinish() {
            mTvyzm.setClickable(true);
            mTvyzm.setText("发送验证码");
        }
    };

    //获取验证码
    private void getCode() {
        // The phone number is trimmed before the format check and before it is sent.
        String account=mEditPhone.getText().toString().trim();
        if (!StringUtils.isChinaPhoneLegal(account)){
            Toast.makeText(this,"手机号格式不正确",Toast.LENGTH_LONG).show();
        }else {
            // The timer starts and the label is locked before the request goes out, so taps during
            // the request cannot send a second one.
            timer.start();//发送验证捡查器开启,60秒后开启重新发送
            mTvyzm.setClickable(false);
            // This text shows only until the timer's first tick replaces it with the seconds
            // count.
            mTvyzm.setText("正在获取...");
            try {
                initProgressDialog();
                JSONObject object = new JSONObject();
                object.put("account",account);
                String json=object+"";
                OkGo.<String>post("https://203.0.113.10:8080/myyy/account/addCaptcha.do")
                        .headers("Content-Type", "application/json")
                        .upJson(json)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                dismissProgressDialog();
                                if (response.body() != null){
                                    MessageBean mesbean = new Gson().fromJson(response.body().toString(),MessageBean.class);
                                    // On success the countdown keeps running. On any other code it
                                    // is stopped, and onFinish is called directly because cancel()
                                    // alone does not call it, which unlocks the label at once.
                                    if ("0000".equals(mesbean.ErrorCode)){
                                        Toast.makeText(FindPassActivity.this,mesbean.ErrorContent,Toast.LENGTH_LONG).show();
                                    }else {
                                        Toast.makeText(FindPassActivity.this,mesbean.ErrorContent,Toast.LENGTH_LONG).show();
                                        timer.cancel();
                                        timer.onFinish();
                                    }

                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // On a network error the countdown is left running, so the label
                                // stays locked until the 60 seconds end.
                                dismissProgressDialog();
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
