package com.xm.famousdoctors.doctorui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.xm.famousdoctors.AppTestBase;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The read of a doctor's work experience (user2/getWorkExperienceList.do) as the doctor's list shows it. */
public class WorkExperienceListTest extends AppTestBase {

    @Test
    public void listsTheDoctorsWorkExperience() throws Exception {
        SPUtils.getInstance().put("User2Code", "D0001");
        WorkExperienceActivity work = launch(WorkExperienceActivity.class);
        RecyclerView list = work.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View root = work.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        View now = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("郑州大学第一附属医院", ((TextView) now.findViewById(R.id.tv_hospital)).getText().toString());
        assertEquals(View.VISIBLE, now.findViewById(R.id.tv_isNowWork).getVisibility());
    }
}
