/*
 * Checks the doctor's order list by state and the detail screen it opens. The first tab lists
 * state 1 and the second tab lists state 2, and an order with another doctor's code is not listed.
 * A row opens OrderdetailActivity, which shows the patient, the fare, the reply and the
 * evaluation. The second test delays the state 1 answer past the state 2 answer and checks that a
 * list opened on the second tab shows only state 2 orders.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.xm.famousdoctors.R;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;

public class OrderListActivityTest extends DoctorTestBase {

    @Test
    public void ordersByStateOpenTheDetailWithRepliesAndEvaluation() throws Exception {
        logIn();
        order("OD2001", doctor, "1", "1", "图文咨询");
        order("OD2002", doctor, "2", "2", "电话咨询");
        // Carries another doctor's code, so it must not reach the list; the count of 1 below
        // depends on this.
        order("OD2003", "D9999", "1", "1", "图文咨询");
        backend.store.table("revert").add(record("orderCode", "OD2002", "DoctorName", "张建国",
                "diseaseDescription", "已电话沟通，建议按时服药。", "OrderEndTime", "2026-12-15 10:00:00"));
        backend.store.table("evaluate").add(record("orderCode", "OD2002", "user1Code", patient,
                "evaluateDescription", "医生很耐心", "attitudeNumber", "5", "curativeNumber", "4",
                "evaluateTime", "2026-12-15 11:00:00"));

        OrderListActivity orders = launch(OrderListActivity.class);
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        assertEquals("编号:OD2001", rowText(list, 0, R.id.tv_num));
        assertEquals("咨询方式:图文咨询", rowText(list, 0, R.id.tv_title));
        assertEquals(1, list.getAdapter().getItemCount());

        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // rowText only waits for some row to exist, so the outer wait repeats until the second
        // tab's answer has replaced the first tab's rows.
        waitFor(() -> rowText(list, 0, R.id.tv_num).equals("编号:OD2002"));
        assertEquals("已完成", rowText(list, 0, R.id.tv_state));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        Intent next = waitForStarted(orders);
        assertEquals(OrderdetailActivity.class.getName(), next.getComponent().getClassName());

        OrderdetailActivity detail = launch(OrderdetailActivity.class, next);
        waitFor(() -> "王小明".equals(((TextView) detail.findViewById(R.id.tv_patients_name)).getText().toString()));
        // This view shows the order's opFare of 30 with a yuan sign.
        assertEquals("￥30", ((TextView) detail.findViewById(R.id.tv_diseaseDescription)).getText().toString());
        assertEquals("已电话沟通，建议按时服药。", rowText(detail.findViewById(R.id.recyclerView), 0, R.id.diseaseDescription));
        assertEquals("医生很耐心", rowText(detail.findViewById(R.id.recyclerView1), 0, R.id.diseaseDescription));
        screenshot(detail, "doctor_order_detail");
    }

    @Test
    public void aLateAnswerForAnotherTabDoesNotFillTheList() throws Exception {
        logIn();
        order("OD2004", doctor, "1", "1", "图文咨询");
        order("OD2005", doctor, "2", "2", "电话咨询");
        // The handler answers from the store with the orders in the state the request asks for.
        backend.on("user2/getMyOrderByUser2Code.do", req -> {
            String state = Backend.str(req, "OrderState");
            if (state.equals("1")) {
                try {
                    backend.store.wait(1000);  // the 进行中 answer comes last; waiting lets the stand-in answer the other
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            return Backend.list(backend.store.all("order", "OrderState", state));
        });
        // id 1 opens the list on its second tab (state 2), while the state 1 request is answered
        // late.
        OrderListActivity orders = launch(OrderListActivity.class, new Intent().putExtra("id", 1));
        waitForAnswers();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        assertEquals("编号:OD2005", rowText(list, 0, R.id.tv_num));
        // A single row shows that the late state 1 answer, which holds OD2004, was not added to
        // the list.
        assertEquals(1, count(list));
    }
}
