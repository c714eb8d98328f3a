/*
 * Shows a screen with two tappable rows that open PatientListActivity for a patient category, and
 * defines a list adapter for individual patients. Tapping either row starts PatientListActivity
 * with a string relationType, "2" for paid patients or "1" for ordinary ones, plus a matching
 * title. The nested MyAdapter draws each entry of the fragment's shared list field, showing its
 * code, name and round avatar. Tapping an entry opens PatientsDetailsActivity with that patient's
 * account and code. The adapter's item count and its binding both read the same list, so that list
 * must be changed before the adapter is notified.
 */
package com.xm.famousdoctors.doctorui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.doctorui.PatientListActivity;
import com.xm.famousdoctors.doctorui.PatientsDetailsActivity;
import com.xm.famousdoctors.doctorui.bean.PatientListBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientListFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private MyAdapter adapter;
    private List<PatientListBean.Content> list = new ArrayList<>();
    private View view;
    private RelativeLayout rl_1;
    private RelativeLayout rl_2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with attachToRoot false because the fragment host attaches the
        // returned root itself. initView runs before the return so both rows already have their
        // click listeners when the view is shown.
        View view = inflater.inflate(R.layout.activity_patient_type, container, false);
        initView(view);
        return view;
    }


    private void query() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user2Code", SPUtils.getInstance().getString("User2Code"));
            String jsonData = String.valueOf(jsonObject);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/getMyPatientList.do")
                    .upJson(jsonData)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response", response.body());

                            PatientListBean bean = GsonUtil.GsonToBean(response.body(), PatientListBean.class);
                            if (bean.getErrorCode().equals("0000")) {
                                list.clear();
                                list.addAll(bean.getContent());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initView(View view) {
        rl_1 = view.findViewById(R.id.rl_1);
        rl_1.setOnClickListener(this);
        rl_2 = view.findViewById(R.id.rl_2);
        rl_2.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // One intent is built before the switch and each case fills in its extras. A click from
        // any other view id builds the intent but starts nothing.
        Intent intent = new Intent(getActivity(), PatientListActivity.class);
        switch (v.getId()) {
            case R.id.rl_1: // 付费患者
                // relationType is passed as a string, not an int, so the receiving activity has to
                // read it with a string getter.
                intent.putExtra("relationType", "2");
                intent.putExtra("title", "付费患者");
                startActivity(intent);
                break;
            case R.id.rl_2: // 普通患者
                intent.putExtra("relationType", "1");
                intent.putExtra("title", "普通患者");
                startActivity(intent);
                break;
        }
    }

    /**
     * Binds rows from the fragment's list field, and getItemCount returns list.size(), so every
     * position handed to onBindViewHolder is a valid index into that list.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_patient_list, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {


            PatientListBean.Content bean = list.get(position);
            // String concatenation turns a null code into the text "null" rather than throwing.
            holder.tv_content.setText("患者编码" + bean.getUser1Code());
            holder.tv_name.setText(bean.getUser1name());

            // Glide.with(getActivity()) ties the image request to the activity lifecycle, and
            // circleCropTransform crops the loaded avatar to a circle.
            Glide.with(getActivity()).load(bean.getPimg()).apply(RequestOptions.circleCropTransform()).into(holder.iv_head);

            // A new listener is attached on every bind, capturing that bind's bean. When a holder
            // is recycled for another position, its old listener is replaced and a tap opens the
            // patient now shown.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), PatientsDetailsActivity.class);
                    // The details screen receives two extras: "account", and "id", which carries
                    // the user1 code rather than a separate id.
                    intent.putExtra("account", bean.getAccount());
                    intent.putExtra("id", bean.getUser1Code());
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the row's four views once when the row is inflated, so binding only sets data
         * on them.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_name;
            TextView tv_content;
            ImageView iv_head;
            LinearLayout linearLayout;

            public MyViewHolder(View view) {
                super(view);

                tv_name = view.findViewById(R.id.tv_name);
                tv_content = view.findViewById(R.id.tv_content);
                iv_head = view.findViewById(R.id.iv_head);
                linearLayout = view.findViewById(R.id.ll_item);
            }
        }
    }
}
