/*
 * Collects a rating for an order and posts it to the server. The screen has two star bars set to
 * whole marks and a text box. Pressing bt_submit calls addOrderEvaluate, which sends the orderCode
 * from the launching Intent together with the text and both marks to the addOrderEvaluate
 * endpoint. When a reply arrives the server's ErrorContent is toasted, and on code "0000" the
 * screen is also finished.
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
import com.xm.famousdoctors.view.StarBar;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener, StarBar.OnStarChangeListener{
    private StarBar mStarBar1;
    private StarBar mStarBar2;
    private EditText mEdit;
    private Button mBtSubmit;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        mStarBar1 = (StarBar) findViewById(R.id.starBar1);
        mStarBar2 = (StarBar) findViewById(R.id.starBar2);
        mEdit = (EditText) findViewById(R.id.edit);
        mBtSubmit = (Button) findViewById(R.id.bt_submit);
        // Only the submit button is registered with this listener in this class.
        mBtSubmit.setOnClickListener(this);
        mStarBar1.setIntegerMark(true);
        mStarBar2.setIntegerMark(true);
        mStarBar1.setSelete(true);
        mStarBar2.setSelete(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        initView();
        setTitleText("添加评价");
    }
    private void addOrderEvaluate() {
        try {
            showDialogUnCancle();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderCode", getIntent().getStringExtra("orderCode"));
            // The text is sent exactly as typed; an empty box sends an empty string.
            jsonObject.put("evaluateDescription", mEdit.getText().toString());
            // The marks are cast to int and sent as strings: a mark of 4.0 becomes "4" and 3.5
            // would become "3". attitudeNumber comes from the first bar and curativeNumber from
            // the second.
            jsonObject.put("attitudeNumber", "" +(int) mStarBar1.getStarMark());
            jsonObject.put("curativeNumber", ""+(int) mStarBar2.getStarMark());
            String json = String.valueOf(jsonObject);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/addOrderEvaluate.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    // finish only requests the close, so the toast on the next
                                    // line still runs. The message therefore appears on both
                                    // success and failure.
                                    finish();
                                }
                                toast(mesbean.ErrorContent);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A failed request only closes the dialog; the screen stays open with
                            // its input, so the user can submit again.
                            dismissProgressDialog();
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_submit:
                addOrderEvaluate();
                break;
            // Leaves without sending anything.
            case R.id.iv_back:
                finish();
                break;
        }
    }
    @Override
    public void onStarChange(float mark) {

    }
}
