/*
 * Drives the practice-record screens under Robolectric. Each test logs a doctor in, reaches the
 * list from MyCenter2Activity, and checks both the visible rows and the records in the store's
 * workexperience table. Adding and editing go through the Intent the list starts, which is then
 * launched as AddWorkExperienceActivity. Deleting goes through the swipe menu and its confirmation
 * dialog. The list controller is kept in a field so a test can push the list through its lifecycle
 * and watch it reload.
 */
package com.xm.famousdoctors.doctorui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practice records: the list (WorkExperienceActivity), add and edit (AddWorkExperienceActivity), delete. */
public class WorkExperienceActivityTest extends DoctorTestBase {

    /**
     * Set by openList and reused later in the same test to cycle the list screen, so it is only
     * meaningful after openList has run.
     */
    private ActivityController<WorkExperienceActivity> list;

    private WorkExperienceActivity openList(int rows) throws Exception {
        list = setUpStarted(launch(MyCenter2Activity.class), R.id.rl_work_experience, WorkExperienceActivity.class);
        WorkExperienceActivity a = list.get();
        SwipeMenuRecyclerView recycler = a.findViewById(R.id.recyclerView);
        // The count alone is not enough, because swipeMenu and row() need the last row's view
        // holder bound, so position rows - 1 must also have a holder. With rows = 0 only the empty
        // count is checked, since position -1 has no holder.
        waitFor(() -> recycler.getAdapter().getItemCount() == rows
                && (rows == 0 || recycler.findViewHolderForAdapterPosition(rows - 1) != null));
        return a;
    }

