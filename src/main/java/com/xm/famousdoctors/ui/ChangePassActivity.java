/*
 * Lets the logged-in user change their password: the OK view calls updateUserPassword, which
 * checks the three fields and posts the stored phone as account together with the old and new
 * password as JSON. On a 0000 reply the screen sets result code 100 and closes, and in either case
 * the server's message is shown as a toast.
 */
package com.xm.famousdoctors.ui;

import android.os.Bundle;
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
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditPass;
    private EditText mEditPass1;
    private EditText mEditPass2;
    private TextView mTvOk;
    /**
     * Has no cases; clicks here are handled in onClick because the activity registers itself as
     * listener.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
        }
    }
    @Override
    public void initView() {
        mEditPass = (EditText)findViewById( R.id.edit_pass);
        mEditPass1 = (EditText)findViewById( R.id.edit_pass1);
        mEditPass2 = (EditText)findViewById( R.id.edit_pass2);
        mTvOk = (TextView)findViewById( R.id.tv_ok);
        mTvOk .setOnClickListener( this );
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepass);
        initView();
        setTitleText("修改密码");
    }
    private void updateUserPassword(){
        try {
            // The texts are checked with trimming but sent exactly as typed, surrounding spaces
            // included.
            String pass = mEditPass.getText().toString();
            String pass1 = mEditPass1.getText().toString();
            String pass2 = mEditPass2.getText().toString();
            // Whitespace-only input counts as empty for each of the three fields.
            if (StringUtils.isTrimEmpty(pass)) {
                toast("请输入旧密码");
            } else if (StringUtils.isTrimEmpty(pass1)) {
                toast("请输入新密码");
            } else if (StringUtils.isTrimEmpty(pass2)) {
                toast("请输入确认的新密码");
            } else if (!pass1.equals(pass2)) {
                toast("新密码两次输入不一致");
            }else {
                showDialogUnCancle();
                final JSONObject object = new JSONObject();
                // The account name is the phone stored under the key phone.
                object.put("account",SPUtils.getInstance().getString("phone"));
                object.put("oldPassword", pass);
                object.put("newPassword", pass1);
                final String json = String.valueOf(object);
                // Sets the JSON content type explicitly as well as sending the body through
                // upJson.
                OkGo.<String>post("https://203.0.113.10:8080/myyy/account/updateUserPassword.do").headers("Content-Type", "application/json").upJson(json).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgressDialog();
                        // With a null body the dialog is dismissed and nothing else happens.
                        if (response.body()!=null) {
                            MessageBean mesbean = new Gson().fromJson(response.body().toString(),MessageBean.class);
                            if ("0000".equals(mesbean.ErrorCode)){
                                // Result code 100 tells the caller the password was changed before
                                // this screen closes.
                                setResult(100);
                                finish();
                            }
                            // Shown on success and on failure, so the user always sees the
                            // server's ErrorContent.
                            Toast.makeText(ChangePassActivity.this, mesbean.ErrorContent, Toast.LENGTH_LONG).show();
                        }

                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissProgressDialog();
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the screen without setting a result code.
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                updateUserPassword();
                break;
        }
    }
}
