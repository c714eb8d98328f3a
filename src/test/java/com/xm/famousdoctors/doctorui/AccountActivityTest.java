/*
 * Drives the doctor's bank card dialog on the account screen: a filled dialog binds a card that
 * then shows in the list and is stored under the logged-in doctor, while a dialog without a card
 * number is refused and nothing is stored.
 */
package com.xm.famousdoctors.doctorui;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.xm.famousdoctors.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountActivityTest extends DoctorTestBase {

    @Test
    public void aCardAddedShowsInTheList() throws Exception {
        logIn();
        AccountActivity screen = launch(AccountActivity.class);
        click(screen, R.id.ll_item);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The bank choices arrive through a request; the test waits for all three before filling
        // in the dialog, so the card gets a loaded bank name.
        waitFor(() -> ((Spinner) dialog.findViewById(R.id.spinner)).getCount() == 3);
        ((TextView) dialog.findViewById(R.id.ed_name)).setText("张建国");
        ((TextView) dialog.findViewById(R.id.ed_num)).setText("6217000010012345678");
        assertTrue(dialog.findViewById(R.id.tv_ok).performClick());
        waitForToast("绑定成功");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("中国工商银行", rowText(list, 0, R.id.tv_bankName));
        assertEquals("6217000010012345678", rowText(list, 0, R.id.tv_number));
        // The stored row is found by its card number, and its user2Code must be the logged-in
        // doctor.
        assertEquals(doctor, backend.store.find("payaccount", "payAccount", "6217000010012345678").get("user2Code").getAsString());
    }

    @Test
    public void aCardWithoutNumberIsRefused() throws Exception {
        logIn();
        AccountActivity screen = launch(AccountActivity.class);
        click(screen, R.id.ll_item);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.ed_name)).setText("张建国");
        assertTrue(dialog.findViewById(R.id.tv_ok).performClick());
        waitForToast("银行卡号不能为空");
        // The refusal must leave no payaccount row at all.
        assertTrue(backend.store.table("payaccount").isEmpty());
    }
}
