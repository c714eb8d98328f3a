package com.xm.famousdoctors.doctorui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.AppTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A doctor logged in as LoginActivity leaves it, and the records the doctor's screens read (orders as order/orderSubmit.do stores them). */
public abstract class DoctorTestBase extends AppTestBase {
    protected String doctor;
    protected String patient;

    /** Registers the doctor 13900000009 (password secret9) and the patient 13800000008 王小明, and logs the doctor in. */
    protected void logIn() throws Exception {
        doctor = logIn("13900000009", "secret9", true);
        register("13800000008", "secret8", false);
        patient = backend.store.find("account", "account", "13800000008").get("userCode").getAsString();
        backend.store.find("doctor", "user2Code", doctor).addProperty("doctorName", "张建国");
        backend.store.find("user1", "user1Code", patient).addProperty("fname", "王小明");
    }

    /** An order of the patient in the shape bean/OrderBean reads; user2Code "" is an order no doctor has yet. */
    protected JsonObject order(String code, String user2Code, String state, String nature, String natureName) {
        JsonObject o = record("orderCode", code, "user1Code", patient, "user2Code", user2Code, "OrderState", state,
                "orderNature", nature, "orderNatureName", natureName, "orderType", "2", "opFare", "30",
                "patients_name", "王小明", "mobilephone", "13800000008", "age", "35", "sickenTime", "2026-12-10",
                "sickenHistory", "无", "allergyHistory", "青霉素过敏", "diseaseDescription", "头痛三天，夜间加重",
                "diseaseImg", "", "addTime", "2026-12-15 09:30:00");
        backend.store.table("order").add(o);
        return o;
    }

    /** The text of the view id in the row at position of the list (waits for the row). */
    protected String rowText(RecyclerView list, int position, int id) throws Exception {
        waitFor(() -> count(list) > position);
        return text(row(list, position), id);
    }

    /** Registers a doctor, stores what LoginActivity stores, and answers the doctor's record. */
    protected JsonObject logInDoctor() throws Exception {
        logIn("13900000002", "secret2", true);
        return backend.store.find("doctor", "account", "13900000002");
    }

    /** Clicks the view and answers the intent the screen started. */
    protected Intent openedIntent(Activity screen, int id) throws Exception {
        click(screen, id);
        return waitForStarted(screen);
    }

    /** Clicks the view and answers the class name of the activity the screen started. */
    protected String opened(Activity screen, int id) throws Exception {
        return openedIntent(screen, id).getComponent().getClassName();
    }

    /** A registered patient with a name. */
    protected JsonObject patient(String phone, String name) throws Exception {
        register(phone, "secret1", false);
        JsonObject user = backend.store.find("user1", "account", phone);
        user.addProperty("fname", name);
        return user;
    }

    /** Picks province, city, area and hospital (the first of each) in the PickerView the click opened. */
    protected void pickHospital(Activity screen) throws Exception {
        for (int level = 1; level <= 4; level++) {
            waitFor(() -> popupList().getAdapter().getCount() > 0);
            popupList().performItemClick(null, 0, 0);
        }
        // the pick loads the hospital's departments
        waitFor(() -> !((List<?>) ReflectionHelpers.getField(screen, "SubjectRoomClass")).isEmpty());
    }

    private ListView popupList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (ListView) popup.getContentView().findViewById(com.youth.picker.R.id.pickerList);
    }

    /** Waits for the latest options/time picker dialog and picks the item (or confirms when item < 0). */
    protected void pick(int item) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (item < 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            shadowOf(dialog).clickOnItem(item);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
