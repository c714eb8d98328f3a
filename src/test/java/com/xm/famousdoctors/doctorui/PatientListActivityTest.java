/*
 * Checks the paid-patient list reached from the patient tab's first row. Only the relation with
 * relationType 2 is listed, and its row opens PatientsDetailsActivity with the patient's name, sex
 * and address taken from the user1 record. A second patient with relationType 1 and only a state 3
 * order must not appear.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PatientListActivityTest extends DoctorTestBase {

    @Test
    public void paidPatientsRowOpensThePatientsDetails() throws Exception {
        logIn();
        register("13800000007", "secret7", false);
        JsonObject follower = backend.store.find("user1", "account", "13800000007");
        follower.addProperty("fname", "赵敏");
        // an unpaid order doesn't make her a paying patient
        order("OD1001", doctor, "3", "1", "图文咨询").addProperty("user1Code", follower.get("user1Code").getAsString());
        JsonObject me = backend.store.find("user1", "user1Code", patient);
        me.addProperty("sex", "1");
        me.addProperty("address", "杭州市西湖区");
        // Relations are keyed by account number and doctor code, not by user1Code.
        backend.store.table("doctorpatient").add(record("account", "13800000008", "doctorCode", doctor, "relationType", "2"));
        backend.store.table("doctorpatient").add(record("account", "13800000007", "doctorCode", doctor, "relationType", "1"));

        PatientListHostActivity tab = launch(PatientListHostActivity.class);
        click(tab, R.id.rl_1);
        Intent next = waitForStarted(tab);
        assertEquals(PatientListActivity.class.getName(), next.getComponent().getClassName());

        PatientListActivity paid = launch(PatientListActivity.class, next);
        RecyclerView list = paid.findViewById(R.id.recyclerView);
        assertEquals("王小明", rowText(list, 0, R.id.tv_name));
        // A count of one shows that the relationType 1 patient is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        Intent details = waitForStarted(paid);
        assertEquals(PatientsDetailsActivity.class.getName(), details.getComponent().getClassName());

        PatientsDetailsActivity shown = launch(PatientsDetailsActivity.class, details);
        waitFor(() -> "王小明".equals(((TextView) shown.findViewById(R.id.tv_name)).getText().toString()));
        // A sex value of 1 in the record is shown as the male label.
        assertEquals("男", ((TextView) shown.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("杭州市西湖区", ((TextView) shown.findViewById(R.id.tv_address)).getText().toString());
    }
}
