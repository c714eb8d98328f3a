package com.xm.famousdoctors.doctorui;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.AppTestBase;
import com.xm.famousdoctors.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** A doctor logged in the way LoginActivity leaves it, and the records the doctor's screens read. */
public abstract class DoctorTestBase extends AppTestBase {

    /** Registers a doctor, stores what LoginActivity stores, and answers the doctor's record. */
    protected JsonObject logInDoctor() throws Exception {
        register("13900000002", "secret2", true);
        JsonObject doctor = backend.store.find("doctor", "account", "13900000002");
        SPUtils.getInstance().put("phone", "13900000002");
        SPUtils.getInstance().put("User2Code", doctor.get("doctorCode").getAsString());
        SPUtils.getInstance().put("UserType", "2");
        return doctor;
    }

    /** A registered patient with a name. */
    protected JsonObject patient(String phone, String name) throws Exception {
        register(phone, "secret1", false);
        JsonObject user = backend.store.find("user1", "account", phone);
        user.addProperty("fname", name);
        return user;
    }

    protected static JsonObject record(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** One province > city > area > hospital chain with two departments (issue 5's data). */
    protected void seedHospital() {
        backend.store.table("province").add(record("province", "北京市", "provinceid", "110000"));
        backend.store.table("city").add(record("city", "北京市", "cityid", "110100", "provinceid", "110000"));
        backend.store.table("area").add(record("area", "东城区", "areaid", "110101", "cityid", "110100"));
        backend.store.table("hospital").add(record("hospitalId", "H1", "hospitalName", "北京协和医院",
                "hospitalGrade", "三级甲等", "areaid", "110101"));
        backend.store.table("department").add(record("subjectRoomID", "K1", "subjectRoomName", "心内科", "hospitalId", "H1"));
        backend.store.table("department").add(record("subjectRoomID", "K2", "subjectRoomName", "神经内科", "hospitalId", "H1"));
    }

    /** Picks province, city, area and hospital (the first of each) in the PickerView the click opened. */
    protected void pickHospital() throws Exception {
        for (int level = 1; level <= 4; level++) {
            waitFor(() -> popupList().getAdapter().getCount() > 0);
            popupList().performItemClick(null, 0, 0);
        }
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
