package com.xm.famousdoctors.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xm.famousdoctors.R;
import com.xm.famousdoctors.doctorui.bean.PayaccountBean;

import java.util.List;

/**
 * 下拉框：收款账户（银行 + 卡号），getItem 返回账户本身
 */
public class Spinner2Adatper extends BaseAdapter {
    private Context context;
    private List<PayaccountBean.Content> list;

    public Spinner2Adatper(Context context, List<PayaccountBean.Content> list) {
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
        PayaccountBean.Content content = list.get(position);
        textView.setText(content.getPayBank() + "  " + content.getPayAccount());
        return convertView;
    }
}
