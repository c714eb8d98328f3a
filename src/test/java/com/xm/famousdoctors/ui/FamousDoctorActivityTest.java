/*
 * Tests the doctor's page opened with a doctor code. The page helper launches FamousDoctorActivity
 * and waits until the name has loaded. One test checks the shown prices and schedule, and that
 * following the doctor stores a relation of type "1" that a fresh launch still shows. The other
 * picks each consultation type and checks the form it starts and the price it passes.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.HospitalDectorBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FamousDoctorActivityTest extends PatientTestBase {

    private FamousDoctorActivity page() throws Exception {
        FamousDoctorActivity page = launch(FamousDoctorActivity.class, new Intent().putExtra("doctorCode", "D0001"));
        // The page fills asynchronously, so a non-empty name marks the load as done.
        waitFor(() -> text(page, R.id.doctorName).length() > 0);
        return page;
    }

    @Test
    public void showsTheDoctorAndFollowsHim() throws Exception {
        loginPatient();
        FamousDoctorActivity page = page();
        assertEquals("张建国", text(page, R.id.doctorName));
        assertEquals("郑州大学第一附属医院   心血管内科", text(page, R.id.hospitalName));
        // Text and phone prices are shown per use, and the family price per month.
        assertEquals("50/次", text(page, R.id.tv_txt_price));
        assertEquals("100/次", text(page, R.id.tv_tel_price));
        assertEquals("300/月", text(page, R.id.tv_family));
        assertTrue(text(page, R.id.tv_one).contains("上午：郑大一附院心内科门诊"));
        assertEquals("未关注", text(page, R.id.tvgz));
        screenshot(page, "famous_doctor");

        click(page, R.id.llgz);
        waitForToast("关注成功");
        assertEquals("已关注", text(page, R.id.tvgz));
        JsonObject follow = backend.store.find("doctorpatient", "account", "13800000001");
        assertEquals("D0001", follow.get("doctorCode").getAsString());
        assertEquals("1", follow.get("relationType").getAsString());
        // A newly launched page reads the relation back, showing that the follow state was saved
        // and not only set on screen.
        assertEquals("已关注", text(page(), R.id.tvgz));
    }

    @Test
    public void consultButtonsOpenTheOrderFormsWithTheDoctor() throws Exception {
        FamousDoctorActivity page = page();
        // A consultation type is chosen first and ll_next then starts its form, so the started
        // Intent's class and extras reveal which type was picked.
        click(page, R.id.ll_text);
        click(page, R.id.ll_next);
        Intent pic = waitForStarted(page);
        assertEquals(PicActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals("50", pic.getStringExtra("opFare"));
        assertEquals("D0001", pic.getStringExtra("user2code"));

        click(page, R.id.ll_tell);
        click(page, R.id.ll_next);
        Intent tell = waitForStarted(page);
        assertEquals(CallTellActivity.class.getName(), tell.getComponent().getClassName());
        assertEquals("100", tell.getStringExtra("opFare"));
        // The phone form receives the whole doctor bean as a Serializable extra.
        assertEquals("张建国", ((HospitalDectorBean) tell.getSerializableExtra("bean")).getDoctorName());

        click(page, R.id.ll_num);
        click(page, R.id.ll_next);
        Intent family = waitForStarted(page);
        assertEquals(HomeDoctorActivity.class.getName(), family.getComponent().getClassName());
        // The family form's bean carries family_price2, the monthly price shown as 300/月.
        assertEquals("300", ((HospitalDectorBean) family.getSerializableExtra("bean")).getFamily_price2());
    }
}
