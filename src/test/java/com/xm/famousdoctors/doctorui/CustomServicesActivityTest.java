/*
 * Tests the doctor's paid-service screen, which is opened from the clinic tab's first row; open()
 * waits for the text switch to be checked as the sign that the doctor record has loaded.
 * Whole-number prices come back as decimals. Saving first shows a confirm dialog that lists each
 * service, and confirming writes istel and tel_price into the same doctor record the test holds as
 * me. A phone price under 20 is refused with a toast, and the record gets no istel.
 */
package com.xm.famousdoctors.doctorui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The doctor's paid services: shown from the stand-in, changed, confirmed and stored. */
public class CustomServicesActivityTest extends DoctorTestBase {

    private CustomServicesActivity open() throws Exception {
        ClinicActivity clinic = launch(ClinicActivity.class);
        click(clinic, R.id.rl_one);
        CustomServicesActivity a = launch(CustomServicesActivity.class, waitForStarted(clinic));
        // This wait only ends when the doctor record has istxt set to 1, so both tests set it
        // before calling open.
        waitFor(() -> ((CompoundButton) a.findViewById(R.id.sb_istxt)).isChecked());
        return a;
    }

    @Test
    public void aServiceTurnedOnIsConfirmedStoredAndShownAgain() throws Exception {
        JsonObject me = logInDoctor();
        me.addProperty("istxt", "1");
        me.addProperty("txt_price", "30");
        CustomServicesActivity a = open();
        assertEquals("30.0", text(a, R.id.ed_txt_price));
        assertFalse(((CompoundButton) a.findViewById(R.id.sb_istel)).isChecked());
        assertEquals(View.GONE, a.findViewById(R.id.ed_tel_price).getVisibility());

        ((CompoundButton) a.findViewById(R.id.sb_istel)).setChecked(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ed_tel_price).getVisibility());
        type(a, R.id.ed_tel_price, "25");
        click(a, R.id.tv_right);
        // The save button does not store anything yet; it opens this dialog, where the phone row
        // shows the price per ten minutes and a service that is off shows as not supported.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("25.0元/10分钟", ((TextView) confirm.findViewById(R.id.tv_tell)).getText().toString());
        assertEquals("不支持", ((TextView) confirm.findViewById(R.id.tv_one)).getText().toString());
        assertTrue(confirm.findViewById(R.id.tv_ok).performClick());
        waitFor(a::isFinishing);
        // tel_price is stored as typed, while txt_price keeps the 30.0 the screen displayed.
        assertEquals("1", me.get("istel").getAsString());
        assertEquals("25", me.get("tel_price").getAsString());
        assertEquals("30.0", me.get("txt_price").getAsString());

        // The phone switch is set by a later step of the load than the text switch, so the
        // reopened screen is waited on again before its price is read.
        CustomServicesActivity again = open();
        waitFor(() -> ((CompoundButton) again.findViewById(R.id.sb_istel)).isChecked());
        assertEquals("25.0", text(again, R.id.ed_tel_price));
    }

    @Test
    public void aPhonePriceUnder20IsRefused() throws Exception {
        JsonObject me = logInDoctor();
        me.addProperty("istxt", "1");
        CustomServicesActivity a = open();
        ((CompoundButton) a.findViewById(R.id.sb_istel)).setChecked(true);
        type(a, R.id.ed_tel_price, "10");
        click(a, R.id.tv_right);
        waitForToast("请输入电话咨询的价格不低于20元");
        assertFalse(me.has("istel"));
    }
}
