/*
 * Shows each PublishBean's fname in the filter-menu row. The row chosen through setCheckItem is
 * highlighted and checked, since showCheck keeps its default true here.
 */
package com.xm.famousdoctors.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xm.famousdoctors.bean.PublishBean;

import java.util.List;

/**
 * 筛选下拉菜单（DropDownMenu）的单列列表：显示 fname，选中行高亮并打勾
 */
public class ListDropDownAdapter extends TextListAdapter<PublishBean> {

    public ListDropDownAdapter(Context context, List<PublishBean> list) {
        super(context, list);
    }

    @Override
    String text(PublishBean item) {
        return item.getFname();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return dropDownView(position, convertView, parent);
    }
}
