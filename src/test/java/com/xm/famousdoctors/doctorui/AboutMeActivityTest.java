/*
 * Checks that the about screen, reached from the patient's center, shows the app name with its
 * version and opens the company page with its title and URL.
 */
package com.xm.famousdoctors.doctorui;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.ui.MyCenterActivity;
import com.xm.famousdoctors.ui.WebViewActivity2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AboutMeActivityTest extends PatientTestBase {

    @Test
    public void theCompanyPageOpensAtItsSystemParameter() throws Exception {
        loginPatient();
        MyCenterActivity center = launch(MyCenterActivity.class);
        click(center, R.id.rl6);
        // The about screen is built from the intent the center really started.
        AboutMeActivity about = launch(AboutMeActivity.class, waitForStarted(center));
        assertEquals("名医有约 V1.0", text(about, R.id.tv_name));
        // The latest dialog is the screen's loading dialog; the click waits until it closes, so
        // the company entry is clicked only after the screen's request was answered.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        click(about, R.id.rl_version);
        Intent next = waitForStarted(about);
        assertEquals(WebViewActivity2.class.getName(), next.getComponent().getClassName());
        WebViewActivity2 page = launch(WebViewActivity2.class, next);
        assertEquals("公司介绍", text(page, R.id.tv_title));
        assertEquals("https://203.0.113.10:8080/myyy/files/about.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
