/*
 * Shows the signed-in user's payout accounts and lets them add one through a bind-card dialog.
 * onCreate builds the views in initView, then starts two asynchronous OkGo posts: query fills the
 * account list, and queryPayBank fills the bank spinner. The dialog's inflated view, its fields
 * and the spinner are created once in initView and reused every time dialog() shows them. The
 * field payBank is shared state: it is set to the first dictionary code when the dictionary
 * arrives, updated by spinner selections and sent by save. On success, save runs query again so
 * the new account appears in the list.
 */
package com.xm.famousdoctors.doctorui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ta.utdid2.android.utils.StringUtils;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.Spinner3Adatper;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.doctorui.bean.PayaccountBean;
import com.xm.famousdoctors.doctorui.bean.ZiDianBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both list fields are filled only from network callbacks; the adapter reads list directly, so
 * changes appear after notifyDataSetChanged.
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * Rows shown by MyAdapter; each query response clears and refills it.
     */
    private List<PayaccountBean.Content> list = new ArrayList<>();
    /**
     * Bank dictionary entries behind the spinner; spinner positions index straight into this list
     * when a bank is selected.
     */
    private List<ZiDianBean.Content> zidian = new ArrayList<>();
    private RelativeLayout ll_item;
    AlertDialog dialog;
    EditText ed_name;
    EditText ed_num;
    TextView tv_un;
    TextView tv_ok;
    Spinner spinner;
    View view;
    /**
     * payName and num hold the last trimmed inputs; payBank holds the chosen bank's dictionary
     * code and stays empty until the dictionary loads.
     */
    String payName = "";
    String num = "";
    String payBank = "";

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Tapping the add row opens the bind-card dialog.
            case R.id.ll_item:
                dialog();
                break;
        }
    }

    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The AlertDialog is built only on the first open and bound to the view inflated in
        // initView; later opens reuse it, so that single view is never attached to a second
        // dialog.
        if (dialog == null) {
            dialog = builder.create();
            dialog.setView(view);
        }
        // The inputs are cleared on each open so the previous entry does not reappear; the spinner
        // selection and payBank carry over.
        ed_name.setText("");
        ed_num.setText("");
        dialog.show();
    }

    private void save() {
        payName = ed_name.getText().toString().trim();
        num = ed_num.getText().toString().trim();
        // Both fields must be non-empty after trimming; otherwise a toast is shown and no request
        // is sent.
        if (StringUtils.isEmpty(payName)) {
            toast("姓名不能为空");
            return;
        }
        if (StringUtils.isEmpty(num)) {
            toast("银行卡号不能为空");
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));
            obj.put("payAccount", num);
            obj.put("payName", payName);
            // payType is fixed at "3" for accounts added here, and payBank is whatever code was
            // last set by the dictionary load or the spinner.
            obj.put("payType", "3");
            obj.put("payBank", payBank);
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/addPayaccount.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response", response.body());
                            MessageBean bean = GsonUtil.GsonToBean(response.body(), MessageBean.class);
                            // ErrorCode "0000" means success, which closes the dialog and reloads
                            // the list; the server's ErrorContent is toasted in both cases.
                            if ("0000".equals(bean.ErrorCode)) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                query();
                            }
                            toast(bean.ErrorContent);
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

    private void queryPayBank() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("group_name", "payBank");
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/Dict/getAppDictList.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response", response.body());
                            ZiDianBean bean = GsonUtil.GsonToBean(response.body(), ZiDianBean.class);
                            // The spinner adapter is set only when a non-empty dictionary arrives;
                            // payBank defaults to the first entry's code, so saving without
                            // touching the spinner still sends a bank.
                            if (bean != null && bean.getContent() != null && bean.getContent().size() > 0) {
                                zidian.addAll(bean.getContent());
                                spinner.setAdapter(new Spinner3Adatper(AccountActivity.this, zidian));
                                payBank = zidian.get(0).getFcode();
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

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off so the list scrolls together with its enclosing layout.
        recyclerView.setNestedScrollingEnabled(false);
        ll_item = (RelativeLayout) findViewById(R.id.ll_item);
        ll_item.setOnClickListener(this);
        // Inflated without a parent so it can later be handed to the AlertDialog as its content
        // view.
        view = LayoutInflater.from(this).inflate(R.layout.dialog_bindcard, null);
        ed_name = (EditText) view.findViewById(R.id.ed_name);
        ed_num = (EditText) view.findViewById(R.id.ed_num);
        tv_un = (TextView) view.findViewById(R.id.tv_un);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        spinner = (Spinner) view.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes zidian directly; this works because the spinner adapter was
                // built from that same list.
                payBank = zidian.get(i).getFcode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        tv_un.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog is assigned in dialog(), which runs before this button can be seen.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account2);
        initView();
        setTitleText("账户信息");
        // query and queryPayBank run concurrently; their callbacks fill separate lists.
        query();
        queryPayBank();
    }

    private void query() {
        try {
            // A non-cancelable progress dialog blocks the screen until either callback dismisses
            // it.
            showDialogUnCancle();
            JSONObject obj = new JSONObject();
            obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/user2/getPayaccountList.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            Log.e("response", response.body());
                            PayaccountBean bean = GsonUtil.GsonToBean(response.body(), PayaccountBean.class);
                            // The list is cleared before filling, so a response with no content
                            // leaves the list empty, and the adapter is refreshed on every
                            // successful response.
                            list.clear();
                            if (bean != null && bean.getContent() != null && bean.getContent().size() > 0) {
                                list.addAll(bean.getContent());
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each entry of list to an item_account row showing the bank, the account number and the
     * holder's name.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(AccountActivity.this).inflate(R.layout.item_account, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tv_bankName.setText(list.get(position).getPayBank());
            holder.tv_number.setText(list.get(position).getPayAccount());
            holder.tv_userName.setText(list.get(position).getPayName());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_userName;
            TextView tv_bankName;
            TextView tv_number;
            CardView cardView;

            public MyViewHolder(View view) {
                super(view);
                tv_userName = (TextView) view.findViewById(R.id.tv_userName);
                tv_bankName = (TextView) view.findViewById(R.id.tv_bankName);
                tv_number = (TextView) view.findViewById(R.id.tv_number);
                cardView = (CardView) view.findViewById(R.id.cardView);
            }
        }
    }
}
