// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date and/or time picker shown in an AlertDialog. setType chooses the fields:
 * {year, month, day, hour, minute, second}; a DatePicker shows when any of the first three is
 * set, a TimePicker when hour or minute is set. Confirm calls onTimeSelect(date, null).
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private String title;
        private Calendar date;
        private int cancelColor;
        private int submitColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Labels are not shown by this stand-in. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        /** Labels are not shown by this stand-in. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Ignored: the system pickers keep their own text size. */
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public TimePickerView build() {
            TimePickerView view = new TimePickerView(this);
            if (date != null) {
                view.setDate(date);
            }
            return view;
        }
    }

    private final Builder builder;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final AlertDialog dialog;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(final Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        boolean[] type = builder.type;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Any of year, month or day brings up the whole system DatePicker with all three fields,
        // unlike the library, which shows a wheel only for each field set to true.
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context);
            content.addView(datePicker);
        } else {
            datePicker = null;
        }
        // type[5], the seconds flag, is never read in this stub; the library adds a seconds wheel
        // when it is true.
        if (type[3] || type[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            content.addView(timePicker);
        } else {
            timePicker = null;
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        builder.listener.onTimeSelect(getSelected(), null);
                    }
                })
                .create();
    }

    private Date getSelected() {
        Calendar c = (Calendar) date.clone();
        if (datePicker != null) {
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
        // In this stub the seconds are always 0, even with type[5] set, whereas the library
        // returns the chosen second.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
        if (datePicker != null) {
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
        if (timePicker != null) {
            timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
        }
    }

    public void setDialogOutSideCancelable(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        dialog.show();
        if (builder.cancelColor != 0) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
        }
        if (builder.submitColor != 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(builder.submitColor);
        }
    }
}
