/*
 * Shows PublishBean entries in a RecyclerView, each row inflated from item_publish and filled from
 * the bean's Fcode and Fname. The orientation given at construction picks which of the row's two
 * sub-layouts is visible and which image and text views get the data. Tapping a row's rl_publish
 * view calls the listener set through setOnItemclick with the row's position and the stored id.
 * That listener must be set before any tap, since it is called without a null check.
 */
package com.xm.famousdoctors.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.PublishBean;
import com.xm.famousdoctors.utils.UiUtils;

import java.util.List;

public class DepartmentsAdapter extends RecyclerView.Adapter<DepartmentsAdapter.ViewHolder> {
    private Context context;
    private List<PublishBean> list;
    /**
     * 0 selects the vertical sub-layout; every other value selects the horizontal one.
     */
    private int orientation = 0;

    private onItemclick onItemclick;
    /**
     * Passed back unchanged with every click; it stays 0 until setOnItemclick sets it.
     */
    private int id = 0;

    public void setOnItemclick(DepartmentsAdapter.onItemclick onItemclick, int id) {
        this.onItemclick = onItemclick;
        this.id = id;
    }

    public DepartmentsAdapter(Context context, List<PublishBean> list, int orientation) {
        this.context = context;
        this.list = list;
        this.orientation = orientation;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_publish, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (orientation == 0) {
            holder.verticalLayout.setVisibility(View.VISIBLE);
            holder.horizontalLayout.setVisibility(View.GONE);

            // The bean's Fcode goes through UiUtils.getrecouce, and the result is handed to
            // UiUtils.setImageToView along with the vertical image view.
            UiUtils.setImageToView(context, UiUtils.getrecouce(list.get(position).getFcode()), holder.mImageView);
            holder.mTextView.setText(list.get(position).getFname());
        } else {
            // For example, orientation 1 hides ll_vertical, shows rl_horizontal and fills
            // mImageView2 and mTextView2 instead.
            holder.verticalLayout.setVisibility(View.GONE);
            holder.horizontalLayout.setVisibility(View.VISIBLE);

            UiUtils.setImageToView(context, UiUtils.getrecouce(list.get(position).getFcode()), holder.mImageView2);
            holder.mTextView2.setText(list.get(position).getFname());

        }

        // A new listener is attached on every bind, replacing the one left from the view's
        // previous row. The position is captured at bind time, so a tap reports the index the row
        // had when last bound.
        holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemclick.OnClick(position, id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        RelativeLayout mRelativeLayout;
        LinearLayout verticalLayout;
        RelativeLayout horizontalLayout;


        ImageView mImageView;
        TextView mTextView;
        ImageView mImageView2;
        TextView mTextView2;

        public ViewHolder(View view) {
            super(view);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_publish);
            verticalLayout = (LinearLayout) view.findViewById(R.id.ll_vertical);
            horizontalLayout = (RelativeLayout) view.findViewById(R.id.rl_horizontal);

            mImageView = (ImageView) view.findViewById(R.id.iv_item_publish);
            mTextView = (TextView) view.findViewById(R.id.tv_item_publish);
            mImageView2 = (ImageView) view.findViewById(R.id.iv_item_publish2);
            mTextView2 = (TextView) view.findViewById(R.id.tv_item_publish2);

        }
    }

    public interface onItemclick {
        void OnClick(int position, int id);
    }
}
