/*
 * Shows PublishBean entries in a RecyclerView using the item_publish row layout, filling each row
 * with the bean's resource id and title. The orientation given at construction decides whether the
 * vertical or horizontal sub-layout is visible and which pair of image and text views receives the
 * data. Tapping a row's rl_publish view passes the row's position and the id stored by
 * setOnItemclick to the listener. That listener must be set before any tap because it is called
 * without a null check.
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

public class PublishAdapter extends RecyclerView.Adapter<PublishAdapter.ViewHolder> {
    private Context context;
    private List<PublishBean> list;
    /**
     * 0 selects the vertical sub-layout; any other value selects the horizontal one.
     */
    private int orientation = 0;

    private onItemclick onItemclick;
    /**
     * Stays 0 until setOnItemclick runs, and is returned unchanged with every click.
     */
    private int id = 0;

    public void setOnItemclick(onItemclick onItemclick, int id) {
        this.onItemclick = onItemclick;
        this.id = id;
    }

    public PublishAdapter(Context context, List<PublishBean> list, int orientation) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so getItemCount and binding read the
        // list as it is at that moment.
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
            UiUtils.setImageToView(context, list.get(position).getResourceId(), holder.mImageView);
            holder.mTextView.setText(list.get(position).getTitle());
        } else {
            // For example, orientation 1 hides ll_vertical, shows rl_horizontal and fills
            // mImageView2 and mTextView2 with the same resource id and title.
            holder.verticalLayout.setVisibility(View.GONE);
            holder.horizontalLayout.setVisibility(View.VISIBLE);

            UiUtils.setImageToView(context, list.get(position).getResourceId(), holder.mImageView2);
            holder.mTextView2.setText(list.get(position).getTitle());

        }

        // Each bind attaches a new listener, replacing the previous one on a reused row. The
        // captured position is the one at bind time.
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
