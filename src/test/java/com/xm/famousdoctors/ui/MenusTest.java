/*
 * Tests the home page's 首诊咨询, 住院服务 and 医后服务 menus. rows joins the tv_text labels of the attached
 * rows with commas, and tap clicks a row and returns the intent it started, or null if it started
 * none. The 首诊咨询 rows open three forms, and the family-doctor form opened without a doctor orders
 * at fare 200 with no doctor. The rows of the other two menus start nothing.
 */
package com.xm.famousdoctors.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.xm.famousdoctors.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The menus 首诊咨询, 住院服务 and 医后服务 of the home page. */
public class MenusTest extends ConsultTestBase {

    private String rows(Activity a) {
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.recyclerView);
        StringBuilder text = new StringBuilder();
        // Only rows attached to the RecyclerView are read; each menu's three rows are expected to
        // be attached.
        for (int i = 0; i < rows.getChildCount(); i++) {
            text.append(i > 0 ? "," : "").append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_text)).getText());
        }
        return text.toString();
    }

    private Intent tap(Activity a, int row) {
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.recyclerView);
        rows.getChildAt(row).findViewById(R.id.ll_text_item).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call returns
        // only what this tap started.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstDiagnosisOpensTheThreeConsultationForms() throws Exception {
        FirstDiagnosisActivity menu = launch(FirstDiagnosisActivity.class);
        assertEquals("图文咨询,电话咨询,家庭医生", rows(menu));
        Class<?>[] forms = {PicActivity.class, CallTellActivity.class, HomeDoctorActivity.class};
        for (int i = 0; i < forms.length; i++) {
            Intent form = tap(menu, i);
            assertEquals(forms[i].getName(), form.getComponent().getClassName());
            // The cast is unchecked because forms holds Class<?>; each entry is an Activity
            // subclass.
            Activity opened = launch((Class<? extends Activity>) forms[i], form);
            assertFalse(opened.isFinishing());
        }
        // the family-doctor form orders without a doctor, at the fare the server sets for its kind
        HomeDoctorActivity family = launch(HomeDoctorActivity.class, tap(menu, 2));
        click(family, R.id.bt_see);
        assertEquals("200", waitForStarted(family).getStringExtra("orderFare"));
        assertEquals("", order().get("user2Code").getAsString());
    }

    @Test
    public void hospitalStayAndAfterCareShowTheirRows() throws Exception {
        InHospitalActivity stay = launch(InHospitalActivity.class);
        assertEquals("安排三甲医院床位,协助办理入院手续,协助提供住宿", rows(stay));
        // These rows start no screen, so tap returns null.
        assertNull(tap(stay, 0));
        ServiceActivity after = launch(ServiceActivity.class);
        assertEquals("术后指导,院后指导,复诊咨询", rows(after));
        assertNull(tap(after, 2));
    }
}
