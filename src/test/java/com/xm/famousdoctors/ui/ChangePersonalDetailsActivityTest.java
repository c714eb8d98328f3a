/*
 * Covers editing the patient's profile. The center screen opens the edit form from the avatar, the
 * form loads the account's data, and saving writes the fields to the user1 table before the form
 * finishes. The other two tests each break one endpoint and check that the loading dialog does not
 * stay up when that request fails.
 */
package com.xm.famousdoctors.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChangePersonalDetailsActivityTest extends PatientTestBase {

    @Test
    public void theProfileIsEditedAndTheCenterShowsTheNewName() throws Exception {
        loginPatient();
        // Built with a controller rather than launch, so the same center instance can be paused
        // and resumed later to reload the name.
        ActivityController<MyCenterActivity> controller = Robolectric.buildActivity(MyCenterActivity.class).setup();
        MyCenterActivity center = controller.get();
        // Before a name is set, the center shows the login phone as the name, and a new account
        // shows 0 points.
        waitFor(() -> PHONE.equals(text(center, R.id.tv_name)));
        assertEquals("0分", text(center, R.id.integral));

        click(center, R.id.iv_head);
        ChangePersonalDetailsActivity edit = launch(ChangePersonalDetailsActivity.class, waitForStarted(center));
        // Waiting for the phone field ensures the loaded data is in place before typing, so the
        // load cannot overwrite the typed values.
        waitFor(() -> PHONE.equals(text(edit, R.id.ed_tell)));
        type(edit, R.id.ed_name, "陈晓明");
        type(edit, R.id.ed_nikeName, "晓明");
        type(edit, R.id.ed_idCard, "350203198506150012");
        type(edit, R.id.ed_address, "厦门市思明区湖滨南路88号");
        edit.findViewById(R.id.rb_men).performClick();
        click(edit, R.id.ll_date);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months are zero-based, so 5 is June. Only the year is checked below, leaving
        // the date's shown format to the form.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(1985, 5, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !text(edit, R.id.ed_date).isEmpty());
        // The date is captured as shown so the stored birthday can be compared with it exactly.
        String birthday = text(edit, R.id.ed_date);
        click(edit, R.id.bt_update);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        JsonObject user = backend.store.find("user1", "account", PHONE);
        assertEquals("陈晓明", user.get("fname").getAsString());
        // The men radio button is stored as sex "1".
        assertEquals("1", user.get("sex").getAsString());
        assertEquals(birthday, user.get("birthday").getAsString());
        assertTrue(birthday.startsWith("1985"));

        // Pausing and resuming the center is enough for it to fetch and show the new name.
        controller.pause().resume();
        waitFor(() -> "陈晓明".equals(text(center, R.id.tv_name)));
    }

    @Test
    public void aLostConnectionWhileLoadingClosesTheLoadingDialog() throws Exception {
        loginPatient();
        breakEndpoint("user1/getMyUser1Data.do");
        launch(ChangePersonalDetailsActivity.class);
        assertFalse(loadingShown());
    }

    @Test
    public void aLostConnectionWhileSavingClosesTheLoadingDialog() throws Exception {
        loginPatient();
        ChangePersonalDetailsActivity edit = launch(ChangePersonalDetailsActivity.class);
        waitFor(() -> PHONE.equals(text(edit, R.id.ed_tell)));
        breakEndpoint("user1/updateMyUser1Data.do");
        click(edit, R.id.bt_update);
        assertFalse(loadingShown());
    }
}
