/*
 * Science-content home screen, with a rotating banner on top and a tabbed pager below holding one
 * HotFragment per category. initView binds the tabs and the pager, requests the category
 * dictionary and sets up the slideshow. onCreate then requests the banner list. The dictionary
 * reply builds fragmentList and apartlist in the same order, and the adapter reads both by
 * position: the fragment for the page and fname for the tab title. The banner list is kept in list
 * so that tapping a slide opens ContentActivity with that item's ID. Pressing back twice within 2
 * seconds closes the screen.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.BannerBean;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.PublishBean;
import com.xm.famousdoctors.imageslideshow.ImageSlideshow;
import com.xm.famousdoctors.ui.fragment.HotFragment;
import com.xm.famousdoctors.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科普科普内容界面
 */
public class CoupeActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    /**
     * Parallel to fragmentList: index i gives the tab title for the fragment at index i.
     */
    private List<PublishBean> apartlist=new ArrayList<>();
    private ImageSlideshow imageSlideshow;
    /**
     * Filled by getSequenceList in slide order; the slideshow click handler indexes it by slide
     * position.
     */
    private List<BannerBean> list;
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
     * the toast because the current time minus 0 exceeds 2000.
     */
    private long exitTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupe);
        initView();
        getSequenceList();
        HideLeftImg();
        setTitleText("科普");

    }

    /**
     * 获取头条banner
     */
    private void getSequenceList() {
        // The banner request shows no progress dialog, and its callbacks close none.
        try {

            JSONObject object=new JSONObject();
            object.put("sequenceImgClass","1");
            String json=String.valueOf(object);
            OkGo.<String>post("https://203.0.113.1:8080/myyy/sequence/getSequenceList.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            if (response.body()!=null){
                                MessageBean mesbean=new Gson().fromJson(response.body().toString(),MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)){
                                    Type listType = new TypeToken<ArrayList<BannerBean>>() {
                                    }.getType();
                                    // The list is parsed from content re-serialised with a
                                    // TypeToken, giving typed BannerBean items.
                                    list = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    if (list!=null&&list.size()>0){

                                        for (int i=0;i<list.size();i++){
                                            // URLs are added in list order, so slide position i
                                            // matches list index i, which onItemClick relies on.
                                            imageSlideshow.addImageUrl(list.get(i).getInfoImg());
                                        }
                                    }
                                    // commit runs once after all URLs are added, and runs even
                                    // when the parsed list is empty.
                                    imageSlideshow.commit();
                                }
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The callback only touches viewPager and tabLayout, and both are bound above, so it does
        // not depend on the slideshow setup that follows.
        getAppDictList();
        imageSlideshow = (ImageSlideshow) findViewById(R.id.is_gallery);
        imageSlideshow.setDotSpace(14);//设置点间距
        imageSlideshow.setDotSize(12);//设置点大小
        // With a 4000 ms delay, three banners take 12 seconds to cycle through.
        imageSlideshow.setDelay(4000);//设置轮播时间间隔4000毫秒
        imageSlideshow.setOnItemClickListener(new ImageSlideshow.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CoupeActivity.this,ContentActivity.class);
                // The position indexes list from getSequenceList, and the id is passed as the "ID"
                // extra that ContentActivity posts.
                intent.putExtra("ID",list.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Presses at 10000 and 11500 ms differ by 1500, which is not over 2000, so the screen
            // finishes; presses at 10000 and 12500 differ by 2500, so the toast shows again and
            // the timer restarts.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling does not also close
            // the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 请求科普科数据
     */
    private void getAppDictList() {
        try {
            dismissProgressDialog();
            JSONObject object=new JSONObject();
            object.put("group_name","scienceInfoClass");
            String json=String.valueOf(object);
            OkGo.<String>post("https://203.0.113.1:8080/myyy/Dict/getAppDictList.do")
                    .headers("Content-Type","application/json")
                    .upJson(json)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                                dismissProgressDialog();
                                if (response.body()!=null){
                                    MessageBean mesbean=new Gson().fromJson(response.body(),MessageBean.class);
                                    if ("0000".equals(mesbean.ErrorCode)){
                                        Type listType = new TypeToken<ArrayList<PublishBean>>() {
                                        }.getType();
                                        // A fresh fragment list is built on each successful reply.
                                        fragmentList = new ArrayList<>();
                                        apartlist = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                        if (apartlist!=null){
                                            for (PublishBean publishbean :apartlist){
                                                // Each category's fcode is handed to its
                                                // HotFragment, in the same order as apartlist.
                                                fragmentList.add(new HotFragment(publishbean.getFcode()));

                                            }
                                            // The adapter is set only after both lists are filled,
                                            // since getCount and getPageTitle read them;
                                            // setupWithViewPager then builds the tabs from
                                            // getPageTitle.
                                            viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
                                            tabLayout.setupWithViewPager(viewPager);
                                        }
                                    }else{
                                        // A non-"0000" reply shows the server's message and leaves
                                        // the pager without an adapter.
                                        toast(mesbean.ErrorContent);
                                    }


                                }
                            }
                            @Override
                            public void onError(com.lzy.okgo.model.Response<String> response) {
                                super.onError(response);
                            }
                        });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves pages from fragmentList and tab titles from apartlist at the same index.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            // The page count follows fragmentList, which holds one fragment per dictionary entry.
            return fragmentList.size();
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return  apartlist.get(position).getFname();
        }
    }
}
