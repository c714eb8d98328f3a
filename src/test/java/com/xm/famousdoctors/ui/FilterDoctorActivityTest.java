/*
 * Drives the doctor filter screen through its drop-down tabs, its search box and server failures,
 * and checks which doctor names the list shows. The helper open launches the screen and waits for
 * the backend answers. It then waits for both the list and the drop-down menu to have content and
 * stores the screen, list and menu in fields, so open must run before names or choose read them.
 * choose records the names before a pick and waits for a different list, so it fits only picks
 * that are meant to change the result.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;
import com.yyydjk.library.DropDownMenu;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FilterDoctorActivityTest extends PatientTestBase {

    /**
     * Filled by open, or set directly where the menu may never fill, and read by the helpers
     * below.
     */
    private FilterDoctorActivity doctors;
    private RecyclerView list;
    private DropDownMenu menu;

    private void open(Intent intent) throws Exception {
        doctors = launch(FilterDoctorActivity.class, intent);
        waitForAnswers();  // the doctor list is in the screen once the departments are answered
        list = doctors.findViewById(R.id.recycleView);
        menu = doctors.findViewById(R.id.dropDownMenu);
        // Waiting for rows and menu children together keeps later row, openTab and tabText calls
        // from meeting an empty view.
        waitFor(() -> count(list) > 0 && menu.getChildCount() > 0);
    }

    private List<String> names() {
        return texts(list, R.id.tv_name);
    }

    /** Picks the row of a drop-down list and waits for the doctor list to change from what it was. */
    private void choose(ListView popup, int position) throws Exception {
        List<String> before = names();
        pick(popup, position);
        // If the pick leaves the names as they were, this wait does not succeed, so choose must be
        // used only where the list is expected to change.
        waitFor(() -> !names().equals(before));
    }

    @Test
    public void departmentTileListsItsDoctorsAndARowOpensTheDoctor() throws Exception {
        HomePageActivity home = launch(HomePageActivity.class);
        tap(row(home.findViewById(R.id.recyclerView), 0), R.id.rl_publish);
        GetDoctorActivity find = launch(GetDoctorActivity.class, waitForStarted(home));
        RecyclerView tiles = find.findViewById(R.id.recyclerView);
        // The department screen is expected to show eight tiles, of which index 3 is 内科.
        waitFor(() -> count(tiles) == 8);
        assertEquals("内科", texts(tiles, R.id.tv_item_publish).get(3));
        tap(row(tiles, 3), R.id.rl_publish);
        // The intent started by the 内科 tile is passed on, so the filter screen opens with that
        // department already chosen, as the tab text then shows.
        open(waitForStarted(find));
        assertEquals(Arrays.asList("张建国", "王志强"), names());
        assertEquals("内科", tabText(menu, 1));
        // Row 7 of the department tab is 外科 in the test data, which leaves a single doctor.
        choose((ListView) openTab(menu, 1), 7);
        assertEquals("外科", tabText(menu, 1));
        assertEquals(Arrays.asList("刘芳"), names());
        tap(row(list, 0), R.id.ll_item);
        Intent page = waitForStarted(doctors);
        assertEquals(FamousDoctorActivity.class.getName(), page.getComponent().getClassName());
        // The doctor row must pass the doctor's code, D0004 here, to the detail screen.
        assertEquals("D0004", page.getStringExtra("doctorCode"));
    }

    @Test
    public void regionAndSortFilterTheDoctors() throws Exception {
        // An empty name extra brings the unfiltered list of four doctors.
        open(new Intent().putExtra("name", ""));
        assertEquals(Arrays.asList("张建国", "李秀兰", "王志强", "刘芳"), names());
        View region = openTab(menu, 0);
        ListView areas = region.findViewById(R.id.listView_three);
        // The area list of the region tab fills later; the first province has two areas.
        waitFor(() -> areas.getCount() == 2);
        choose(areas, 0);
        assertEquals("二七区", tabText(menu, 0));
        assertEquals(Arrays.asList("张建国", "李秀兰"), names());

        ListView sorts = (ListView) openTab(menu, 2);
        choose(sorts, 1);
        assertEquals(Arrays.asList("李秀兰", "张建国"), names());
        // The sort tab is opened again before the second pick, and the same ListView is reused.
        openTab(menu, 2);
        choose(sorts, 0);
        assertEquals(Arrays.asList("张建国", "李秀兰"), names());

        openTab(menu, 0);
        // Picking province row 1 reloads the area list, which holds one area for that province, so
        // the test waits for that count before choosing.
        pick((ListView) region.findViewById(R.id.listView_one), 1);
        waitFor(() -> areas.getCount() == 1);
        choose(areas, 0);
        assertEquals("东城区", tabText(menu, 0));
        assertEquals(Arrays.asList("刘芳"), names());
    }

    @Test
    public void aNameNoDoctorHasShowsNoData() throws Exception {
        // The screen starts with a name filter; the search then asks for a name no doctor has,
        // which must give the no-data toast and an empty list.
        open(new Intent().putExtra("subjectRoomClass", "").putExtra("name", "张"));
        ViewGroup search = doctors.findViewById(R.id.searchView);
        ((EditText) search.getChildAt(0)).setText("赵");
        search.getChildAt(1).performClick();
        waitForToast("暂无数据");
        assertEquals(0, count(list));
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialogOfTheDepartments() throws Exception {
        // Only the department request fails here, and the loading dialog must not stay up.
        breakEndpoint("Dict/getAppDictList.do");
        launch(GetDoctorActivity.class);
        assertFalse(loadingShown());
    }

    @Test
    public void anAnswerWithoutContentShowsNoData() throws Exception {
        // A success code without any content field must still end in the no-data toast.
        backend.on("docter/getDocterListByQuery.do", req -> record("ErrorCode", "0000", "ErrorContent", "查询成功"));
        launch(FilterDoctorActivity.class, new Intent().putExtra("name", ""));
        waitForToast("暂无数据");
    }

    @Test
    public void theDoctorsShowWhenTheDepartmentsCannotBeHad() throws Exception {
        // open is not used because the department tab may never fill when departments fail; the
        // fields are set by hand so names still works.
        breakEndpoint("Dict/getAppDictList.do");
        doctors = launch(FilterDoctorActivity.class, new Intent().putExtra("name", ""));
        waitForAnswers();
        list = doctors.findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("张建国", "李秀兰", "王志强", "刘芳"), names());
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialog() throws Exception {
        open(new Intent().putExtra("name", ""));
        // The search endpoint is broken only after the first load, so only the search request
        // fails.
        breakEndpoint("docter/getDocterListByQuery.do");
        ViewGroup search = doctors.findViewById(R.id.searchView);
        ((EditText) search.getChildAt(0)).setText("赵");
        search.getChildAt(1).performClick();
        assertFalse(loadingShown());
    }
}
