/*
 * Base of the spinner and filter-menu adapters. Subclasses supply only text(item), and the base
 * maps the caller's list to rows. getView fills the single text of item_spinner. dropDownView
 * builds the filter-menu row for subclasses that override getView, coloring and checking the row
 * at checkItemPosition. setCheckItem stores that position and refreshes all rows.
 */
package com.xm.famousdoctors.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xm.famousdoctors.R;

import java.util.List;

/**
 * 文字列表（下拉框、筛选菜单）的公共部分：列表是调用方的，每行显示 text(item)。
 * 下拉框一行一个 TextView；筛选菜单的选中行（setCheckItem）文字高亮并打勾，showCheck 为 false 时不打勾
 */
abstract class TextListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;
    /**
     * -1 means nothing is checked, since no row position equals it.
     */
    private int checkItemPosition = -1;
    /**
     * Subclasses may turn off the check mark while keeping the highlight.
     */
    protected boolean showCheck = true;

    TextListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /** 行文字 */
    abstract String text(T item);

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_spinner)).setText(text(list.get(position)));
        return convertView;
    }

    /** 筛选菜单的一行 */
    View dropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_drop_down);
        TextView checkView = (TextView) convertView.findViewById(R.id.tv_drop_down_check);
        textView.setText(text(list.get(position)));
        boolean checked = position == checkItemPosition;
        // Color and check are reset on every bind, so a recycled row that was checked loses its
        // highlight.
        textView.setTextColor(context.getResources().getColor(checked ? R.color.text_theme : R.color.text_gray));
        checkView.setVisibility(checked && showCheck ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
