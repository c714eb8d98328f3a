/*
 * Builds the app's bottom tab bar, with each tab hosting its own activity. onCreate sets up the
 * window and inflater, then initTabs fills mItems with four TabItem entries (title, icon,
 * background colour, target Intent). initTabSpec turns each entry into a tab whose indicator is an
 * inflated tab_item view and whose content is launched from the entry's Intent. The helper methods
 * all index into mItems, so mItems must be filled before initTabSpec runs.
 */
package com.xm.famousdoctors.ui;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.TabItem;
import com.xm.famousdoctors.utils.CacheActivity;
import com.xm.famousdoctors.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity{
	/**
	 * Tab definitions in display order; a tab's position is its index in this list.
	 */
	List<TabItem> mItems;
	private Context context;
	private LayoutInflater mLayoutflater;
	private TabHost mTabHost;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // The window feature must be requested before setContentView, otherwise the framework
		 // rejects it.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		CacheActivity.addActivity(this);
		context = this;
		mLayoutflater = getLayoutInflater();
		initTabs();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initTabs() {
		mTabHost = getTabHost();
		// setup() prepares the host's tab widget and content container before any tab is added.
		mTabHost.setup();
        TabItem tabitem1 = new TabItem("名医在线", R.drawable.tab_one, R.color.white,new Intent(this, HomePageActivity.class));
        TabItem tabitem2 = new TabItem("科普", R.drawable.tab_two, R.color.white,new Intent(this, CoupeActivity.class));
        TabItem tabitem3 = new TabItem("我的医生", R.drawable.tab_three, R.color.white,new Intent(this, DoctorActivity.class));
        TabItem tabitem4 = new TabItem("个人中心", R.drawable.tab_four, R.color.white,new Intent(this, MyCenterActivity.class));

        mItems = new ArrayList<TabItem>();
        mItems.add(tabitem1);
        mItems.add(tabitem2);
        mItems.add(tabitem3);
        mItems.add(tabitem4);

		// Runs only after all four items are added, because it reads mItems by index.
		initTabSpec();
		// Selects the first tab, the HomePageActivity entry, at launch.
		setCurrentTab(0);

	}

	private void initTabSpec() {
		int count = mItems.size();
		for (int i = 0; i < count; i++) {
			// Each tab gets its own inflated view, because one view cannot be the indicator of
			// several tabs.
			View tabItem = mLayoutflater.inflate(R.layout.tab_item, null);
			TextView tvTabItem = (TextView) tabItem.findViewById(R.id.tab_item_tv);
			setTabItemTextView(tvTabItem, i);

			String tabItemId = getTabItemId(i);
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabItemId);
			tabSpec.setIndicator(tabItem);
			// Giving the spec an Intent makes the tab host start that activity as the tab's
			// content.
			tabSpec.setContent(getTabItemIntent(i));
			mTabHost.addTab(tabSpec);
		}
	}
	/**
	 * 设置TextView的属性
	 */
	protected void setTabItemTextView(TextView textView, int position) {
		// The padding values are in pixels and the text size below is in sp, the TextView default
		// unit.
		textView.setPadding(3, 10, 3, 6);
		TabItem item = mItems.get(position);
		textView.setText(mItems.get(position).getTitle());
		textView.setBackgroundResource(item.getBg());
		Drawable drawable = getResources().getDrawable(item.getIcon());
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, UiUtils.dip2px(22), UiUtils.dip2px(22));
		// Placing the drawable in the top slot puts the icon above the title.
		textView.setCompoundDrawables(null, drawable, null, null);
		textView.setTextSize(10);
	}

	/**
	 * 根据i，得到TabItemId
	 */
	String getTabItemId(int i) {
		// The tab's tag is its title, so the tab host identifies each tab by its title text.
		return mItems.get(i).getTitle();
	}

	/**
	 * 根据i，得到对应i的Intent
	 */
	Intent getTabItemIntent(int i) {
		return mItems.get(i).getIntent();
	}

	public void setCurrentTab(int i) {
		mTabHost.setCurrentTab(i);
	}
}
