package com.xm.famousdoctors;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm.famousdoctors.utils.SPUtils;

/**
 * A patient logged in as LoginActivity leaves it (SPUtils phone, userCode, UserType), orders in the shape
 * order/orderSubmit.do stores them, and lookups of what a screen shows.
 */
public abstract class PatientTestBase extends AppTestBase {

    protected static final String PHONE = "13800000001";
    protected String user1Code;

    protected void loginPatient() throws Exception {
        register(PHONE, "secret1", false);
        user1Code = backend.store.find("user1", "account", PHONE).get("user1Code").getAsString();
        SPUtils.getInstance().put("phone", PHONE);
        SPUtils.getInstance().put("userCode", user1Code);
        SPUtils.getInstance().put("UserType", "1");
    }

    /** Stores an order of the logged-in patient with the doctor D0001, in the given state. */
    protected JsonObject seedOrder(String orderCode, String state, String addTime) {
        JsonObject o = new JsonObject();
        o.addProperty("orderCode", orderCode);
        o.addProperty("user1Code", user1Code);
        o.addProperty("user2Code", "D0001");
        o.addProperty("OrderState", state);
        o.addProperty("orderType", "1");
        o.addProperty("orderNature", "1");
        o.addProperty("orderNatureName", "图文咨询");
        o.addProperty("opFare", "30");
        o.addProperty("addTime", addTime);
        o.addProperty("patients_name", "李秀英");
        o.addProperty("mobilephone", "13900001111");
        o.addProperty("diseaseDescription", "反复咳嗽两周，夜间加重");
        o.addProperty("diseaseImg", "");
        o.addProperty("age", "45");
        o.addProperty("sickenTime", "2026-12-01");
        o.addProperty("sickenHistory", "无");
        o.addProperty("allergyHistory", "青霉素过敏");
        backend.store.table("order").add(o);
        return o;
    }

    /** The first view under root showing exactly the text, or null. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root of the class, or null. */
    protected static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text, or the nearest parent of it that takes clicks (a list row, a tile). */
    protected static void clickText(View root, String text) {
        View v = findText(root, text);
        while (!v.performClick()) {
            v = (View) v.getParent();
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows at least n rows. */
    protected void waitForRows(final RecyclerView list, final int n) throws Exception {
        waitFor(() -> list.getChildCount() >= n);
    }
}
