/*
 * Tests the doctor's balance and withdrawals. cardAndIncome binds a bank card through the
 * addPayaccount endpoint, adds one withdrawdeposit record of 200 in state 4, and sets the doctor's
 * integral to 200. withdraw fills and submits the form once its spinner holds the single bound
 * card. A withdrawal of 50 adds a pending row above the income row, moves 50 from the available
 * total to the withdrawn total, and lowers integral to 150. A withdrawal of 500 is refused and
 * adds no record.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyAccountActivityTest extends DoctorTestBase {

    /** A bound card and 200 yuan of income from a finished order. */
    private void cardAndIncome() throws Exception {
        logIn();
        // The card is bound through the endpoint rather than written to the store, so it is stored
        // the way the app's own binding stores it.
        JsonObject reply = post("user2/addPayaccount.do", "{\"user2Code\":\"" + doctor
                + "\",\"payAccount\":\"6222020200112233445\",\"payName\":\"张建国\",\"payType\":\"3\",\"payBank\":\"ICBC\"}");
        assertEquals("0000", reply.get("ErrorCode").getAsString());
        // The account list shows this state-4 record as order income; integral is the balance that
        // the withdrawal is checked against.
        backend.store.table("withdrawdeposit").add(record("user2Code", doctor, "opFare", "200",
                "planTime", "2026-12-01 10:00:00", "state", "4"));
        backend.store.find("doctor", "user2Code", doctor).addProperty("integral", "200");
    }

    private WithDrawActivity withdraw(String money, String password) throws Exception {
        WithDrawActivity screen = launch(WithDrawActivity.class);
        // The form is filled only after the spinner holds the one bound card, so the submit
        // carries that card.
        waitFor(() -> ((Spinner) screen.findViewById(R.id.spinner)).getCount() == 1);
        type(screen, R.id.ed_money, money);
        type(screen, R.id.ed_pass, password);
        click(screen, R.id.bt_send);
        return screen;
    }

    @Test
    public void aWithdrawalAskedForShowsWithTheTotals() throws Exception {
        cardAndIncome();
        ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class,
                new Intent().putExtra("money", "200元")).setup();
        MyAccountActivity account = controller.get();
        RecyclerView list = account.findViewById(R.id.recyclerView);
        assertEquals("订单收入", rowText(list, 0, R.id.tv_title));
        assertEquals("200", ((TextView) account.findViewById(R.id.tv_dai)).getText().toString());
        click(account, R.id.bt_tixian);
        assertEquals(WithDrawActivity.class.getName(), waitForStarted(account).getComponent().getClassName());

        WithDrawActivity screen = withdraw("50", "secret9");
        waitForToast("提现申请已提交");
        assertTrue(screen.isFinishing());
        // MyAccountActivity loads again when resumed, so cycling it shows the new withdrawal
        // without a relaunch.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("提现申请中", rowText(list, 0, R.id.tv_title));
        // 200 less the 50 asked for; the same 50 appears as the withdrawn total below.
        assertEquals("150", ((TextView) account.findViewById(R.id.tv_dai)).getText().toString());
        assertEquals("50", ((TextView) account.findViewById(R.id.tv_lei)).getText().toString());
        assertEquals("150", backend.store.find("doctor", "user2Code", doctor).get("integral").getAsString());
    }

    @Test
    public void aWithdrawalBeyondTheBalanceIsRefused() throws Exception {
        cardAndIncome();
        withdraw("500", "secret9");
        waitForToast("余额不足");
        // Still only the one record that cardAndIncome added.
        assertEquals(1, backend.store.table("withdrawdeposit").size());
    }
}
