/*
 * Recycler adapter for a text menu. Each string in the caller's list is shown in item_text, and a
 * tap on a row reports its position to the listener set through setOnItemclick.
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

import java.util.List;

/**
 * 文字菜单列表，点击一行回调该行位置
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    /**
     * Must be set before the first tap, because clicks call it without a null check.
     */
    private onItemclick onItemclick;

    public TextAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemclick(TextAdapter.onItemclick onItemclick) {
        this.onItemclick = onItemclick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTextView.setText(list.get(position));
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound.
                onItemclick.OnClick(position);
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
            mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_text_item);
            mTextView = (TextView) view.findViewById(R.id.tv_text);
        }
    }

    public interface onItemclick {
        void OnClick(int position);
    }
}
