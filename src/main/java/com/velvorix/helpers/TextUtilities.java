/*
 * Styles the first occurrence of a word in a TextView's text with a span the caller supplies,
 * through one shared instance.
 */
package com.velvorix.helpers;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.widget.TextView;

public class TextUtilities {

    private static final TextUtilities instance = new TextUtilities();

    public static TextUtilities getInstance() {
        return instance;
    }

    /** Sets the text with the span over the first occurrence of the word. */
    public void setTextWithWordSpan(TextView view, String text, String word, CharacterStyle span) {
        SpannableString spannable = new SpannableString(text);
        // The match is case-sensitive; for example, "Sign up now" with the word "up" gives start 5
        // and a span over 5 to 7, while an absent word gives -1 and the text is set without a
        // span.
        int start = text.indexOf(word);
        if (start >= 0)
            spannable.setSpan(span, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }
}
