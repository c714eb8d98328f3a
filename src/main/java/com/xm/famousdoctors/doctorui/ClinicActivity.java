/*
 * Shows the clinic home for the signed-in doctor: it fetches the order and evaluation counts into
 * two buttons and routes taps to the patient tab or to other clinic screens. onCreate binds the
 * views before query(), so the response has buttons to write to. The patient button expects this
 * screen to be hosted inside MainActivity. The back key must be pressed twice within two seconds
 * to close it.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.doctorui.bean.linicHomeBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ClinicActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private RelativeLayout rl_one;
    private RelativeLayout rl_two;
    private RelativeLayout rl_three;
    private Button bt_patient;
    private Button bt_appraise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic);
        initView();
        setTitleText("诊所");
        HideLeftImg();//隐藏左边布局
        // Runs after initView, because the callback writes to bt_patient and bt_appraise.
        query();
    }

    private void query() {
        try {
            JSONObject obj = new JSONObject();
            // The doctor code comes from SPUtils under "User2Code", the same key the chat screen
            // uses.
            obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));//	医生唯一码
            String json = String.valueOf(obj);
            PostRequest request = OkGo.<String>post("https://203.0.113.1:8080/myyy/user2/getClinicHome.do")
                    .upJson(json);//请求参数
            request.execute(new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("response", response.body());
                    linicHomeBean bean = GsonUtil.GsonToBean(response.body(), linicHomeBean.class);
                    // Only the first content entry is used; a null bean, null content or an empty
                    // list leaves the buttons unchanged.
                    if (bean != null && bean.getContent() != null && bean.getContent().size() > 0) {
                        bt_patient.setText(bean.getContent().get(0).getOrderCount());
                        bt_appraise.setText(bean.getContent().get(0).getEvaluatecount());
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt_patient:
                //跳转界面
                MainActivity mainActivity = (MainActivity) getParent();
                mainActivity.setCurrentTab(1);
                break;
            case R.id.bt_appraise:
                Intent intent = new Intent(this, OrderListActivity.class);
                // Opens the same order list as rl_three, but with an "id" extra of 1.
                intent.putExtra("id", 1);
                startActivity(intent);
                break;
            case R.id.rl_one:
                //诊所客服
                startActivity(new Intent(ClinicActivity.this, CustomServicesActivity.class));
                break;
            case R.id.rl_two:
                //本周上下班时间
                startActivity(new Intent(ClinicActivity.this, ClinicTimeActivity.class));
                break;
            case R.id.rl_three:
                //我的订单
                startActivity(new Intent(ClinicActivity.this, OrderListActivity.class));
                break;
        }
    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        rl_one = (RelativeLayout) findViewById(R.id.rl_one);
        rl_two = (RelativeLayout) findViewById(R.id.rl_two);
        rl_one.setOnClickListener(this);
        rl_two.setOnClickListener(this);

        rl_three = (RelativeLayout) findViewById(R.id.rl_three);
        rl_three.setOnClickListener(this);

        bt_patient = (Button) findViewById(R.id.bt_patient);
        bt_patient.setOnClickListener(this);
        bt_appraise = (Button) findViewById(R.id.bt_appraise);
        bt_appraise.setOnClickListener(this);
    }

    /**
     * Time of the last back press that showed the hint; 0 means there has been none yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the hint and stores 10000; a press at 11500 ms
            // differs by 1500, so the screen closes; one at 12500 ms instead differs by 2500,
            // shows the hint again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling never closes the
            // screen on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
