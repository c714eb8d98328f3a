package com.xm.famousdoctors.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Reaches the rows, tiles and drop-down menus of the find screens the way a tap does. */
final class FindScreens {

    private FindScreens() {
    }

    /** Lays the window out and answers the row (or tile) view at the position. */
    static View row(Activity a, int recyclerId, int position) {
        return row(a, (RecyclerView) a.findViewById(recyclerId), position);
    }

    static View row(Activity a, RecyclerView list, int position) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of the view with the id in each row of the list. */
    static List<String> texts(Activity a, RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            texts.add(((TextView) row(a, list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static void tap(View row, int id) {
        assertTrue(row.findViewById(id).performClick());
    }

    /** Opens the menu's tab and answers the popup view under it. */
    static View openTab(DropDownMenu menu, int tab) {
        assertTrue(((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick());
        ViewGroup popups = (ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(1);
        return popups.getChildAt(tab);
    }

    static String tabText(DropDownMenu menu, int tab) {
        return ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(tab)).getText().toString();
    }

    static void pick(ListView list, int position) {
        assertTrue(list.performItemClick(null, position, position));
    }
}
