/*
 * Checks the patient's own order list end to end against the test backend. Orders are seeded into
 * `backend.store` and the list is reached from the home screen's 我的订单 tile. Each screen is built
 * with `launch` from the intent the previous screen started. The test checks which orders get a
 * row and that tapping a row opens the detail for that order. A second test breaks the list
 * request and checks that no loading dialog is left showing.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MyOrderListActivityTest extends PatientTestBase {

    @Test
    public void homeTileListsTheOrdersUnderWayAndARowOpensItsDetail() throws Exception {
        loginPatient();
        seedOrder("O3001", "1", "2026-12-10 09:00:00");
        seedOrder("O3002", "3", "2026-12-11 09:00:00");
        HomePageActivity home = launch(HomePageActivity.class);
        clickText(home.getWindow().getDecorView(), "我的订单");
        // The click only records an intent; `launch` builds the list screen from that intent, as a
        // real tap would.
        MyOrderListActivity orders = launch(MyOrderListActivity.class, waitForStarted(home));
        RecyclerView list = orders.findViewById(R.id.recycleView);
        // Two orders are seeded but one row is awaited. The state-"3" order O3002 must be left out
        // of this list, so only the state-"1" order O3001 appears.
        waitForRows(list, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("编号：O3001", text(list.getChildAt(0), R.id.tv_num));
        assertEquals("反复咳嗽两周，夜间加重", text(list.getChildAt(0), R.id.tv_title));

        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent next = waitForStarted(orders);
        assertEquals(OrderdetailActivity.class.getName(), next.getComponent().getClassName());
        OrderdetailActivity detail = launch(OrderdetailActivity.class, next);
        // The detail screen loads the order after it starts, so the test polls until the code
        // shows instead of asserting at once.
        waitFor(() -> "O3001".equals(text(detail, R.id.orderCode)));
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialog() throws Exception {
        loginPatient();
        // Once the list request fails, launching the screen must not leave the loading dialog
        // open.
        breakEndpoint("user1/getMyOrderByQuery.do");
        launch(MyOrderListActivity.class);
        assertFalse(loadingShown());
    }
}
