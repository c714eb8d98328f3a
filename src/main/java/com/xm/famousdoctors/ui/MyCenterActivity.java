/*
 * Shows the signed-in user's profile page and opens the related screens. Each onResume posts the
 * phone number stored in SPUtils to the server. When the response code is "0000", initdata fills
 * in the name, points, VIP badge and a round avatar, and keeps the MeBean for later clicks.
 * widgetClick sends each row and the avatar to its screen by view id. Two system hooks finish this
 * activity: the settings screen returns result code 100 to send the user back to login, and two
 * back presses within two seconds exit.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.xm.famousdoctors.doctorui.AboutMeActivity;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class MyCenterActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl1,rl2,rl3,rl4,rl5,rl6,rl7;
    TextView tv_name;//名字
    TextView integral;//积分
    /**
     * Time of the last back press; starting at 0 means the first press always shows the prompt.
     */
    private long exitTime = 0;
    private ImageView iv_head;
    private ImageView imageView;
    /**
     * Set only by initdata; it stays null until the first profile response succeeds.
     */
    private MeBean mebean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_center);
        initView();
        setTitleGone();
    }
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                startActivity(new Intent(this, ChangePersonalDetailsActivity.class));
                break;
            //我的订单
            case R.id.rl1:
                startActivity(new Intent(this, OrderListActivity.class));
                break;
            //VIP服务记录
            case R.id.rl2:
                startActivity(new Intent(this, VipSeversActivity.class));
                break;
            //我的亲友
            case R.id.rl3:
                startActivity(new Intent(this, RelationListActivity.class));
                break;
            //软件介绍
            case R.id.rl4:
                // 用户数据尚未加载时不跳转
                if (mebean == null) {
                    break;
                }
                Intent intent=new Intent(this,WebViewActivity2.class);
                intent.putExtra("title", "软件介绍");
                intent.putExtra("url",mebean.getAppPresentation());
                startActivity(intent);
                break;
            //推荐好友
            case R.id.rl5:
                // Shares a plain-text message through a system chooser, which lets the user pick
                // any app that accepts ACTION_SEND text.
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, "名医有约地址");
                startActivity(Intent.createChooser(textIntent, "推荐给好友"));
                break;
            //关于我
            case R.id.rl6:
                startActivity(new Intent(this, AboutMeActivity.class));
                break;
            //设置
            case R.id.rl7:
                // Request code 1 is matched in onActivityResult to detect a logout from settings.
                startActivityForResult(new Intent(this, SetActivity.class),1);
                break;
        }
    }
    @Override
    public void initView() {
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        tv_name = (TextView) findViewById(R.id.tv_name);
        rl1.setOnClickListener(this);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        rl2.setOnClickListener(this);
        rl3 = (RelativeLayout) findViewById(R.id.rl3);
        rl3.setOnClickListener(this);
        rl4 = (RelativeLayout) findViewById(R.id.rl4);
        rl4.setOnClickListener(this);
        rl5 = (RelativeLayout) findViewById(R.id.rl5);
        rl5.setOnClickListener(this);
        rl6 = (RelativeLayout) findViewById(R.id.rl6);
        rl6.setOnClickListener(this);
        rl7 = (RelativeLayout) findViewById(R.id.rl7);
        rl7.setOnClickListener(this);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        imageView = (ImageView) findViewById(R.id.imageView);
        integral = (TextView) findViewById(R.id.integral);
        iv_head.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at time t shows the toast and stores t. A second press at t+1500
            // gives 1500, which is not over 2000, so the activity finishes. A press at t+2500
            // shows the toast again instead.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back behaviour never runs here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched on every resume, so changes made on other screens, such as
        // ChangePersonalDetailsActivity, show up when the user comes back.
        getMyUser1Data();
    }
    private void getMyUser1Data(){
        try {
            // The progress dialog is closed in both onSuccess and onError.
            showDialogUnCancle();
            String account= SPUtils.getInstance().getString("phone");
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("account",account);
            String param=String.valueOf(jsonObject);
            // Posts {"account": phone} as a JSON body.
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user1/getMyUser1Data.do")
                    .headers("Content-Type", "application/json")
                    .upJson(param)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if(response.body()!=null){
                                MessageBean mesbean= new Gson().fromJson(response.body(),MessageBean.class);
                                // "0000" is the success code. Any other code shows the server's
                                // ErrorContent as a toast.
                                if("0000".equals(mesbean.ErrorCode)){
                                    Type type = new TypeToken<ArrayList<MeBean>>() {}.getType();
                                    // content is untyped after the first parse, so it is written
                                    // back to JSON and read again as a MeBean list. Only the first
                                    // element is used.
                                    List<MeBean>list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), type);
                                    if(list!=null&&list.size()>0){
                                        initdata(list.get(0));
                                    }
                                }else {
                                    toast(mesbean.ErrorContent);
                                }
                            }
                        }
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            // Only JSONObject.put can throw here. When it does, no request is sent, but the dialog
            // shown above stays open.
            e.printStackTrace();
        }
    }
    void initdata(MeBean mebean){
        this.mebean=mebean;
        // When the full name is blank, the mobile number is shown in its place.
        if(StringUtils.isTrimEmpty(mebean.getFname())){
            tv_name.setText(mebean.getMobilephone());
        }else {
            tv_name.setText(mebean.getFname());
        }
        integral.setText(mebean.getIntegral()+"分");
        // An isVIP of "0" shows the plain badge. Any other value picks a badge by vipGrade "1" to
        // "5". A grade outside that range leaves the current image unchanged.
        if("0".equals(mebean.getIsVIP())){//非VIP
            imageView.setImageResource(R.mipmap.vip0);
        }else {
            String vipGrade=mebean.getVipGrade();
            if("1".equals(vipGrade)){//1级VIP
                imageView.setImageResource(R.mipmap.vip1);
            }
            if("2".equals(vipGrade)){//2级VIP
                imageView.setImageResource(R.mipmap.vip2);
            }
            if("3".equals(vipGrade)){//3级VIP
                imageView.setImageResource(R.mipmap.vip3);
            }
            if("4".equals(vipGrade)){//4级VIP
                imageView.setImageResource(R.mipmap.vip4);
            }
            if("5".equals(vipGrade)){//5级VIP
                imageView.setImageResource(R.mipmap.vip5);
            }
        }
        // The avatar is drawn with a circular crop.
        RequestOptions requestOptions =RequestOptions.circleCropTransform();
        Glide.with(this).load(mebean.getPimg()).apply(requestOptions).into(iv_head);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 from the settings screen opens the login screen and closes this one.
        if (requestCode == 1 && resultCode == 100) {
            startActivity( new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
