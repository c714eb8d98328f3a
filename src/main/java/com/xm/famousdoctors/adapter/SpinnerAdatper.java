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
 * 下拉框：显示字典项（PublishBean）的名称 fname
 */
public class SpinnerAdatper extends BaseAdapter {
    private Context context;
    private List<PublishBean> list;

    public SpinnerAdatper(Context context, List<PublishBean> list) {
        this.context = context;
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_spinner);
        textView.setText(list.get(position).getFname());
        return convertView;
    }
}
