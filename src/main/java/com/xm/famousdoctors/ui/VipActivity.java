package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.utils.DividerItemDecoration;
import com.xm.famousdoctors.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists five fixed membership tiers, each with a drawable, a title and a grade id, in a divided
 * vertical list. Tapping a row opens VipContentActivity with that tier's id as the "vipGrade"
 * extra.
 */
public class VipActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private List<VipTypeBean> list = new ArrayList<>();
    /**
     * Created at construction and bound to the outer list, so initView fills the list before
     * attaching the adapter.
     */
    private MyAdapter adapter = new MyAdapter();

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        // The ids "1" to "5" are what VipContentActivity receives as vipGrade; the row order
        // matches the order they are added here.
        list.add(new VipTypeBean(R.mipmap.vip1, "金卡会员", "1"));
        list.add(new VipTypeBean(R.mipmap.vip2, "白金卡会员", "2"));
        list.add(new VipTypeBean(R.mipmap.vip3, "钻石卡会员", "3"));
        list.add(new VipTypeBean(R.mipmap.vip4, "专享至尊卡会员", "4"));
        list.add(new VipTypeBean(R.mipmap.vip5, "母子平安健康卡", "5"));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        initView();
        setTitleText("VIP分类");
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(VipActivity.this).inflate(R.layout.item_vip, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final VipTypeBean viptypebean = list.get(position);
            holder.tv.setText(viptypebean.title);
            // url holds a drawable resource id, not a web address, and is passed as-is to UiUtils.
            UiUtils.setImageToView(VipActivity.this, viptypebean.url, holder.iv);
            // The listener is set again on every bind, so a reused row always opens the tier it
            // currently shows.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(VipActivity.this,VipContentActivity.class);
                    intent.putExtra("vipGrade",viptypebean.id);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView iv;
            RelativeLayout rl_item;

            public MyViewHolder(View view) {
                super(view);
                tv = (TextView) view.findViewById(R.id.iv_vip_title);
                iv = (ImageView) view.findViewById(R.id.iv_vip_img);
                rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            }

        }
    }

    /**
     * Row model for one tier: url is an image resource id, title the shown text, id the grade sent
     * on click.
     */
    public class VipTypeBean {
        public int url;
        public String title;
        public String id;

        public VipTypeBean(int url, String title, String id) {
            this.url = url;
            this.title = title;
            this.id = id;
        }
    }
}
