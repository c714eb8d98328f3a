/*
 * Settings screen with three actions: a version check that can download a new APK and hand it to
 * the installer, a change-password screen, and logout. Tapping the version row posts the installed
 * versionName to the server. If the first returned version differs, a prompt offers an update;
 * confirming it opens a progress dialog and starts the file download. The download callback closes
 * that dialog, checks the APK's package name and signatures against the installed app, and only
 * then fires the install intent. onCreate registers the activity with CacheActivity, and logout
 * calls finishActivity on it.
 */
package com.xm.famousdoctors.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.xm.famousdoctors.utils.CacheActivity;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SetActivity extends BaseActivity {


    private RelativeLayout mRlUpdate;
    private Button mBtExit;
    private LinearLayout mActivitySet;
    private RelativeLayout rl_version;
    private TextView tv_version;


    @Override
    public void initView() {
        mRlUpdate = (RelativeLayout) findViewById(R.id.rl_update);
        mRlUpdate.setOnClickListener(this);
        mBtExit = (Button) findViewById(R.id.bt_exit);
        mBtExit.setOnClickListener(this);
        mActivitySet = (LinearLayout) findViewById(R.id.activity_set);
        tv_version= (TextView) findViewById(R.id.tv_version);

        rl_version= (RelativeLayout) findViewById(R.id.rl_version);
        rl_version.setOnClickListener(this);
        // The label shows the installed package's versionName, the same value that getNewVersion
        // sends to the server and compares with its reply.
        tv_version.setText("当前版本  "+getVersionName());

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        CacheActivity.addActivity(this);
        initView();
        setTitleText("设置");
        showLeftImg();

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl_version:
                getNewVersion();

                break;
            case R.id.rl_update:
                // Request code 1 pairs with onActivityResult: when the change-password screen
                // returns result 100, this screen also returns 100 and closes.
                startActivityForResult(new Intent(this, ChangePassActivity.class),1);

                break;
            case R.id.bt_exit:
                dialog();
                break;
        }
    }


    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定退出当前账号吗？");
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The device token is read before clear() and written back afterward, so logout
                // wipes every other stored preference but keeps this one.
                String deviceToken=SPUtils.getInstance().getString("deviceToken");
                SPUtils.getInstance().clear();
                SPUtils.getInstance().put("deviceToken",deviceToken);
                startActivity(new Intent(SetActivity.this, LoginActivity.class));
                // LoginActivity is started first, then finishActivity is called on the activity
                // cache this screen joined in onCreate.
                CacheActivity.finishActivity();
            }
        });
        builder.setNegativeButton("再看看", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair (1, 100) is acted on. Any other result, including backing out of the
        // change-password screen, leaves this screen open.
        if (requestCode == 1 && resultCode == 100) {
            setResult(100);
            finish();
        }
    }

    private void getNewVersion() {
        try {
            showDialogUnCancle();
            JSONObject obj = new JSONObject();
            // The body is {"appType":"1","version":<installed versionName>}.
            obj.put("appType", "1");
            obj.put("version", getVersionName());
            String json = String.valueOf(obj);
            PostRequest<String> post = OkGo.post("https://203.0.113.10:8080/myyy/user1/getNewVersion.do");
            post.upJson(json).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgressDialog();
                    Log.e("response",response.body());
                    VersionBean bean = GsonUtil.GsonToBean(response.body(), VersionBean.class);
                    // Only the first entry of content is examined, and the test is plain string
                    // inequality, not an ordering. Any returned version string other than the
                    // installed one opens the update prompt, and an equal string does nothing.
                    if (!bean.getContent().get(0).getVersion().equals(getVersionName())){
                        showProgressDialog(bean.getContent().get(0).getFileURL());
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    dismissProgressDialog();
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();

        }
    }

    private String getVersionName()
    {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            // Flags 0 asks only for basic package info, which already includes versionName.
            packInfo = packageManager.getPackageInfo(getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    public void dowload(String url, final Dialog loadingDialog, final ProgressBar progressBar) {
        OkGo.post(url).
                execute(new FileCallback("mingyiyouyue"+".apk"){

                    @Override
                    public void onSuccess(Response<File> response) {
                        //file即为文件数据
                        loadingDialog.dismiss();
                        if(response!=null){
                            // A missing file, or an APK whose package name or signatures differ
                            // from the installed app, is rejected with the same retry toast used
                            // for network errors, and no install is started.
                            if (response.body() == null || !isSignedAsInstalledApp(response.body())) {
                                toast("网络不好，请重试");
                                return;
                            }
                            Intent intent = new Intent();
                            // FLAG_ACTIVITY_NEW_TASK is added before the ACTION_VIEW intent with
                            // the APK MIME type hands the file to the system package installer.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            //意图
                            intent.setAction(Intent.ACTION_VIEW);
                            //设置路径
                            intent.setDataAndType(Uri.fromFile(response.body().getAbsoluteFile()),"application/vnd.android.package-archive");
                            //开启意图
                            startActivity(intent);
                        }}
                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1 and is scaled to a whole percentage: for
                        // example, 0.374 becomes Math.round(37.4) = 37.
                        int precent = Math.round(progress.fraction * 100);
                        progressBar.setProgress(precent);

                    }

                    @Override
                    public void onCacheSuccess(Response<File> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        toast("网络不好，请重试");
                        // The success and error paths both dismiss the loading dialog. It has no
                        // buttons and ignores outside touches, so these callbacks are what close
                        // it.
                        loadingDialog.dismiss();
                    }
                });
    }
    private boolean isSignedAsInstalledApp(File apk) {
        PackageManager packageManager = getPackageManager();
        // GET_SIGNATURES makes the archive's signatures available for the comparison below. A file
        // that cannot be parsed as a package yields null.
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Returns true only when the installed package's signature array equals the archive's
            // element by element, as compared by Arrays.equals.
            return installedInfo.signatures != null && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Shows the update prompt. The switch handles whichBtn 0 as confirm and 1 as cancel.
     * Confirming replaces the prompt with a progress dialog and starts dowload with the given URL.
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
                        switch (whichBtn) {
                            case 0:
                                dialog.dismiss();
                                View dialogView = LayoutInflater.from(SetActivity.this).inflate(R.layout.dialog2, null);

                                // The ProgressBar comes from the inflated dialog2 layout and is
                                // passed into dowload so that downloadProgress can update it.
                                ProgressBar progress_dialog = (ProgressBar) dialogView.findViewById(R.id.progress_dialog);
                                // Built without confirm or cancel buttons and not cancelable by an
                                // outside touch, so only the download callbacks close it.
                                Dialog loadingDialog = new CBDialogBuilder(SetActivity.this, CBDialogBuilder.DIALOG_STYLE_NORMAL, 0.5f)
                                        .showIcon(false)
                                        .setTouchOutSideCancelable(false)
                                        .showCancelButton(false)
                                        .setView(dialogView)
                                        .showConfirmButton(false)
                                        .setDialoglocation(10)
                                        .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_NORMAL).create();
                                loadingDialog.show();
                                dowload(url, loadingDialog,progress_dialog);

                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }
}
