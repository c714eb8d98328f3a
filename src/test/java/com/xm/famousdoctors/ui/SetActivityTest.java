package com.xm.famousdoctors.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.xm.famousdoctors.AppTestBase;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: changing the password and logging out. */
public class SetActivityTest extends AppTestBase {

    private SetActivity loggedInSettings() throws Exception {
        register("13800000001", "oldpw1", false);
        SPUtils.getInstance().put("phone", "13800000001");
        SPUtils.getInstance().put("UserType", "1");
        SPUtils.getInstance().put("userCode", backend.store.find("account", "account", "13800000001").get("userCode").getAsString());
        return launch(SetActivity.class);
    }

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
        ChangePassActivity change = changePass(set, "oldpw1", "newpw1");
        waitForToast("修改成功");
        assertTrue(change.isFinishing());
        assertEquals(100, shadowOf(change).getResultCode());
        assertEquals("newpw1", backend.store.find("account", "account", "13800000001").get("password").getAsString());
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        ChangePassActivity change = changePass(loggedInSettings(), "guess", "newpw1");
        waitForToast("原密码错误");
        assertEquals("oldpw1", backend.store.find("account", "account", "13800000001").get("password").getAsString());
    }

    @Test
    public void logoutOpensLoginAndSoDoesTheNextStart() throws Exception {
        SPUtils.getInstance().put("deviceToken", "token-1");
        SetActivity set = loggedInSettings();
        click(set, R.id.bt_exit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(set).getComponent().getClassName());
        assertTrue(set.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("phone", ""));
        assertEquals("token-1", SPUtils.getInstance().getString("deviceToken"));
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), waitForStarted(start).getComponent().getClassName());
    }
}
