/*
 * Lets a doctor view and edit which consultation services their clinic offers and at what prices:
 * picture-and-text, phone and private-doctor plans. onCreate builds the views, then query fetches
 * the current settings by user2Code and writes them into the switches and price fields. Tapping
 * tv_right runs dialog, which checks the inputs and shows a preview, and confirming the preview
 * calls save, which posts the settings and closes the screen on success. The switch listeners
 * show, hide and clear the price fields, and MyTextWatcher keeps each price to at most two
 * decimals with no extra leading zeros.
 */
package com.xm.famousdoctors.doctorui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.doctorui.bean.CustomizedClinicBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomServicesActivity extends BaseActivity {

    /**
     * Service switches for picture-and-text, its free option, phone and private doctor. The free
     * switch has no field of its own in the saved request; it works only by emptying and hiding
     * the text price field.
     */
    private SwitchButton sb_istxt, sb_ismianfei, sb_istel, sb_isfamily;
    private EditText ed_txt_price, ed_tel_price, ed_family_price2, ed_family_price3, ed_family_price4;
    /**
     * Labels that are shown and hidden with the price fields: one goes with the text price, two
     * with the phone price, and three to five with the monthly, quarterly and yearly prices.
     */
    private TextView one, two, three, four, five;


    /**
     * 1 有  图文 istxt
     * 0 没有  txt_price  //0 为免费
     * <p>
     * 1 有  电话  istel
     * 0 没有  tel_price
     * <p>
     * 1 有  私人医生  isfamily
     * 0 没有  family_price2 每月  family_price3 每季   family_price4 每年
     */

    String istxt = "", txt_price = "", istel = "", tel_price = "", isfamily = "", family_price2 = "", family_price3 = "", family_price4 = "";

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:


                // In this class, saving happens only through the preview dialog, and save runs
                // only when that dialog is confirmed.
                dialog();

                break;
        }
    }

    /**
     * Checks the chosen services and shows a confirmation dialog with the price texts. If any
     * check fails, it shows a toast and returns before the dialog is built, so nothing is saved.
     */
    protected void dialog() {
        String text = "", tell = "", monthText = "", quarterText = "", yearText = "";
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
        TextView tv_text = (TextView) dialogView.findViewById(R.id.tv_text);
        TextView tv_tell = (TextView) dialogView.findViewById(R.id.tv_tell);
        TextView tv_one = (TextView) dialogView.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) dialogView.findViewById(R.id.tv_two);
        TextView tv_three = (TextView) dialogView.findViewById(R.id.tv_three);

        TextView tv_un = (TextView) dialogView.findViewById(R.id.tv_un);
        TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_ok);


        if (sb_istxt.isChecked()) {
            istxt = "1";

            // Free text consultation needs no price, because turning on the free switch has
            // already emptied the field.
            if (sb_ismianfei.isChecked()) {
                text = "免费";

                tv_text.setTextColor(getResources().getColor(R.color.text_theme));

            } else {
                txt_price = ed_txt_price.getText().toString().trim();

                if (!StringUtils.isEmpty(txt_price)) {

                    // Double.valueOf normalises the text for the preview: for example "5" becomes
                    // "5.0" and "5.50" becomes "5.5".
                    txt_price = "" + Double.valueOf(txt_price);
                }
                text = txt_price + "元/次";


                if (StringUtils.isEmpty(txt_price)) {

                    toast("请输入图文咨询的价格");

                    return;
                }
            }
        } else {

            istxt = "0";
            text = "不支持";
        }

        if (sb_istel.isChecked()) {

            istel = "1";

            tel_price = ed_tel_price.getText().toString().trim();

            if (!StringUtils.isEmpty(tel_price)) {

                tel_price = "" + Double.valueOf(tel_price);

            }
            tell = tel_price + "元/10分钟";

            // The phone price must be at least 20: "15" becomes "15.0" and is rejected, while "20"
            // passes.
            if (StringUtils.isEmpty(tel_price) || Double.valueOf(tel_price) < 20) {

                toast("请输入电话咨询的价格不低于20元");

                return;
            }
        } else {

            istel = "0";
            tell = "不支持";

        }
        if (sb_isfamily.isChecked()) {

            isfamily = "1";
            family_price2 = ed_family_price2.getText().toString().trim();
            family_price3 = ed_family_price3.getText().toString().trim();
            family_price4 = ed_family_price4.getText().toString().trim();
            if (!StringUtils.isEmpty(family_price2)) {

                family_price2 = "" + Double.valueOf(family_price2);
            }
            if (!StringUtils.isEmpty(family_price3)) {

                family_price3 = "" + Double.valueOf(family_price3);
            }
            if (!StringUtils.isEmpty(family_price4)) {

                family_price4 = "" + Double.valueOf(family_price4);
            }

            monthText = family_price2 + "元/月";
            quarterText = family_price3 + "元/季";
            yearText = family_price4 + "元/年";


            // Once private doctor is on, all three prices are required, and any one left empty
            // stops the preview.
            if (StringUtils.isEmpty(family_price2) || StringUtils.isEmpty(family_price3) || StringUtils.isEmpty(family_price4)) {

                toast("请输入私人医生服务的价格");

                return;
            }
        } else {

            isfamily = "0";
            monthText = "不支持";
            quarterText = "不支持";
            yearText = "不支持";


        }

        // The builder only creates the dialog; the inflated view holds both the preview texts and
        // the confirm and cancel controls.
        final AlertDialog.Builder builder = new AlertDialog.Builder(CustomServicesActivity.this);

        final AlertDialog dialog = builder.create();
        tv_tell.setText(tell);
        tv_text.setText(text);
        tv_one.setText(monthText);
        tv_two.setText(quarterText);
        tv_three.setText(yearText);

        dialog.setView(dialogView);


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // The preview is dismissed before save starts, and save then shows its own
                // progress dialog.
                save();
            }
        });

        tv_un.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public void initView() {

        one = (TextView) findViewById(R.id.one);
        two = (TextView) findViewById(R.id.two);
        three = (TextView) findViewById(R.id.three);
        four = (TextView) findViewById(R.id.four);
        five = (TextView) findViewById(R.id.five);

        sb_istxt = (SwitchButton) findViewById(R.id.sb_istxt);//图文咨询
        sb_ismianfei = (SwitchButton) findViewById(R.id.sb_ismianfei);//图文咨询免费
        ed_txt_price = (EditText) findViewById(R.id.ed_txt_price);//图文咨询的价钱
        sb_istel = (SwitchButton) findViewById(R.id.sb_istel);//电话咨询
        ed_tel_price = (EditText) findViewById(R.id.ed_tel_price);//电话咨询的价钱
        sb_isfamily = (SwitchButton) findViewById(R.id.sb_isfamily);//私人医生
        ed_family_price2 = (EditText) findViewById(R.id.ed_family_price2);//每月
        ed_family_price3 = (EditText) findViewById(R.id.ed_family_price3);//每季
        ed_family_price4 = (EditText) findViewById(R.id.ed_family_price4);//每年

        // Turning text consultation on clears its price and shows the field only while free is
        // off. Turning it off hides the field and also switches free off.
        sb_istxt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    ed_txt_price.setText("");

                    if (!sb_ismianfei.isChecked()) {

                        ed_txt_price.setVisibility(View.VISIBLE);
                        one.setVisibility(View.VISIBLE);
                    }


                } else {

                    ed_txt_price.setVisibility(View.GONE);
                    one.setVisibility(View.GONE);
                    sb_ismianfei.setChecked(false);
                }
            }

        });

        // Turning free on empties and hides the text price, so save sends 0 for it. Turning free
        // off shows the field again only while text consultation is on.
        sb_ismianfei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    ed_txt_price.setText("");

                    ed_txt_price.setVisibility(View.GONE);
                    one.setVisibility(View.GONE);
                } else {
                    if (sb_istxt.isChecked()) {

                        ed_txt_price.setVisibility(View.VISIBLE);
                        one.setVisibility(View.VISIBLE);
                    }
                }

            }
        });


        sb_istel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Turning phone off clears its price, so save sends 0 for it.
                if (!isChecked) {
                    ed_tel_price.setText("");
                    ed_tel_price.setVisibility(View.GONE);
                    two.setVisibility(View.GONE);
                } else {

                    ed_tel_price.setVisibility(View.VISIBLE);
                    two.setVisibility(View.VISIBLE);
                }
            }
        });


        sb_isfamily.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Turning private doctor off clears all three prices before hiding them, so save
                // sends 0 for each.
                if (!isChecked) {


                    ed_family_price2.setText("");
                    ed_family_price3.setText("");
                    ed_family_price4.setText("");

                    setThreeFourFive(0);
                } else {

                    setThreeFourFive(1);

                }
            }
        });

        ed_txt_price.addTextChangedListener(new MyTextWatcher(ed_txt_price));
        ed_tel_price.addTextChangedListener(new MyTextWatcher(ed_tel_price));
        ed_family_price2.addTextChangedListener(new MyTextWatcher(ed_family_price2));
        ed_family_price3.addTextChangedListener(new MyTextWatcher(ed_family_price3));
        ed_family_price4.addTextChangedListener(new MyTextWatcher(ed_family_price4));
    }

    /**
     * Shows (1) or hides (0) the three private-doctor fields and their labels together; any other
     * value changes nothing.
     */
    private void setThreeFourFive(int i) {

        if (i == 0) {

            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);

            ed_family_price2.setVisibility(View.GONE);
            ed_family_price3.setVisibility(View.GONE);
            ed_family_price4.setVisibility(View.GONE);
        }

        if (i == 1) {

            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);

            ed_family_price2.setVisibility(View.VISIBLE);
            ed_family_price3.setVisibility(View.VISIBLE);
            ed_family_price4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_services);

        // initView must run before query, because query's callback writes into the views that
        // initView looks up.
        initView();
        setTitleText("定制诊所服务");
        setRightTextColor(R.color.white);
        setRightText("保存");

        query();
    }

    /**
     * 定制诊所服务查询
     */
    private void query() {

        // Shows a progress dialog, which both onSuccess and onError dismiss.
        showDialogUnCancle();
        try {
            JSONObject obj = new JSONObject();

            // The doctor is identified by the User2Code value stored in SPUtils.
            obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));

            String json = obj.toString();
            PostRequest postRequest = OkGo.post("https://203.0.113.10:8080/myyy/user2/getCustomizedClinic.do").upJson(json);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("response", response.body());
                    // Only the first entry of content is used. A null bean or an empty list leaves
                    // the controls as they are.
                    CustomizedClinicBean bean = GsonUtil.GsonToBean(response.body(), CustomizedClinicBean.class);
                    dismissProgressDialog();
                    if (bean != null) {
                        if (bean.getContent() != null && bean.getContent().size() > 0) {
                            // The switches are set before the texts because their listeners clear
                            // the price fields. Writing the prices afterwards keeps the loaded
                            // values.
                            sb_istxt.setChecked(bean.getContent().get(0).getIstxt() != 0);
                            // A text price of 0 is read as the free option: istxt 1 with txt_price
                            // 0 loads as text consultation on and free on.
                            sb_ismianfei.setChecked(bean.getContent().get(0).getTxt_price() == 0);
                            sb_istel.setChecked(bean.getContent().get(0).getIstel() != 0);
                            sb_isfamily.setChecked(bean.getContent().get(0).getIsfamily() != 0);
                            ed_tel_price.setText(bean.getContent().get(0).getTel_price() + "");
                            ed_txt_price.setText(bean.getContent().get(0).getTxt_price() + "");
                            ed_family_price2.setText(bean.getContent().get(0).getFamily_price2() + "");
                            ed_family_price3.setText(bean.getContent().get(0).getFamily_price3() + "");
                            ed_family_price4.setText(bean.getContent().get(0).getFamily_price4() + "");


                            // Visibility is set again from the final switch states, so each field
                            // and label matches the loaded settings whatever the listeners did.
                            if (!sb_istxt.isChecked()) {
                                sb_ismianfei.setChecked(false);
                                ed_txt_price.setVisibility(View.GONE);
                                one.setVisibility(View.GONE);
                            }
                            if (sb_ismianfei.isChecked()) {
                                ed_txt_price.setVisibility(View.GONE);

                            } else {
                                if (sb_istxt.isChecked()) {

                                    one.setVisibility(View.VISIBLE);
                                }

                            }
                            if (!sb_istel.isChecked()) {
                                two.setVisibility(View.GONE);

                            } else {

                                two.setVisibility(View.VISIBLE);


                            }
                            if (sb_isfamily.isChecked()) {
                                setThreeFourFive(1);
                            } else {
                                setThreeFourFive(0);
                            }
                        }
                    }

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

    /***保存
     *
     */
    private void save() {

        // Reads every switch and field again instead of using the values dialog left in the shared
        // fields. Prices are sent as the raw trimmed text, not as the normalised preview text: a
        // typed "20" is sent as "20", not "20.0".
        if (sb_istxt.isChecked()) {
            istxt = "1";
        } else {
            istxt = "0";
        }
        txt_price = ed_txt_price.getText().toString().trim();

        if (sb_istel.isChecked()) {

            istel = "1";
        } else {

            istel = "0";
        }

        tel_price = ed_tel_price.getText().toString().trim();

        if (sb_isfamily.isChecked()) {
            isfamily = "1";
        } else {

            isfamily = "0";
        }
        family_price2 = ed_family_price2.getText().toString().trim();
        family_price3 = ed_family_price3.getText().toString().trim();
        family_price4 = ed_family_price4.getText().toString().trim();


        showDialogUnCancle();
        try {
            JSONObject obj = new JSONObject();

            obj.put("user2Code", SPUtils.getInstance().getString("User2Code"));

            obj.put("istxt", istxt);
            // An empty price is sent as the number 0 and any other price as the typed string; for
            // example, a cleared phone price goes out as 0.
            obj.put("txt_price", StringUtils.isEmpty(txt_price) ? 0 : txt_price);

            obj.put("istel", istel);
            obj.put("tel_price", StringUtils.isEmpty(tel_price) ? 0 : tel_price);

            obj.put("isfamily", isfamily);
            obj.put("family_price2", StringUtils.isEmpty(family_price2) ? 0 : family_price2);
            obj.put("family_price3", StringUtils.isEmpty(family_price3) ? 0 : family_price3);
            obj.put("family_price4", StringUtils.isEmpty(family_price4) ? 0 : family_price4);


            String json = obj.toString();
            PostRequest postRequest = OkGo.post("https://203.0.113.10:8080/myyy/user2/updateCustomizedClinic.do").upJson(json);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("response", response.body());

                    MessageBean bean = GsonUtil.GsonToBean(response.body(), MessageBean.class);
                    // ErrorCode "0000" means success and closes the screen; the server's
                    // ErrorContent is shown as a toast in either case.
                    if (bean.ErrorCode.equals("0000")) {
                        finish();
                    }
                    dismissProgressDialog();
                    toast(bean.ErrorContent);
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
     * Attached to each price field, it edits that field's own text as the user types. The setText
     * calls inside onTextChanged run this watcher again on the corrected text, which then passes
     * every check unchanged.
     */
    class MyTextWatcher implements TextWatcher {

        private EditText text;

        public MyTextWatcher(EditText text) {
            this.text = text;
        }

        /**
         * 编辑框的内容发生改变之前的回调方法
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * 编辑框的内容正在发生改变时的回调方法 >>用户正在输入
         * 价格最多保留两位小数，去掉多余的前导 0
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                // Digits beyond two after the point are cut. For "3.456" the point is at index 1
                // and 5-1-1 = 3 > 2, so the text becomes "3.45" and the cursor moves to the end.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    text.setText(s);
                    text.setSelection(s.length());
                }
            }
            // A lone point becomes "0." with the cursor after it.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                text.setText(s);
                text.setSelection(2);
            }

            // A leading zero may only be followed by a point: "05" is cut back to "0", while "0.5"
            // stays.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    text.setText(s.subSequence(0, 1));
                    text.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
