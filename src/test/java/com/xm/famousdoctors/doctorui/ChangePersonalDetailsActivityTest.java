/*
 * Tests the doctor's profile screen opened from the doctor's center. open() keeps its controller
 * in profile, so a test can drive the screen's lifecycle while a child screen runs. The main test
 * fills name, hospital, department, title and speciality, the speciality being typed on
 * GoodAtActivity and handed back as a result. It then saves and checks both the doctor record and
 * the patient's doctor page. The others cover certification, a save without hospital, and an error
 * answer for the title dictionary.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.ui.FamousDoctorActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's profile: shown, hospital/department/title/speciality picked, saved; the patient side shows it. */
public class ChangePersonalDetailsActivityTest extends DoctorTestBase {

    /**
     * Held so the result round trip can pause, stop, restart and resume the profile screen.
     */
    private ActivityController<ChangePersonalDetailsActivity> profile;

    private ChangePersonalDetailsActivity open() throws Exception {
        profile = setUpStarted(launch(MyCenter2Activity.class), R.id.ll_per, ChangePersonalDetailsActivity.class);
        ChangePersonalDetailsActivity a = profile.get();
        waitForAnswers();
        return a;
    }

    @Test
    public void aProfileSavedIsWhatThePatientsDoctorPageShows() throws Exception {
        JsonObject me = logInDoctor();
        // Later checks read this same object, so changes to it show what the backend stored.
        me.addProperty("idcard", "110101198001011234");
        ChangePersonalDetailsActivity a = open();
        assertEquals("13900000002", text(a, R.id.ed_tell));
        assertEquals("110101198001011234", text(a, R.id.ed_idCard));
        type(a, R.id.ed_name, "李明");

        click(a, R.id.rl_yiyuan);
        pickHospital(a);
        assertEquals("郑州大学第一附属医院", text(a, R.id.tv_yiyuan));
        click(a, R.id.rl_keshi);
        pick(0);
        assertEquals("心血管内科", text(a, R.id.tv_keshi));
        click(a, R.id.rl_zhichen);
        pick(0);
        assertEquals("主任医师", text(a, R.id.tv_zhichen));

        click(a, R.id.rl_shanchang);
        // The profile starts the editor for a result, and this intent is kept so it can be passed
        // back to receiveResult.
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        // The profile is paused and stopped while the editor runs, then restarted before the
        // result arrives, as when the editor covers it.
        profile.pause().stop();
        GoodAtActivity goodAt = launch(GoodAtActivity.class, edit);
        type(goodAt, R.id.ed_content, "冠心病、高血压");
        click(goodAt, R.id.tv_right);
        // Saving in the editor sets result code 2, and the profile gets the same code back.
        assertEquals(2, shadowOf(goodAt).getResultCode());
        profile.restart().start();
        shadowOf(a).receiveResult(edit, 2, shadowOf(goodAt).getResultIntent());
        profile.resume();
        // The speciality must reach the stored record first; the sleep and the main looper idle
        // then let the screen's follow-up update run before the label is read.
        waitFor(() -> me.has("speciality"));
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("冠心病、高血压", text(a, R.id.tv_shanchang));

        click(a, R.id.bt_update);
        waitFor(a::isFinishing);
        assertEquals("李明", me.get("doctorName").getAsString());
        assertEquals("110101198001011234", me.get("idcard").getAsString());
        assertEquals("心血管内科", me.get("subjectRoomName").getAsString());

        FamousDoctorActivity page = launch(FamousDoctorActivity.class,
                new Intent().putExtra("doctorCode", me.get("doctorCode").getAsString()));
        waitFor(() -> "李明".equals(text(page, R.id.doctorName)));
        assertEquals("主任医师", text(page, R.id.jobTitle));
        // Hospital and department are joined with three spaces.
        assertEquals("郑州大学第一附属医院   心血管内科", text(page, R.id.hospitalName));
        TextView speciality = (TextView) ((ViewGroup) page.findViewById(R.id.speciality)).getChildAt(0);
        // The speciality container's first child holds the text, after a label prefix.
        assertEquals("擅长领域：冠心病、高血压", speciality.getText().toString());
    }

    @Test
    public void certificationShowsTheStateAndTheUncertifiedMarkWhenNoCertificate() throws Exception {
        // Only a head image is set and no certificate, so the state must read 未认证 and the add
        // image must still get a drawable.
        logInDoctor().addProperty("pimg", "https://203.0.113.10:8080/myyy/files/head.png");
        ChangePersonalDetailsActivity a = open();
        click(a, R.id.rl_state);
        CertificationActivity c = launch(CertificationActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
        assertEquals("未认证", text(c, R.id.tv_state));
        waitFor(() -> ((ImageView) c.findViewById(R.id.iv_add)).getDrawable() != null);
    }

    @Test
    public void savingWithoutAHospitalIsRefused() throws Exception {
        JsonObject me = logInDoctor();
        ChangePersonalDetailsActivity a = open();
        type(a, R.id.ed_name, "李明");
        click(a, R.id.bt_update);
        waitForToast("请选择医院");
        // The record has no doctorName, so nothing was saved.
        assertEquals(false, me.has("doctorName"));
    }

    @Test
    public void anErrorAnswerForTheTitlesStillShowsTheProfile() throws Exception {
        logInDoctor();
        // The title dictionary's request answers with an error, and the profile must still load,
        // which the phone field shows.
        backend.on("Dict/getAppDictList.do", req -> record("ErrorCode", "9999", "ErrorContent", "查询失败"));
        ChangePersonalDetailsActivity a = open();
        assertEquals("13900000002", text(a, R.id.ed_tell));
    }
}
