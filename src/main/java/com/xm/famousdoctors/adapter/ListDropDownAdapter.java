package com.xm.famousdoctors.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.PublishBean;

import java.util.List;

/**
 * 筛选下拉菜单（DropDownMenu）的单列列表：显示 fname，选中行高亮并打勾
 */
public class ListDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<PublishBean> list;
    private int checkItemPosition = -1;

    public ListDropDownAdapter(Context context, List<PublishBean> list) {
        this.context = context;
        this.list = list;
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_drop_down);
        TextView checkView = (TextView) convertView.findViewById(R.id.tv_drop_down_check);
        textView.setText(list.get(position).getFname());
        if (position == checkItemPosition) {
            textView.setTextColor(context.getResources().getColor(R.color.text_theme));
            checkView.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.text_gray));
            checkView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
