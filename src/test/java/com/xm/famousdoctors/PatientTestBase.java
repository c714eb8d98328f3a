package com.xm.famousdoctors;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yyydjk.library.DropDownMenu;

import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertTrue;

/**
 * A patient logged in as LoginActivity leaves it (SPUtils phone, userCode, UserType), orders in the shape
 * order/orderSubmit.do stores them, and lookups of what a screen shows: its views, rows, tiles and drop-down menus.
 */
public abstract class PatientTestBase extends AppTestBase {

    protected static final String PHONE = "13800000001";
    protected String user1Code;

    protected void loginPatient() throws Exception {
        user1Code = logIn(PHONE, "secret1", false);
    }

    /** Stores an order of the logged-in patient with the doctor D0001, in the given state. */
    protected JsonObject seedOrder(String orderCode, String state, String addTime) {
        JsonObject o = record("orderCode", orderCode, "user1Code", user1Code, "user2Code", "D0001", "OrderState", state,
                "orderType", "1", "orderNature", "1", "orderNatureName", "图文咨询", "opFare", "30", "addTime", addTime,
                "patients_name", "李秀英", "mobilephone", "13900001111", "diseaseDescription", "反复咳嗽两周，夜间加重",
                "diseaseImg", "", "age", "45", "sickenTime", "2026-12-01", "sickenHistory", "无",
                "allergyHistory", "青霉素过敏");
        backend.store.table("order").add(o);
        return o;
    }

    /** The first view under root that passes the test, or null. */
    private static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root showing exactly the text, or null. */
    protected static View findText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first view under root of the class, or null. */
    protected static <T extends View> T find(View root, Class<T> cls) {
        return cls.cast(find(root, cls::isInstance));
    }

    /** Clicks the shown text, or the nearest parent of it that takes clicks (a list row, a tile). */
    protected static void clickText(View root, String text) {
        View v = findText(root, text);
        while (!v.performClick()) {
            v = (View) v.getParent();
        }
    }

    /** Waits until the list shows at least n rows. */
    protected void waitForRows(final RecyclerView list, final int n) throws Exception {
        waitFor(() -> list.getChildCount() >= n);
    }

    /** The list of the screen's view pager page i, once it shows all its rows. */
    protected RecyclerView page(Activity a, int i) throws Exception {
        ViewPager pager = a.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        RecyclerView list = view.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /** Recreates the screen, as the system does after a rotation, and answers the list of view pager page i. */
    protected RecyclerView recreatedPage(ActivityController<? extends FragmentActivity> screen, int i) throws Exception {
        screen.recreate();
        waitForAnswers();
        return screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i)
                .getView().findViewById(R.id.recycleView);
    }

    /** The text of the view with the id in each row of the list. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    protected static void tap(View row, int id) {
        assertTrue(row.findViewById(id).performClick());
    }

    /** Opens the menu's tab and answers the popup view under it. */
    protected static View openTab(DropDownMenu menu, int tab) {
        assertTrue(((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick());
        ViewGroup popups = (ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(1);
        return popups.getChildAt(tab);
    }

    protected static String tabText(DropDownMenu menu, int tab) {
        return ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(tab)).getText().toString();
    }

    protected static void pick(ListView list, int position) {
        assertTrue(list.performItemClick(null, position, position));
    }
}
