package com.xm.famousdoctors;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.request.PostRequest;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.view.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Callable;

import backend.Backend;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in for each test on a free loopback port and points the JVM's https proxy at it, so the
 * app's fixed https addresses reach it (a request in plain http would not); helpers to drive screens and wait for
 * their answers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected Backend backend;
    private int port;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        port = backend.start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(backend.tunnelPort()));
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Idles the main looper until every request the app sent is answered and its answer handled. */
    protected void waitForAnswers() throws Exception {
        Dispatcher requests = ((OkHttpClient) ReflectionHelpers.getStaticField(PostRequest.class, "CLIENT")).dispatcher();
        do {
            waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } while (requests.runningCallsCount() + requests.queuedCallsCount() > 0);
    }

    /** Makes the stand-in drop every request to the endpoint, as a lost connection would. */
    protected void breakEndpoint(String path) {
        backend.on(path, req -> {
            throw new IllegalStateException("connection lost");
        });
    }

    /** Whether a loading dialog of the app is still up once every answer is handled. */
    protected boolean loadingShown() throws Exception {
        waitForAnswers();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the app shows the toast, and checks its text. */
    protected void waitForToast(String text) throws Exception {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The next activity the given one started (waits for it). */
    protected Intent waitForStarted(final Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    /** Clicks the view and sets up the activity the screen started, for tests that pause and resume it. */
    protected <T extends Activity> ActivityController<T> setUpStarted(Activity screen, int id, Class<T> cls)
            throws Exception {
        click(screen, id);
        return Robolectric.buildActivity(cls, waitForStarted(screen)).setup();
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    /** The text of the TextView with the id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list's number of rows (0 before it has an adapter). */
    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and answers the row (or tile) view at the position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A record of the keys and values, in the shape the stand-in stores. */
    protected static JsonObject record(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** Posts to the stand-in the way the app does, answering its reply. */
    protected JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/myyy/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Registers an account through the stand-in's captcha and registration endpoints. */
    protected void register(String phone, String password, boolean doctor) throws Exception {
        post("account/addCaptcha.do", "{\"account\":\"" + phone + "\"}");
        String code = backend.store.captchas.get(phone);
        JsonObject reply = post(doctor ? "account/docterRegister.do" : "account/userInfoRegister.do",
                "{\"account\":\"" + phone + "\",\"password\":\"" + password + "\",\"verifycode\":\"" + code + "\"}");
        assertEquals("0000", reply.get("ErrorCode").getAsString());
    }

    /** Registers the account and stores what LoginActivity stores for it; answers its user code. */
    protected String logIn(String phone, String password, boolean doctor) throws Exception {
        register(phone, password, doctor);
        String code = backend.store.find("account", "account", phone).get("userCode").getAsString();
        SPUtils.getInstance().put("phone", phone);
        SPUtils.getInstance().put(doctor ? "User2Code" : "userCode", code);
        SPUtils.getInstance().put("UserType", doctor ? "2" : "1");
        return code;
    }

    /** An avatar of one colour kept by the stand-in, and its address. */
    protected String avatar(int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        return backend.store.saveFile(Base64.getEncoder().encodeToString(png.toByteArray()));
    }

    /** Draws the activity's window into target/screens/name.png. */
    protected void screenshot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
