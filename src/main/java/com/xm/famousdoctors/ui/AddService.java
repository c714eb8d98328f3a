/*
 * A screen where the user types a service request and submits it. Submit is ignored when the text
 * is empty or only whitespace. Otherwise the text, with the account taken from the stored "phone"
 * value, is posted as JSON to the server. The screen closes when the server answers "0000", and
 * the server's message is shown as a toast either way.
 */
package com.xm.famousdoctors.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class AddService extends BaseActivity implements View.OnClickListener {


    private EditText mEdit;
    private Button mBtSubmit;

    /**
     * Left empty: this activity handles its clicks in onClick, because the submit button registers
     * this as its listener.
     */
    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        mEdit = (EditText) findViewById(R.id.edit);
        mBtSubmit = (Button) findViewById(R.id.bt_submit);
        mBtSubmit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_service);
        initView();
        setTitleText("添加请求服务");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.bt_submit:
                String content = mEdit.getText().toString();
                // Whitespace-only text is dropped silently, with no toast and no request.
                if (!StringUtils.isTrimEmpty(content)) {

                    addResVipgradeinfo();
                }
                break;

            case R.id.iv_back:
                finish();
                break;

        }

    }

    private void addResVipgradeinfo() {

        try {
            // Shown before the request is built and dismissed in both callbacks, so the user
            // cannot resubmit while the request is pending.
            showDialogUnCancle();

            JSONObject object = new JSONObject();
            object.put("account", SPUtils.getInstance().getString("phone"));
            // The text is read again from the field and sent untrimmed; the trim check above only
            // decides whether to send it at all.
            object.put("serverContent", mEdit.getText().toString());
            String jsonStr = String.valueOf(object);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/addResVipgradeinfo.do")
                    .headers("Content-Type", "application/json")
                    .upJson(jsonStr)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            dismissProgressDialog();

                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                String errorCode = mesbean.ErrorCode;
                                // A reply of "0000" closes the screen. The server's ErrorContent
                                // is shown as a toast whatever the code, so failures also surface
                                // the server's message.
                                if ("0000".equals(errorCode)) {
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

}
