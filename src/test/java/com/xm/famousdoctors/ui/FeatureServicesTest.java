/*
 * Walks the home page's feature-service tiles at positions 5 to 9, each starting its own screen.
 * The list screens load their services and show a name and price per row. The ordering screens
 * take patient details, submit an order and start PayActivity with the summed fare. Other tests
 * cover a failed price load, an order reply without a code, no service ticked, and failed list
 * loads closing the loading dialog. The order() helper asserts that exactly one order is stored.
 */
package com.xm.famousdoctors.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.R;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feature services of the home page: each lists its services, the ordering ones submit an order. */
public class FeatureServicesTest extends ConsultTestBase {

    /** Taps the home page's tile and opens the screen it starts. */
    private <T extends Activity> T fromHomePage(int position, Class<T> screen) throws Exception {
        HomePageActivity home = launch(HomePageActivity.class);
        RecyclerView tiles = (RecyclerView) home.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a position that is not bound, so the
        // tile must already be laid out.
        tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_publish).performClick();
        Intent started = waitForStarted(home);
        // Checking the class before launching makes a wrong tile fail here rather than later in
        // the test.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return launch(screen, started);
    }

    /** Waits for the service list and answers the text of its rows. */
    private String services(Activity a) throws Exception {
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so at least one row is awaited, and only the rows laid
        // out as children are read.
        waitFor(() -> rows.getChildCount() > 0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows are joined with commas, each as name then price. For example, 专家门诊预约 and 200元
            // give 专家门诊预约200元.
            names.append(i > 0 ? "," : "")
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.tvname)).getText())
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.tvmoney)).getText());
        }
        return names.toString();
    }

    private void fillPatient(Activity a) {
        type(a, R.id.ed_patientsName, "赵丽华");
        type(a, R.id.ed_age, "38");
        type(a, R.id.ed_mobilephone, "13800000001");
        type(a, R.id.ed_time, "2026-12-10");
        type(a, R.id.ed_diseaseDescription, "右下腹持续疼痛三天，伴低热和食欲下降，当地医院建议住院观察");
        type(a, R.id.ed_backup1, "希望安排郑州的三甲医院，下周一入院");
    }

    @Test
    public void quickPhoneOrdersAtTheServicePriceWithoutADoctor() throws Exception {
        PhoneActivity phone = fromHomePage(5, PhoneActivity.class);
        TextView button = (TextView) phone.findViewById(R.id.bt_pay);
        waitForAnswers();
        // Once the service list answers, the button carries the quick-phone price. Without that
        // answer only 立即支付 remains, as a later test checks.
        assertEquals("立即支付  50元/次", button.getText().toString());
        fillPatient(phone);
        click(phone, R.id.bt_pay);
        assertEquals(PayActivity.class.getName(), waitForStarted(phone).getComponent().getClassName());
        JsonObject order = order();
        assertEquals("急速电话", order.get("orderNatureName").getAsString());
        assertEquals("50", order.get("opFare").getAsString());
        // An empty user2Code means the order is tied to no particular doctor.
        assertEquals("", order.get("user2Code").getAsString());
        assertEquals("1", order.get("subjectRoomClass").getAsString());
    }

    @Test
    public void hospitalStayOrdersTheTickedServices() throws Exception {
        NoworriesActivity stay = fromHomePage(6, NoworriesActivity.class);
        assertEquals("安排三甲医院床位300元,协助办理入院手续200元,协助提供住宿100元", services(stay));
        RecyclerView rows = (RecyclerView) stay.findViewById(R.id.recyclerView);
        // Every service starts ticked, so tapping row 2 unticks the 100元 one and leaves 300 + 200
        // = 500 as the orderFare.
        rows.getChildAt(2).findViewById(R.id.ll_item).performClick();
        fillPatient(stay);
        click(stay, R.id.bt_pay);
        Intent pay = waitForStarted(stay);
        assertEquals("500", pay.getStringExtra("orderFare"));
        JsonObject order = order();
        assertEquals("住院无忧", order.get("orderNatureName").getAsString());
        assertEquals("5", order.get("orderType").getAsString());
    }

    @Test
    public void noServiceTickedIsRefused() throws Exception {
        NoWorrieSeeDoctorActivity visit = fromHomePage(7, NoWorrieSeeDoctorActivity.class);
        assertEquals("专家门诊预约200元,全程陪诊300元", services(visit));
        RecyclerView rows = (RecyclerView) visit.findViewById(R.id.recyclerView);
        // Both services start ticked, so tapping each row unticks it and leaves none.
        rows.getChildAt(0).findViewById(R.id.ll_item).performClick();
        rows.getChildAt(1).findViewById(R.id.ll_item).performClick();
        click(visit, R.id.bt_pay);
        waitForToast("请选择服务");
        // No order is stored when the check fails.
        assertTrue(backend.store.table("order").isEmpty());
    }

    @Test
    public void escortedVisitOrdersItsServices() throws Exception {
        NoWorrieSeeDoctorActivity visit = fromHomePage(7, NoWorrieSeeDoctorActivity.class);
        services(visit);
        fillPatient(visit);
        click(visit, R.id.bt_pay);
        // With no row tapped, both services stay ticked, so the fare is 200 + 300 = 500.
        assertEquals("500", waitForStarted(visit).getStringExtra("orderFare"));
        assertEquals("就医无忧", order().get("orderNatureName").getAsString());
    }

    @Test
    public void surgeryAndFilmReadingListTheirServices() throws Exception {
        assertEquals("名医手术预约5000元,术前专家会诊800元", services(fromHomePage(8, FamousDocActivity.class)));
        assertEquals("CT片解读200元,核磁共振片解读300元", services(fromHomePage(9, SeeImageActivity.class)));
    }

    @Test
    public void quickPhoneWithoutAPriceKeepsItsButton() throws Exception {
        // The failed service list leaves the button without a price.
        backend.on("user1/getFeatureServiceList.do", req -> Backend.fail("服务暂停"));
        PhoneActivity phone = fromHomePage(5, PhoneActivity.class);
        waitForAnswers();
        assertEquals("立即支付", ((TextView) phone.findViewById(R.id.bt_pay)).getText().toString());
    }

    @Test
    public void quickPhoneReplyWithoutACodeStartsNoPayment() throws Exception {
        // The reply carries ErrorContent but no order code. The screen shows that text, and no
        // payment screen may start.
        backend.on("order/orderSubmit.do", req -> record("ErrorContent", "系统繁忙，请稍后再试"));
        PhoneActivity phone = fromHomePage(5, PhoneActivity.class);
        waitForAnswers();
        fillPatient(phone);
        click(phone, R.id.bt_pay);
        waitForToast("系统繁忙，请稍后再试");
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void aLostConnectionClosesTheSurgeryLoadingDialog() throws Exception {
        breakEndpoint("user1/getFeatureServiceList.do");
        launch(FamousDocActivity.class);
        assertFalse(loadingShown());
    }

    @Test
    public void aLostConnectionClosesTheFilmReadingLoadingDialog() throws Exception {
        breakEndpoint("user1/getFeatureServiceList.do");
        launch(SeeImageActivity.class);
        assertFalse(loadingShown());
    }
}
