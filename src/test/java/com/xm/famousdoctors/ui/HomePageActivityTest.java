/*
 * Checks the home tab: the search entry opens the search screen, and each of the twelve grid tiles
 * has a label and opens the screen at the same index of screens. That array's order must follow
 * the adapter's order.
 */
package com.xm.famousdoctors.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.xm.famousdoctors.AppTestBase;
import com.xm.famousdoctors.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab: the search entry and the tiles, each opening its screen. */
public class HomePageActivityTest extends AppTestBase {

    @Test
    public void searchAndEachTileOpenTheirScreens() throws Exception {
        HomePageActivity home = launch(HomePageActivity.class);
        click(home, R.id.ll_search);
        assertEquals(SearchActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
        // Index i here must match adapter position i; adding or moving a tile means changing this
        // array to match.
        Class<?>[] screens = {HospitalActivity.class, FirstDiagnosisActivity.class, DiagnoseActivity.class,
                InHospitalActivity.class, ServiceActivity.class, PhoneActivity.class, NoworriesActivity.class,
                NoWorrieSeeDoctorActivity.class, FamousDocActivity.class, SeeImageActivity.class, VipActivity.class,
                MyOrderListActivity.class};
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        assertEquals(screens.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            // findViewHolderForAdapterPosition returns null for positions that are not laid out,
            // so the test needs all twelve tiles bound.
            RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(i);
            assertTrue(((TextView) tile.itemView.findViewById(R.id.tv_item_publish)).getText().length() > 0);
            assertTrue(tile.itemView.findViewById(R.id.rl_publish).performClick());
            // Each tile's started intent is taken right after its click, so every tile is checked
            // against its own screen.
            assertEquals(screens[i].getName(), waitForStarted(home).getComponent().getClassName());
        }
        screenshot(home, "home_page");
    }
}
