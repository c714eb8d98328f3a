/*
 * Tests the patient's 个人中心 tab. It checks the patient's data and that the head image and the rows
 * rl1 to rl4 and rl6 open the screen at the same index of screens. rl4 is checked again for its
 * web-view extras, rl5 for a share chooser, and rl7 for a screen started for a result. A broken
 * data request must not leave the loading dialog up.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.doctorui.AboutMeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The 个人中心 tab: the patient's data and the rows opening their screens. */
public class MyCenterActivityTest extends PatientTestBase {

    @Test
    public void showsThePatientsData() throws Exception {
        loginPatient();
        MyCenterActivity center = launch(MyCenterActivity.class);
        TextView integral = center.findViewById(R.id.integral);
        // An integral text of 0分 shows the patient data has arrived; the name shown is the phone
        // number.
        waitFor(() -> "0分".equals(integral.getText().toString()));
        assertEquals("13800000001", ((TextView) center.findViewById(R.id.tv_name)).getText().toString());
        // A patient at level 0 gets the vip0 image.
        assertEquals(R.mipmap.vip0, shadowOf(((ImageView) center.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        screenshot(center, "my_center");
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        loginPatient();
        MyCenterActivity center = launch(MyCenterActivity.class);
        waitFor(() -> "0分".equals(((TextView) center.findViewById(R.id.integral)).getText().toString()));
        // rl5 and rl7 are left out of this loop because one starts a chooser and the other starts
        // a screen for a result.
        int[] rows = {R.id.iv_head, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl6};
        Class<?>[] screens = {ChangePersonalDetailsActivity.class, OrderListActivity.class, VipSeversActivity.class,
                RelationListActivity.class, WebViewActivity2.class, AboutMeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(center, rows[i]);
            Intent next = waitForStarted(center);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // rl4 is clicked a second time to check the title and url extras of its web view.
        click(center, R.id.rl4);
        Intent web = waitForStarted(center);
        assertEquals("软件介绍", web.getStringExtra("title"));
        assertEquals("https://203.0.113.10:8080/myyy/files/presentation.html", web.getStringExtra("url"));
        click(center, R.id.rl5);
        Intent share = waitForStarted(center);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps an inner intent whose EXTRA_TEXT carries the text to share.
        assertEquals("名医有约地址", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        click(center, R.id.rl7);
        // rl7 uses startActivityForResult, so its intent is read from the for-result queue.
        assertEquals(SetActivity.class.getName(), shadowOf(center).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialog() throws Exception {
        loginPatient();
        // The patient data request fails, and its loading dialog must close.
        breakEndpoint("user1/getMyUser1Data.do");
        launch(MyCenterActivity.class);
        assertFalse(loadingShown());
    }
}
