/*
 * Registers a doctor account from a form holding a phone number, a password entered twice, a
 * verification code and an optional referrer, and sends each request as a JSON post through OkGo.
 * The code button validates the phone, starts a shared 60-second countdown that keeps the button
 * disabled, and asks the server to send a code. A rejected code request stops that countdown
 * early. The submit button works only while the checkbox is ticked; it checks the fields in order
 * and, on the "0000" reply, finishes the host activity. Each request shows a non-cancelable
 * loading dialog, kept in one field, and dismisses it from either callback.
 */
package com.xm.famousdoctors.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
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
import com.xm.famousdoctors.view.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorRegisterFragment extends Fragment implements View.OnClickListener {
    private View view;
    private TextView tv_ok, tv_getCode, tv_web;
    private EditText edit_phone, edit_pass, edit_pass1, edit_yzm, edit_persion;
    /**
     * Gates registration: onClick ignores the submit button while this box is unchecked, and the
     * box's listener greys the button out to match.
     */
    private CheckBox mCheckboxIscheck;
    /**
     * Holds only the dialog from the latest initProgressDialog call, and dismissProgressDialog
     * acts on this reference; each request creates it before posting, so it is set when a callback
     * runs.
     */
    private CustomDialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_register, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        tv_ok = view.findViewById(R.id.tv_ok);

        tv_ok.setOnClickListener(this);
        edit_pass = view.findViewById(R.id.edit_pass);
        edit_pass1 = view.findViewById(R.id.edit_pass1);
        edit_persion = view.findViewById(R.id.edit_persion);

        edit_phone = view.findViewById(R.id.edit_phone);
        edit_yzm = view.findViewById(R.id.edit_yzm);
        mCheckboxIscheck = view.findViewById(R.id.checkbox_ischeck);
        mCheckboxIscheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    tv_ok.setBackgroundResource(R.drawable.shape_theme2);
                } else {
                    tv_ok.setBackgroundResource(R.color.gray);
                }
            }
        });
        tv_getCode = view.findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
        tv_web = view.findViewById(R.id.tv_web);
        tv_web.setOnClickListener(this);
        TextPaint paint = tv_web.getPaint();
        // setFlags replaces the paint's whole flag set with just the underline flag, so the link
        // text is drawn underlined.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // While the checkbox is unchecked the submit click does nothing and shows no
                // message.
                if (mCheckboxIscheck.isChecked()) {
                    docterRegister();
                }
                break;
            case R.id.tv_web:
                startActivity(new Intent(getActivity(), WebViewActivity2.class));
                break;
            // Any id other than the two above lands here, and tv_getCode is the only other view
            // given this listener.
            default:
                getCode();
                break;
        }
    }

    /**
     * 获取code
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        // Fires about once per second during the 60000 ms countdown started in getCode.
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left, e.g. 42700 ms remaining shows 42.
            tv_getCode.setText(millisUntilFinished / 1000 + "秒");
        }

        // getCode also calls this directly when the server rejects the request, because cancel
        // only stops the ticks and does not run this reset.
        @Override
        public void onFinish() {
            //60秒结束后恢复按钮
            tv_getCode.setClickable(true);
            tv_getCode.setText("发送验证码");
        }
    };

    private void getCode() {
        String account = edit_phone.getText().toString().trim();
        // The phone is trimmed before validation, and the trimmed value is the one sent.
        if (!StringUtils.isChinaPhoneLegal(account)) {
            Toast.makeText(getActivity(), "手机号格式不正确", Toast.LENGTH_LONG).show();
        } else {
            // The countdown and the disabled state start before the request, so after a failed
            // network call the button stays locked until the 60 seconds run out; the placeholder
            // text lasts only until the first tick overwrites it.
            timer.start();
            tv_getCode.setClickable(false);
            tv_getCode.setText("正在获取...");

            try {
                initProgressDialog();
                JSONObject object = new JSONObject();
                object.put("account", account);
                String json = String.valueOf(object);
                OkGo.<String>post("https://203.0.113.10:8080/myyy/account/addCaptcha.do")
                        .headers("Content-Type", "application/json")
                        .upJson(json)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                dismissProgressDialog();
                                // The dialog is dismissed first in every case. All later UI work
                                // is skipped once the fragment is detached, since getActivity then
                                // returns null.
                                if (response.body() != null && getActivity() != null) {
                                    MessageBean mesbean = new Gson().fromJson(response.body().toString(), MessageBean.class);
                                    if ("0000".equals(mesbean.ErrorCode)) {
                                        Toast.makeText(getActivity(), mesbean.ErrorContent, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getActivity(), mesbean.ErrorContent, Toast.LENGTH_LONG).show();
                                        // Any code other than "0000" cancels the countdown and
                                        // runs onFinish directly, so the user can request a new
                                        // code at once.
                                        timer.cancel();
                                        timer.onFinish();
                                    }
                                }
                            }

                            // Only hides the dialog; the countdown keeps running, so the button
                            // stays disabled until it finishes.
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

    /**
     * 立即注册网络请求
     */
    private void docterRegister() {
        try {
            String account = edit_phone.getText().toString();
            String password = edit_pass.getText().toString();
            String password1 = edit_pass1.getText().toString();
            String verifycode = edit_yzm.getText().toString();
            String persion = edit_persion.getText().toString();
            // The checks run in this order and stop at the first failure, so only one message
            // shows. Values are not trimmed, so the equality check below also compares spaces.
            if (StringUtils.isTrimEmpty(account)) {
                show("请输入手机号");
                return;
            }
            if (StringUtils.isTrimEmpty(password)) {
                show("请输入密码");
                return;
            }
            if (StringUtils.isTrimEmpty(password1)) {
                show("请再次输入密码");
                return;
            }
            if (!password1.equals(password)) {
                show("两次输入的密码不一致");
                return;
            }
            if (StringUtils.isTrimEmpty(verifycode)) {
                show("请输入验证码");
                return;
            }
            initProgressDialog();
            JSONObject object = new JSONObject();
            object.put("password", password);
            object.put("account", account);
            object.put("verifycode", verifycode);
            // The referrer is sent as typed, even when empty, because no check covers it.
            object.put("referrer", persion);
            String json = String.valueOf(object);

            OkGo.<String>post("https://203.0.113.10:8080/myyy/account/docterRegister.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null && getActivity() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body().toString(), MessageBean.class);
                                // On "0000" the host activity is finished, and the server message
                                // is shown as a toast in both outcomes.
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    getActivity().finish();
                                }
                                Toast.makeText(getActivity(), mesbean.ErrorContent, Toast.LENGTH_LONG).show();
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

    public void initProgressDialog() {
        mLoadingDialog = new CustomDialog(getActivity(), getString(R.string.loading_txt2));
        showDialogUnCancle();
    }

    public void showDialogUnCancle() {

        try {
            // Any exception from showing the dialog is swallowed. A failure here leaves the
            // request running with no visible loading state.
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        } catch (Exception exp) {

        }
    }

    public void dismissProgressDialog() {
        mLoadingDialog.dismiss();
    }

    void show(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
