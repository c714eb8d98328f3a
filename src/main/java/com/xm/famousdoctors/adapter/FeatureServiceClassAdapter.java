/*
 * Shows TypeBean service entries in a RecyclerView, one item_featureserviceclass row each. Each
 * row holds the service name, the price followed by 元, and a checked or unchecked icon chosen from
 * the bean's ischeck flag. Tapping a row's ll_item layout calls the listener from setOnItemclick
 * with the row's position. The listener must be set first, since it is called without a null
 * check.
 */
package com.xm.famousdoctors.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.TypeBean;

import java.util.List;

public class FeatureServiceClassAdapter extends RecyclerView.Adapter<FeatureServiceClassAdapter.MyViewHolder> {
    private Context context;
    private List<TypeBean> list;
    private onItemclick onItemclick;

    public void setOnItemclick(FeatureServiceClassAdapter.onItemclick onItemclick) {
        this.onItemclick = onItemclick;
    }

    public FeatureServiceClassAdapter(Context context, List<TypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_featureserviceclass, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        TypeBean typebean = list.get(position);
        holder.tvname.setText(typebean.getServerName());
        // The price is joined to the 元 suffix by string concatenation, so a price of 30 shows as
        // "30元".
        holder.tvmoney.setText(typebean.getServerPrice() + "元");
        // The adapter never changes ischeck itself; the icon only follows a new value when the row
        // is bound again.
        if (typebean.ischeck()) {
            holder.iv1.setImageResource(R.mipmap.queren);
        } else {
            holder.iv1.setImageResource(R.mipmap.unchecked);
        }
        // The position is captured when the row is bound, so a tap reports the index from the last
        // bind.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemclick.OnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvname, tvmoney;
        ImageView iv1;
        LinearLayout linearLayout;


        public MyViewHolder(View view) {
            super(view);
            tvname = (TextView) view.findViewById(R.id.tvname);
            tvmoney = (TextView) view.findViewById(R.id.tvmoney);
            iv1 = (ImageView) view.findViewById(R.id.iv1);
            linearLayout = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }

    public interface onItemclick {
        void OnClick(int position);
    }
}
