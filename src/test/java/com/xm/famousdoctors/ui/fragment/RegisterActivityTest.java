/*
 * Drives both registration pages, patient and doctor, through the backend's captcha and
 * registration endpoints and checks the outcome by logging in through appLogin.do. fill() asks for
 * a captcha, uses the code the backend stored for the phone unless told otherwise, and submits;
 * tests then wait for the toast carrying the backend's message. Other tests hold an answer back to
 * leave mid-request, refuse every captcha, or open the agreement page.
 */
package com.xm.famousdoctors.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.AppTestBase;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.ui.LoginActivity;
import com.xm.famousdoctors.ui.WebViewActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration from the login screen's link: the patient page and the doctor page. */
public class RegisterActivityTest extends AppTestBase {

    /**
     * Set by openPage; tests read isFinishing from it to see whether a registration closed the
     * screen.
     */
    private RegisterActivity register;

    /** Opens the registration screen the way the user does, answering the page of the given fragment class. */
    private View openPage(Class<? extends Fragment> page) throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        Intent next = waitForStarted(login);
        register = launch(RegisterActivity.class, next);
        // The page is looked up among the activity's fragments by class; no match ends the test
        // with an AssertionError.
        for (Fragment f : register.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** Asks for a captcha for the phone, then fills the page; a null code means the one the stand-in sent. */
    private void fill(View page, String phone, String code, String password) throws Exception {
        ((TextView) page.findViewById(R.id.edit_phone)).setText(phone);
        assertTrue(page.findViewById(R.id.tv_getCode).performClick());
        waitForToast("验证码已发送");
        // Clearing the toasts lets the next waitForToast match only the registration's answer, not
        // this one.
        ShadowToast.reset();
        ((TextView) page.findViewById(R.id.edit_yzm)).setText(code == null ? backend.store.captchas.get(phone) : code);
        ((TextView) page.findViewById(R.id.edit_pass)).setText(password);
        ((TextView) page.findViewById(R.id.edit_pass1)).setText(password);
        ((CheckBox) page.findViewById(R.id.checkbox_ischeck)).setChecked(true);
        // performClick only says a click listener ran; the outcome is read later from the toast.
        assertTrue(page.findViewById(R.id.tv_ok).performClick());
    }

    private String loginType(String phone, String password) throws Exception {
        JsonObject reply = post("appLogin.do", "{\"account\":\"" + phone + "\",\"password\":\"" + password + "\"}");
        // ErrorCode 0000 is the backend's success, with userType 1 for a patient account and 2 for
        // a doctor's; any refusal becomes "refused".
        return reply.get("ErrorCode").getAsString().equals("0000") ? reply.get("userType").getAsString() : "refused";
    }

    @Test
    public void patientRegistersAndLogsInAsPatient() throws Exception {
        fill(openPage(UserRegisterFragment.class), "13812345678", null, "pw1234");
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        assertEquals("1", loginType("13812345678", "pw1234"));
        assertEquals("13812345678", backend.store.find("user1", "account", "13812345678").get("mobilephone").getAsString());
    }

    @Test
    public void doctorRegistersWithReferrerAndLogsInAsDoctor() throws Exception {
        View page = openPage(DoctorRegisterFragment.class);
        ((TextView) page.findViewById(R.id.edit_persion)).setText("王建国");
        fill(page, "13912345678", null, "pw5678");
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        assertEquals("2", loginType("13912345678", "pw5678"));
        JsonObject doctor = backend.store.find("doctor", "account", "13912345678");
        assertEquals("王建国", doctor.get("referrer").getAsString());
        // A new doctor starts with isSysCheck 0 and the referrer typed into edit_persion.
        assertEquals("0", doctor.get("isSysCheck").getAsString());
    }

    @Test
    public void wrongCaptchaIsRefused() throws Exception {
        // Code 123 cannot match the six-digit codes the backend stores, so no account is made and
        // login is refused.
        fill(openPage(UserRegisterFragment.class), "13812345678", "123", "pw1234");
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());
        assertEquals("refused", loginType("13812345678", "pw1234"));
    }

    @Test
    public void takenPhoneIsRefused() throws Exception {
        // With the phone already taken, the backend answers 该手机号已注册 before it looks at the
        // captcha, and the first password still logs in.
        register("13812345678", "first", false);
        fill(openPage(UserRegisterFragment.class), "13812345678", null, "second");
        waitForToast("该手机号已注册");
        assertEquals("1", loginType("13812345678", "first"));
    }

    @Test
    public void agreementLinkOfEachPageOpensTheAgreement() throws Exception {
        for (Class<? extends Fragment> tab : Arrays.asList(UserRegisterFragment.class, DoctorRegisterFragment.class)) {
            View page = openPage(tab);
            screenshot(register, "register");
            assertTrue(page.findViewById(R.id.tv_web).performClick());
            WebViewActivity2 web = launch(WebViewActivity2.class, waitForStarted(register));
            assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
            // Loading the bundled asset too checks the agreement file exists and holds its text.
            String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals("file:///android_asset/agreement.html", url);
            try (InputStream in = web.getAssets().open("agreement.html")) {
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("急诊"));
            }
        }
    }

    @Test
    public void leavingBeforeTheRegistrationIsAnsweredIsNoCrash() throws Exception {
        for (Class<? extends Fragment> tab : Arrays.asList(UserRegisterFragment.class, DoctorRegisterFragment.class)) {
            // A new latch each pass: both registration endpoints block on it, so their answer
            // comes only after the screen is destroyed.
            CountDownLatch left = new CountDownLatch(1);
            for (String path : Arrays.asList("account/userInfoRegister.do", "account/docterRegister.do")) {
                backend.on(path, req -> {
                    try {
                        left.await();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                    return Backend.ok("注册成功");
                });
            }
            ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
            for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f)) {
                    fill(f.getView(), "13912345678", null, "pw5678");
                }
            }
            // The screen is destroyed while the request is held, then released; the late answer is
            // awaited before the check so handling it happens inside the test.
            screen.pause().stop().destroy();
            left.countDown();
            waitForAnswers();
            assertTrue(screen.get().isDestroyed());
        }
    }

    @Test
    public void aRefusedCodeSaysWhyAndCanBeAskedAgain() throws Exception {
        // Every captcha request is refused in this test, on both pages.
        backend.on("account/addCaptcha.do", req -> Backend.fail("发送过于频繁，请稍后再试"));
        for (Class<? extends Fragment> tab : Arrays.asList(UserRegisterFragment.class, DoctorRegisterFragment.class)) {
            ShadowToast.reset();
            View page = openPage(tab);
            ((TextView) page.findViewById(R.id.edit_phone)).setText("13912345678");
            assertTrue(page.findViewById(R.id.tv_getCode).performClick());
            waitForToast("发送过于频繁，请稍后再试");
            // After a refusal the button shows its first label again and stays clickable instead
            // of being left disabled.
            assertEquals("发送验证码", ((TextView) page.findViewById(R.id.tv_getCode)).getText().toString());
            assertTrue(page.findViewById(R.id.tv_getCode).isClickable());
        }
    }
}
