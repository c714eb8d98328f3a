/*
 * Tests resetting a forgotten password, starting from the login screen's link, and checks the
 * result against the backend's login endpoint. open goes from login to the reset screen, types the
 * phone, asks for a code and waits for the sent toast. It then clears the recorded toasts so a
 * later waitForToast cannot match that first one. reset fills the code and both password fields
 * and submits, and logsIn posts a login directly and reads its ErrorCode.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.widget.TextView;

import com.xm.famousdoctors.AppTestBase;
import com.xm.famousdoctors.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Resetting a forgotten password from the login screen's link. */
public class FindPassActivityTest extends AppTestBase {

    private FindPassActivity open(String phone) throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_pass);
        FindPassActivity find = launch(FindPassActivity.class, waitForStarted(login));
        type(find, R.id.edit_phone, phone);
        click(find, R.id.tvyzm);
        waitForToast("验证码已发送");
        // Without this reset, the toast about the code being sent would still be the latest one
        // when the tests check the reset's toast.
        ShadowToast.reset();
        return find;
    }

    private void reset(FindPassActivity find, String code, String password) {
        type(find, R.id.edit_yzm, code);
        // The same password goes into both fields, so no test here checks what happens when the
        // two differ.
        type(find, R.id.edit_pass, password);
        type(find, R.id.edit_pass2, password);
        click(find, R.id.tv_ok);
    }

    private boolean logsIn(String phone, String password) throws Exception {
        // Only ErrorCode 0000 counts as a successful login. The JSON is built by joining strings,
        // so phone and password must not contain quotes.
        return "0000".equals(post("appLogin.do", "{\"account\":\"" + phone + "\",\"password\":\"" + password + "\"}")
                .get("ErrorCode").getAsString());
    }

    @Test
    public void newPasswordLogsInAndOldOneNoLonger() throws Exception {
        register("13800000001", "oldpw1", false);
        FindPassActivity find = open("13800000001");
        // The right code is read from the backend's captcha store, which is keyed by phone number.
        reset(find, backend.store.captchas.get("13800000001"), "newpw1");
        waitForToast("密码已重置");
        assertTrue(find.isFinishing());
        assertTrue(logsIn("13800000001", "newpw1"));
        assertFalse(logsIn("13800000001", "oldpw1"));
    }

    @Test
    public void wrongCodeKeepsTheOldPassword() throws Exception {
        register("13800000001", "oldpw1", false);
        FindPassActivity find = open("13800000001");
        // The code 123 is taken to differ from the stored one, so the reset must fail and the
        // screen stay open.
        reset(find, "123", "newpw1");
        waitForToast("验证码错误");
        assertFalse(find.isFinishing());
        assertTrue(logsIn("13800000001", "oldpw1"));
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialogOfTheReset() throws Exception {
        register("13800000001", "oldpw1", false);
        FindPassActivity find = open("13800000001");
        // The reset endpoint is broken only after the code was sent, so only the reset request
        // fails.
        breakEndpoint("account/updateUsersPasswordByVerifycode.do");
        reset(find, backend.store.captchas.get("13800000001"), "newpw1");
        assertFalse(loadingShown());
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialogOfTheCode() throws Exception {
        breakEndpoint("account/addCaptcha.do");
        // The screen is launched directly, without open, because open waits for a sent toast that
        // never comes here.
        FindPassActivity find = launch(FindPassActivity.class);
        type(find, R.id.edit_phone, "13800000001");
        click(find, R.id.tvyzm);
        assertFalse(loadingShown());
    }

    @Test
    public void aRefusedCodeSaysWhyAndCanBeAskedAgain() throws Exception {
        backend.on("account/addCaptcha.do", req -> Backend.fail("发送过于频繁，请稍后再试"));
        FindPassActivity find = launch(FindPassActivity.class);
        type(find, R.id.edit_phone, "13800000001");
        click(find, R.id.tvyzm);
        waitForToast("发送过于频繁，请稍后再试");
        // After a refused request the button shows its first label again and still accepts clicks.
        assertEquals("发送验证码", ((TextView) find.findViewById(R.id.tvyzm)).getText().toString());
        assertTrue(find.findViewById(R.id.tvyzm).isClickable());
    }
}
