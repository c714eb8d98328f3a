/*
 * Shows a two-page registration screen. onCreate sets the layout and title and then calls
 * initView. initView builds a user page and a doctor page, hands them to a pager adapter, and
 * links the tab strip to the pager. The inner adapter reads the activity's fragmentList for its
 * pages and the title array for tab labels, so the two must stay the same length and in the same
 * order.
 */
package com.xm.famousdoctors.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册：用户注册 / 医生注册 两页
 */
public class RegisterActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab labels by page position. Index 0 goes with UserRegisterFragment and index 1 with
     * DoctorRegisterFragment. A page added without a title here makes getPageTitle throw.
     */
    private String[] title = {"用户注册","医生注册"};

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragmentList = new ArrayList<>();
        fragmentList.add(new UserRegisterFragment());
        fragmentList.add(new DoctorRegisterFragment());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitleText("注册");
        // initView must run after setContentView, because its findViewById calls need the inflated
        // layout.
        initView();
    }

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
