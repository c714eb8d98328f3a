/*
 * Shows the details of one VIP grade and leads on to the purchase screen. onCreate binds the
 * views, then getVipDetail posts the launching intent's "vipGrade" extra as JSON with OkGo while a
 * non-cancelable dialog is up. On success it fills the title, the three text fields and the grade
 * image from the first VipBean in the response. Otherwise it toasts the server's error text.
 * initView must run before the request, because the response callback writes into the view fields
 * it assigns.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.VipBean;
import com.xm.famousdoctors.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipContentActivity  extends BaseActivity   implements View.OnClickListener {


    private TextView mQyfw;
    private TextView mFwnr;
    private TextView mZzfw;

    private Button mBtnCommit;
    private ImageView mIvVipImg;
    private TextView mIvVipTitle;
    /**
     * Holds the VipBean list parsed from the last successful response; only its first element is
     * ever displayed.
     */
    List<VipBean> list;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {

        mQyfw = (TextView)findViewById( R.id.qyfw );
        mFwnr = (TextView)findViewById( R.id.fwnr );
        mZzfw = (TextView)findViewById( R.id.zzfw );
        mBtnCommit = (Button)findViewById( R.id.btn_commit );
        // The activity itself is the listener, so the tap is routed by view id in onClick.
        mBtnCommit.setOnClickListener( this );
        mIvVipImg = (ImageView)findViewById( R.id.iv_vip_img );
        mIvVipTitle = (TextView)findViewById( R.id.iv_vip_title );


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_vip_content );

        // Order matters: the views must be bound before getVipDetail starts, since its callback
        // sets text and images on them.
        initView();
        setTitleText( "VIP详情" );
        getVipDetail();



    }

    /**
     * Sends {"vipGrade": extra}; if the extra is missing, getStringExtra returns null and
     * JSONObject.put removes the key, so the body is just {}.
     */
    private void getVipDetail() {
        try {

            // The dialog is dismissed in both onSuccess and onError.
            showDialogUnCancle();
            JSONObject object=new JSONObject();
            object.put("vipGrade",getIntent().getStringExtra("vipGrade"));
            final String json=String.valueOf(object);

            PostRequest post = OkGo.<String>post("https://203.0.113.10:8080/myyy/vip/getVipDetail.do")
                    .headers("Content-Type","application/json")
                    .upJson(json);
            post.execute(new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {

                   dismissProgressDialog();
                    if (response.body() != null) {
                        Gson gson = new Gson();
                        MessageBean mesbean = gson.fromJson(response.body()
                                .toString(), MessageBean.class);

                         // Only ErrorCode "0000" fills the screen; any other code shows
                         // ErrorContent in a long toast and leaves the views unchanged.
                         if("0000".equals(mesbean.ErrorCode)){

                             Type listType = new TypeToken<ArrayList<VipBean>>() {}.getType();
                             // content is written back to JSON and parsed again with the
                             // ArrayList<VipBean> type, so the generically parsed content becomes
                             // typed beans.
                             list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);

                             // A null or empty list leaves every view at its layout default.
                             if(list!=null&&list.size()>0){
                                 VipBean vipbean=list.get(0);
                                 mIvVipTitle.setText(vipbean.getVipGradeName());
                                 mFwnr. setText(vipbean.getFwnr());
                                 mZzfw. setText(vipbean.getZzfw());
                                 mQyfw. setText(vipbean.getQyfw());
                                 // Grades "1" to "5" pick the matching image; any other value,
                                 // including null, keeps the image from the layout.
                                 if("1".equals(vipbean.getVipGrade())){
                                     mIvVipImg.setImageResource(R.mipmap.vip1);
                                 }else if("2".equals(vipbean.getVipGrade())){
                                     mIvVipImg.setImageResource(R.mipmap.vip2);
                                 }else if("3".equals(vipbean.getVipGrade())){
                                     mIvVipImg.setImageResource(R.mipmap.vip3);
                                 }else if("4".equals(vipbean.getVipGrade())){
                                     mIvVipImg.setImageResource(R.mipmap.vip4);
                                 }else if("5".equals(vipbean.getVipGrade())){
                                     mIvVipImg.setImageResource(R.mipmap.vip5);
                                 }


                             }

                         }else{
                             Toast.makeText(VipContentActivity.this,mesbean.ErrorContent,Toast.LENGTH_LONG).show();

                         }

                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError( response );
                    dismissProgressDialog();

                }
            });
        } catch (JSONException e) {
            // A JSONException is only printed, and no request is sent.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        // btn_commit opens the purchase screen without passing the grade or any other extra.
        switch (v.getId()){
            case R.id.btn_commit:
                startActivity(new Intent( VipContentActivity.this,VipPayActivity.class));
                break;
            case R.id.iv_back:

                finish();
                break;

            default:

                break;
        }
    }
}
