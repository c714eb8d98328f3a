/*
 * Checks the family-doctor form for a chosen doctor, which starts at a fare of 300元. Choosing tier
 * tv3 raises it to 1500元, and submitting opens the pay screen with that fare. The stored order
 * must carry kind 5 家庭医生, the doctor's code D2001 and state 3.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomeDoctorActivityTest extends ConsultTestBase {

    @Test
    public void submitsTheChosenTierAndOpensPay() throws Exception {
        // as FamousDoctorActivity's 家庭医生 button starts it
        HomeDoctorActivity home = launch(HomeDoctorActivity.class, new Intent().putExtra("bean", doctorBean()));
        assertEquals("300元", ((TextView) home.findViewById(R.id.tv_money)).getText().toString());
        // Tier tv3 changes the fare shown from 300元 to 1500元, and that amount must reach
        // PayActivity without the 元 suffix.
        click(home, R.id.tv3);
        assertEquals("1500元", ((TextView) home.findViewById(R.id.tv_money)).getText().toString());
        click(home, R.id.bt_see);
        Intent pay = waitForStarted(home);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1500", pay.getStringExtra("orderFare"));
        JsonObject order = order();
        assertEquals("5", order.get("orderNature").getAsString());
        assertEquals("家庭医生", order.get("orderNatureName").getAsString());
        assertEquals("D2001", order.get("user2Code").getAsString());
        assertEquals("3", order.get("OrderState").getAsString());
    }
}
