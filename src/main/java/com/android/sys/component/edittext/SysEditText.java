/*
 * An EditText with no added behaviour, inflated from XML attributes like a plain EditText.
 */
package com.android.sys.component.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The library's text input field.
 */
public class SysEditText extends EditText {
    public SysEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
