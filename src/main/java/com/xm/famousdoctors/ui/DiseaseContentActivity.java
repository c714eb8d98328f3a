/*
 * Shows the details of one disease. onCreate binds the thirteen TextViews, then posts the disease
 * id from the launching Intent to the getDiseaseById endpoint. The reply is parsed into a
 * MessageBean. On code "0000" its content becomes a list of DiseaseBean, and the first entry fills
 * the name and twelve info fields; on any other code the server's ErrorContent is shown as a
 * Toast. A progress dialog is shown before the request and dismissed in both the success and error
 * callbacks.
 */
package com.xm.famousdoctors.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.DiseaseBean;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseContentActivity extends BaseActivity implements View.OnClickListener{
    private TextView mDiseaseName;
    private TextView mInfoJbjj;
    private TextView mInfoDxzz;
    private TextView mInfoFbyy;
    private TextView mInfoYf;
    private TextView mInfoLcjc;
    private TextView mInfoJb;
    private TextView mInfoZlff;
    private TextView mInfoHl;
    private TextView mInfoYsbj;
    private TextView mInfoBfz;
    private TextView mInfoJbzc;
    private TextView mInfoJbtj;
    /**
     * Holds the parsed reply, of which only the first element is displayed. It stays null until a
     * successful response has been parsed.
     */
    List<DiseaseBean> list;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        // initView must run after setContentView, because each lookup searches the inflated
        // activity_disease_content layout; each id must refer to a TextView or the cast fails.
        mDiseaseName = (TextView) findViewById(R.id.disease_name);
        mInfoJbjj = (TextView) findViewById(R.id.info_jbjj);
        mInfoDxzz = (TextView) findViewById(R.id.info_dxzz);
        mInfoFbyy = (TextView) findViewById(R.id.info_fbyy);
        mInfoYf = (TextView) findViewById(R.id.info_yf);
        mInfoLcjc = (TextView) findViewById(R.id.info_lcjc);
        mInfoJb = (TextView) findViewById(R.id.info_jb);
        mInfoZlff = (TextView) findViewById(R.id.info_zlff);
        mInfoHl = (TextView) findViewById(R.id.info_hl);
        mInfoYsbj = (TextView) findViewById(R.id.info_ysbj);
        mInfoBfz = (TextView) findViewById(R.id.info_bfz);
        mInfoJbzc = (TextView) findViewById(R.id.info_jbzc);
        mInfoJbtj = (TextView) findViewById(R.id.info_jbtj);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_content);
        // The views are bound before the request starts because the success callback writes
        // straight into them.
        initView();
        setTitleText("疾病详情");
        getDiseaseById();
    }

    private void getDiseaseById() {
        try {
            // The user cannot cancel this dialog, so each callback path dismisses it.
            showDialogUnCancle();
            JSONObject jsonObject = new JSONObject();
            // The id comes as a String extra under "diseaseID", the same key DiseaseListActivity
            // puts when it starts this screen. If the extra is absent, JSONObject.put with a null
            // value removes the key, so the body is just {}.
            jsonObject.put("diseaseID", getIntent().getStringExtra("diseaseID"));
            String json = String.valueOf(jsonObject);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/sequence/getDiseaseById.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body().toString(), MessageBean.class);
                                // "0000" is the only code treated as success; any other code,
                                // including a missing one, takes the Toast branch.
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    Type listType = new TypeToken<ArrayList<DiseaseBean>>() {}.getType();
                                    // content is written back to JSON text and read again with the
                                    // TypeToken, so Gson builds typed DiseaseBean objects from
                                    // whatever structure it produced while parsing MessageBean.
                                    list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    // A null or empty list skips the update, and the views keep
                                    // the text the layout gave them.
                                    if (list != null && list.size() > 0) {
                                        DiseaseBean disease = list.get(0);
                                        mDiseaseName.setText(disease.getDisease_name());
                                        mInfoJbjj.setText(disease.getInfo_jbjj());
                                        mInfoDxzz.setText(disease.getInfo_dxzz());
                                        mInfoFbyy.setText(disease.getInfo_fbyy());
                                        mInfoYf.setText(disease.getInfo_yf());
                                        mInfoLcjc.setText(disease.getInfo_lcjc());
                                        mInfoJb.setText(disease.getInfo_jb());
                                        mInfoZlff.setText(disease.getInfo_zlff());
                                        mInfoHl.setText(disease.getInfo_hl());
                                        mInfoYsbj.setText(disease.getInfo_ysbj());
                                        mInfoBfz.setText(disease.getInfo_bfz());
                                        mInfoJbzc.setText(disease.getInfo_jbzc());
                                        mInfoJbtj.setText(disease.getInfo_jbtj());
                                    }
                                } else {
                                    Toast.makeText(DiseaseContentActivity.this, mesbean.ErrorContent, Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // After the default error handling this only closes the dialog. The
                            // screen stays open with its layout text.
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes the screen when a click with the back-icon id reaches this listener;
            // widgetClick itself does nothing.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