    /** Swipes the row open and taps its menu item (0 编辑, 1 删除). */
    private void swipeMenu(WorkExperienceActivity a, int position, int item) throws Exception {
        SwipeMenuRecyclerView recycler = a.findViewById(R.id.recyclerView);
        SwipeMenuLayout layout = (SwipeMenuLayout) row(recycler, position);
        recycler.smoothOpenRightMenu(position, 10);
        waitFor(() -> {
            // The menu scrolls open over time, so each poll idles the main looper by 20 ms and
            // calls computeScroll by hand to move the layout's scroller on. Clicking before
            // isRightMenuOpen reports true would hit a menu that is not yet shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            layout.computeScroll();
            return layout.isRightMenuOpen();
        });
        ((ViewGroup) layout.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right)).getChildAt(item).performClick();
    }

    /** A record of the doctor under the id user2/addWorkExperience.do hands out. */
    private JsonObject seedRecord(String doctor) {
        // The object is added to the table itself, so later assertions on the returned record see
        // what the save endpoint writes into it, as the edit test relies on.
        JsonObject work = record("id", backend.store.code("W"), "user2Code", doctor, "hospitalid", "H1001", "hospitalName", "郑州大学第一附属医院",
                "subjectRoomid", "S01", "subjectRoomName", "心血管内科", "jobTitleId", "3", "jobTitle", "主治医师",
                "beginTime", "2010-09-01", "endTime", "2015-06-30", "isNowWork", "0");
        backend.store.table("workexperience").add(work);
        return work;
    }

    @Test
    public void aRecordAddedShowsInTheList() throws Exception {
        String me = logInDoctor().get("doctorCode").getAsString();
        WorkExperienceActivity a = openList(0);
        click(a, R.id.bt_add);
        Intent add = waitForStarted(a);
        // An id of "0" marks a new record, whereas the edit flow passes the row's own id.
        assertEquals("0", add.getStringExtra("id"));
        AddWorkExperienceActivity edit = launch(AddWorkExperienceActivity.class, add);
        // The form's lookup requests are drained first so the hospital, department and title
        // pickers have entries to offer.
        waitForAnswers();
        click(edit, R.id.rl_hospitalid);
        pickHospital(edit);
        assertEquals("郑州大学第一附属医院", text(edit, R.id.tv_hospitalid));
        click(edit, R.id.rl_subjectRoomid);
        // pick(1) takes the second entry of each list, which with the store's data gives 普通外科 for
        // the department and 副主任医师 for the title, as asserted below.
        pick(1);
        click(edit, R.id.rl_jobTitle);
        pick(1);
        click(edit, R.id.rl_beginTime);
        pick(-1);
        ((CheckBox) edit.findViewById(R.id.checkbox_isNowWork)).setChecked(true);
        click(edit, R.id.tv_right);
        // The form finishing marks a completed save, after which the new record is found by the
        // doctor's code.
        waitFor(edit::isFinishing);
        JsonObject stored = backend.store.find("workexperience", "user2Code", me);
        assertEquals("普通外科", stored.get("subjectRoomName").getAsString());
        assertEquals("副主任医师", stored.get("jobTitle").getAsString());
        assertEquals("1", stored.get("isNowWork").getAsString());

        // Cycling the same list through pause, stop, restart, start and resume must make it
        // reload, so the new row appears without relaunching the screen.
        list.pause().stop().restart().start().resume();
        SwipeMenuRecyclerView recycler = a.findViewById(R.id.recyclerView);
        waitFor(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        View row = row(recycler, 0);
        assertEquals("郑州大学第一附属医院", text(row, R.id.tv_hospital));
        assertEquals("副主任医师", text(row, R.id.tv_jobTitle));
        // The ticked isNowWork, stored as "1", shows as the visible current-job marker on the row.
        assertTrue(row.findViewById(R.id.tv_isNowWork).getVisibility() == View.VISIBLE);
        screenshot(a, "doctor_work_experience");
    }

    @Test
    public void aRecordIsEditedThroughTheSwipeMenu() throws Exception {
        JsonObject work = seedRecord(logInDoctor().get("doctorCode").getAsString());
        WorkExperienceActivity a = openList(1);
        // Menu item 0 is the edit action.
        swipeMenu(a, 0, 0);
        Intent change = waitForStarted(a);
        assertEquals("1", change.getStringExtra("id"));
        AddWorkExperienceActivity edit = launch(AddWorkExperienceActivity.class, change);
        // The form is prefilled from the seeded record, so its job title shows before any pick.
        assertEquals("主治医师", text(edit, R.id.tv_jobTitle));
        ((CheckBox) edit.findViewById(R.id.checkbox_isNowWork)).setChecked(true);
        click(edit, R.id.tv_right);
        waitFor(edit::isFinishing);
        // These read the seeded object itself, proving the save changed the ticked flag and kept
        // the other fields.
        assertEquals("1", work.get("isNowWork").getAsString());
        assertEquals("主治医师", work.get("jobTitle").getAsString());
        assertEquals("心血管内科", work.get("subjectRoomName").getAsString());
    }

    @Test
    public void aRecordIsDeletedAfterConfirming() throws Exception {
        String me = logInDoctor().get("doctorCode").getAsString();
        seedRecord(me);
        WorkExperienceActivity a = openList(1);
        // Item 1 deletes, but only once the positive button of the AlertDialog it raises is
        // pressed.
        swipeMenu(a, 0, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SwipeMenuRecyclerView recycler = a.findViewById(R.id.recyclerView);
        // The count dropping to 0 shows the list reloaded after the delete, and the store check
        // confirms no record of this doctor remains.
        waitFor(() -> recycler.getAdapter().getItemCount() == 0);
        assertTrue(backend.store.all("workexperience", "user2Code", me).isEmpty());
    }

    @Test
    public void savingWithoutAHospitalIsRefused() throws Exception {
        logInDoctor();
        WorkExperienceActivity a = openList(0);
        click(a, R.id.bt_add);
        AddWorkExperienceActivity edit = launch(AddWorkExperienceActivity.class, waitForStarted(a));
        click(edit, R.id.tv_right);
        // With nothing picked, the hospital is the field the form rejects.
        waitForToast("请选择医院");
    }

    @Test
    public void anErrorAnswerForTheTitlesLeavesTheFormUp() throws Exception {
        logInDoctor();
        WorkExperienceActivity a = openList(0);
        // The override is registered after the list has loaded, so it reaches the form's
        // dictionary request with code 9999, and the form must stay open instead of closing.
        backend.on("Dict/getAppDictList.do", req -> record("ErrorCode", "9999", "ErrorContent", "查询失败"));
        click(a, R.id.bt_add);
        AddWorkExperienceActivity edit = launch(AddWorkExperienceActivity.class, waitForStarted(a));
        waitForAnswers();
        assertFalse(edit.isFinishing());
    }
}
