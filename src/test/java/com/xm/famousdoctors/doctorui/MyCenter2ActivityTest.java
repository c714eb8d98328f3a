/*
 * Opens the doctor's main screen on tab 2 and checks that the doctor record fills the page, with a
 * balance of 0元 and an unverified status for a new doctor. It then clicks each row and checks the
 * class, action or extra of the intent that row started. The code card and the about pages are
 * launched from those intents to check what they show.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.ui.SetActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The doctor's "我的" tab: the doctor's data and where each row goes. */
public class MyCenter2ActivityTest extends DoctorTestBase {

    @Test
    public void showsTheDoctorAndEachRowOpensItsScreen() throws Exception {
        JsonObject doctor = logInDoctor();
        doctor.addProperty("doctorName", "李明");
        String code = doctor.get("doctorCode").getAsString();
        MainActivity main = launch(MainActivity.class);
        main.setCurrentTab(2);
        // The tab's page runs inside the main screen's LocalActivityManager, so it is taken from
        // there rather than launched on its own.
        MyCenter2Activity me = (MyCenter2Activity) main.getLocalActivityManager().getCurrentActivity();
        waitFor(() -> "李明".equals(text(me, R.id.tv_name)));
        assertEquals("名医号：" + code, text(me, R.id.tv_num));
        assertEquals("0元", text(me, R.id.tv_money));
        assertEquals("未认证", text(me, R.id.tv_rz));
        screenshot(main, "doctor_my_center");

        assertEquals(WorkExperienceActivity.class.getName(), opened(me, R.id.rl_work_experience));
        assertEquals(ChangePersonalDetailsActivity.class.getName(), opened(me, R.id.ll_per));
        assertEquals(AccountActivity.class.getName(), opened(me, R.id.rl_bank_card));
        assertEquals(SetActivity.class.getName(), opened(me, R.id.rl_set));
        assertEquals(Intent.ACTION_CHOOSER, openedIntent(me, R.id.rl_share).getAction());
        // The balance row passes the balance text as shown, unit included, as the money extra.
        assertEquals("0元", openedIntent(me, R.id.rl_money).getStringExtra("money"));

        EwmActivity card = launch(EwmActivity.class, openedIntent(me, R.id.iv_code));
        assertEquals("李明", text(card, R.id.tv_name));
        assertEquals("名医号：" + code, text(card, R.id.tv_num));

        AboutMeActivity about = launch(AboutMeActivity.class, openedIntent(me, R.id.rl_about));
        click(about, R.id.rl_about);
        Intent page = waitForStarted(about);
        assertEquals(AboutActivity.class.getName(), page.getComponent().getClassName());
        screenshot(launch(AboutActivity.class, page), "doctor_about");
    }
}
