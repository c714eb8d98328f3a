// Stand-in for the DynamicInputView library (com.library.dynamicinput), written from the app's calls.
package com.library.dynamicinput;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text input field.
 */
public class DynamicInputView extends EditText {

    public DynamicInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
