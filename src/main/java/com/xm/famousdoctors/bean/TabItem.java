/*
 * Immutable description of one bottom tab: label, icon and background resource ids, and the Intent
 * whose screen fills the tab.
 */
package com.xm.famousdoctors.bean;

import android.content.Intent;

/**
 * 底部选项卡
 */
public class TabItem {
    private String title;// 标题
    private int icon;// 图标
    private int bg;// 背景
    private Intent intent;// 打开的界面

    public TabItem(String title, int icon, int bg, Intent intent) {
        this.title = title;
        this.icon = icon;
        this.bg = bg;
        this.intent = intent;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getBg() {
        return bg;
    }

    public Intent getIntent() {
        return intent;
    }
}
