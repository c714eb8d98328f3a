/*
 * Tests adding a schedule entry. openFromWednesday long-presses the third row of the clinic times
 * day list, launches the add screen with the intent that was really started, and waits for its
 * requests. One test links a patient to the doctor through a doctorpatient row, fills title,
 * patient, time and reminder through pickers, and checks every stored field. The others check the
 * toast for a doctor without patients and isRemind with the reminder switched off.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.xm.famousdoctors.R;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A schedule entry for a day of this week, started by a long press on that day of the clinic times. */
public class AddScheduleActivityTest extends DoctorTestBase {

    private AddScheduleActivity openFromWednesday() throws Exception {
        ClinicTimeActivity times = launch(ClinicTimeActivity.class);
        RecyclerView days = times.findViewById(R.id.recyclerViewLeft);
        // Position 2 is the row the test treats as Wednesday; the expected date below is computed
        // for that weekday.
        assertTrue(days.findViewHolderForAdapterPosition(2).itemView.performLongClick());
        Intent add = waitForStarted(times);
        AddScheduleActivity a = launch(AddScheduleActivity.class, add);
        waitForAnswers();
        return a;
    }

    @Test
    public void anEntryWithAPatientAndATimeIsStoredForThatDay() throws Exception {
        String me = logInDoctor().get("doctorCode").getAsString();
        patient("13800000001", "王芳");
        backend.store.table("doctorpatient").add(record("account", "13800000001", "doctorCode", me, "relationType", "1"));
        AddScheduleActivity a = openFromWednesday();
        // Wednesday of the current week, with weeks starting on Monday, so on a Sunday this gives
        // the Wednesday four days earlier.
        Calendar wednesday = Calendar.getInstance();
        wednesday.setFirstDayOfWeek(Calendar.MONDAY);
        wednesday.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        // Calendar months are zero-based, hence the +1, and neither month nor day gets a leading
        // zero.
        String date = wednesday.get(Calendar.YEAR) + "-" + (wednesday.get(Calendar.MONTH) + 1) + "-"
                + wednesday.get(Calendar.DAY_OF_MONTH);
        assertEquals(date, ((TextView) a.findViewById(R.id.tv_data)).getText().toString());

        type(a, R.id.ed_title, "复诊");
        click(a, R.id.rl_patients_name);
        pick(0);
        assertEquals("王芳", ((TextView) a.findViewById(R.id.tv_patients_name)).getText().toString());
        click(a, R.id.rl_time);
        pick(-1);
        // The chosen time is read back from the screen, not predicted, and must follow the date
        // after one space in scheduleTime.
        String time = ((TextView) a.findViewById(R.id.tv_time)).getText().toString();
        click(a, R.id.rl_tx_time);
        // Choosing position 1 of the reminder picker is expected to store remindTime 2.
        pick(1);
        click(a, R.id.bt_save);
        waitFor(a::isFinishing);

        JsonObject stored = backend.store.find("doctorschedule", "doctorCode", me);
        assertEquals("复诊", stored.get("scheduleTitle").getAsString());
        assertEquals("王芳", stored.get("patients_name").getAsString());
        assertEquals(date + " " + time, stored.get("scheduleTime").getAsString());
        assertEquals("2", stored.get("remindTime").getAsString());
    }

    @Test
    public void aDoctorWithoutPatientsIsTold() throws Exception {
        logInDoctor();
        openFromWednesday();
        // No patient or doctorpatient row exists, so the screen has no one to offer.
        waitForToast("您还没有患者");
    }

    @Test
    public void anEntryWithoutAReminderIsStored() throws Exception {
        String me = logInDoctor().get("doctorCode").getAsString();
        AddScheduleActivity a = openFromWednesday();
        type(a, R.id.ed_title, "病例讨论");
        ((SwitchButton) a.findViewById(R.id.switchButton)).setChecked(false);
        click(a, R.id.bt_save);
        waitFor(a::isFinishing);
        assertEquals("0", backend.store.find("doctorschedule", "doctorCode", me).get("isRemind").getAsString());
    }
}
