/*
 * Withdraws money from the doctor's balance to one of their bound payout accounts. onCreate loads
 * the accounts through query into list and sets them on the spinner. save reads the selected
 * account, the amount and the password, checks each for emptiness in that order, and posts the
 * request; the screen closes when ErrorCode is "0000". bt_bind opens AccountActivity so accounts
 * can be bound or changed.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.Spinner2Adatper;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.doctorui.bean.PayaccountBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawActivity extends BaseActivity {

    private Spinner spinner;
    private EditText ed_money;
    private EditText ed_pass;
    private Button bt_send;
    private Button bt_bind;//绑定、修改账户
    /**
     * Filled only by query, and handed to a new Spinner2Adatper on each successful load.
     */
    private List<PayaccountBean.Content> list = new ArrayList<>();

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send:
                save();
                break;
            case R.id.bt_bind:
                // query runs only from onCreate, so accounts changed in AccountActivity reach the
                // spinner only when this screen is created again.
                startActivity(new Intent(this, AccountActivity.class));
                break;
        }
    }

    @Override
    public void initView() {
        spinner = (Spinner) findViewById(R.id.spinner);
        ed_money = (EditText) findViewById(R.id.ed_money);
        ed_pass = (EditText) findViewById(R.id.ed_pass);
        bt_send = (Button) findViewById(R.id.bt_send);
        bt_bind = (Button) findViewById(R.id.bt_bind);
        bt_send.setOnClickListener(this);
        bt_bind.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        initView();
        setTitleText("提现");
        query();
    }

    private void query() {
        try {
            showDialogUnCancle();
            JSONObject obj = new JSONObject();
            obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));
            String json = String.valueOf(obj);

            OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/getPayaccountList.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            Log.e("response", response.body());
                            PayaccountBean bean = GsonUtil.GsonToBean(response.body(), PayaccountBean.class);
                            // The list is emptied before refilling, so a reload replaces the
                            // accounts instead of appending. If the body fails to parse or has no
                            // content, no adapter is set and the spinner stays empty.
                            list.clear();
                            if (bean != null && bean.getContent() != null) {
                                // An empty content list still gets an adapter, leaving the spinner
                                // with nothing to select.
                                if (bean.getContent().size() > 0)
                                    list.addAll(bean.getContent());
                                spinner.setAdapter(new Spinner2Adatper(WithDrawActivity.this, list));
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

    private void save() {
        String user2Pwd = ed_pass.getText().toString().trim();
        String opFare = ed_money.getText().toString().trim();
        // getSelectedItem returns null when the spinner has no adapter or no items, so this check
        // covers both a failed and an empty account load.
        PayaccountBean.Content content = (PayaccountBean.Content) spinner.getSelectedItem();
        if (content == null) {
            toast("请选择账户");
            return;
        }

        String payAccountid = content.getId();
        // Only emptiness is checked; the amount goes to the server as the trimmed text, not as a
        // number. With " 50 " entered, opFare is "50".
        if (StringUtils.isEmpty(opFare)) {
            toast("请输入提现金额");
            return;
        }
        if (StringUtils.isEmpty(user2Pwd)) {
            toast("请输入密码");
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            // user2Code again comes from the shared preferences entry User2Code, the same one
            // query used to load the accounts.
            obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));
            obj.put("payAccountid", payAccountid);
            obj.put("opFare", opFare);
            obj.put("user2Pwd", user2Pwd);
            String json = String.valueOf(obj);

            OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/addWithdrawdeposit.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response", response.body());
                            MessageBean bean = GsonUtil.GsonToBean(response.body(), MessageBean.class);
                            // On ErrorCode "0000" the screen finishes and ErrorContent is still
                            // shown as a toast. Other codes leave the fields as entered so the
                            // user can retry. No progress dialog is shown during this request.
                            if (bean != null && bean.ErrorCode.equals("0000")) {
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
