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
 * 筛选下拉菜单（DropDownMenu）的文字列表（省/市/区）。列表是调用方的，调用方改动后自行 notifyDataSetChanged。
 * 选中行文字高亮；setShow(false) 时选中行不打勾（省、市两列只是中间步骤）
 */
public class GirdDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private int checkItemPosition = -1;
    private boolean show = true;

    public GirdDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setShow(boolean show) {
        this.show = show;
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
        textView.setText(list.get(position));
        if (position == checkItemPosition) {
            textView.setTextColor(context.getResources().getColor(R.color.text_theme));
            checkView.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.text_gray));
            checkView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
