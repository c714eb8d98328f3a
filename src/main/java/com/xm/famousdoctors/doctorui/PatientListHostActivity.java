/*
 * Hosts the doctor's patient list. onCreate sets the layout and title, hides the left header image
 * and places a PatientListFragment in R.id.fl_content. The back key is overridden so that the
 * activity finishes only on a second press within two seconds of the first.
 */
package com.xm.famousdoctors.doctorui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.doctorui.fragment.PatientListFragment;

/**
 * 医生端“我的患者”选项卡：放置 PatientListFragment
 */
public class PatientListHostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_list_host);
        setTitleText("我的患者");
        HideLeftImg();
        initView();
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one already there and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new PatientListFragment())
                    .commit();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a second press 1500 ms after the first is within 2000, so the activity
            // finishes. At 2500 ms the toast shows again and the window restarts.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key so the default handling does not also close the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
