/*
 * Tests the my-doctors tab. Doctors and doctor-patient relations are seeded as JSON into the
 * store, and the account's phone is put into SPUtils. DoctorActivity then shows followed doctors,
 * relation type 1, on page 0 and family doctors, type 2, on page 1. Relations of another account
 * must not appear. A row tap starts TalkActivity with the doctor's code, and a recreated screen
 * must keep each page's rows.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 我的医生 tab: the doctors the patient follows and has as family doctor; a row opens the chat. */
public class DoctorActivityTest extends PatientTestBase {

    private void seed(String table, String json) {
        backend.store.table(table).add(JsonParser.parseString(json).getAsJsonObject());
    }

    private void doctor(String code, String name) {
        // The JSON is built by concatenation, so codes and names must not contain quotes or
        // backslashes.
        seed("doctor", "{\"doctorCode\":\"" + code + "\",\"user2Code\":\"" + code + "\",\"doctorName\":\"" + name
                + "\",\"jobTitle\":\"主任医师\",\"start_price\":\"30\",\"hospitalId\":\"H1001\","
                + "\"subjectRoomId\":\"S01\",\"speciality\":\"高血压、冠心病\",\"curativeNumber\":\"96\","
                + "\"attitudeNumber\":\"98\",\"pimg\":\"\"}");
    }

    private void relation(String account, String code, String type) {
        seed("doctorpatient", "{\"account\":\"" + account + "\",\"doctorCode\":\"" + code + "\",\"relationType\":\"" + type + "\"}");
    }

    private String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void pagesListFollowedAndFamilyDoctorsAndARowOpensTheChat() throws Exception {
        doctor("D2001", "张明华");
        doctor("D2002", "李秀英");
        doctor("D2003", "王志强");
        relation("13800000001", "D2001", "1");
        relation("13800000001", "D2002", "2");
        // This relation belongs to another phone and checks that the lists filter by the current
        // account.
        relation("13800000009", "D2003", "1");
        // No login call is made here, so the account the screen uses is put into SPUtils directly.
        SPUtils.getInstance().put("phone", "13800000001");
        SPUtils.getInstance().put("UserType", "1");
        DoctorActivity doctors = launch(DoctorActivity.class);
        RecyclerView follows = page(doctors, 0);
        RecyclerView family = page(doctors, 1);
        assertEquals(1, follows.getChildCount());
        assertEquals("张明华", name(follows, 0));
        // The seed holds only the ids H1001 and S01, so the hospital and department names are
        // resolved from them and joined with three spaces.
        assertEquals("郑州大学第一附属医院   心血管内科",
                ((TextView) follows.getChildAt(0).findViewById(R.id.hospitalName)).getText().toString());
        // The curativeNumber "96" is shown as a percentage followed by 满意.
        assertEquals("96%满意", ((TextView) follows.getChildAt(0).findViewById(R.id.lx)).getText().toString());
        assertEquals(1, family.getChildCount());
        assertEquals("李秀英", name(family, 0));
        screenshot(doctors, "my_doctors");
        assertTrue(family.getChildAt(0).findViewById(R.id.ll_item).performClick());
        Intent talk = waitForStarted(doctors);
        assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
        // The chat is started with the family doctor's code as user2Code.
        assertEquals("D2002", talk.getStringExtra("user2Code"));
    }

    @Test
    public void aRecreatedScreenKeepsEachPagesDoctors() throws Exception {
        doctor("D2001", "张明华");
        doctor("D2002", "李秀英");
        relation("13800000001", "D2001", "1");
        relation("13800000001", "D2002", "2");
        SPUtils.getInstance().put("phone", "13800000001");
        ActivityController<DoctorActivity> screen = Robolectric.buildActivity(DoctorActivity.class).setup();
        // Page 1 is loaded first, so the family list must come back after recreation.
        page(screen.get(), 1);
        RecyclerView list = recreatedPage(screen, 1);
        assertEquals(1, count(list));
        assertEquals("李秀英", text(row(list, 0), R.id.tv_name));
    }
}
