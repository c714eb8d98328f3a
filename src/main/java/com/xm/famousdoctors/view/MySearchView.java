/*
 * A horizontal search bar built in code: a single-line text box that stretches, and a clickable
 * search label. Both the keyboard's search action and a click on the label go through doSearch.
 * doSearch passes the trimmed text to the listener set by setSearch, and does nothing while no
 * listener is set.
 */
package com.xm.famousdoctors.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索框：输入框 + 搜索按钮，点按钮或键盘搜索键时回调输入内容
 */
public class MySearchView extends LinearLayout {
    private EditText editText;
    private Search search;

    /**
     * Receives the trimmed input, which is an empty string when the box is blank or holds only
     * spaces.
     */
    public interface Search {
        void searchContent(String content);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);

        editText = new EditText(context);
        editText.setHint("请输入搜索内容");
        editText.setTextSize(14);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action so the keyboard does not handle it
                // again; other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        // Width 0 with weight 1 lets the text box take all the width the button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView button = new TextView(context);
        button.setText("搜索");
        button.setTextSize(15);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSearch(Search search) {
        this.search = search;
    }

    private void doSearch() {
        if (search != null) {
            search.searchContent(editText.getText().toString().trim());
        }
    }
}
