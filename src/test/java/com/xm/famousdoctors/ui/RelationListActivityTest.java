/*
 * Covers the patient's list of related patients (`RelationListActivity`) and the add form
 * (`AddPatienActivity`). Rows are seeded into the `patients` table under the logged-in account and
 * then listed. A new patient is added through spinners and a date picker, deleted through the
 * swipe menu, and list and delete requests are broken on purpose. The first test keeps the
 * `ActivityController` so it can cycle the list screen's lifecycle and see the reloaded list. The
 * last test checks that the birthday field drops the soft keyboard.
 */
package com.xm.famousdoctors.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RelationListActivityTest extends PatientTestBase {

    /**
     * Every seeded row belongs to `PHONE` with `relation` "4", which the list shows as 配偶.
     */
    private void seedPatient(String id, String name) {
        backend.store.table("patients").add(record("patientsID", id, "account", PHONE, "patients_name", name,
                "sex", "2", "relation", "4", "mobilephone", "13900002222", "birthday", "1980-03-02"));
    }

    @Test
    public void centerRowListsThePatientsAndAddsOne() throws Exception {
        loginPatient();
        seedPatient("P0001", "张桂兰");
        ActivityController<RelationListActivity> controller =
                setUpStarted(launch(MyCenterActivity.class), R.id.rl3, RelationListActivity.class);
        RelationListActivity relations = controller.get();
        RecyclerView list = relations.findViewById(R.id.recycleView);
        waitForRows(list, 1);
        assertTrue(findText(list, "张桂兰") != null && findText(list, "配偶") != null);

        click(relations, R.id.tv_ok);
        AddPatienActivity add = launch(AddPatienActivity.class, waitForStarted(relations));
        // The relation spinner is filled after start, so the test waits for an adapter before
        // choosing.
        Spinner relation = add.findViewById(R.id.sp_gx);
        waitFor(() -> relation.getAdapter() != null);
        // Index 1 of the relation spinner is stored as "2" and shown as 父母. Index 0 of the sex
        // spinner below is stored as "1".
        relation.setSelection(1);
        type(add, R.id.edit_name, "刘志强");
        ((Spinner) add.findViewById(R.id.sp_sex)).setSelection(0);
        type(add, R.id.edit_phone, "13700003333");
        click(add, R.id.edit_birth);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The month argument is zero-based, so 6 shows as month 07 in `edit_birth`.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(1952, 6, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1952-07-15".equals(text(add, R.id.edit_birth)));
        click(add, R.id.bt_submit);
        waitForToast("添加成功");
        // A successful add closes the form.
        assertTrue(add.isFinishing());
        JsonObject stored = backend.store.find("patients", "patients_name", "刘志强");
        assertEquals("2", stored.get("relation").getAsString());
        assertEquals("1", stored.get("sex").getAsString());

        // Going through stop and restart brings the list screen back to the front, and it reloads,
        // so the new row appears on the same list view.
        controller.pause().stop().restart().start().resume();
        waitForRows(list, 2);
        assertTrue(findText(list, "刘志强") != null && findText(list, "父母") != null);
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        loginPatient();
        AddPatienActivity add = launch(AddPatienActivity.class);
        type(add, R.id.edit_phone, "13700003333");
        // With the name empty the form refuses before any request, so the `patients` table stays
        // empty.
        click(add, R.id.bt_submit);
        waitForToast("请输入姓名");
        assertTrue(backend.store.table("patients").isEmpty());
    }

    /** Opens the row's swipe menu, taps 删除 and confirms. */
    private void delete(RecyclerView list, int position) throws Exception {
        // Each row of the list is a `SwipeMenuLayout`, and the position indexes the visible
        // children.
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(position);
        row.smoothOpenRightMenu(0);
        waitFor(() -> {
            // `computeScroll` is called in the poll to advance the menu's scroller step by step
            // until the menu reports open.
            row.computeScroll();
            return row.isRightMenuOpen();
        });
        clickText(row, "删除");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theSwipeMenuDeletesAPatient() throws Exception {
        loginPatient();
        seedPatient("P0001", "张桂兰");
        seedPatient("P0002", "王德福");
        RelationListActivity relations = launch(RelationListActivity.class);
        RecyclerView list = relations.findViewById(R.id.recycleView);
        waitForRows(list, 2);
        delete(list, 1);
        waitForToast("删除成功");
        // Only the row at position 1, P0002, is removed, and the list then shrinks to one row.
        assertEquals(null, backend.store.find("patients", "patientsID", "P0002"));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialogOfTheList() throws Exception {
        loginPatient();
        breakEndpoint("user1/getPatientsListByAccount.do");
        launch(RelationListActivity.class);
        assertFalse(loadingShown());
    }

    @Test
    public void aLostConnectionClosesTheLoadingDialogOfTheDelete() throws Exception {
        loginPatient();
        seedPatient("P0001", "张桂兰");
        RelationListActivity relations = launch(RelationListActivity.class);
        RecyclerView list = relations.findViewById(R.id.recycleView);
        waitForRows(list, 1);
        // The endpoint is broken only after the list has loaded, so only the delete request fails.
        breakEndpoint("user1/deletePatientsById.do");
        delete(list, 0);
        assertFalse(loadingShown());
    }

    @Test
    public void theBirthdayFieldHidesTheKeyboard() throws Exception {
        loginPatient();
        AddPatienActivity add = launch(AddPatienActivity.class);
        InputMethodManager keyboard = (InputMethodManager) add.getSystemService(Context.INPUT_METHOD_SERVICE);
        add.findViewById(R.id.edit_name).requestFocus();
        // The keyboard is shown on the name field first so that hiding it can be observed.
        keyboard.showSoftInput(add.findViewById(R.id.edit_name), 0);
        click(add, R.id.edit_birth);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
