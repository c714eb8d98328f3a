/*
 * Opens the diagnosis screen from a home-page tile and checks that its department grid lists eight
 * departments in a fixed order.
 */
package com.xm.famousdoctors.ui;

import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class DiagnoseActivityTest extends PatientTestBase {

    @Test
    public void showsTheDepartmentGrid() throws Exception {
        HomePageActivity home = launch(HomePageActivity.class);
        // Row 3 is the fourth tile, and tapping its rl_publish view starts DiagnoseActivity.
        tap(row(home.findViewById(R.id.recyclerView), 3), R.id.rl_publish);
        DiagnoseActivity diagnose = launch(DiagnoseActivity.class, waitForStarted(home));
        assertEquals(Arrays.asList("妇科", "儿科", "皮肤性病科科", "内科", "男科", "产科", "外科", "中医科"),
                texts(diagnose.findViewById(R.id.recyclerViewTop), R.id.tv_item_publish));
    }
}
