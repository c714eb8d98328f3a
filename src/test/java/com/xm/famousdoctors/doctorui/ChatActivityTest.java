package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.xm.famousdoctors.R;
import com.xm.famousdoctors.ui.TalkActivity;
import com.xm.famousdoctors.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ChatActivityTest extends DoctorTestBase {

    @Test
    public void messagesGoBothWaysBetweenDoctorAndPatient() throws Exception {
        logIn();
        order("OD6001", doctor, "1", "1", "图文咨询");
        OrderdetailActivity detail = launch(OrderdetailActivity.class, new Intent()
                .putExtra("orderCode", "OD6001").putExtra("OrderNature", "1").putExtra("OrderState", "1"));
        waitFor(() -> "王小明".equals(((TextView) detail.findViewById(R.id.tv_patients_name)).getText().toString()));
        click(detail, R.id.bt_next);
        Intent next = waitForStarted(detail);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());

        ChatActivity chat = launch(ChatActivity.class, next);
        RecyclerView doctorList = chat.findViewById(R.id.recycleView);
        type(chat, R.id.edtmessage, "您好，头痛是持续性的吗？");
        click(chat, R.id.tv_submit);
        assertEquals("您好，头痛是持续性的吗？", rowText(doctorList, 0, R.id.tv_message));
        assertEquals("1", backend.store.find("msgdoctorpatient", "user1Code", patient).get("msgType").getAsString());

        SPUtils.getInstance().put("userCode", patient);
        TalkActivity talk = launch(TalkActivity.class, new Intent().putExtra("user2Code", doctor));
        RecyclerView patientList = talk.findViewById(R.id.recycleView);
        assertEquals("您好，头痛是持续性的吗？", rowText(patientList, 0, R.id.tv_message1));
        type(talk, R.id.edtmessage, "是的，下午更明显。");
        click(talk, R.id.tv_submit);

        // the doctor's screen polls every five seconds
        waitFor(() -> doctorList.getAdapter().getItemCount() == 2);
        assertEquals("是的，下午更明显。", rowText(doctorList, 1, R.id.tv_message1));

        click(chat, R.id.iv_right);
        PatientsDetailsActivity details = launch(PatientsDetailsActivity.class, waitForStarted(chat));
        waitFor(() -> "王小明".equals(text(details, R.id.tv_name)));
    }
}
