/*
 * Tests the doctor's chat with a patient. openChat builds ChatActivity directly with the extras
 * the order detail passes, and keeps its controller so closeChat can end it after the test.
 * patientSays posts a patient message straight to the backend. The tests cover messages both ways
 * between the doctor's ChatActivity and the patient's TalkActivity, polling after the chat was
 * paused and resumed, an answer without a message list, a broken message endpoint, and the avatar
 * beside the patient's messages.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.famousdoctors.R;
import com.xm.famousdoctors.ui.TalkActivity;
import com.xm.famousdoctors.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ChatActivityTest extends DoctorTestBase {

    /**
     * Set only by openChat; the first test launches its own chat, so for that test the field stays
     * null and closeChat does nothing.
     */
    private ActivityController<ChatActivity> chat;

    /** The chat with the patient as the order detail opens it. */
    private ChatActivity openChat() {
        chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("name", "王小明")
                .putExtra("User1Code", patient).putExtra("account", "13800000008").putExtra("msgClass", "患者消息")).setup();
        return chat.get();
    }

    @After
    public void closeChat() {
        if (chat != null) {
            // Takes the chat built by openChat through pause, stop and destroy after each test.
            chat.pause().stop().destroy();
        }
    }

    /** A message of the patient, as the patient's chat sends it. */
    private void patientSays(String text) throws Exception {
        // The JSON is built by concatenation, so the text must contain no quote or backslash;
        // msgType 2 marks the patient's side, while the doctor's own send is checked below as 1.
        post("user2/addMsgdoctorpatient.do", "{\"user1Code\":\"" + patient + "\",\"user2Code\":\"" + doctor
                + "\",\"msgType\":\"2\",\"msgContent\":\"" + text + "\"}");
    }

    @Test
    public void messagesGoBothWaysBetweenDoctorAndPatient() throws Exception {
        logIn();
        order("OD6001", doctor, "1", "1", "图文咨询");
        OrderdetailActivity detail = launch(OrderdetailActivity.class, new Intent()
                .putExtra("orderCode", "OD6001").putExtra("OrderNature", "1").putExtra("OrderState", "1"));
        // The detail loads the order through a request, and the patient's name appearing shows
        // that data is in before the chat is opened from it.
        waitFor(() -> "王小明".equals(((TextView) detail.findViewById(R.id.tv_patients_name)).getText().toString()));
        click(detail, R.id.bt_next);
        Intent next = waitForStarted(detail);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());

        ChatActivity chat = launch(ChatActivity.class, next);
        RecyclerView doctorList = chat.findViewById(R.id.recycleView);
        type(chat, R.id.edtmessage, "您好，头痛是持续性的吗？");
        click(chat, R.id.tv_submit);
        assertEquals("您好，头痛是持续性的吗？", rowText(doctorList, 0, R.id.tv_message));
        // The doctor's own message is stored with msgType 1.
        assertEquals("1", backend.store.find("msgdoctorpatient", "user1Code", patient).get("msgType").getAsString());

        // With the stored userCode switched to the patient, TalkActivity acts as the patient's
        // side.
        SPUtils.getInstance().put("userCode", patient);
        TalkActivity talk = launch(TalkActivity.class, new Intent().putExtra("user2Code", doctor));
        RecyclerView patientList = talk.findViewById(R.id.recycleView);
        // In the patient's list the doctor's message is in the other-party view, tv_message1,
        // while the doctor's own list showed it in tv_message.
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

    @Test
    public void newMessagesStillArriveAfterAnotherScreenCoveredTheChat() throws Exception {
        logIn();
        order("OD6002", doctor, "1", "1", "图文咨询");
        RecyclerView rows = openChat().findViewById(R.id.recycleView);
        waitFor(() -> rows.getAdapter() != null);
        chat.pause().resume();  // the picture picker or the patient's details covered the chat for a while
        // 5500 ms is half a second longer than the five-second poll period.
        long later = System.currentTimeMillis() + 5500;
        waitFor(() -> System.currentTimeMillis() > later);  // the poll under way when it was covered is sent
        waitForAnswers();  // and answered, so only a poll of the uncovered chat can bring the next message
        patientSays("是的，下午更明显。");
        assertEquals("是的，下午更明显。", rowText(rows, 0, R.id.tv_message1));
    }

    @Test
    public void anAnswerWithoutMessagesKeepsTheChatShown() throws Exception {
        logIn();
        order("OD6003", doctor, "1", "1", "图文咨询");
        patientSays("医生您好");
        RecyclerView rows = openChat().findViewById(R.id.recycleView);
        assertEquals("医生您好", rowText(rows, 0, R.id.tv_message1));
        // From here the message list request answers success with no list at all, and the row
        // already shown must stay.
        backend.on("user2/getMsgdoctorpatientByCode.do", req -> record("ErrorCode", "0000", "ErrorContent", "查询成功"));
        type(chat.get(), R.id.edtmessage, "您好，请问哪里不舒服？");
        click(chat.get(), R.id.tv_submit);  // sending loads the messages again
        waitForAnswers();
        assertEquals("医生您好", rowText(rows, 0, R.id.tv_message1));
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialog() throws Exception {
        logIn();
        // The message endpoint is broken before the chat opens, and right after setup no loading
        // dialog may be left showing.
        breakEndpoint("user2/getMsgdoctorpatientByCode.do");
        openChat();
        assertFalse(loadingShown());
    }

    @Test
    public void thePatientsMessagesShowThePatientsAvatar() throws Exception {
        logIn();
        order("OD6004", doctor, "1", "1", "图文咨询");
        // Patient and doctor get avatars of different colours, so the colour of the centre pixel
        // tells whose image the row shows.
        backend.store.find("user1", "user1Code", patient).addProperty("pimg", avatar(Color.RED));
        backend.store.find("doctor", "user2Code", doctor).addProperty("pimg", avatar(Color.BLUE));
        patientSays("医生您好");
        RecyclerView rows = openChat().findViewById(R.id.recycleView);
        waitFor(() -> count(rows) == 1);
        ImageView head = (ImageView) row(rows, 0).findViewById(R.id.iv_head1);
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
        // The centre pixel must be the patient's red, not the doctor's blue.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
