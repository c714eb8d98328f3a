/*
 * Hosts two tabs of MyDoctorFragment, built with the arguments "1" and "2" and labelled from title
 * by position. The pager adapter serves the fragments from fragmentList, and TabLayout builds its
 * tabs from that adapter. Back must be pressed twice within two seconds before the screen
 * finishes.
 */
package com.xm.famousdoctors.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.ui.fragment.MyDoctorFragment;

import java.util.ArrayList;
import java.util.List;

public class DoctorActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Indexed by the same position as fragmentList, so both must keep the same length and order or
     * getPageTitle goes out of bounds.
     */
    private String[] title = {"个人医生","家庭医生"};

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Replaces the list created at the field, so a second initView call starts from two fresh
        // fragments instead of appending to the old ones.
        fragmentList = new ArrayList<>();
        fragmentList.add(new MyDoctorFragment("1"));
        fragmentList.add(new MyDoctorFragment("2"));
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Must follow setAdapter, because the tabs are created from the adapter's count and page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor);
        setTitleText("我的医生");
        HideLeftImg();
        initView();
    }

    /**
     * 监听back键
     */
    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 与上次点击返回键时刻作差
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                // 大于2000ms则认为是误操作，使用Toast进行提示
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                // 并记录下本次点击“返回键”的时刻，以便下次进行判断
                exitTime = System.currentTimeMillis();
            } else {
                // 小于2000ms则认为是用户确实希望退出程序-调用finish()关闭页面
                finish();
            }
            // Returning true consumes Back, so the default handling does not also close the screen
            // on the first press.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Page count and pages come straight from fragmentList, and the titles come from title at the
     * same index.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

    }
}
