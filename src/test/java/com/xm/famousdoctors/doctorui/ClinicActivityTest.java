/*
 * Tests the doctor's clinic tab inside MainActivity. The counts on the patient and appraise
 * buttons come from the logged-in doctor's stored orders and evaluations, the button and rows
 * start their screens, and the patient button switches the main tab host to the patient list. A
 * second test answers the clinic home request with an error and expects the patient count to read
 * 0.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.widget.Button;


import com.xm.famousdoctors.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The doctor's home tab: the counts from the stand-in, the patients button and the rows. */
public class ClinicActivityTest extends DoctorTestBase {

    @Test
    public void countsComeFromTheDoctorsOrdersAndButtonsOpenTheirPlaces() throws Exception {
        String me = logInDoctor().get("doctorCode").getAsString();
        // Orders O1 to O3 belong to this doctor, in states 2, 1 and 3, and O4 belongs to another
        // doctor.
        backend.store.table("order").add(record("orderCode", "O1", "user2Code", me, "OrderState", "2"));
        backend.store.table("order").add(record("orderCode", "O2", "user2Code", me, "OrderState", "1"));
        backend.store.table("order").add(record("orderCode", "O3", "user2Code", me, "OrderState", "3"));
        backend.store.table("order").add(record("orderCode", "O4", "user2Code", "D9", "OrderState", "1"));
        backend.store.table("evaluate").add(record("orderCode", "O1", "evaluateDescription", "很耐心"));
        // O4's evaluation is stored too, but O4 is another doctor's order, so only O1's evaluation
        // may count, giving the appraise count 1 below.
        backend.store.table("evaluate").add(record("orderCode", "O4", "evaluateDescription", "不错"));

        MainActivity main = launch(MainActivity.class);
        // The clinic is the activity of the current tab, reached through the host's local activity
        // manager.
        ClinicActivity clinic = (ClinicActivity) main.getLocalActivityManager().getCurrentActivity();
        Button patients = clinic.findViewById(R.id.bt_patient);
        waitFor(() -> "2".equals(patients.getText().toString()));
        assertEquals("1", ((Button) clinic.findViewById(R.id.bt_appraise)).getText().toString());
        screenshot(main, "doctor_clinic");

        click(clinic, R.id.bt_appraise);
        Intent done = waitForStarted(clinic);
        assertEquals(OrderListActivity.class.getName(), done.getComponent().getClassName());
        // The appraise button opens the order list with id 1.
        assertEquals(1, done.getIntExtra("id", 0));
        assertEquals(CustomServicesActivity.class.getName(), opened(clinic, R.id.rl_one));
        assertEquals(ClinicTimeActivity.class.getName(), opened(clinic, R.id.rl_two));
        assertEquals(OrderListActivity.class.getName(), opened(clinic, R.id.rl_three));

        click(clinic, R.id.bt_patient);
        // Tab 1 is the patient tab, and its current activity must be PatientListHostActivity.
        assertEquals(1, main.getTabHost().getCurrentTab());
        assertEquals(PatientListHostActivity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
    }

    @Test
    public void anErrorAnswerWithoutCountsLeavesTheCountsAtZero() throws Exception {
        logInDoctor();
        backend.on("user2/getClinicHome.do", req -> record("ErrorCode", "9999", "ErrorContent", "查询失败"));
        ClinicActivity clinic = launch(ClinicActivity.class);
        waitForAnswers();
        // No counts arrive with the error answer, and the button keeps 0.
        assertEquals("0", text(clinic, R.id.bt_patient));
    }
}
