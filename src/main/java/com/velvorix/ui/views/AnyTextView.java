package com.velvorix.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Class used for changing the typeface of a TextView
 */
public class AnyTextView extends AppCompatTextView{

    public AnyTextView(Context context) {
        super(context);
    }

    /**
     * As with the EditText variant, only the XML-inflation constructors apply the custom typeface.
     * The Context-only constructor leaves the default font.
     */
    public AnyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skip the typeface in the layout editor preview
        if (!isInEditMode()) {
            // The typeface is taken from attributes declared on this view in the layout.
            Util.setTypeface(attrs, this);
        }
    }

    public AnyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Skip the typeface in the layout editor preview
        if (!isInEditMode()) {
            Util.setTypeface(attrs, this);
        }
    }
}
