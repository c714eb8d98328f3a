// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A one-level option list shown in an AlertDialog. Each item shows getPickerViewText() when it
 * is an IPickerViewData, else toString(). Tapping an item calls onOptionsSelect(pos, 0, 0, null).
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int cancelColor;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        /** Ignored: the list has no confirm button, a tap selects. */
        public Builder setSubmitColor(int color) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private List<?> items;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    /** Only the first level is shown; the app passes null for the other two. */
    public void setPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        this.items = options1Items;
    }

    public void show() {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        builder.listener.onOptionsSelect(which, 0, 0, null);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        if (builder.cancelColor != 0) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
        }
    }
}
