/*
 * One adapter class drives both columns of the self-diagnosis screen. The type flag given to
 * setOnItemclick decides which DiseaseBean field is shown and whether selection styling applies.
 * Clicks report the bound position together with that flag, so a single callback can tell the
 * columns apart. The list belongs to the caller and is read on each bind.
 */
package com.xm.famousdoctors.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.DiseaseBean;

import java.util.List;

/**
 * 症状自诊的两列列表。type 为 true 是左列病种分类（显示 diseaseClassName，type 为 1 的一行为选中样式），
 * false 是右列疾病（显示 disease_name）。点击回调位置和 type
 */
public class SelfAdapter extends RecyclerView.Adapter<SelfAdapter.ViewHolder> {
    private Context context;
    private List<DiseaseBean> list;
    private onItemclick onItemclick;
    /**
     * Stays false until setOnItemclick is called, so binding before then shows disease names.
     */
    private boolean type;

    public SelfAdapter(Context context, List<DiseaseBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemclick(SelfAdapter.onItemclick onItemclick, boolean type) {
        this.onItemclick = onItemclick;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_self, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DiseaseBean bean = list.get(position);
        if (type) {
            holder.mTextView.setText(bean.getDiseaseClassName());
            // Selected category rows get a white background and theme-colored text. All other rows
            // are reset to gray, which recycled holders need.
            if (bean.getType() == 1) {
                holder.mLinearLayout.setBackgroundResource(R.color.white);
                holder.mTextView.setTextColor(context.getResources().getColor(R.color.text_theme));
            } else {
                holder.mLinearLayout.setBackgroundResource(R.color.line_gray);
                holder.mTextView.setTextColor(context.getResources().getColor(R.color.text_gray));
            }
        } else {
            // Disease rows never have their background or text color changed.
            holder.mTextView.setText(bean.getDisease_name());
        }
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured when the row was bound.
                onItemclick.OnClick(position, type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLinearLayout;
        TextView mTextView;

        public ViewHolder(View view) {
            super(view);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_self_item);
            mTextView = (TextView) view.findViewById(R.id.tv_self);
        }
    }

    public interface onItemclick {
        void OnClick(int position, boolean type);
    }
}
