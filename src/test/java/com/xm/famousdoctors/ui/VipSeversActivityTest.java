/*
 * Adds a VIP service request from the service list opened through the personal centre, then checks
 * the backend keeps it under the logged-in phone and the list shows it as unprocessed.
 */
package com.xm.famousdoctors.ui;

import android.support.v7.widget.RecyclerView;

import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VipSeversActivityTest extends PatientTestBase {

    @Test
    public void aServiceRequestIsAddedAndListed() throws Exception {
        loginPatient();
        ActivityController<VipSeversActivity> controller =
                setUpStarted(launch(MyCenterActivity.class), R.id.rl2, VipSeversActivity.class);
        VipSeversActivity services = controller.get();
        click(services, R.id.tv_right);
        AddService add = launch(AddService.class, waitForStarted(services));
        type(add, R.id.edit, "预约下周三心内科专家门诊");
        click(add, R.id.bt_submit);
        waitForToast("提交成功");
        assertTrue(add.isFinishing());
        // account holds PHONE, the phone the patient logged in with.
        assertEquals(PHONE, backend.store.find("vipservice", "serverContent", "预约下周三心内科专家门诊")
                .get("account").getAsString());

        // The new request is expected once the list loads again on resume, standing for the return
        // from AddService.
        controller.pause().resume();
        RecyclerView list = services.findViewById(R.id.recycleView);
        waitForRows(list, 1);
        assertEquals("预约下周三心内科专家门诊", text(list.getChildAt(0), R.id.tvcontent));
        assertEquals("未处理", text(list.getChildAt(0), R.id.tvresult));
    }
}
