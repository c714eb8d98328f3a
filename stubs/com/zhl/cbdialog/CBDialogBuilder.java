// Stand-in for the CBDialog library (com.zhl.cbdialog), written from the app's calls.
package com.zhl.cbdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a plain Dialog: title, message, an optional custom view and confirm/cancel buttons.
 * The confirm button reports 0 and the cancel button 1 to the click listener.
 */
public class CBDialogBuilder {
    public static final int DIALOG_STYLE_NORMAL = 0;
    public static final int DIALOG_ANIM_NORMAL = 0;

    public interface onDialogbtnClickListener {
        void onDialogbtnClick(Context context, Dialog dialog, int whichBtn);
    }

    private final Context context;
    private final float dimAmount;
    private boolean touchOutSideCancelable = true;
    private boolean showConfirmButton = true;
    private boolean showCancelButton = false;
    private String title;
    private String message;
    private String confirmText = "确定";
    private String cancelText = "取消";
    private int confirmTextColor = 0xFF333333;
    private int cancelTextColor = 0xFF333333;
    private View view;
    private boolean autoDismiss = true;
    private onDialogbtnClickListener listener;

    public CBDialogBuilder(Context context, int style, float dimAmount) {
        this.context = context;
        this.dimAmount = dimAmount;
    }

    public CBDialogBuilder setTouchOutSideCancelable(boolean cancelable) {
        this.touchOutSideCancelable = cancelable;
        return this;
    }

    public CBDialogBuilder showCancelButton(boolean show) {
        this.showCancelButton = show;
        return this;
    }

    public CBDialogBuilder showConfirmButton(boolean show) {
        this.showConfirmButton = show;
        return this;
    }

    /** This stand-in shows no icon. */
    public CBDialogBuilder showIcon(boolean show) {
        return this;
    }

    public CBDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CBDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public CBDialogBuilder setConfirmButtonText(String text) {
        this.confirmText = text;
        return this;
    }

    public CBDialogBuilder setCancelButtonText(String text) {
        this.cancelText = text;
        return this;
    }

    public CBDialogBuilder setConfirmButtonTextColor(int color) {
        this.confirmTextColor = color;
        return this;
    }

    public CBDialogBuilder setCancelButtonTextColor(int color) {
        this.cancelTextColor = color;
        return this;
    }

    /** This stand-in has no animation. */
    public CBDialogBuilder setDialogAnimation(int animation) {
        return this;
    }

    /** The dialog is always centred. */
    public CBDialogBuilder setDialoglocation(int location) {
        return this;
    }

    public CBDialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public CBDialogBuilder setButtonClickListener(boolean autoDismiss, onDialogbtnClickListener listener) {
        this.autoDismiss = autoDismiss;
        this.listener = listener;
        return this;
    }

    public Dialog create() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        if (title != null) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextSize(18);
            tvTitle.setTextColor(0xFF333333);
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle);
        }
        if (message != null) {
            TextView tvMessage = new TextView(context);
            tvMessage.setText(message);
            tvMessage.setTextSize(15);
            tvMessage.setTextColor(0xFF666666);
            tvMessage.setGravity(Gravity.CENTER);
            tvMessage.setPadding(0, pad, 0, pad);
            root.addView(tvMessage);
        }
        if (view != null) {
            root.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (showCancelButton) {
            buttons.addView(button(dialog, cancelText, cancelTextColor, 1),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (showConfirmButton) {
            buttons.addView(button(dialog, confirmText, confirmTextColor, 0),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(touchOutSideCancelable);
        dialog.setCancelable(touchOutSideCancelable);
        dialog.getWindow().setLayout((int) (300 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setDimAmount(dimAmount);
        return dialog;
    }

    private Button button(final Dialog dialog, String text, int color, final int which) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDialogbtnClick(context, dialog, which);
                }
                if (autoDismiss) {
                    dialog.dismiss();
                }
            }
        });
        return button;
    }
}
