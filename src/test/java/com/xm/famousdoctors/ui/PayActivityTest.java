/*
 * Tests payment on `PayActivity` for a family-doctor order created through `HomeDoctorActivity` by
 * the `payScreen` helper. Each test chooses a channel (Alipay by default, `checkbox2`,
 * `checkbox3`), taps `bt_pay` and checks the toast, whether the screen finishes and what the
 * backend store holds. Payment counts only when the Alipay class's static `paid` flag is set. A
 * paid order moves from state "3" to "1" and creates a `doctorpatient` row; an unpaid one leaves
 * both untouched.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayActivityTest extends ConsultTestBase {

    /** The family-doctor order for the 800 tier, and the pay screen HomeDoctorActivity opens for it. */
    private PayActivity payScreen() throws Exception {
        HomeDoctorActivity home = launch(HomeDoctorActivity.class, new Intent().putExtra("bean", doctorBean()));
        // `tv2` picks the tier and `bt_see` creates the order, which starts the pay screen with
        // the order's code and fee.
        click(home, R.id.tv2);
        click(home, R.id.bt_see);
        return launch(PayActivity.class, waitForStarted(home));
    }

    @Test
    public void alipayNotPaidSaysSoAndTheOrderStaysUnpaid() throws Exception {
        PayActivity pay = payScreen();
        click(pay, R.id.bt_pay);
        waitForToast("支付错误:支付码支付失败");
        // A failed payment keeps the pay screen open and starts nothing, so the user can retry.
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("3", order().get("OrderState").getAsString());
        // Without payment no family-doctor relation is written.
        assertTrue(backend.store.table("doctorpatient").isEmpty());
    }

    @Test
    public void wechatNotPaidSaysSoAndTheOrderStaysUnpaid() throws Exception {
        PayActivity pay = payScreen();
        // `checkbox2` switches the channel to WeChat.
        click(pay, R.id.checkbox2);
        click(pay, R.id.bt_pay);
        waitForToast("未安装微信或微信版本过低");
        assertFalse(pay.isFinishing());
        assertEquals("3", order().get("OrderState").getAsString());
    }

    @Test
    public void paidFamilyDoctorOrderMakesTheDoctorTheFamilyDoctor() throws Exception {
        PayActivity pay = payScreen();
        // The static flag makes the Alipay call report success.
        com.tsy.sdk.pay.alipay.Alipay.paid = true;
        click(pay, R.id.bt_pay);
        waitForToast("支付成功");
        assertEquals(OrderListActivity.class.getName(), waitForStarted(pay).getComponent().getClassName());
        assertTrue(pay.isFinishing());
        assertEquals("1", order().get("OrderState").getAsString());
        JsonObject relation = backend.store.find("doctorpatient", "account", "13800000001");
        assertEquals("D2001", relation.get("doctorCode").getAsString());
        // The relation ties the logged-in account to doctor D2001 with `relationType` "2".
        assertEquals("2", relation.get("relationType").getAsString());
    }

    @Test
    public void bankCardIsNotOpen() throws Exception {
        PayActivity pay = payScreen();
        // `checkbox3` chooses the bank card, which only shows a toast.
        click(pay, R.id.checkbox3);
        click(pay, R.id.bt_pay);
        waitForToast("银行卡支付暂未开通");
    }

    @Test
    public void aRefusedAlipayOrderSaysWhy() throws Exception {
        // The override makes `orderPay.do` answer with an error record, and the toast shows its
        // `ErrorContent` text as is.
        backend.on("order/orderPay.do", req -> record("ErrorCode", "9999", "ErrorContent", "订单已关闭"));
        PayActivity pay = payScreen();
        click(pay, R.id.bt_pay);
        waitForToast("订单已关闭");
        assertFalse(pay.isFinishing());
    }
}
