/*
 * Shows the user sign-up screen: phone, SMS code and two password fields, an agreement checkbox,
 * and three tappable texts. Tapping the code text checks the phone number, starts a 60-second
 * countdown and posts the number as JSON to URL.addCaptcha. Tapping the confirm text works only
 * while the box is ticked: it checks every field, then posts account, password and code to
 * URL.userInfoRegister. Both requests share one loading-dialog field, which opens before the post
 * and closes in either callback. Both parse the reply with Gson into MessageBean and treat
 * ErrorCode "0000" as success.
 */
package com.xm.famousdoctors.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.ui.WebViewActivity2;
import com.xm.famousdoctors.utils.StringUtils;
import com.xm.famousdoctors.utils.URL;
import com.xm.famousdoctors.view.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the click listener for all three texts, and onClick tells them apart by
 * view id.
 */
public class UserRegisterFragment extends Fragment implements View.OnClickListener{
    private View view;
    private EditText edit_phone,edit_yzm;
    private EditText edit_pass,edit_pass1;
    private TextView tv_getCode,tv_ok,tv_web;
    private CheckBox mCheckboxIscheck;
    /**
     * initProgressDialog replaces this with a new dialog on every request, and
     * dismissProgressDialog closes whichever one was made last, so dismissing must not happen
     * before any request has started.
     */
    private CustomDialog mLoadingDialog;// 加载等待框

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_user_register,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_ok=view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        edit_pass=view.findViewById(R.id.edit_pass);
        edit_pass1=view.findViewById(R.id.edit_pass1);
        edit_phone=view.findViewById(R.id.edit_phone);
        edit_yzm=view.findViewById(R.id.edit_yzm);
        mCheckboxIscheck=view.findViewById(R.id.checkbox_ischeck);
        // This only repaints the confirm button; the real guard against registering without
        // agreement is the isChecked test in onClick.
        mCheckboxIscheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    tv_ok.setBackgroundResource(R.drawable.shape_theme2);
                }else{
                    tv_ok.setBackgroundResource(R.color.gray);
                }
            }
        });
        tv_getCode=view.findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
        //设置下划线
        tv_web=view.findViewById(R.id.tv_web);
        tv_web.setOnClickListener(this);
        tv_web.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }


    @Override
    public void onClick(View v) {
        // Only tv_ok, tv_web and tv_getCode register this listener, so only tv_getCode reaches the
        // default branch.
        switch (v.getId()) {
            case R.id.tv_ok:
                // With the box unticked, the tap does nothing and shows no message.
                if (mCheckboxIscheck.isChecked()) {
                    userInfoRegister();
                }
                break;
            case R.id.tv_web:
                Intent intent=new Intent(getActivity(),WebViewActivity2.class);
                // Only a title is passed; WebViewActivity2 decides which page it loads.
                intent.putExtra("title","用户协议");
                startActivity(intent);
                break;
            default:
                getCode();
                break;
        }
    }

    //发送验证码倒计时
    CountDownTimer timer=new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down: at 59,400 ms remaining the label reads 59秒.
            tv_getCode.setText(millisUntilFinished/1000+"秒");
        }
        @Override
        public void onFinish() {
            // Re-enables the button that getCode disabled; the failure branch of the captcha reply
            // also calls this directly.
            tv_getCode.setClickable(true);
            tv_getCode.setText("发送验证码");
        }
    };

    //获取验证码
    private void getCode() {
        String account=edit_phone.getText().toString().trim();
        // A malformed number only shows a toast; the countdown and request are skipped, so the
        // button stays clickable.
        if (!StringUtils.isChinaPhoneLegal(account)) {
            Toast.makeText(getActivity(), "手机号格式不正确", Toast.LENGTH_LONG).show();
        }else{
            timer.start();
            tv_getCode.setClickable(false);
            // CountDownTimer delivers its first tick through the main-thread handler after this
            // method returns, so this text shows only until that tick replaces it with the seconds
            // count.
            tv_getCode.setText("正在获取...");
            try {
                initProgressDialog();
                JSONObject object=new JSONObject();
                object.put("account",account);
                String json = String.valueOf(object);
                // The body is a one-field JSON object of the form {"account":"<trimmed phone>"}.
                OkGo.<String>post(URL.addCaptcha)
                        .headers("Content-Type", "application/json")
                        .upJson(json)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                dismissProgressDialog();
                                // getActivity() is null once the fragment is detached, so a reply
                                // that arrives after the user leaves the screen is ignored.
                                if (response.body() != null && getActivity() != null) {
                                    Gson gson = new Gson();
                                    MessageBean mesbean = gson.fromJson(response.body().toString(), MessageBean.class);
                                    // Putting the literal first keeps a missing ErrorCode from
                                    // throwing and counts it as a failure.
                                    if ("0000".equals(mesbean.ErrorCode)) {
                                        Toast.makeText(getActivity(), mesbean.ErrorContent, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getActivity(), mesbean.ErrorContent, Toast.LENGTH_LONG).show();
                                        // Cancel alone would leave the last seconds label in place
                                        // and the button disabled; calling onFinish by hand
                                        // restores both.
                                        timer.cancel();
                                        timer.onFinish();
                                    }
                                }
                            }
                            @Override
                            public void onError(com.lzy.okgo.model.Response<String> response) {
                                super.onError(response);
                                // On a network or HTTP error only the dialog closes; the countdown
                                // keeps running and the button stays locked until it ends.
                                dismissProgressDialog();
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //用户注册
    private void userInfoRegister() {
        try {
            // Unlike getCode, these values are sent untrimmed and the phone format is not checked;
            // trimming is used only to detect blank input.
            String account=edit_phone.getText().toString();
            String password=edit_pass.getText().toString();
            String password2=edit_pass1.getText().toString();
            String verifycode=edit_yzm.getText().toString();
            // Checks run in the order below and stop at the first one that fails, so each tap
            // shows only one message.
            if (StringUtils.isTrimEmpty(account)) {
                show("请输入手机号");
                return;
            }
            if (StringUtils.isTrimEmpty(password)) {
                show("请输入密码");
                return;
            }
            if (StringUtils.isTrimEmpty(password2)) {
                show("请再次输入密码");
                return;
            }
            // This is an exact comparison with no trimming, so "abc " and "abc" count as
            // different.
            if (!password2.equals(password)) {
                show("两次输入的密码不一致");
                return;
            }
            if (StringUtils.isTrimEmpty(verifycode)) {
                show("请输入验证码");
                return;
            }
            // The dialog opens only after every check passes, so a failed check never leaves a
            // dialog open.
            initProgressDialog();
            JSONObject object=new JSONObject();
            object.put("account",account);//手机号
            object.put("password",password);
            object.put("verifycode",verifycode);
            // Produces a body such as {"account":…,"password":…,"verifycode":…}, with field order
            // set by JSONObject.
            String json = String.valueOf(object);
            OkGo.<String>post(URL.userInfoRegister)
                    .headers("Content-Type","application/json")//设置json格式数据
                    .upJson(json)//上传json串
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body()!=null && getActivity() != null){
                                Gson gson=new Gson();
                                MessageBean mesbean=gson.fromJson(response.body().toString(),MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)){
                                    // The toast below still runs after this, because getActivity()
                                    // stays set while the activity is finishing, so the server
                                    // message appears on both success and failure.
                                    getActivity().finish();
                                }
                                Toast.makeText(getActivity(),mesbean.ErrorContent,Toast.LENGTH_LONG).show();
                            }
                        }
                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                            // Failure closes the dialog without a message; the form keeps its
                            // input for another try.
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 初始化加载数据等待框
     */
    public void initProgressDialog() {
        // Builds a fresh dialog with the loading_txt2 text each time; an earlier instance that is
        // still showing is not dismissed here.
        mLoadingDialog = new CustomDialog(getActivity(), getString(R.string.loading_txt2));
        showDialogUnCancle();
    }

    //显示对话框
    public void showDialogUnCancle() {
        try {
            // Taps outside the dialog don't close it; it goes away through dismissProgressDialog.
            mLoadingDialog.setCanceledOnTouchOutside(false);
            // Any exception from show, such as when the window can no longer be shown, is
            // swallowed, so the request still goes out without a dialog.
            mLoadingDialog.show();
        }catch (Exception e){
        }

    }

    /**
     * 取消加载数据等待框
     */
    public void dismissProgressDialog() {
        // initProgressDialog must have run first; until then mLoadingDialog is null.
        mLoadingDialog.dismiss();
    }
    void show(String message){
        // userInfoRegister's field checks use this; each message stays up for LENGTH_LONG.
        Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
    }
}
