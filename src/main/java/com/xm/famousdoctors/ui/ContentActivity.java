/*
 * Shows one article, with its title, time, image and body text. onCreate binds the views and posts
 * the caller's "ID" extra to a detail endpoint. A non-empty "url" extra replaces the default
 * endpoint, with the same body. A "0000" reply is parsed as a list of BannerBean, and a bean from
 * it fills the views through initdata. Any other code, or an error, only closes the progress
 * dialog and leaves the views empty.
 */
package com.xm.famousdoctors.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.BannerBean;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.utils.StringUtils;
import com.xm.famousdoctors.utils.UiUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头条内容显示
 */
//activity_content.xml

public class ContentActivity extends BaseActivity {

    private TextView mTitle;
    private TextView mTime;
    private ImageView mIv;
    private TextView mContent;
    /**
     * Holds the beans parsed from the last "0000" reply.
     */
    private List<BannerBean> list;

    @Override
    public void widgetClick(View v) {

    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {


        mTitle = (TextView) findViewById(R.id.title);
        mTime = (TextView) findViewById(R.id.time);
        mIv = (ImageView) findViewById(R.id.iv);
        mContent = (TextView) findViewById(R.id.content);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        initView();
        setTitleText("详情");
        getScienceinfoById();
    }

    private void getScienceinfoById() {
        String url = "https://203.0.113.1:8080/myyy/sequence/getScienceinfoById.do";
        // A caller can point the request at another endpoint with the "url" extra; an empty or
        // missing extra keeps the default.
        if(!StringUtils.isEmpty(getIntent().getStringExtra("url"))){
            url = getIntent().getStringExtra("url");
        }
        try {
            showDialogUnCancle();
            JSONObject object=new JSONObject();
            // The ID comes from the caller; CoupeActivity, for example, passes the tapped banner
            // item's id.
            object.put("ID",getIntent().getStringExtra("ID"));
            String json=String.valueOf(object);
            OkGo.<String>post(url)
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            dismissProgressDialog();
                            if (response.body()!=null){
                                // Other reply codes are ignored silently here, with no toast.
                                MessageBean mesbean=new Gson().fromJson(response.body().toString(),MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)){
                                    Type listType = new TypeToken<ArrayList<BannerBean>>() {
                                    }.getType();
                                    // content is re-serialised and parsed with a TypeToken so the
                                    // list holds typed BannerBean objects.
                                    list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    // A null or empty list leaves the views blank; otherwise only
                                    // the first bean's fields reach the views.
                                    if (list!=null&&list.size()>0){

                                        for (int i=0;i<list.size();i++){
                                            initdata(list.get(0));
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the views up again, then fills title, time and body as text and loads the image
     * through UiUtils.setImageToView.
     */
    void initdata(BannerBean bannerbean){

        mTitle = (TextView) findViewById(R.id.title);
        mTime = (TextView) findViewById(R.id.time);
        mIv = (ImageView) findViewById(R.id.iv);
        mContent = (TextView) findViewById(R.id.content);
        mTitle.setText(bannerbean.getInfo_tile());
        mTime.setText(bannerbean.getAddtime());

        UiUtils.setImageToView(this,bannerbean.getInfoImg(),mIv);
        mContent.setText(bannerbean.getInfocontent());

    };
}
