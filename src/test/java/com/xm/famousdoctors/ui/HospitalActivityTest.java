/*
 * Tests the hospital screens: the department list opened from home tile 1, the hospital filter
 * list with its badges and its area and level tabs, the hospital detail with its departments and
 * doctors, and failure cases. The helper hospitals launches FilterActivity and waits for the
 * backend's answers. One test holds back the province answer on a CompletableFuture until the
 * region tab is open.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;
import com.yyydjk.library.DropDownMenu;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class HospitalActivityTest extends PatientTestBase {

    private FilterActivity hospitals(Intent intent) throws Exception {
        FilterActivity hospitals = launch(FilterActivity.class, intent);
        waitForAnswers();
        return hospitals;
    }

    @Test
    public void aDepartmentRowOpensTheHospitalsThatHaveIt() throws Exception {
        HomePageActivity home = launch(HomePageActivity.class);
        // Home tile 1 opens the department list, whose first row is 内科 with a hospital named in
        // tv_3.
        tap(row(home.findViewById(R.id.recyclerView), 1), R.id.rl_publish);
        HospitalActivity classes = launch(HospitalActivity.class, waitForStarted(home));
        RecyclerView rows = classes.findViewById(R.id.recyclerView);
        waitFor(() -> count(rows) > 0);
        View internal = row(rows, 0);
        assertEquals("内科", text(internal, R.id.tv_title));
        assertEquals("郑州市第二人民医院", text(internal, R.id.tv_3));
        tap(internal, R.id.ll_item);
        FilterActivity hospitals = hospitals(waitForStarted(classes));
        // Tapping the 内科 row lists the three hospitals that have that department.
        assertEquals(Arrays.asList("郑州大学第一附属医院", "郑州市中医院", "郑州市第二人民医院"),
                texts(hospitals.findViewById(R.id.recycleView), R.id.tv_title));
    }

    @Test
    public void hospitalsShowTheirBadgesAndFilterByArea() throws Exception {
        FilterActivity hospitals = hospitals(new Intent());
        RecyclerView list = hospitals.findViewById(R.id.recycleView);
        View chinese = row(list, 1);
        assertEquals("郑州市中医院", text(chinese, R.id.tv_title));
        // Row 1 shows its level, a visible 医保 badge and no tv_gh badge.
        assertEquals("三级甲等", text(chinese, R.id.tv_class));
        assertEquals(View.VISIBLE, chinese.findViewById(R.id.tv_yb).getVisibility());
        assertEquals("医保", text(chinese, R.id.tv_yb));
        assertEquals(View.GONE, chinese.findViewById(R.id.tv_gh).getVisibility());
        screenshot(hospitals, "hospitals");

        DropDownMenu menu = hospitals.findViewById(R.id.dropDownMenu);
        View region = openTab(menu, 0);
        ListView areas = region.findViewById(R.id.listView_three);
        // The area list fills later; the first province has two areas, and area 1 leaves one
        // hospital.
        waitFor(() -> areas.getCount() == 2);
        pick(areas, 1);
        waitFor(() -> count(list) == 1);
        assertEquals("金水区", tabText(menu, 0));
        assertEquals(Arrays.asList("河南省人民医院"), texts(list, R.id.tv_title));
        openTab(menu, 1);
        // Picking row 1 of the second tab leaves no hospital, so the no-data toast must appear.
        pick((ListView) openTab(menu, 1), 1);
        waitForToast("暂无数据");
    }

    @Test
    public void provincesThatComeWhileTheRegionTabIsOpenAreShown() throws Exception {
        // The future completes itself after 60 seconds, so a failing test cannot block the
        // backend's handler forever.
        CompletableFuture<Void> opened = new CompletableFuture<Void>().completeOnTimeout(null, 60, TimeUnit.SECONDS);
        backend.on("region/getAppProvincesList.do", req -> {
            // The province answer is held here until the test has opened the region tab.
            opened.join();
            return Backend.list(backend.store.table("province"));
        });
        // The city request is broken so that only the late province answer affects the tab.
        breakEndpoint("region/getAppCityList.do");
        FilterActivity hospitals = launch(FilterActivity.class);
        View provinces = openTab((DropDownMenu) hospitals.findViewById(R.id.dropDownMenu), 0).findViewById(R.id.listView_one);
        // A height above zero shows the tab's province list is laid out, that is, open, before the
        // answer is let go.
        waitFor(() -> provinces.getHeight() > 0);
        opened.complete(null);
        waitForAnswers();
        // Provinces that arrive while the tab is open must still show in it.
        assertNotNull(findText(provinces, "河南省"));
    }

    @Test
    public void anAnswerWithoutContentShowsNoData() throws Exception {
        // A success code with no content field must still end in the no-data toast.
        backend.on("hospital/getHospitalsList.do", req -> record("ErrorCode", "0000", "ErrorContent", "查询成功"));
        launch(FilterActivity.class);
        waitForToast("暂无数据");
    }

    @Test
    public void theDetailShowsTheHospitalAndOpensItsDoctors() throws Exception {
        FilterActivity hospitals = hospitals(new Intent());
        tap(row(hospitals.findViewById(R.id.recycleView), 0), R.id.ll_item);
        HospitailDetailActivity detail = launch(HospitailDetailActivity.class, waitForStarted(hospitals));
        RecyclerView rooms = detail.findViewById(R.id.recyclerView);
        RecyclerView doctors = detail.findViewById(R.id.recycleViewTwo);
        waitFor(() -> count(rooms) > 0);
        assertEquals("郑州大学第一附属医院", text(detail, R.id.tvname));
        assertEquals("门诊电话：0371-66913114", text(detail, R.id.tvphone));
        // The detail lists three departments and one doctor for the first hospital.
        assertEquals(Arrays.asList("心血管内科", "普通外科", "小儿内科"), texts(rooms, R.id.tv_item_publish));
        assertEquals(Arrays.asList("张建国"), texts(doctors, R.id.tv_name));

        tap(row(rooms, 1), R.id.rl_publish);
        Intent surgeons = waitForStarted(detail);
        assertEquals(FilterDoctorActivity.class.getName(), surgeons.getComponent().getClassName());
        // The 普通外科 row passes subjectRoomClass 7 to the doctor filter screen.
        assertEquals("7", surgeons.getStringExtra("subjectRoomClass"));
        tap(row(doctors, 0), R.id.ll_item);
        // A doctor row passes the doctor's code, D0001 here.
        assertEquals("D0001", waitForStarted(detail).getStringExtra("doctorCode"));
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialogOfTheDetail() throws Exception {
        // Only the detail request fails, and its loading dialog must close.
        breakEndpoint("hospital/getHospitalDetail.do");
        launch(HospitailDetailActivity.class, new Intent().putExtra("hospitalId", "H1001"));
        assertFalse(loadingShown());
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialogOfTheClasses() throws Exception {
        // Only the request for the department list fails, and its loading dialog must close.
        breakEndpoint("hospital/userGetHospitalList.do");
        launch(HospitalActivity.class);
        assertFalse(loadingShown());
    }
}
