/*
 * Exercises the popular-science tab. CoupeActivity shows a banner and a tab per category, and each
 * tab's page lists its articles. A row or a banner image starts ContentActivity with the article's
 * ID, and the article helper checks that Intent and waits for the loaded title. The remaining
 * tests cover a failed article request and a recreated screen that keeps its page data.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.imageslideshow.ImageSlideshow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 科普 tab: the banner, one page per category with its articles, and the article they open. */
public class CoupeActivityTest extends PatientTestBase {

    /**
     * Launching the Intent the list started, instead of building one, checks that the screen
     * targets the right class with the right ID extra.
     */
    private ContentActivity article(Intent intent, String id) throws Exception {
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("ID"));
        ContentActivity content = launch(ContentActivity.class, intent);
        // The article loads asynchronously, so a non-empty title marks it as ready.
        waitFor(() -> ((TextView) content.findViewById(R.id.title)).getText().length() > 0);
        return content;
    }

    @Test
    public void categoryPagesListTheirArticlesAndARowOpensIt() throws Exception {
        CoupeActivity coupe = launch(CoupeActivity.class);
        RecyclerView first = page(coupe, 0);
        TabLayout tabs = coupe.findViewById(R.id.tabLayout);
        // Three categories make three tabs, and index 1 is the second category.
        assertEquals(3, tabs.getTabCount());
        assertEquals("疾病防治", tabs.getTabAt(1).getText().toString());
        // Page 0 holds two article rows and page 1 holds one.
        assertEquals(2, first.getChildCount());
        assertEquals("冬季流感高发，这些预防要点请记牢",
                ((TextView) first.getChildAt(0).findViewById(R.id.info_tile)).getText().toString());
        assertEquals("健康资讯", ((TextView) first.getChildAt(0).findViewById(R.id.infoClass)).getText().toString());
        assertEquals(1, page(coupe, 1).getChildCount());
        screenshot(coupe, "coupe");
        // performClick returns true only when a click listener is attached, so the assertion also
        // proves the row is clickable.
        assertTrue(first.getChildAt(1).findViewById(R.id.ll_item).performClick());
        ContentActivity content = article(waitForStarted(coupe), "102");
        // The time text is shown exactly as the backend sends it.
        assertEquals("2026-11-20 14:00:00", ((TextView) content.findViewById(R.id.time)).getText().toString());
        assertTrue(((TextView) content.findViewById(R.id.content)).getText().toString().startsWith("甲状腺、肺部结节"));
        screenshot(content, "coupe_article");
    }

    @Test
    public void bannerImageOpensItsArticle() throws Exception {
        CoupeActivity coupe = launch(CoupeActivity.class);
        // The ImageSlideshow's first child is its ViewPager. The banner fills in asynchronously,
        // so the wait needs both an adapter and a laid-out page.
        ViewPager banner = (ViewPager) ((ImageSlideshow) coupe.findViewById(R.id.is_gallery)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        assertEquals(2, banner.getAdapter().getCount());
        // The first banner page opens the article with ID 201.
        assertTrue(banner.getChildAt(0).performClick());
        ContentActivity content = article(waitForStarted(coupe), "201");
        assertEquals("高血压患者日常饮食指南", ((TextView) content.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialogOfTheArticle() throws Exception {
        breakEndpoint("sequence/getScienceinfoById.do");
        launch(ContentActivity.class, new Intent().putExtra("ID", "102"));
        assertFalse(loadingShown());
    }

    @Test
    public void aRecreatedScreenKeepsEachPagesArticles() throws Exception {
        ActivityController<CoupeActivity> screen = Robolectric.buildActivity(CoupeActivity.class).setup();
        // The page is loaded before recreation, so recreatedPage can check that the list comes
        // back with the same rows and category label.
        page(screen.get(), 0);
        RecyclerView list = recreatedPage(screen, 0);
        assertEquals(2, count(list));
        assertEquals("健康资讯", text(row(list, 0), R.id.infoClass));
    }
}
