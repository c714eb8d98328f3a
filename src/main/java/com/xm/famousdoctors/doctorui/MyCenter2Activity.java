/*
 * Doctor's personal center: it loads the signed-in doctor's profile and fills the name, doctor
 * number, balance, certification badge and avatar, and sends taps on its rows to the related
 * screens. onCreate and onResume both call getMyUser2Data, so the profile is fetched on first
 * display and again each time the screen returns to the foreground. The parsed response is kept in
 * bean and reused by widgetClick, which hands it to the QR code screen and builds the balance text
 * for MyAccountActivity from it; both of those taps do nothing until a non-empty response has
 * arrived. The back key needs a second press within two seconds to finish.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.doctorui.bean.UserDataBean;
import com.xm.famousdoctors.ui.SetActivity;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCenter2Activity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_head;
    private ImageView iv_set;
    private TextView tv_name;
    private TextView tv_num;
    private TextView tv_money;
    private TextView tv_rz;
    private LinearLayout ll_per;
    private RelativeLayout rl_work_experience;
    private RelativeLayout rl_bank_card;
    private RelativeLayout rl_share;
    private RelativeLayout rl_about;
    private RelativeLayout rl_set;
    private RelativeLayout rl_money;
    /**
     * Latest profile response; only its first content entry is read, and it stays null until the
     * first successful fetch.
     */
    private UserDataBean bean;
    private ImageView iv_code;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show the hint.
     */
    private long exitTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_center2);
        initView();
        setTitleGone();
        getMyUser2Data();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first display sends this request twice.
        getMyUser2Data();
    }

    /**
     * Posts the saved doctor code as JSON and, when the response has at least one content entry,
     * fills the header from entry 0. Empty, unparsable or failed responses leave the views as they
     * were.
     */
    private void getMyUser2Data() {
        try {
            JSONObject obj=new JSONObject();
            obj.put("doctorCode",SPUtils.getInstance().getString("User2Code"));
            String json=String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/getMyUser2Data.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response",response.body());
                            bean= GsonUtil.GsonToBean(response.body(),UserDataBean.class);
                            if (bean!=null&&bean.getContent()!=null&&bean.getContent().size()>0){
                                tv_name.setText(bean.getContent().get(0).getFname());
                                tv_num.setText("名医号："+bean.getContent().get(0).getFcode());
                                // The integral is shown as the balance with a yuan suffix, for
                                // example integral 120 becomes "120元".
                                tv_money.setText(bean.getContent().get(0).getIntegral()+"元");
                                // An isSysCheck of "0" shows the uncertified badge on a gray
                                // shape; every other value shows the certified badge on a yellow
                                // shape. The value must be non-null for equals to be called.
                                if (bean.getContent().get(0).getIsSysCheck().equals("0")){
                                    tv_rz.setText("未认证");
                                    tv_rz.setBackgroundResource(R.drawable.shape_gray4);
                                }else {
                                    tv_rz.setText("已认证");
                                    tv_rz.setBackgroundResource(R.drawable.shape_yellow);
                                }
                                // The avatar URL is loaded with Glide and cropped to a circle.
                                Glide.with(MyCenter2Activity.this)
                                        .load(bean.getContent().get(0).getPimg())
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(iv_head);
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

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.rl_about:
                startActivity(new Intent(MyCenter2Activity.this, AboutMeActivity.class));
                break;

            //修改个人资料
            case R.id.iv_head:
            // The avatar case falls through to here, so tapping either the avatar or the info
            // block opens the profile editor.
            case R.id.ll_per:
                startActivity(new Intent(MyCenter2Activity.this, ChangePersonalDetailsActivity.class));
                break;

            //当前用户二维码
            case R.id.iv_code:
                // The whole bean goes into the intent, so UserDataBean has to be Serializable or
                // Parcelable for putExtra to accept it; without a loaded profile the tap is
                // ignored.
                if (bean!=null&&bean.getContent()!=null&&bean.getContent().size()>0) {
                    Intent intent=new Intent(MyCenter2Activity.this, EwmActivity.class);
                    intent.putExtra("bean",bean);
                    startActivity(intent);
                }
                break;

                //我的账户
            case R.id.rl_money:
                if (bean!=null&&bean.getContent()!=null&&bean.getContent().size()>0){
                    Intent intent=new Intent(MyCenter2Activity.this, MyAccountActivity.class);
                    // Sends display text rather than a number; MyAccountActivity puts this string
                    // straight into its balance view.
                    intent.putExtra("money",bean.getContent().get(0).getIntegral()+"元");
                    startActivity(intent);
                }

                break;

            case R.id.rl_work_experience:
                startActivity(new Intent(MyCenter2Activity.this, WorkExperienceActivity.class));
                break;

            case R.id.rl_bank_card:
                startActivity(new Intent(MyCenter2Activity.this, AccountActivity.class));
                break;

            case R.id.rl_share:
                // Shares a plain-text message through the system chooser, so the user picks the
                // app that sends it.
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT,"名医有约地址" );
                startActivity(Intent.createChooser(textIntent, "推荐给其他医生"));
                break;

            case R.id.rl_set:
                startActivity(new Intent(MyCenter2Activity.this, SetActivity.class));
                break;
        }
    }

    @Override
    public void initView() {
        iv_head=(ImageView)findViewById(R.id.iv_head);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_num=(TextView)findViewById(R.id.tv_num);
        iv_set=(ImageView)findViewById(R.id.iv_set);
        iv_set.setOnClickListener(this);
        rl_work_experience=(RelativeLayout)findViewById(R.id.rl_work_experience);
        rl_work_experience.setOnClickListener(this);
        rl_bank_card=(RelativeLayout)findViewById(R.id.rl_bank_card);
        rl_bank_card.setOnClickListener(this);
        rl_share=(RelativeLayout)findViewById(R.id.rl_share);
        rl_share.setOnClickListener(this);
        rl_about=(RelativeLayout)findViewById(R.id.rl_about);
        rl_set=(RelativeLayout)findViewById(R.id.rl_set);
        rl_about.setOnClickListener(this);
        rl_set.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        ll_per=(LinearLayout)findViewById(R.id.ll_per);
        ll_per.setOnClickListener(this);
        tv_money=(TextView)findViewById(R.id.tv_money);
        rl_money=(RelativeLayout)findViewById(R.id.rl_money);
        rl_money.setOnClickListener(this);
        tv_rz=(TextView)findViewById(R.id.tv_rz);
        tv_rz.setOnClickListener(this);
        iv_code=(ImageView) findViewById(R.id.iv_code);
        iv_code.setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Worked example: a back press at 10000 ms with exitTime 0 shows the hint and stores
            // 10000; a second press at 11500 is within 2000 ms and finishes; a press at 12500
            // would show the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(MyCenter2Activity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Every back press is consumed, so the default back handling never runs; other keys go
            // to the base class.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
