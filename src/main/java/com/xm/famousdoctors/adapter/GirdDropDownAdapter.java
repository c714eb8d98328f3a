/*
 * Shows plain strings in the filter-menu row, with TextListAdapter's check highlighting. setList
 * swaps the backing list without notifying, so the caller must call notifyDataSetChanged
 * afterwards.
 */
package com.xm.famousdoctors.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 筛选下拉菜单（DropDownMenu）的文字列表（省/市/区）。列表是调用方的，调用方改动后自行 notifyDataSetChanged。
 * 选中行文字高亮；setShow(false) 时选中行不打勾（省、市两列只是中间步骤）
 */
public class GirdDropDownAdapter extends TextListAdapter<String> {

    public GirdDropDownAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    String text(String item) {
        return item;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setShow(boolean show) {
        this.showCheck = show;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the filter-menu row instead of the base spinner row.
        return dropDownView(position, convertView, parent);
    }
}
