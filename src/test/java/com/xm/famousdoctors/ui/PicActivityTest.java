/*
 * Fills in the picture-consultation form of `PicActivity` the way a patient would. The inputs are
 * the department spinner, patient fields, a date from a dialog, a description, a note and one
 * picked picture. On submit the screen creates the order in the backend store and starts
 * `PayActivity`. The first test checks every stored field against what was entered and the pay
 * screen's labels. The second checks that a description that is too short is rejected before
 * anything is stored or started.
 */
package com.xm.famousdoctors.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PicActivityTest extends ConsultTestBase {

    /**
     * The `opFare` and `user2code` extras are what later appear as the pay intent's `orderFare`
     * and the order's `user2Code`.
     */
    private PicActivity openForm() {
        // as FamousDoctorActivity's 图文咨询 button starts it
        Intent intent = new Intent().putExtra("opFare", "30").putExtra("user2code", "D2001");
        return launch(PicActivity.class, intent);
    }

    @Test
    public void submitsTheOrderWithItsDepartmentAndPictureAndOpensPay() throws Exception {
        PicActivity pic = openForm();
        Spinner department = (Spinner) pic.findViewById(R.id.sp_ks);
        // The department list arrives from the backend after start, so the test waits until all 8
        // entries are in the spinner.
        waitFor(() -> department.getCount() == 8);
        // Spinner index 6 is stored as `subjectRoomClass` "7", one more than the index.
        department.setSelection(6);
        type(pic, R.id.ed_patientsName, "李秀英");
        type(pic, R.id.ed_age, "45");
        type(pic, R.id.ed_mobilephone, "13800000001");
        click(pic, R.id.ed_time);
        // Confirming the date dialog without changing it puts its preset day into `ed_time`. The
        // test therefore checks only the yyyy-MM-dd shape and later that `sickenTime` equals it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView edTime = (TextView) pic.findViewById(R.id.ed_time);
        waitFor(() -> edTime.length() > 0);
        String day = edTime.getText().toString();
        assertTrue(day, day.matches("\\d{4}-\\d{2}-\\d{2}"));
        // This description is long enough to pass the 20-character minimum the second test trips.
        type(pic, R.id.ed_diseaseDescription, "近两周反复胸闷气短，活动后加重，休息后可缓解，夜间偶有心慌");
        type(pic, R.id.ed_backup1, "希望医生看看检查结果并给出用药建议");
        // One picture is picked, so `diseaseImg` is expected to be a single uploaded file URL with
        // no comma.
        pickPicture(pic, (RecyclerView) pic.findViewById(R.id.recycler));
        click(pic, R.id.btn_commit);

        Intent pay = waitForStarted(pic);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = order();
        assertEquals(order.get("orderCode").getAsString(), pay.getStringExtra("orderCode"));
        assertEquals("30", pay.getStringExtra("orderFare"));
        // A new order is unpaid (state "3"), and `orderNature` "1" is the value stored for this
        // picture consultation.
        assertEquals("3", order.get("OrderState").getAsString());
        assertEquals("1", order.get("orderNature").getAsString());
        assertEquals("D2001", order.get("user2Code").getAsString());
        assertEquals("7", order.get("subjectRoomClass").getAsString());
        assertEquals(user1Code, order.get("user1Code").getAsString());
        assertEquals("李秀英", order.get("patients_name").getAsString());
        assertEquals(day, order.get("sickenTime").getAsString());
        String img = order.get("diseaseImg").getAsString();
        assertTrue(img, img.startsWith("https://203.0.113.10:8080/myyy/files/") && !img.contains(","));

        PayActivity payScreen = launch(PayActivity.class, pay);
        assertEquals("￥30", ((TextView) payScreen.findViewById(R.id.tv_money)).getText().toString());
        // `tv_type` joins the consultation kind and the doctor's name with a space.
        assertEquals("图文咨询 张明华", ((TextView) payScreen.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void aShortDescriptionIsRefused() throws Exception {
        PicActivity pic = openForm();
        type(pic, R.id.ed_patientsName, "李秀英");
        type(pic, R.id.ed_age, "45");
        type(pic, R.id.ed_mobilephone, "13800000001");
        // Typing into `ed_time` skips the date dialog, so this test needs no dialog handling.
        type(pic, R.id.ed_time, "2026-12-01");
        // Two characters, well under the 20 the toast asks for.
        type(pic, R.id.ed_diseaseDescription, "胸闷");
        click(pic, R.id.btn_commit);
        waitForToast("症状描述不能低于20个汉字");
        assertNull(shadowOf(pic).getNextStartedActivity());
        // The length check runs before any request, so no order row exists.
        assertTrue(backend.store.table("order").isEmpty());
    }
}
