/*
 * Tests the two-pane self-diagnosis screen. Disease classes load into the left list, and the right
 * list shows the diseases of the selected class. A disease row opens `DiseaseContentActivity`,
 * which loads a disease by `diseaseID`. Other tests cover an unknown ID and broken requests on
 * both screens, which must not leave the loading dialog open.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SelfDiagnosticsActivityTest extends PatientTestBase {

    @Test
    public void aClassShowsItsDiseasesAndOneOpensItsPage() throws Exception {
        SelfDiagnosticsActivity self = launch(SelfDiagnosticsActivity.class);
        RecyclerView classes = self.findViewById(R.id.recyclerViewLeft);
        RecyclerView diseases = self.findViewById(R.id.recyclerViewRight);
        // Both lists fill from the class request, and the right one starts with the first class's
        // diseases.
        waitFor(() -> count(classes) > 0);
        assertEquals(Arrays.asList("内科", "儿科", "皮肤科"), texts(classes, R.id.tv_self));
        assertEquals(Arrays.asList("高血压", "糖尿病"), texts(diseases, R.id.tv_self));
        tap(row(classes, 1), R.id.ll_self_item);
        // The right list is checked right after the tap, with no wait in between.
        assertEquals(Arrays.asList("小儿腹泻", "手足口病"), texts(diseases, R.id.tv_self));
        tap(row(diseases, 1), R.id.ll_self_item);
        DiseaseContentActivity content = launch(DiseaseContentActivity.class, waitForStarted(self));
        TextView name = content.findViewById(R.id.disease_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("手足口病", name.getText().toString());
    }

    @Test
    public void anUnknownDiseaseIsRefused() throws Exception {
        // An ID that the backend does not know gives a toast rather than an empty page.
        launch(DiseaseContentActivity.class, new Intent().putExtra("diseaseID", "J999"));
        waitForToast("该疾病不存在");
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialog() throws Exception {
        breakEndpoint("sequence/getDiseaseClassify.do");
        launch(SelfDiagnosticsActivity.class);
        assertFalse(loadingShown());
    }

    @Test
    public void aLostConnectionClosesTheDiseaseLoadingDialog() throws Exception {
        breakEndpoint("sequence/getDiseaseById.do");
        launch(DiseaseContentActivity.class, new Intent().putExtra("diseaseID", "J001"));
        assertFalse(loadingShown());
    }
}
