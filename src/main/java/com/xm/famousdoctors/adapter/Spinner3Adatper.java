/*
 * Spinner adapter that shows each dictionary entry's fname. Because it holds the caller's list,
 * entries added there appear after notifyDataSetChanged.
 */
package com.xm.famousdoctors.adapter;

import android.content.Context;
import com.xm.famousdoctors.doctorui.bean.ZiDianBean;

import java.util.List;

/**
 * 下拉框：显示字典项（ZiDianBean.Content）的名称 fname。保留调用方的列表，调用方添加后 notifyDataSetChanged 即可
 */
public class Spinner3Adatper extends TextListAdapter<ZiDianBean.Content> {

    public Spinner3Adatper(Context context, List<ZiDianBean.Content> list) {
        super(context, list);
    }

    @Override
    String text(ZiDianBean.Content item) {
        return item.getFname();
    }
}
