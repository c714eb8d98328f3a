/*
 * Stores the application Context statically in onCreate for getContext; getContext returns null
 * until onCreate has run.
 */
package com.xm.famousdoctors;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，给 SPUtils、UiUtils 提供全局 Context
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
