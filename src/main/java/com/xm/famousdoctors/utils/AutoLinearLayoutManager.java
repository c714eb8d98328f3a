/*
 * Adds nothing to LinearLayoutManager: the constructor passes the context straight through, giving
 * the default vertical layout.
 */
package com.xm.famousdoctors.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 高度随内容的纵向 LinearLayoutManager
 */
public class AutoLinearLayoutManager extends LinearLayoutManager {

    public AutoLinearLayoutManager(Context context) {
        super(context);
    }
}
