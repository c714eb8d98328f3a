/*
 * Tests logging in. The account's type decides where the user lands: a patient gets the four-tab
 * MainActivity and UserType 1 in SPUtils, and a doctor gets the three-tab doctor MainActivity and
 * its userCode saved as User2Code. logIn types the credentials, taps login and returns the intent
 * it started. Other tests cover a wrong password, a broken connection and an empty phone.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.widget.TabHost;

import com.xm.famousdoctors.AppTestBase;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    private Intent logIn(String phone, String password) throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edit_name, phone);
        type(login, R.id.edit_pass, password);
        click(login, R.id.bt_login);
        return waitForStarted(login);
    }

    @Test
    public void patientLandsOnThePatientTabs() throws Exception {
        register("13800000001", "secret1", false);
        Intent next = logIn("13800000001", "secret1");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // UserType 1 marks a patient in the saved preferences.
        assertEquals("1", SPUtils.getInstance().getString("UserType"));
        MainActivity main = launch(MainActivity.class, next);
        TabHost tabs = main.getTabHost();
        assertEquals(4, tabs.getTabWidget().getTabCount());
        screenshot(main, "patient_main");
    }

    @Test
    public void doctorLandsOnTheDoctorTabs() throws Exception {
        register("13900000002", "secret2", true);
        Intent next = logIn("13900000002", "secret2");
        // The doctor's MainActivity is a separate class of the same simple name in doctorui, so it
        // is written with its full name.
        assertEquals(com.xm.famousdoctors.doctorui.MainActivity.class.getName(), next.getComponent().getClassName());
        // The saved User2Code must equal the userCode the backend holds for this account.
        assertEquals(backend.store.find("account", "account", "13900000002").get("userCode").getAsString(),
                SPUtils.getInstance().getString("User2Code"));
        com.xm.famousdoctors.doctorui.MainActivity main = launch(com.xm.famousdoctors.doctorui.MainActivity.class, next);
        assertEquals(3, main.getTabHost().getTabWidget().getTabCount());
        screenshot(main, "doctor_main");
    }

    @Test
    public void wrongPasswordIsRefusedAndStays() throws Exception {
        register("13800000001", "secret1", false);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edit_name, "13800000001");
        type(login, R.id.edit_pass, "wrong");
        click(login, R.id.bt_login);
        waitForToast("账号或密码错误");
        // A refused login keeps the screen open and starts nothing.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialog() throws Exception {
        breakEndpoint("appLogin.do");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edit_name, "13800000001");
        type(login, R.id.edit_pass, "secret1");
        click(login, R.id.bt_login);
        assertFalse(loadingShown());
    }

    @Test
    public void emptyPhoneIsAskedFor() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // With both fields empty the phone is checked first, so its toast is the one shown.
        click(login, R.id.bt_login);
        waitForToast("请输入手机号");
    }
}
