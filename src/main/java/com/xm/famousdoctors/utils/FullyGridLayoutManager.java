/*
 * Adds nothing to GridLayoutManager: the constructor forwards span count, orientation and the
 * reverse flag unchanged, so it measures exactly like its parent class.
 */
package com.xm.famousdoctors.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 图片选择网格用的 GridLayoutManager（高度随内容）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
