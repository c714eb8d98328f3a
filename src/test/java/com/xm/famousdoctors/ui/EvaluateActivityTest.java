/*
 * Follows an order from its detail screen through evaluation. A finished order, state "2", shows
 * the evaluate button. The two star bars and the text are then submitted, and the stored
 * evaluation carries both star counts. Reopening the detail lists the evaluation and hides the
 * button. The second test breaks the submit endpoint and checks that the loading dialog is closed.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.view.StarBar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EvaluateActivityTest extends PatientTestBase {

    /** Taps the star bar on the given star (1..5). */
    private static void tapStar(StarBar bar, int star) {
        // The helper takes each star as 25 dp wide and aims 2 px inside the star's left edge. At
        // density 1.5, star 4 lands at x = 3 * 37.5 + 2 = 114.5.
        float size = bar.getResources().getDisplayMetrics().density * 25;
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP event is dispatched, with no DOWN before it, so the bar must set its
        // rating from the up event alone.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, (star - 1) * size + 2, 5, 0));
    }

    @Test
    public void aFinishedOrderIsEvaluatedAndTheEvaluationShowsInItsDetail() throws Exception {
        loginPatient();
        seedOrder("O5001", "2", "2026-12-10 09:00:00");
        Intent toDetail = new Intent().putExtra("orderCode", "O5001").putExtra("OrderState", "2");
        OrderdetailActivity detail = launch(OrderdetailActivity.class, toDetail);
        // Both the evaluate marker and the order code are waited for, so the detail has loaded
        // before its button is clicked.
        waitFor(() -> detail.findViewById(R.id.tvpj).getVisibility() == View.VISIBLE
                && "O5001".equals(text(detail, R.id.orderCode)));
        click(detail, R.id.bt_next);
        EvaluateActivity evaluate = launch(EvaluateActivity.class, waitForStarted(detail));
        tapStar(evaluate.findViewById(R.id.starBar1), 4);
        tapStar(evaluate.findViewById(R.id.starBar2), 5);
        type(evaluate, R.id.edit, "医生回复很及时，很有耐心");
        click(evaluate, R.id.bt_submit);
        waitForToast("评价成功");
        assertTrue(evaluate.isFinishing());
        JsonObject stored = backend.store.find("evaluate", "orderCode", "O5001");
        // starBar1 is stored as attitudeNumber and starBar2 as curativeNumber.
        assertEquals("4", stored.get("attitudeNumber").getAsString());
        assertEquals("5", stored.get("curativeNumber").getAsString());

        OrderdetailActivity again = launch(OrderdetailActivity.class, toDetail);
        RecyclerView evaluations = again.findViewById(R.id.recyclerView1);
        waitForRows(evaluations, 1);
        assertEquals("医生回复很及时，很有耐心", text(evaluations.getChildAt(0), R.id.diseaseDescription));
        // Once the order is evaluated, its evaluate button is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.bt_next).getVisibility());
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialog() throws Exception {
        loginPatient();
        seedOrder("O5001", "2", "2026-12-10 09:00:00");
        breakEndpoint("user1/addOrderEvaluate.do");
        EvaluateActivity evaluate = launch(EvaluateActivity.class, new Intent().putExtra("orderCode", "O5001"));
        type(evaluate, R.id.edit, "医生回复很及时");
        click(evaluate, R.id.bt_submit);
        assertFalse(loadingShown());
    }
}
