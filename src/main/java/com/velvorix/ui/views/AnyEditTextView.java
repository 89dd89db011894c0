package com.velvorix.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Class used for changing the typeface of an EditText.
 */

public class AnyEditTextView extends EditText {


    public AnyEditTextView(Context context) {
        super(context);
    }

    /**
     * Only the AttributeSet constructors apply the typeface, so a view built in code with just a
     * Context keeps the default font.
     */
    public AnyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skip the typeface in the layout editor preview
        if (!isInEditMode())
        {
            // Reads the typeface from the layout attributes; attrs may carry none.
            Util.setTypeface(attrs, this);
        }
    }

    public AnyEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Skip the typeface in the layout editor preview
        if (!isInEditMode())
        {
            Util.setTypeface(attrs, this);
        }
    }
}
