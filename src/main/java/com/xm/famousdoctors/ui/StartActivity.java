/*
 * Shows a splash layout, then a background thread waits two seconds and picks the next screen from
 * two values kept by SPUtils. No stored phone leads to the login screen, user type "1" leads to
 * the patient main screen, "2" leads to the doctor main screen, and any other type goes back to
 * login. Each branch finishes this activity, so Back does not return to the splash.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.xm.famousdoctors.R;
import com.xm.famousdoctors.utils.SPUtils;

public class StartActivity extends AppCompatActivity {
    private ImageView iv_start;
    private MyThread myThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        initView();
        myThread = new MyThread();
        myThread.start();
    }

    class MyThread extends Thread {
        public void run() {
            super.run();
            try {
                // The two-second wait runs off the main thread, so the splash layout stays on
                // screen meanwhile.
                sleep(2000);
                String phone = SPUtils.getInstance().getString("phone", "");
                String userType = SPUtils.getInstance().getString("UserType");
                // The empty phone is checked first, so the user type is only compared once a phone
                // is stored.
                if ("".equals(phone)) {
                    startActivity(new Intent(StartActivity.this, LoginActivity.class));
                    finish();
                }else if (userType.equals("1")){
                    //患者端
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                    finish();
                }else if (userType.equals("2")){
                    //医生端
                    startActivity(new Intent(StartActivity.this, com.xm.famousdoctors.doctorui.MainActivity.class));
                    finish();
                }else {
                    startActivity(new Intent(StartActivity.this, LoginActivity.class));
                    finish();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {

    }
}
