/*
 * Covers the doctor's written reply to an order. The detail screen's reply button opens
 * DoctorRepliesActivity, and sending stores a revert record keyed by the order code and moves the
 * order to state 2. The patient's own order detail then lists that reply with the doctor's name. A
 * reply below the minimum length is refused before any record is stored, and an answer with
 * ErrorContent but no ErrorCode keeps the reply screen open.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DoctorRepliesActivityTest extends DoctorTestBase {

    /**
     * Long enough to pass the screen's minimum-length check; the short-reply test uses a text that
     * fails it.
     */
    private static final String REPLY = "根据您描述的症状，考虑为紧张性头痛，与近期睡眠不足和工作压力有关。建议规律作息，"
            + "避免长时间看屏幕，可适当热敷颈部；如头痛持续加重或伴有呕吐、视物模糊，请及时到医院神经内科就诊。";

    @Test
    public void replyFromTheOrderDetailShowsInThePatientsOrder() throws Exception {
        logIn();
        JsonObject order = order("OD3001", doctor, "1", "3", "名医诊断");
        OrderdetailActivity detail = launch(OrderdetailActivity.class, new Intent()
                .putExtra("orderCode", "OD3001").putExtra("OrderNature", "3").putExtra("OrderState", "1"));
        // The reply button only becomes visible once the order has loaded, so the test waits for
        // it and for the patient name together.
        waitFor(() -> detail.findViewById(R.id.tv_huifu).getVisibility() == View.VISIBLE
                && "王小明".equals(((TextView) detail.findViewById(R.id.tv_patients_name)).getText().toString()));
        click(detail, R.id.tv_huifu);
        Intent next = waitForStarted(detail);
        assertEquals(DoctorRepliesActivity.class.getName(), next.getComponent().getClassName());

        DoctorRepliesActivity replies = launch(DoctorRepliesActivity.class, next);
        type(replies, R.id.ed_content, REPLY);
        click(replies, R.id.bt_send);
        waitForToast("回复成功");
        assertTrue(replies.isFinishing());
        JsonObject stored = backend.store.find("revert", "orderCode", "OD3001");
        assertEquals("13800000008", stored.get("user1Account").getAsString());
        // order is the very object added to the store, so the state change made by the save shows
        // here without another lookup.
        assertEquals("2", order.get("OrderState").getAsString());

        // The patient's detail screen has the same simple name in the ui package; passing
        // OrderState 2 makes it show the replies list.
        com.xm.famousdoctors.ui.OrderdetailActivity mine = launch(com.xm.famousdoctors.ui.OrderdetailActivity.class,
                new Intent().putExtra("orderCode", "OD3001").putExtra("OrderState", "2"));
        assertEquals(REPLY, rowText(mine.findViewById(R.id.recyclerView), 0, R.id.diseaseDescription));
        assertEquals("张建国", rowText(mine.findViewById(R.id.recyclerView), 0, R.id.tv_name));
    }

    @Test
    public void aShortReplyIsRefused() throws Exception {
        logIn();
        order("OD3002", doctor, "1", "3", "名医诊断");
        DoctorRepliesActivity replies = launch(DoctorRepliesActivity.class, new Intent()
                .putExtra("orderCode", "OD3002").putExtra("user1Account", "13800000008"));
        type(replies, R.id.ed_content, "多喝水，注意休息。");
        click(replies, R.id.bt_send);
        waitForToast("回复字数不能少于50个汉字");
        // An empty revert table shows that the refusal came before the reply was stored.
        assertTrue(backend.store.table("revert").isEmpty());
    }

    @Test
    public void anAnswerWithoutAnErrorCodeKeepsTheReplyOpen() throws Exception {
        logIn();
        order("OD3003", doctor, "1", "3", "名医诊断");
        // An answer with only ErrorContent: the toast shows it and the screen must stay open.
        backend.on("user2/addDoctorReply.do", req -> record("ErrorContent", "系统繁忙"));
        DoctorRepliesActivity replies = launch(DoctorRepliesActivity.class, new Intent()
                .putExtra("orderCode", "OD3003").putExtra("user1Account", "13800000008"));
        type(replies, R.id.ed_content, REPLY);
        click(replies, R.id.bt_send);
        waitForToast("系统繁忙");
        assertFalse(replies.isFinishing());
    }
}
