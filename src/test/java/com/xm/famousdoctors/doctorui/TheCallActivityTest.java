/*
 * Covers the phone consultation. On a loaded order of state 1 and nature 2, the detail screen's
 * next button opens a confirm dialog, and confirming starts TheCallActivity with the patient's
 * phone number. That screen records the call as a revert of type 2, moves the order to state 2 and
 * finishes without any further click. If the order failed to load, confirming shows an empty-phone
 * toast and starts nothing. An answer with ErrorContent but no ErrorCode keeps the call screen
 * open.
 */
package com.xm.famousdoctors.doctorui;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TheCallActivityTest extends DoctorTestBase {

    @Test
    public void aPhoneConsultationRecordsTheCall() throws Exception {
        logIn();
        JsonObject order = order("OD4001", doctor, "1", "2", "电话咨询");
        OrderdetailActivity detail = launch(OrderdetailActivity.class, new Intent()
                .putExtra("orderCode", "OD4001").putExtra("OrderNature", "2").putExtra("OrderState", "1"));
        // The phone number passed on comes from the loaded order, so the click has to wait for the
        // load.
        waitFor(() -> "王小明".equals(((TextView) detail.findViewById(R.id.tv_patients_name)).getText().toString()));
        click(detail, R.id.bt_next);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.findViewById(R.id.tv_ok).performClick());
        Intent next = waitForStarted(detail);
        assertEquals(TheCallActivity.class.getName(), next.getComponent().getClassName());

        TheCallActivity call = launch(TheCallActivity.class, next);
        assertEquals("13800000008", ((TextView) call.findViewById(R.id.tv_phone)).getText().toString());
        // No button is pressed here: the call screen sends the reply by itself and finishes once
        // the answer succeeds.
        waitFor(call::isFinishing);
        JsonObject stored = backend.store.find("revert", "orderCode", "OD4001");
        assertEquals("2", stored.get("revertType").getAsString());
        assertEquals("2", order.get("OrderState").getAsString());
    }

    @Test
    public void confirmingTheCallWhenTheOrderDidNotLoadOpensNoCall() throws Exception {
        logIn();
        order("OD4002", doctor, "1", "2", "电话咨询");
        // With the order request failing, the detail screen has no patient phone number to pass
        // on.
        breakEndpoint("user1/getOrderByOrderCode.do");
        OrderdetailActivity detail = launch(OrderdetailActivity.class, new Intent()
                .putExtra("orderCode", "OD4002").putExtra("OrderNature", "2").putExtra("OrderState", "1"));
        waitForAnswers();
        click(detail, R.id.bt_next);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_ok).performClick());
        waitForToast("患者手机号为空");
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anAnswerWithoutAnErrorCodeLeavesTheCallScreenUp() throws Exception {
        logIn();
        order("OD4003", doctor, "1", "2", "电话咨询");
        backend.on("user2/addDoctorReply.do", req -> record("ErrorContent", "系统繁忙"));
        // Launched directly with the extras the detail screen would send, so the reply request is
        // made without going through the dialog.
        TheCallActivity call = launch(TheCallActivity.class, new Intent()
                .putExtra("orderCode", "OD4003").putExtra("user1Account", "13800000008"));
        waitForToast("系统繁忙");
        assertFalse(call.isFinishing());
    }
}
