/*
 * Follows a logged-in patient from the home page's VIP tile through the class list, the platinum
 * class's detail and its purchase screen, checking texts and which mipmap each image was created
 * from.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.widget.ImageView;

import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipActivityTest extends PatientTestBase {

    @Test
    public void aClassShowsItsDetailAndOpensThePurchase() throws Exception {
        loginPatient();
        HomePageActivity home = launch(HomePageActivity.class);
        clickText(home.getWindow().getDecorView(), "VIP会员");
        VipActivity classes = launch(VipActivity.class, waitForStarted(home));
        clickText(classes.getWindow().getDecorView(), "白金卡会员");
        Intent next = waitForStarted(classes);
        // Choosing 白金卡会员 passes grade 2, which the detail screen turns into its title, services
        // and vip2 image.
        assertEquals("2", next.getStringExtra("vipGrade"));
        VipContentActivity content = launch(VipContentActivity.class, next);
        // The detail is filled later, so the title is awaited before the other fields are read.
        waitFor(() -> "白金卡会员".equals(text(content, R.id.iv_vip_title)));
        assertEquals("专属健康档案，专家图文及电话咨询", text(content, R.id.fwnr));
        assertEquals(R.mipmap.vip2,
                shadowOf(((ImageView) content.findViewById(R.id.iv_vip_img)).getDrawable()).getCreatedFromResId());

        click(content, R.id.btn_commit);
        VipPayActivity pay = launch(VipPayActivity.class, waitForStarted(content));
        // ll2 picks the second payment way: iv2 turns checked and iv1 unchecked.
        click(pay, R.id.ll2);
        assertEquals(R.mipmap.checked, shadowOf(((ImageView) pay.findViewById(R.id.iv2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.unchecked, shadowOf(((ImageView) pay.findViewById(R.id.iv1)).getDrawable()).getCreatedFromResId());
        // Back only finishes the purchase screen.
        click(pay, R.id.iv_back);
        assertTrue(pay.isFinishing());
    }
}
