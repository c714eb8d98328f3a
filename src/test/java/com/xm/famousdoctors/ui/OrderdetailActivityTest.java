/*
 * Exercises the refund button of `OrderdetailActivity`. A click asks for confirmation in a support
 * `AlertDialog`, confirming sends the request, and the backend's stored `OrderState` decides the
 * outcome. Success is checked through the store, the toast, the button's new label and the list
 * reopened afterwards. The last test breaks all three loads the detail issues and checks that the
 * loading dialog does not stay up.
 */
package com.xm.famousdoctors.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class OrderdetailActivityTest extends PatientTestBase {

    @Test
    public void aRefundIsAskedForAndTheOrderShowsItsNewState() throws Exception {
        loginPatient();
        seedOrder("O4001", "1", "2026-12-10 09:00:00");
        OrderdetailActivity detail = launch(OrderdetailActivity.class,
                new Intent().putExtra("orderCode", "O4001").putExtra("OrderState", "1"));
        // The button is kept so that its text and clickability can be checked after the request
        // completes.
        Button refund = detail.findViewById(R.id.bt_cancle);
        waitFor(() -> "O4001".equals(text(detail, R.id.orderCode)));
        refund.performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("退款申请已提交");
        // A granted refund moves the stored order from state "1" to "4".
        assertEquals("4", backend.store.find("order", "orderCode", "O4001").get("OrderState").getAsString());
        waitFor(() -> "退款申请中".equals(refund.getText().toString()));
        // After the request the button keeps its label but stops responding, so a second refund
        // cannot be sent from this screen.
        assertFalse(refund.isClickable());

        // the order stays in the 进行中 tab, and its row opens the detail with the refund request
        OrderListActivity orders = launch(OrderListActivity.class);
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        waitForRows(list, 1);
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        OrderdetailActivity again = launch(OrderdetailActivity.class, waitForStarted(orders));
        // The reopened detail gets its label from the stored state "4", not from the earlier
        // screen's changed button.
        waitFor(() -> "退款申请中".equals(text(again, R.id.bt_cancle)));
    }

    @Test
    public void aRefundOfAFinishedOrderIsRefused() throws Exception {
        loginPatient();
        seedOrder("O4002", "2", "2026-12-10 09:00:00");
        OrderdetailActivity detail = launch(OrderdetailActivity.class,
                new Intent().putExtra("orderCode", "O4002").putExtra("OrderState", "1"));
        waitFor(() -> "O4002".equals(text(detail, R.id.orderCode)));
        click(detail, R.id.bt_cancle);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("该订单不能申请退款");
        assertEquals("2", backend.store.find("order", "orderCode", "O4002").get("OrderState").getAsString());
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialog() throws Exception {
        loginPatient();
        seedOrder("O4003", "1", "2026-12-10 09:00:00");
        // All three requests the detail makes on start are broken, so whichever fails first must
        // still close the loading dialog.
        breakEndpoint("user1/getOrderByOrderCode.do");
        breakEndpoint("user1/getOrderRevertByOrderCode.do");
        breakEndpoint("user1/getOrderEvaluateByOrderCode.do");
        launch(OrderdetailActivity.class, new Intent().putExtra("orderCode", "O4003").putExtra("OrderState", "1"));
        assertFalse(loadingShown());
    }
}
