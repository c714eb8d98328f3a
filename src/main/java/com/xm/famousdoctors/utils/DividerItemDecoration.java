/*
 * Reuses the support library's DividerItemDecoration under the same name; the constructor passes
 * context and orientation straight through.
 */
package com.xm.famousdoctors.utils;

import android.content.Context;

/**
 * 列表分割线，orientation 1 为纵向列表
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
