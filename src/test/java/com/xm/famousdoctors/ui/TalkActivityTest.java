/*
 * Runs the patient's chat with doctor D2001 against the backend. Tests put rows into
 * backend.store, open TalkActivity through openChat, then read its message rows, dialogs or the
 * screens it starts. An order from paidConsultation is what lets the chat send; without one a
 * message is refused and the patient is sent to the doctor's page. closeChat takes down the kept
 * controller after each test.
 */
package com.xm.famousdoctors.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TalkActivityTest extends ConsultTestBase {

    /**
     * Lets closeChat and the tests drive the lifecycle; null in tests that never open the chat.
     */
    private ActivityController<TalkActivity> chat;

    /** The chat as 我的医生 opens it for the doctor. */
    private TalkActivity openChat() {
        chat = Robolectric.buildActivity(TalkActivity.class, new Intent().putExtra("user2Code", "D2001")).setup();
        return chat.get();
    }

    @After
    public void closeChat() {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
    }

    /**
     * An order of nature 1 in state 1 between this patient and D2001, which the tests treat as the
     * bought consultation.
     */
    private void paidConsultation() {
        backend.store.table("order").add(record("orderCode", "O0001", "user1Code", user1Code, "user2Code", "D2001",
                "orderNature", "1", "OrderState", "1"));
    }

    /** Waits until the chat shows the number of messages, and answers the last one's row. */
    private View lastRow(TalkActivity talk, int count) throws Exception {
        RecyclerView rows = (RecyclerView) talk.findViewById(R.id.recycleView);
        // The view holder is awaited as well as the count: the adapter can count a new item before
        // its row is laid out, and until then findViewHolderForAdapterPosition gives null.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count
                && rows.findViewHolderForAdapterPosition(count - 1) != null);
        return rows.findViewHolderForAdapterPosition(count - 1).itemView;
    }

    @Test
    public void messagesAndAPictureAreSentAndListedNewestLast() throws Exception {
        paidConsultation();
        TalkActivity talk = openChat();
        type(talk, R.id.edtmessage, "医生您好，我的化验单出来了");
        click(talk, R.id.tv_submit);
        assertEquals("医生您好，我的化验单出来了", text(lastRow(talk, 1), R.id.tv_message));
        assertEquals("", ((TextView) talk.findViewById(R.id.edtmessage)).getText().toString());
        type(talk, R.id.edtmessage, "血脂偏高需要吃药吗");
        click(talk, R.id.tv_submit);
        assertEquals("血脂偏高需要吃药吗", text(lastRow(talk, 2), R.id.tv_message));

        click(talk, R.id.add);
        click(talk, R.id.ll_one);
        pickPicture(talk);
        // The picture is the third row and the third stored message, of msgType 2 with its msgImg
        // under the server's files path.
        View picture = lastRow(talk, 3);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.iv_img_right).getVisibility());
        List<JsonObject> stored = backend.store.table("msgdoctorpatient");
        assertEquals(3, stored.size());
        assertTrue(stored.get(2).get("msgImg").getAsString().startsWith("https://203.0.113.10:8080/myyy/files/"));
        assertEquals("2", stored.get(2).get("msgType").getAsString());
    }

    @Test
    public void theDoctorsReplyAppearsAfterThePicturePicker() throws Exception {
        paidConsultation();
        RecyclerView rows = (RecyclerView) openChat().findViewById(R.id.recycleView);
        waitFor(() -> rows.getAdapter() != null);
        chat.pause().resume();  // the picture picker, or any other screen, covered the chat for a while
        // The reply is posted only after this wait, so it can show up only through a fetch the
        // chat makes after it was resumed.
        long later = System.currentTimeMillis() + 5500;
        waitFor(() -> System.currentTimeMillis() > later);  // the poll under way when it was covered is over
        post("user2/addMsgdoctorpatient.do", "{\"user1Code\":\"" + user1Code
                + "\",\"user2Code\":\"D2001\",\"msgType\":\"1\",\"msgContent\":\"暂时不用，先控制饮食\"}");
        View reply = lastRow(chat.get(), 1);
        // ll_he is the doctor's side of a row and tv_message1 its text, where the patient's own
        // text is tv_message.
        assertEquals(View.VISIBLE, reply.findViewById(R.id.ll_he).getVisibility());
        assertEquals("暂时不用，先控制饮食", text(reply, R.id.tv_message1));
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialog() throws Exception {
        // With the message list endpoint broken, this passes only if the loading dialog opened
        // with the chat is closed on the failure as well.
        breakEndpoint("user2/getMsgdoctorpatientByCode.do");
        openChat();
        assertFalse(loadingShown());
    }

    @Test
    public void aMessageBeforeAnyPaidConsultationIsRefused() throws Exception {
        TalkActivity talk = openChat();
        type(talk, R.id.edtmessage, "医生您好");
        click(talk, R.id.tv_submit);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("信息发送失败，请先购买医生图文咨询服务",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(backend.store.table("msgdoctorpatient").isEmpty());
        // Confirming the refusal opens the doctor's page with this doctor's code.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent doctorPage = waitForStarted(talk);
        assertEquals(FamousDoctorActivity.class.getName(), doctorPage.getComponent().getClassName());
        assertEquals("D2001", doctorPage.getStringExtra("doctorCode"));
    }

    @Test
    public void aGiftOfMoneyIsOrderedForPayment() throws Exception {
        TalkActivity talk = openChat();
        click(talk, R.id.add);
        click(talk, R.id.ll_three);
        // The amount dialog is a framework AlertDialog, unlike the support one in the refusal
        // test, so ShadowAlertDialog finds it.
        android.app.AlertDialog amount = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) amount.findViewById(R.id.ed_money)).setText("20");
        amount.findViewById(R.id.bt_ok).performClick();
        Intent pay = waitForStarted(talk);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("20", pay.getStringExtra("orderFare"));
        JsonObject order = order();
        // The gift becomes an order of nature 6 for D2001, and PayActivity gets the typed amount
        // as its fare text.
        assertEquals("6", order.get("orderNature").getAsString());
        assertEquals("D2001", order.get("user2Code").getAsString());
    }

    @Test
    public void myMessagesShowMyAvatar() throws Exception {
        paidConsultation();
        // Red for the patient and blue for the doctor: the colour at the centre of the head shows
        // whose avatar the row loaded.
        backend.store.find("user1", "user1Code", user1Code).addProperty("pimg", avatar(Color.RED));
        doctor.addProperty("pimg", avatar(Color.BLUE));
        post("user2/addMsgdoctorpatient.do", "{\"user1Code\":\"" + user1Code
                + "\",\"user2Code\":\"D2001\",\"msgType\":\"2\",\"msgContent\":\"医生您好\"}");
        // Posted with msgType 2 the message is listed as the patient's own, where the reply test's
        // msgType 1 lands on the doctor's side.
        ImageView head = (ImageView) lastRow(openChat(), 1).findViewById(R.id.iv_head);
        // The head does not hold the bitmap at once, so the test waits for it.
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
