/*
 * Drives `SearchActivity`, opened from the home screen's search bar. A keyword is typed and one of
 * four tiles in its list is tapped, and each test checks where that tile leads. Tile 0 opens
 * `DiseaseListActivity` with a keyword and `SelfDiagnosticsActivity` without one. Tile 1 lists
 * hospitals, or asks for a name when the key is blank. Tile 2 opens `GetDoctorActivity` with an
 * empty key, and tile 3 lists doctors. The helpers `search` and `tile` hold the shared opening
 * steps, and the target screens load their rows from the backend after start.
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

public class SearchActivityTest extends PatientTestBase {

    /**
     * Types the key without submitting; the tiles read it when tapped.
     */
    private SearchActivity search(String key) throws Exception {
        HomePageActivity home = launch(HomePageActivity.class);
        click(home, R.id.ll_search);
        SearchActivity search = launch(SearchActivity.class, waitForStarted(home));
        type(search, R.id.edtkey, key);
        return search;
    }

    /**
     * Taps the tile's `rl_publish` view and returns the intent that the tap started.
     */
    private Intent tile(SearchActivity search, int position) throws Exception {
        tap(row(search.findViewById(R.id.recycleView), position), R.id.rl_publish);
        return waitForStarted(search);
    }

    @Test
    public void symptomKeywordListsDiseasesAndOpensOne() throws Exception {
        Intent next = tile(search("血"), 0);
        assertEquals(DiseaseListActivity.class.getName(), next.getComponent().getClassName());
        DiseaseListActivity diseases = launch(DiseaseListActivity.class, next);
        RecyclerView list = diseases.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) > 0);
        // "血" matches only 高血压 among the diseases the backend holds.
        assertEquals(Arrays.asList("高血压"), texts(list, R.id.tv_title));
        tap(row(list, 0), R.id.ll_item);
        DiseaseContentActivity content = launch(DiseaseContentActivity.class, waitForStarted(diseases));
        TextView name = content.findViewById(R.id.disease_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("高血压", name.getText().toString());
        // `info_dxzz` shows the disease's symptoms once its page has loaded.
        assertEquals("头晕、头痛、心悸", ((TextView) content.findViewById(R.id.info_dxzz)).getText().toString());
    }

    @Test
    public void aLostConnectionClosesTheDiseaseListLoadingDialog() throws Exception {
        breakEndpoint("sequence/getDiseaseListByQuery.do");
        // The keyword reaches the disease list as the `disease_name` extra.
        launch(DiseaseListActivity.class, new Intent().putExtra("disease_name", "血"));
        assertFalse(loadingShown());
    }

    @Test
    public void hospitalKeywordListsTheHospitalsNamedSo() throws Exception {
        Intent next = tile(search("中医"), 1);
        FilterActivity hospitals = launch(FilterActivity.class, next);
        RecyclerView list = hospitals.findViewById(R.id.recycleView);
        waitFor(() -> count(list) > 0);
        assertEquals(Arrays.asList("郑州市中医院"), texts(list, R.id.tv_title));
    }

    @Test
    public void hospitalTileWithoutKeywordAsksForAName() throws Exception {
        // A key of only a space gets the same prompt as no key at all.
        SearchActivity search = search(" ");
        tap(row(search.findViewById(R.id.recycleView), 1), R.id.rl_publish);
        waitForToast("请输入医院名称");
    }

    @Test
    public void doctorKeywordListsTheDoctorsNamedSo() throws Exception {
        FilterDoctorActivity doctors = launch(FilterDoctorActivity.class, tile(search("刘"), 3));
        // Doctor rows come from a backend answer, so that answer is awaited before polling the
        // list.
        waitForAnswers();
        RecyclerView list = doctors.findViewById(R.id.recycleView);
        waitFor(() -> count(list) > 0);
        assertEquals(Arrays.asList("刘芳"), texts(list, R.id.tv_name));
    }

    @Test
    public void tilesWithoutKeywordOpenSelfDiagnosisAndFindDoctor() throws Exception {
        // With an empty key, tile 0 opens self diagnosis and tile 2 opens the doctor finder.
        SearchActivity search = search("");
        assertEquals(SelfDiagnosticsActivity.class.getName(), tile(search, 0).getComponent().getClassName());
        assertEquals(GetDoctorActivity.class.getName(), tile(search, 2).getComponent().getClassName());
    }
}
