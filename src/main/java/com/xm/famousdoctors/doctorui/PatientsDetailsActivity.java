/*
 * Shows one patient's profile, looked up by the "account" extra from the launching Intent.
 * onCreate reads the account, binds the views in initView and then calls query. query posts
 * {"account": ...} as JSON. On a "0000" reply it turns the reply's content into a MeBean list and
 * passes the first entry to show, which fills the bound views. A progress dialog is opened before
 * the request and dismissed in both callbacks.
 */
package com.xm.famousdoctors.doctorui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.MeBean;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 患者详情：按患者账号（account）查询患者资料
 */
public class PatientsDetailsActivity extends BaseActivity {
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_pname;
    private TextView tv_sex;
    private TextView tv_birthday;
    private TextView tv_phone;
    private TextView tv_address;
    /**
     * Read once in onCreate and sent as the lookup key in query.
     */
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patients_details);
        account = getIntent().getStringExtra("account");
        initView();
        setTitleText("患者详情");
        // Runs after initView because the success callback writes into the views that initView
        // binds.
        query();
    }

    @Override
    public void initView() {
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_pname = (TextView) findViewById(R.id.tv_pname);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
    }

    @Override
    public void widgetClick(View v) {

    }

    private void query() {
        try {
            showDialogUnCancle();
            // Building the body with org.json can throw the checked JSONException, which the catch
            // at the end of the method handles.
            JSONObject obj = new JSONObject();
            obj.put("account", account);
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/getMyUser1Data.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            // The whole reply is parsed into MessageBean first, so ErrorCode and
                            // ErrorContent can be checked before content is touched.
                            MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                            if ("0000".equals(mesbean.ErrorCode)) {
                                Type listType = new TypeToken<ArrayList<MeBean>>() {
                                }.getType();
                                // The round trip through JSON turns content, whatever type
                                // MessageBean gives it, into a typed ArrayList<MeBean> through the
                                // TypeToken.
                                List<MeBean> meBeanList = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                // A null or empty list leaves the screen unfilled. When there are
                                // several entries, only the first is shown.
                                if (meBeanList != null && meBeanList.size() > 0) {
                                    show(meBeanList.get(0));
                                }
                            } else {
                                // Any code other than "0000" shows the server's ErrorContent as a
                                // toast.
                                toast(mesbean.ErrorContent);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A network error only closes the dialog, and the views stay empty.
                            super.onError(response);
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void show(MeBean bean) {
        tv_name.setText(bean.getFname());
        tv_pname.setText(bean.getPname());
        // Sex code "1" shows male and "2" shows female. Any other value leaves tv_sex's text
        // unchanged.
        if ("1".equals(bean.getSex())) {
            tv_sex.setText("男");
        } else if ("2".equals(bean.getSex())) {
            tv_sex.setText("女");
        }
        tv_birthday.setText(bean.getBirthday());
        tv_phone.setText(bean.getMobilephone());
        tv_address.setText(bean.getAddress());
        // circleCropTransform crops the avatar into a circle before Glide puts it in iv_head.
        Glide.with(this).load(bean.getPimg()).apply(RequestOptions.circleCropTransform()).into(iv_head);
    }
}
