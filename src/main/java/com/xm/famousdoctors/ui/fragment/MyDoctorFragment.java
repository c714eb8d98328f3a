/*
 * Shows the doctors linked to an account for one relation type, and opens TalkActivity for a
 * doctor when that row is tapped. The relation code comes through the fragment arguments, and the
 * account is the string SPUtils holds under "phone"; both are posted as JSON. The request runs in
 * onResume, not at view creation, so the list is fetched again each time the fragment resumes.
 * Each row shows the name, title, starting price, hospital, speciality, a circular image and two
 * satisfaction percentages as text and progress bars.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.HospitalDectorBean;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.ui.TalkActivity;
import com.xm.famousdoctors.utils.DividerItemDecoration;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDoctorFragment extends Fragment {
    private RecyclerView recycleView;

    /**
     * Each successful reply replaces this list whole, and MyAdapter reads the field directly.
     */
    private List<HospitalDectorBean> list = new ArrayList<>();
    private String code;

    public MyDoctorFragment() {
    }

    /**
     * Stores the code in the arguments so onCreateView can read it back after the fragment is
     * recreated through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public MyDoctorFragment(String code) {
        this.code = code;
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_doctor, container, false);
        // getArguments is read unchecked here, so the empty constructor needs the caller to set
        // arguments that hold "code".
        code = getArguments().getString("code");
        initView(view);

        return view;
    }

    private void initView(View view) {
        recycleView = view.findViewById(R.id.recycleView);
        recycleView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // No request is made here; onResume loads the data once the view exists.
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }



    @Override
    public void onResume() {
        super.onResume();

        getMyDocterByAccount();
    }

    //我的医生
    private void getMyDocterByAccount() {
        try {
            JSONObject object = new JSONObject();
            object.put("relationType", code);
            // The account sent is whatever string SPUtils holds under "phone".
            object.put("account", SPUtils.getInstance().getString("phone"));
            String json = String.valueOf(object);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/docter/getMyDocterByAccount.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    Type listType = new TypeToken<ArrayList<HospitalDectorBean>>() {}.getType();
                                    list = StringUtils.getGsonInstance().fromJson(
                                            StringUtils.getGsonInstance().toJson(mesbean.content), listType);

                                    // A new adapter is installed only when at least one doctor
                                    // comes back, so an empty or null reply sets none.
                                    if(list!=null&&list.size()>0){
                                        recycleView.setAdapter(new MyAdapter());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_doctor, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final HospitalDectorBean hospitaldectorbean = list.get(position);
            holder.tv_name.setText(hospitaldectorbean.getDoctorName());
            holder.tv_jobTitle.setText(hospitaldectorbean.getJobTitle());
            // Adds a fixed suffix to the starting price as returned, e.g. 50 becomes "50元起".
            holder.tv_start_price.setText(hospitaldectorbean.getStart_price()+"元起");

            // Hospital and room names are joined on one line with three spaces between them.
            holder.hospitalName.setText(hospitaldectorbean.getHospitalName()+ "   "  + hospitaldectorbean.getSubjectRoomName());
            holder.speciality.setText("擅长领域：" + hospitaldectorbean.getSpeciality());

            // The curative number feeds tvlx and p1, and the attitude number feeds tvtd and p2;
            // e.g. "95" shows "95%满意" and sets the bar to 95.
            holder.tvlx.setText(hospitaldectorbean.getCurativeNumber()+"%满意");
            holder.tvtd.setText(hospitaldectorbean.getAttitudeNumber()+"%满意");
            // Both numbers must be plain integer strings, because Integer.parseInt throws on
            // anything else, such as "95.5" or null.
            holder.p1.setProgress(Integer.parseInt(hospitaldectorbean.getCurativeNumber()));
            holder.p2.setProgress(Integer.parseInt(hospitaldectorbean.getAttitudeNumber()));


            // circleCropTransform crops the loaded image into a circle.
            RequestOptions requestOptions = RequestOptions.circleCropTransform();

            Glide.with(getActivity())
                    .load(hospitaldectorbean.getPimg())
                    .apply(requestOptions)
                    .into(holder.iv_head);

            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getActivity(),TalkActivity.class);
                    // The tapped doctor's code is passed to TalkActivity as the "user2Code" extra.
                    intent.putExtra("user2Code",hospitaldectorbean.getDoctorCode());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_head;
            TextView tv_name,speciality,tv_start_price;
            TextView tv_jobTitle,hospitalName;
            LinearLayout linearLayout;

            TextView tvtd,tvlx;
            ProgressBar p1,p2;

            public MyViewHolder(View view) {
                super(view);
                iv_head = view.findViewById(R.id.iv_head);
                tv_name = view.findViewById(R.id.tv_name);
                tv_jobTitle = view.findViewById(R.id.tv_jobTitle);
                hospitalName = view.findViewById(R.id.hospitalName);
                speciality = view.findViewById(R.id.speciality);
                linearLayout = view.findViewById(R.id.ll_item);
                tv_start_price = view.findViewById(R.id.tv_start_price);

                // tvtd binds R.id.td and tvlx binds R.id.lx, which match the attitude and curative
                // values set in onBindViewHolder.
                tvtd = view.findViewById(R.id.td);
                tvlx = view.findViewById(R.id.lx);
                p1 = view.findViewById(R.id.p1);
                p2 = view.findViewById(R.id.p2);
            }
        }
    }
}
