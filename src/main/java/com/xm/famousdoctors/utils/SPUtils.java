/*
 * Reads and writes strings in the app's private "famousdoctors" preference file, which is fetched
 * through MyApplication's context on each call. getInstance lazily creates one shared object.
 * Writes use apply, so they are saved to disk in the background.
 */
package com.xm.famousdoctors.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.famousdoctors.MyApplication;

/**
 * SharedPreferences 存取（登录信息等）
 */
public class SPUtils {
    private static SPUtils instance;

    private SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences("famousdoctors", Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    /**
     * 没有这个 key 时返回 ""
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    /**
     * With apply, the new value is visible to the next getString at once, even before it reaches
     * disk.
     */
    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void clear() {
        sp().edit().clear().apply();
    }
}
