// Stand-in for the ExpandableTextView library (jaydenxiao.com.expandabletextview), written from the app's calls.
package jaydenxiao.com.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A LinearLayout holding one TextView that shows the whole text.
 */
public class ExpandableTextView extends LinearLayout {
    private final TextView textView;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextSize(14);
        textView.setTextColor(0xFF666666);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
