/*
 * Lists BannerBean items fetched for one category code and opens ContentActivity for the item
 * whose row is tapped. The code is passed in through the fragment arguments and read back in
 * onCreateView. It is posted once as JSON while the view is built. On the "0000" reply, the
 * payload becomes the datas list, and a new HotAdapter that reads that field is installed on the
 * RecyclerView.
 */
package com.xm.famousdoctors.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.BannerBean;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.ui.ContentActivity;
import com.xm.famousdoctors.utils.DividerItemDecoration;
import com.xm.famousdoctors.utils.StringUtils;
import com.xm.famousdoctors.utils.UiUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotFragment extends Fragment {
    private RecyclerView recycleView;
    private List<BannerBean> datas = new ArrayList<>();
    private HotAdapter hotAdapter;
    /**
     * Category code sent as infoclass; onCreateView reloads it from the arguments.
     */
    private String code;

    public HotFragment() {
    }

    /**
     * Copies the code into the arguments, so a fragment that the system rebuilds through the empty
     * constructor still finds it.
     */
    @SuppressLint("ValidFragment")
    public HotFragment(String code) {
        this.code = code;
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        // getArguments is read unchecked here, so the empty constructor needs the caller to set
        // arguments that hold "code".
        code = getArguments().getString("code");
        initView(view);
        return view;
    }

    private void initView(View view) {
        recycleView = view.findViewById(R.id.recycleView);
        // Turning off nested scrolling lets a scrolling parent move the list together with the
        // rest of the page.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        getScienceinfoListByClass();
    }

    /**
     * Reads the outer datas field on each call rather than a copy, so it shows whatever list the
     * last successful reply stored.
     */
    class HotAdapter extends RecyclerView.Adapter<HotAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_hot, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final BannerBean bannerbean = datas.get(position);
            holder.info_tile.setText(bannerbean.getInfo_tile());
            holder.infoClass.setText(bannerbean.getInfoType());
            holder.addtime.setText(bannerbean.getAddtime());

            UiUtils.setImageToView(getActivity(), bannerbean.getInfoImg(), holder.infoImg);

            // Each row captures its own bannerbean, so the tapped item's id goes to
            // ContentActivity under the "ID" extra.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getActivity(),ContentActivity.class);
                    intent.putExtra("ID",bannerbean.getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView info_tile, addtime, infoClass;
            ImageView infoImg;
            LinearLayout linearLayout;

            public MyViewHolder(View view) {
                super(view);
                info_tile = view.findViewById(R.id.info_tile);
                addtime =  view.findViewById(R.id.addtime);
                infoClass = view.findViewById(R.id.infoClass);
                infoImg = view.findViewById(R.id.infoImg);
                linearLayout = view.findViewById(R.id.ll_item);
            }
        }
    }

    //获取健康科普
    private void getScienceinfoListByClass() {
        try {
            JSONObject object = new JSONObject();
            object.put("infoclass", code);
            String json = String.valueOf(object);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/sequence/getScienceinfoListByClass.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    // Content is serialized back to JSON and parsed again with the
                                    // TypeToken, which turns whatever Gson built for it into a
                                    // typed list of BannerBean.
                                    Type listType = new TypeToken<ArrayList<BannerBean>>() {}.getType();
                                    datas = StringUtils.getGsonInstance().fromJson(
                                            StringUtils.getGsonInstance().toJson(mesbean.content), listType);

                                    // A null content serializes to "null" and parses back to null,
                                    // so no adapter is set. An empty array still installs an
                                    // adapter with zero rows.
                                    if(datas!=null){
                                        recycleView.setAdapter(hotAdapter = new HotAdapter());
                                    }
                                }
                            }
                        }

                        // Errors only run the base handler: the list stays empty and the user sees
                        // nothing.
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
