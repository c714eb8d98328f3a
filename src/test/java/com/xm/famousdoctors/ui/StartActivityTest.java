/*
 * Checks which screen StartActivity leads to from what SPUtils holds. opened() builds the
 * activity, takes the Intent it starts, launches that target for a screenshot and returns its
 * class name for the test to compare.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;

import com.xm.famousdoctors.AppTestBase;
import com.xm.famousdoctors.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The start: the splash, then the screen the stored login asks for. Also the README's start command. */
public class StartActivityTest extends AppTestBase {

    private String opened() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        screenshot(start, "start");
        Intent next = waitForStarted(start);
        // The target class is loaded from the Intent's component, so the second screenshot shows
        // the screen the start asked for.
        screenshot(launch(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next),
                "start_opens");
        return next.getComponent().getClassName();
    }

    @Test
    public void withNoStoredPhoneOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), opened());
    }

    @Test
    public void storedUserTypeChoosesTheRole() throws Exception {
        SPUtils.getInstance().put("phone", "13800000001");
        SPUtils.getInstance().put("UserType", "1");
        assertEquals(MainActivity.class.getName(), opened());
        // The phone put above stays, so this run differs from the first only in UserType: 1 leads
        // to the patient MainActivity, 2 to the doctor's.
        SPUtils.getInstance().put("UserType", "2");
        assertEquals(com.xm.famousdoctors.doctorui.MainActivity.class.getName(), opened());
    }
}
