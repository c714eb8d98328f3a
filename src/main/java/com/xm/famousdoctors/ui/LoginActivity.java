/*
 * Logs a user in by phone number and password. initView registers this activity as the click
 * listener of the forgot-password link, the register link and the login button, and widgetClick
 * acts on each by view id. appLogin checks both fields, then posts account, password and the
 * stored deviceToken as JSON. On ErrorCode "0000" it saves the phone, user code and UserType
 * through SPUtils, opens the patient or doctor MainActivity according to userType, and finishes
 * this screen.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.xm.famousdoctors.ui.fragment.RegisterActivity;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_pass;
    private TextView tv_register;
    private EditText edit_name;
    private EditText edit_pass;
    private Button bt_login;

    @Override
    public void widgetClick(View v) {
        // Dispatches on view id: forgot password, register, or login; any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_pass:
                startActivity(new Intent(this, FindPassActivity.class));
                break;
            case R.id.tv_register://注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.bt_login:
                appLogin();
                break;
        }
    }

    @Override
    public void initView() {
        tv_pass = (TextView) findViewById(R.id.tv_pass);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_pass = (EditText) findViewById(R.id.edit_pass);
        tv_pass.setOnClickListener(this);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        setTitleGone();
    }


    /**
     * Reads the two fields, validates them, then sends the login request; it is started from the
     * login button case in widgetClick.
     */
    private void appLogin() {
        try {
            // Declared final so the response callback can store it as the phone.
            final String strName = edit_name.getText().toString();
            String strPass = edit_pass.getText().toString();
            // The phone is checked first, so with both fields empty only the phone prompt appears.
            // isTrimEmpty also rejects input made only of spaces.
            if (StringUtils.isTrimEmpty(strName)) {
                toast("请输入手机号");
                return;
            }
            if (StringUtils.isTrimEmpty(strPass)) {
                toast("请输入密码");
                return;
            }
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            object.put("account", strName);
            object.put("password", strPass);
            // The device token is read from SPUtils under the key "deviceToken".
            object.put("devicetoken", SPUtils.getInstance().getString("deviceToken"));
            String json = String.valueOf(object);
            OkGo.<String>post("https://203.0.113.1:8080/myyy/appLogin.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body().toString(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    // Stored as typed; the doctor branch below overwrites it with
                                    // the trimmed text.
                                    SPUtils.getInstance().put("phone", strName);
                                    // userType "1" opens the patient MainActivity and stores
                                    // userCode. "2" opens the doctor MainActivity and stores
                                    // User2Code and isSysCheck, so the two kinds of user keep
                                    // their codes under different keys.
                                    if ("1".equals(mesbean.userType)) {
                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                        SPUtils.getInstance().put("userCode",mesbean.userCode);
                                    }
                                    if ("2".equals(mesbean.userType)) {
                                        startActivity(new Intent(LoginActivity.this, com.xm.famousdoctors.doctorui.MainActivity.class));
                                        SPUtils.getInstance().put("User2Code",mesbean.userCode);
                                        SPUtils.getInstance().put("isSysCheck", mesbean.isSysCheck);
                                        SPUtils.getInstance().put("phone",edit_name.getText().toString().trim());
                                    }
                                    // Stored for every successful login, whatever the userType.
                                    SPUtils.getInstance().put("UserType", mesbean.userType);
                                    finish();
                                }
                                // This sits outside the "0000" check, so the ErrorContent toast
                                // shows on success and failure alike.
                                Toast.makeText(LoginActivity.this, mesbean.ErrorContent, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a request error only the dialog is closed, and the user stays on
                            // the login screen.
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
