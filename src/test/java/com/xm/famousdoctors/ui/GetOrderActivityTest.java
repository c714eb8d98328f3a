/*
 * Tests the screen where a doctor takes an open order. Before each test it logs a doctor in and
 * adds one order with an empty user2Code to the backend's order table. The tests then set
 * user2Code on the field order before a grab and read it back after, treating the field and the
 * stored row as one. open launches the screen with the order's code and waits until the patient's
 * data is shown.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.AppTestBase;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.doctorui.OrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class GetOrderActivityTest extends AppTestBase {

    /**
     * Holds the value logIn returned, which must end up as the order's user2Code after a
     * successful grab.
     */
    private String doctor;
    private JsonObject order;

    @Before
    public void doctorAndAnOpenOrder() throws Exception {
        doctor = logIn("13900000009", "secret9", true);
        order = record("orderCode", "OD5001", "user1Code", "U1999", "user2Code", "", "OrderState", "1",
                "orderNature", "3", "orderNatureName", "住院无忧", "opFare", "200", "patients_name", "刘芳",
                "diseaseDescription", "需要安排住院检查", "addTime", "2026-12-16 08:00:00");
        backend.store.table("order").add(order);
    }

    /** The screen a notification opens with the order's code, once it shows the order. */
    private GetOrderActivity open() throws Exception {
        GetOrderActivity screen = launch(GetOrderActivity.class, new Intent().putExtra("orderCode", "OD5001"));
        // The details arrive from the backend later, so the test waits for the patient name before
        // checking the description.
        waitFor(() -> "刘芳".equals(((TextView) screen.findViewById(R.id.patients_name)).getText().toString()));
        assertEquals("需要安排住院检查", ((TextView) screen.findViewById(R.id.diseaseDescription1)).getText().toString());
        return screen;
    }

    @Test
    public void grabbingTheOrderMakesItTheDoctors() throws Exception {
        GetOrderActivity screen = open();
        click(screen, R.id.iv_get);
        Intent next = waitForStarted(screen);
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        // The toast is read only after the next screen has started, so it belongs to the grab.
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(doctor, order.get("user2Code").getAsString());
        RecyclerView mine = launch(OrderListActivity.class, next).findViewById(R.id.recyclerView);
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
    }

    @Test
    public void anOrderAlreadyTakenIsRefused() throws Exception {
        // The order is marked as already taken by another doctor before the screen loads it.
        order.addProperty("user2Code", "D1999");
        GetOrderActivity screen = open();
        click(screen, R.id.iv_get);
        waitFor(() -> "该订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
        // A refused grab must start no screen, keep this one open and leave the taker unchanged.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertEquals("D1999", order.get("user2Code").getAsString());
    }

    @Test
    public void aLostConnectionWhileLoadingClosesTheLoadingDialog() throws Exception {
        // Only the detail request fails here, so the grab button is never reached.
        breakEndpoint("user1/getOrderByOrderCode.do");
        launch(GetOrderActivity.class, new Intent().putExtra("orderCode", "OD5001"));
        assertFalse(loadingShown());
    }

    @Test
    public void aLostConnectionWhileGrabbingClosesTheLoadingDialog() throws Exception {
        GetOrderActivity screen = open();
        // The grab endpoint is broken only after the details loaded, so only the grab request
        // fails.
        breakEndpoint("order/ordersRobbing.do");
        click(screen, R.id.iv_get);
        assertFalse(loadingShown());
    }
}
