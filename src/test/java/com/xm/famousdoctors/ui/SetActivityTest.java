/*
 * The tests reach the settings screen either directly or from `MyCenterActivity`'s `rl7` row. The
 * password change runs through `ChangePassActivity`, started for a result, and is checked against
 * the `account` row. Logout is confirmed in a support `AlertDialog`, clears the stored phone in
 * `SPUtils` but keeps `deviceToken`, and sends a fresh `StartActivity` to login. The version check
 * compares the app's 1.0 with the backend's `version` table, offers an update in a dialog and
 * downloads the file under a progress bar.
 */
package com.xm.famousdoctors.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.view.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: changing the password, logging out and the version check. */
public class SetActivityTest extends PatientTestBase {
    private SetActivity loggedInSettings() throws Exception {
        loginPatient();
        return launch(SetActivity.class);
    }

    /**
     * `rl_update` starts the change screen for a result. The helper types the old password once
     * and the new one into both confirmation fields, then submits.
     */
    private ChangePassActivity changePass(SetActivity set, String old, String password) throws Exception {
        click(set, R.id.rl_update);
        Intent next = shadowOf(set).getNextStartedActivityForResult().intent;
        ChangePassActivity change = launch(ChangePassActivity.class, next);
        type(change, R.id.edit_pass, old);
        type(change, R.id.edit_pass1, password);
        type(change, R.id.edit_pass2, password);
        click(change, R.id.tv_ok);
        return change;
    }

    @Test
    public void changedPasswordIsStoredAndClosesSettings() throws Exception {
        SetActivity set = loggedInSettings();
        ChangePassActivity change = changePass(set, "secret1", "newpw1");
        waitForToast("修改成功");
        assertTrue(change.isFinishing());
        assertEquals(100, shadowOf(change).getResultCode());
        // The stored password of the logged-in account becomes the new one.
        assertEquals("newpw1", backend.store.find("account", "account", PHONE).get("password").getAsString());
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        ChangePassActivity change = changePass(loggedInSettings(), "guess", "newpw1");
        waitForToast("原密码错误");
        // A rejected change leaves the password the test base stored untouched.
        assertEquals("secret1", backend.store.find("account", "account", PHONE).get("password").getAsString());
    }

    @Test
    public void logoutOpensLoginAndSoDoesTheNextStart() throws Exception {
        // The token is stored before login to check that logout keeps it while clearing the phone.
        SPUtils.getInstance().put("deviceToken", "token-1");
        SetActivity set = loggedInSettings();
        click(set, R.id.bt_exit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(set).getComponent().getClassName());
        assertTrue(set.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("phone", ""));
        assertEquals("token-1", SPUtils.getInstance().getString("deviceToken"));
        // A brand-new `StartActivity` sees the cleared phone in `SPUtils` and goes to login, so
        // the logout persists beyond the settings screen.
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), waitForStarted(start).getComponent().getClassName());
    }

    /** The shown dialog (other than the loading one) whose window shows the text, or null. */
    private static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // `CustomDialog` instances are skipped so that the loading dialog never counts as a
            // match. Only dialogs still showing are searched, and the first match wins.
            if (d.isShowing() && !(d instanceof CustomDialog) && findText(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    private SetActivity openSettings() throws Exception {
        loginPatient();
        MyCenterActivity center = launch(MyCenterActivity.class);
        click(center, R.id.rl7);
        SetActivity set = launch(SetActivity.class, waitForStarted(center));
        assertEquals("当前版本  1.0", text(set, R.id.tv_version));
        return set;
    }

    @Test
    public void theCurrentVersionOffersNoUpdate() throws Exception {
        SetActivity set = openSettings();
        click(set, R.id.rl_version);
        // Right after the click the latest dialog is the loading one. Once it closes, the check is
        // over.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // With an empty `version` table, version 1.0 gets no update prompt.
        assertNull(dialogWith("发现新版本，是否更新？"));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedWithProgress() throws Exception {
        byte[] apk = new byte[200000];
        // A filled buffer of known size lets the downloaded file be compared byte for byte.
        Arrays.fill(apk, (byte) 7);
        backend.store.putFile("app-1.1.apk", apk);
        // Version "1.1" for `appType` "1" is newer than 1.0, and its URL names the file stored
        // just above.
        backend.store.table("version").add(record("appType", "1", "version", "1.1",
                "fileURL", "https://203.0.113.10:8080/myyy/files/app-1.1.apk"));
        SetActivity set = openSettings();

        click(set, R.id.rl_version);
        waitFor(() -> dialogWith("发现新版本，是否更新？") != null);
        clickText(dialogWith("发现新版本，是否更新？").getWindow().getDecorView(), "确定");
        // Confirming the update replaces the prompt with the progress dialog, whose bar must reach
        // 100.
        Dialog progress = ShadowDialog.getLatestDialog();
        ProgressBar bar = find(progress.getWindow().getDecorView(), ProgressBar.class);
        waitFor(() -> bar.getProgress() == 100);
        // the stand-in's file is not a package signed like the app, which the code refuses to install
        waitForToast("网络不好，请重试");
        // The file is saved as mingyiyouyue.apk in the public downloads folder, or in the JVM's
        // temp folder when it is not found there.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "mingyiyouyue.apk");
        if (!saved.exists()) {
            saved = new File(System.getProperty("java.io.tmpdir"), "mingyiyouyue.apk");
        }
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }
}
