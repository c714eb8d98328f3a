/*
 * Checks the phone-consultation order path. The form is started with the extras
 * FamousDoctorActivity passes, submits an order of nature 2, and starts PayActivity. Once a
 * payment marked as paid goes through, the order state becomes "1" and both the pay screen and the
 * form finish.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CallTellActivityTest extends ConsultTestBase {

    @Test
    public void submitsThePhoneOrderAndClosesTheFormOncePaid() throws Exception {
        // as FamousDoctorActivity's 电话咨询 button starts it
        Intent intent = new Intent().putExtra("user2code", "D2001").putExtra("bean", doctorBean())
                .putExtra("subjectRoomClass", "").putExtra("opFare", "50");
        CallTellActivity form = launch(CallTellActivity.class, intent);
        assertEquals("张明华", ((TextView) form.findViewById(R.id.tv_name)).getText().toString());
        // The opFare extra "50" is shown with a yuan sign in the money field.
        assertEquals("￥50", ((TextView) form.findViewById(R.id.tv_money)).getText().toString());
        type(form, R.id.ed_patientsName, "王建国");
        type(form, R.id.ed_age, "62");
        type(form, R.id.ed_mobilephone, "13800000001");
        type(form, R.id.ed_time, "2026-11-20");
        type(form, R.id.ed_diseaseDescription, "血压控制不稳定，早晨常在一百六十左右，伴有头晕头痛症状");
        click(form, R.id.bt_pay);
        Intent pay = waitForStarted(form);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = order();
        assertEquals("2", order.get("orderNature").getAsString());
        assertEquals("电话咨询", order.get("orderNatureName").getAsString());
        assertEquals("50", order.get("opFare").getAsString());

        PayActivity payScreen = launch(PayActivity.class, pay);
        // This static switch makes the payment succeed, and ConsultTestBase clears it after each
        // test so it does not carry over.
        com.tsy.sdk.pay.weixin.WXPay.paid = true;
        click(payScreen, R.id.checkbox2);
        click(payScreen, R.id.bt_pay);
        waitForToast("支付成功");
        assertEquals("1", order().get("OrderState").getAsString());
        assertTrue(payScreen.isFinishing());
        // The form finishing as well shows that a successful payment also closes the order screen
        // behind it.
        assertTrue(form.isFinishing());
    }
}
