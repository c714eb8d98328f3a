// Stand-in for the DropDownMenu library (com.yyydjk.library), written from the app's calls.
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tabs above the content view. Tapping a tab opens its popup view over the content
 * (tapping it again, or the dimmed area, closes it).
 */
public class DropDownMenu extends LinearLayout {
    private LinearLayout tabRow;
    private FrameLayout popupContainer;
    private List<View> popupViews;
    /** The open tab, else the one opened last, else -1. */
    private int currentTab = -1;

    /**
     * Only the orientation is set here and none of the custom XML attributes in attrs are read,
     * unlike the library, which reads its own styling attributes (colours, text size, icons, menu
     * height) from them.
     */
    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Builds the menu; calling it again replaces the previous tabs, popups and content. */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Nothing here checks that tabTexts and popupViews have the same size, unlike the library,
        // which throws IllegalArgumentException when they differ.
        removeAllViews();
        if (popupContainer != null) {
            popupContainer.removeAllViews();
        }
        this.popupViews = popupViews;
        currentTab = -1;
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;

        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(context);
            tab.setText(tabTexts.get(i));
            tab.setTextSize(15);
            tab.setTextColor(0xFF333333);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            int pad = (int) (12 * density);
            tab.setPadding(pad, pad, pad, pad);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowing() && currentTab == index) {
                        closeMenu();
                    } else {
                        openTab(index);
                    }
                }
            });
            tabRow.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        FrameLayout body = new FrameLayout(context);
        detach(contentView);
        body.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupContainer = new FrameLayout(context);
        popupContainer.setBackgroundColor(0x88888888);
        popupContainer.setVisibility(GONE);
        popupContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        for (View popup : popupViews) {
            detach(popup);
            if (popup.getBackground() == null) {
                popup.setBackgroundColor(Color.WHITE);
            }
            popup.setVisibility(GONE);
            popupContainer.addView(popup, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        body.addView(popupContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void openTab(int index) {
        for (int i = 0; i < popupViews.size(); i++) {
            popupViews.get(i).setVisibility(i == index ? VISIBLE : GONE);
            ((TextView) tabRow.getChildAt(i)).setTextColor(i == index ? 0xFF1E90FF : 0xFF333333);
        }
        currentTab = index;
        popupContainer.setVisibility(VISIBLE);
    }

    /** Sets the text of the open tab (or of the tab opened last). */
    public void setTabText(String text) {
        if (currentTab != -1) {
            ((TextView) tabRow.getChildAt(currentTab)).setText(text);
        }
    }

    public void closeMenu() {
        if (popupContainer == null) {
            return;
        }
        popupContainer.setVisibility(GONE);
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            ((TextView) tabRow.getChildAt(i)).setTextColor(0xFF333333);
        }
    }

    public boolean isShowing() {
        return popupContainer != null && popupContainer.getVisibility() == VISIBLE;
    }
}
