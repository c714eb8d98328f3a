/*
 * Covers the order centre reached from `MyCenterActivity`. Its tabs filter the seeded orders by
 * `OrderState`. A row opens `OrderdetailActivity`, which shows the order, its doctor replies from
 * the `revert` table, its pictures and its evaluation view. Each step waits with `waitForAnswers`
 * because every screen fills itself from backend answers after it starts. The second test opens an
 * unpaid order's detail directly and follows its button to `PayActivity`.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OrderListActivityTest extends PatientTestBase {

    @Test
    public void centerRowListsTheOrdersByStateAndARowOpensTheDetailWithTheReplies() throws Exception {
        loginPatient();
        seedOrder("O2001", "2", "2026-12-10 09:00:00");
        seedOrder("O2002", "3", "2026-12-11 09:00:00");
        // O2003 gets two comma-separated picture URLs. The detail's picture list is later expected
        // to hold 2 items, one per entry.
        seedOrder("O2003", "2", "2026-12-12 09:00:00").addProperty("diseaseImg",
                "https://203.0.113.10:8080/myyy/files/F1.png,https://203.0.113.10:8080/myyy/files/F2.png");
        // A `revert` row keyed by O2003 is what the detail screen lists as a doctor reply, so the
        // first reply row shows this doctor's name.
        backend.store.table("revert").add(record("orderCode", "O2003", "DoctorName", "王建国",
                "diseaseDescription", "考虑支气管炎，建议查血常规", "OrderEndTime", "2026-12-12 10:00:00"));

        MyCenterActivity center = launch(MyCenterActivity.class);
        click(center, R.id.rl1);
        OrderListActivity orders = launch(OrderListActivity.class, waitForStarted(center));
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        TabLayout tabs = orders.findViewById(R.id.tabLayout);
        // The first wait lets the default tab load. Selecting tab 1 then issues another query, so
        // a second wait is needed before counting rows.
        waitForAnswers();
        tabs.getTabAt(1).select();
        waitForAnswers();
        // Tab 1 holds the two state-"2" orders, O2001 and O2003. O2003, with the later time, is
        // expected as the first row.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("编号：O2003", text(first, R.id.tv_num));
        assertEquals("已完成", text(first, R.id.tv_state));
        assertEquals("咨询方式：图文咨询", text(first, R.id.tv_title));

        first.findViewById(R.id.ll_item).performClick();
        Intent next = waitForStarted(orders);
        // The row passes only its `orderCode` extra, and the detail screen loads everything else
        // by that code.
        assertEquals("O2003", next.getStringExtra("orderCode"));
        OrderdetailActivity detail = launch(OrderdetailActivity.class, next);
        RecyclerView replies = detail.findViewById(R.id.recyclerView);
        waitForAnswers();
        assertEquals("王建国", text(replies.getChildAt(0), R.id.tv_name));
        // The patient name, fee, age and allergy are not set by this test and come from the fields
        // `seedOrder` stores. The view with id `diseaseDescription` is the one that holds the fee
        // text.
        assertEquals("李秀英", text(detail, R.id.patients_name));
        assertEquals("￥30", text(detail, R.id.diseaseDescription));
        assertEquals("45", text(detail, R.id.tv_age));
        assertEquals("青霉素过敏", text(detail, R.id.ed_guominshi));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // `tvpj` is expected visible for this completed (state "2") order.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvpj).getVisibility());

        // Tab 2 holds the single state-"3" order, labelled 待支付.
        tabs.getTabAt(2).select();
        waitForAnswers();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("待支付", text(list.getChildAt(0), R.id.tv_state));
    }

    @Test
    public void anUnpaidOrderContinuesToPay() throws Exception {
        loginPatient();
        seedOrder("O2002", "3", "2026-12-11 09:00:00");
        OrderdetailActivity detail = launch(OrderdetailActivity.class,
                new Intent().putExtra("orderCode", "O2002").putExtra("OrderState", "3"));
        waitFor(() -> "O2002".equals(text(detail, R.id.orderCode)));
        assertEquals("继续支付", text(detail, R.id.bt_next));
        click(detail, R.id.bt_next);
        Intent pay = waitForStarted(detail);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("O2002", pay.getStringExtra("orderCode"));
        // The fee reaches the pay screen as the string "30", without the ￥ sign the detail shows.
        assertEquals("30", pay.getStringExtra("orderFare"));
    }
}
