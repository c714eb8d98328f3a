/*
 * Logs in a patient and checks each of MainActivity's four tabs in turn: its title, a top icon,
 * and that clicking it shows the screen at the same index of screens. Each tab is screenshotted.
 */
package com.xm.famousdoctors.ui;

import android.widget.TabHost;
import android.widget.TextView;

import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The patient's four tabs, each with its title and icon, each opening its screen. */
public class MainActivityTest extends PatientTestBase {

    @Test
    public void eachTabOpensItsScreen() throws Exception {
        loginPatient();
        MainActivity main = launch(MainActivity.class);
        TabHost tabs = main.getTabHost();
        String[] titles = {"名医在线", "科普", "我的医生", "个人中心"};
        Class<?>[] screens = {HomePageActivity.class, CoupeActivity.class, DoctorActivity.class, MyCenterActivity.class};
        assertEquals(4, tabs.getTabWidget().getTabCount());
        for (int i = 0; i < 4; i++) {
            TextView tab = tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tab_item_tv);
            assertEquals(titles[i], tab.getText().toString());
            // Index 1 of getCompoundDrawables is the top drawable, so each tab must have an icon
            // above its title.
            assertNotNull(tab.getCompoundDrawables()[1]);
            assertTrue(tabs.getTabWidget().getChildTabViewAt(i).performClick());
            // Each tab hosts an activity, so the local activity manager's current activity shows
            // which tab is open.
            assertEquals(screens[i], main.getLocalActivityManager().getCurrentActivity().getClass());
            waitFor(() -> true);
            screenshot(main, "patient_tab_" + i);
        }
    }
}
