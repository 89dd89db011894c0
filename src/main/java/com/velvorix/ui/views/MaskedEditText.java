package com.velvorix.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Phone number field of the phone sign-up screen; it behaves as a plain EditText.
 */
public class MaskedEditText extends EditText {

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
