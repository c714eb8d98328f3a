/*
 * Spinner adapter showing each PublishBean's fname, so it suits items whose fname is set, such as
 * those from the three-argument constructor.
 */
package com.xm.famousdoctors.adapter;

import android.content.Context;
import com.xm.famousdoctors.bean.PublishBean;

import java.util.List;

/**
 * 下拉框：显示字典项（PublishBean）的名称 fname
 */
public class SpinnerAdatper extends TextListAdapter<PublishBean> {

    public SpinnerAdatper(Context context, List<PublishBean> list) {
        super(context, list);
    }

    @Override
    String text(PublishBean item) {
        return item.getFname();
    }
}
