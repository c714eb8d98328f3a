/*
 * Recycler adapter for a grid of picked images. getItemCount adds one trailing slot while deletion
 * is shown and the count is under selectMax, and getItemViewType marks that slot as the add cell.
 * onBindViewHolder uses one item layout for both kinds and toggles the image, the delete mark and
 * the add label. A delete removes the picture straight from the list set through setList and
 * notifies the removal and the shifted range, so the add cell comes back once the grid drops below
 * the limit.
 */
package com.xm.famousdoctors.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.xm.famousdoctors.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的九宫格：每张图片右上角可删除；图片少于 selectMax 张时最后一格为“添加”，点击回调 onAddPicClick。
 * 列表是调用方的（setList），删除会从该列表中移除
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private Context context;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * When false there is no delete mark and no add cell; subclasses switch it.
     */
    protected boolean showDel = true;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Keeps the caller's list reference, so removals made here show in the caller's list. No
        // notify is issued.
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9 and 3 pictures this gives 4 cells; with 9 pictures it gives just 9.
        if (showDel && list.size() < selectMax) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only reachable when getItemCount added the extra slot; otherwise the last index is size
        // - 1.
        if (position == list.size()) {
            return TYPE_ADD;
        }
        return TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Both branches set every view's visibility, because holders are recycled between the
            // two cell kinds.
            holder.mImageView.setVisibility(View.GONE);
            holder.tvDel.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            holder.tvAdd.setVisibility(View.GONE);
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.tvDel.setVisibility(showDel ? View.VISIBLE : View.GONE);
            Glide.with(context).load(list.get(position).getPath()).into(holder.mImageView);
            holder.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position at click time. The bound position goes stale
                    // after earlier deletions.
                    int index = holder.getAdapterPosition();
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds the items from index onward so their positions and the add cell are
                    // refreshed.
                    notifyItemRangeChanged(index, list.size());
                }
            });
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView tvAdd;
        TextView tvDel;

        public ViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.iv_grid_image);
            tvAdd = (TextView) view.findViewById(R.id.tv_grid_add);
            tvDel = (TextView) view.findViewById(R.id.tv_grid_del);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
