/*
 * Drives the doctor's clinic-time screens under Robolectric. openDay launches the clinic tab,
 * follows its row into the weekday list, taps a weekday, and waits until the right-hand list holds
 * its three time-of-day rows and all backend answers have settled. Each test then clicks a slot,
 * launches the setting screen with the intent that click started, and checks the stored clinictime
 * record, a toast, or whether the screen finishes. Tests that replace an endpoint's answer with
 * backend.on do so after openDay, so only the requests made after that line get the new answer.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Clinic times by weekday (ClinicTimeActivity) and setting one slot (SetClinicTimeActivity). */
public class ClinicTimeActivityTest extends DoctorTestBase {

    /**
     * Kept so a test can run the weekday screen through pause, stop, restart, start and resume,
     * which makes it load the day again after a slot is saved.
     */
    private ActivityController<ClinicTimeActivity> times;
    /**
     * The right-hand slot list of the day last opened; it is set by openDay, so it is null until
     * openDay has run.
     */
    private RecyclerView slots;

    /** Opens the clinic times from the clinic tab's row and selects the weekday (0 = 周一). */
    private ClinicTimeActivity openDay(int day) throws Exception {
        times = setUpStarted(launch(ClinicActivity.class), R.id.rl_two, ClinicTimeActivity.class);
        ClinicTimeActivity a = times.get();
        RecyclerView days = a.findViewById(R.id.recyclerViewLeft);
        days.findViewHolderForAdapterPosition(day).itemView.performClick();
        slots = a.findViewById(R.id.recyclerViewRight);
        // Waits for both the count of 3 and a bound holder at position 2, because row() needs a
        // holder for every row a test touches.
        waitFor(() -> slots.getAdapter().getItemCount() == 3 && slots.findViewHolderForAdapterPosition(2) != null);
        waitForAnswers();  // the screen's own load of 周一 as well
        return a;
    }

    @Test
    public void aSlotSetOnADayShowsOnThatDay() throws Exception {
        JsonObject me = logInDoctor();
        me.addProperty("hospitalName", "北京协和医院");
        // Position 2 is the third weekday; the intent checked below carries weekNumber 3, one more
        // than the position.
        ClinicTimeActivity a = openDay(2);
        View afternoon = row(slots, 1);
        assertEquals("下午", ((TextView) afternoon.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(afternoon.findViewById(R.id.tv_set).getVisibility() == View.VISIBLE);

        afternoon.performClick();
        Intent set = waitForStarted(a);
        // timeType 2 belongs to the afternoon row at position 1, again one more than the row's
        // position.
        assertEquals("0", set.getStringExtra("id"));
        assertEquals("3", set.getStringExtra("weekNumber"));
        assertEquals("2", set.getStringExtra("timeType"));
        SetClinicTimeActivity s = launch(SetClinicTimeActivity.class, set);
        assertEquals("北京协和医院", ((TextView) s.findViewById(R.id.ed_one)).getText().toString());
        // Replaces the prefilled hospital name so the reloaded list can be told apart from the
        // doctor's own record.
        type(s, R.id.ed_one, "北京协和医院西院");
        click(s, R.id.tv_right);
        waitFor(s::isFinishing);
        // The saved slot is read back by the doctor's code, which the screen sends as user2Code.
        JsonObject stored = backend.store.find("clinictime", "user2Code", me.get("doctorCode").getAsString());
        assertEquals("3", stored.get("weekNumber").getAsString());
        assertEquals("1", stored.get("isOutCall").getAsString());

        // Cycling the controller makes the weekday screen fetch again, which is how the saved slot
        // reaches row 1.
        times.pause().stop().restart().start().resume();
        waitFor(() -> row(slots, 1).findViewById(R.id.tv_title).getVisibility() == View.VISIBLE);
        assertEquals("北京协和医院西院", text(row(slots, 1), R.id.tv_title));
        screenshot(a, "doctor_clinic_time");
    }

    @Test
    public void theOtherPlaceNeedsItsName() throws Exception {
        String me = logInDoctor().get("doctorCode").getAsString();
        ClinicTimeActivity a = openDay(0);
        row(slots, 0).performClick();
        SetClinicTimeActivity s = launch(SetClinicTimeActivity.class, waitForStarted(a));
        // Choosing the second place without typing a hospital name must stop the save with a toast
        // before any clinictime record is written.
        s.findViewById(R.id.checkbox_two).performClick();
        click(s, R.id.tv_right);
        waitForToast("请输入出诊医院");
        assertTrue(backend.store.all("clinictime", "user2Code", me).isEmpty());
    }

    @Test
    public void aDayWithoutSlotsShowsNoneOfTheDayBefore() throws Exception {
        logInDoctor();
        ClinicTimeActivity a = openDay(0);
        // From here the day request gets a success answer with no records, so tapping day 1 must
        // clear the rows left over from day 0.
        backend.on("user2/getClinictimeByCode.do", req -> Backend.ok("查询成功"));
        row(a.findViewById(R.id.recyclerViewLeft), 1).performClick();
        waitForAnswers();
        assertEquals(0, count(slots));
    }

    @Test
    public void anErrorAnswerForTheVisitKindsLeavesTheFormUp() throws Exception {
        logInDoctor();
        ClinicTimeActivity a = openDay(0);
        // A dictionary answer that carries an error code gives the visit-kind spinner no items,
        // while the setting screen stays up.
        backend.on("Dict/getAppDictList.do", req -> record("ErrorCode", "9999", "ErrorContent", "查询失败"));
        row(slots, 0).performClick();
        SetClinicTimeActivity s = launch(SetClinicTimeActivity.class, waitForStarted(a));
        waitForAnswers();
        assertEquals(0, ((Spinner) s.findViewById(R.id.spinner_type)).getCount());
    }

    @Test
    public void aSaveAnswerWithoutAnErrorCodeKeepsTheForm() throws Exception {
        logInDoctor();
        ClinicTimeActivity a = openDay(0);
        // The save answer has ErrorContent but no ErrorCode; the screen shows that content as a
        // toast and must not finish.
        backend.on("user2/addClinictime.do", req -> record("ErrorContent", "系统繁忙"));
        row(slots, 0).performClick();
        SetClinicTimeActivity s = launch(SetClinicTimeActivity.class, waitForStarted(a));
        click(s, R.id.tv_right);
        waitForToast("系统繁忙");
        assertFalse(s.isFinishing());
    }
}
