package com.xm.famousdoctors.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.xm.famousdoctors.PatientTestBase;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.HospitalDectorBean;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in patient and a doctor to consult, for the consultation, payment and chat tests. */
abstract class ConsultTestBase extends PatientTestBase {

    protected JsonObject doctor;

    @Before
    public void patientAndDoctor() throws Exception {
        loginPatient();
        doctor = new Gson().fromJson("{doctorCode:'D2001', user2Code:'D2001', account:'13900000002',"
                + " doctorName:'张明华', jobTitle:'主任医师', hospitalName:'郑州大学第一附属医院', subjectRoomName:'心内科',"
                + " istxt:'1', istel:'1', isfamily:'1', txt_price:'30', tel_price:'50',"
                + " family_price2:'300', family_price3:'800', family_price4:'1500', pimg:'', isSysCheck:'1'}",
                JsonObject.class);
        backend.store.table("doctor").add(doctor);
    }

    @After
    public void notPaid() {
        com.tsy.sdk.pay.alipay.Alipay.paid = false;
        com.tsy.sdk.pay.weixin.WXPay.paid = false;
    }

    /** The doctor as FamousDoctorActivity hands it on (docter/getDocterByCode.do's record). */
    protected HospitalDectorBean doctorBean() {
        return new Gson().fromJson(doctor, HospitalDectorBean.class);
    }

    /** The only order the stand-in keeps. */
    protected JsonObject order() {
        assertEquals(1, backend.store.table("order").size());
        return backend.store.table("order").get(0);
    }

    /** Taps the picture grid's add cell and answers the picker with one image file. */
    protected void pickPicture(Activity a, RecyclerView grid) throws Exception {
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 400);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.tv_grid_add).performClick();
        pickPicture(a);
    }

    /** Answers the picture picker the activity started with one image file. */
    protected void pickPicture(Activity a) throws Exception {
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(a.getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }
}
