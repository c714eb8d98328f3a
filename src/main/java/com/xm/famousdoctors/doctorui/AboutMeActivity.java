/*
 * Screen with two rows: one opens AboutActivity, the other opens a web page whose address is
 * fetched when the screen is created. onCreate inflates the layout, wires the rows in initView,
 * shows the installed version name and calls query, which keeps the first content entry's
 * sysParamValue when ErrorCode is "0000". getNewVersion asks for the latest version and, if its
 * string differs from the installed one, prompts, downloads the APK with a progress bar and hands
 * the file to the system installer.
 */
package com.xm.famousdoctors.doctorui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.doctorui.bean.VersionBean;
import com.xm.famousdoctors.ui.WebViewActivity2;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.StringUtils;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于名医有约
 */

public class AboutMeActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_about;
    private TextView tv_version;
    private TextView tv_name;
    private RelativeLayout rl_version;


    /**
     * Handles the rows that initView registers; rl_about always opens AboutActivity, while
     * rl_version depends on the address that query loaded.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_version:
                // sysParamValue stays empty until query succeeds, so a tap before the reply
                // arrives, or after a failed or non-"0000" reply, does nothing instead of opening
                // an empty page.
                if (!StringUtils.isEmpty(sysParamValue)) {
                    Intent intent = new Intent(AboutMeActivity.this, WebViewActivity2.class);
                    intent.putExtra("title", "公司介绍");
                    intent.putExtra("url", sysParamValue);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Web page address for the rl_version row; written only in query's success callback and read
     * on click.
     */
    String sysParamValue = "";

    /**
     * Posts {"sysParam":"appVersion"} as JSON and holds a non-cancelable dialog until the reply or
     * an error arrives; only the first element of the content array is used.
     */
    private void query() {
        showDialogUnCancle();
        try {
            JSONObject obj = new JSONObject();
            obj.put("sysParam", "appVersion");
            String json = String.valueOf(obj);
            PostRequest post = OkGo.post("https://203.0.113.10:8080/myyy/sysparameter/getSysParamBySysParam.do").upJson(json);
            post.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("response", response.body());

                    try {
                        JSONObject object = new JSONObject(response.body());
                        if ("0000".equals(object.getString("ErrorCode"))) {
                            // An empty content array or a missing sysParamValue key throws
                            // JSONException here; it is caught below, and sysParamValue keeps its
                            // previous value.
                            JSONObject param = object.getJSONArray("content").getJSONObject(0);
                            sysParamValue = param.getString("sysParamValue");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Placed after the try/catch so the dialog closes whether or not parsing
                    // succeeded.
                    dismissProgressDialog();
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
     * Sends appType "1" with the installed version name, then compares the first returned entry's
     * version to it by string equality: installed "1.2" with returned "1.3" shows the prompt,
     * while returned "1.2" does nothing. Only inequality is tested, not which version is higher.
     */
    private void getNewVersion() {
        try {
            showDialogUnCancle();
            JSONObject obj = new JSONObject();
            obj.put("appType", "1");
            obj.put("version", getVersionName());
            String json = String.valueOf(obj);
            PostRequest post = OkGo.post("https://203.0.113.10:8080/myyy/user1/getNewVersion.do").upJson(json);
            post.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Closing the dialog before parsing means it is gone even if the body cannot
                    // be parsed.
                    dismissProgressDialog();
                    Log.e("response", response.body());
                    VersionBean bean = GsonUtil.GsonToBean(response.body(), VersionBean.class);

                    if (!bean.getContent().get(0).getVersion().equals(getVersionName())) {
                        showProgressDialog(bean.getContent().get(0).getFileURL());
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

    @Override
    public void initView() {
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        tv_version = (TextView) findViewById(R.id.tv_version);
        rl_about.setOnClickListener(this);
        rl_version = (RelativeLayout) findViewById(R.id.rl_version);
        rl_version.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText("名医有约 V" + getVersionName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        initView();
        setTitleText("关于");
        query();
    }

    /**
     * Reads versionName from this app's own PackageInfo; flags 0 requests no extra details.
     */
    private String getVersionName() {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    /**
     * Downloads url with a POST into a fixed file name and moves progressBar as data arrives. On
     * success it dismisses loadingDialog and opens the file with an ACTION_VIEW intent typed as an
     * APK, which hands it to the system installer.
     */
    public void dowload(String url, final Dialog loadingDialog, final ProgressBar progressBar) {
        OkGo.post(url).execute(new FileCallback("mingyiyouyue.apk") {
            @Override
            public void onSuccess(Response<File> response) {
                loadingDialog.dismiss();
                if (response != null) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(response.body().getAbsoluteFile()), "application/vnd.android.package-archive");
                    startActivity(intent);
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // fraction runs from 0 to 1, so scaling by 100 and rounding gives a percent, e.g.
                // 0.456 becomes 45.6 and then 46.
                int i = Math.round(progress.fraction * 100);
                progressBar.setProgress(i);
            }

            @Override
            public void onCacheSuccess(Response<File> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onError(Response<File> response) {
                // Dismissing loadingDialog here matters because the progress dialog has no buttons
                // and cannot be closed by touching outside.
                super.onError(response);
                toast("网络不好，请重试");
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 提示发现新版本，确定后显示下载进度
     */
    private void showProgressDialog(final String url) {
        new CBDialogBuilder(this, CBDialogBuilder.DIALOG_STYLE_NORMAL, 0.5f)
                .setTouchOutSideCancelable(true)
                .showCancelButton(true)
                .setTitle("消息")
                .showIcon(true)
                .setMessage("发现新版本，是否更新？")
                .setConfirmButtonText("确定")
                .setCancelButtonText("取消")
                .setCancelButtonTextColor(getResources().getColor(R.color.text_gray))
                .setConfirmButtonTextColor(getResources().getColor(R.color.text_theme))
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_NORMAL)
                .setDialoglocation(10)
                .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                        // whichBtn 0 is treated as confirm and starts the download, 1 as cancel;
                        // the prompt is dismissed first in both cases.
                        switch (whichBtn) {
                            case 0:
                                dialog.dismiss();
                                View views = LayoutInflater.from(AboutMeActivity.this).inflate(R.layout.dialog2, null);
                                final ProgressBar progress_dialog = (ProgressBar) views.findViewById(R.id.progress_dialog);
                                // Not cancelable by touch and showing no buttons, so only
                                // dowload's success or error callback closes this dialog.
                                final Dialog progressDialog = new CBDialogBuilder(AboutMeActivity.this, CBDialogBuilder.DIALOG_STYLE_NORMAL, 0.5f)
                                        .showIcon(false)
                                        .setTouchOutSideCancelable(false)
                                        .showCancelButton(false)
                                        .setView(views)
                                        .showConfirmButton(false)
                                        .setDialoglocation(10)
                                        .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_NORMAL)
                                        .create();
                                progressDialog.show();
                                dowload(url, progressDialog, progress_dialog);
                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create().show();
    }
}
