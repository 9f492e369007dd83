/*
 * Builds a SpannableString from text and puts an absolute-size span and a colour span over the
 * first match of part; when part is absent the text comes back unstyled.
 */
package com.briveto.virusmodule.util;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Draws the first occurrence of part inside text at its own size and colour, e.g. the "%" of
 * "42%" or the count inside "3 threats".
 */
public final class TextHighlighter {

    /**
     * @param sizePx size of part in pixels
     * @param flags  Spanned flags of both spans (callers pass 34, SPAN_INCLUSIVE_INCLUSIVE)
     */
    public static CharSequence highlight(String text, String part, int sizePx, int color, int flags) {
        SpannableString spannable = new SpannableString(text);
        // Case-sensitive, and only the first occurrence counts.
        int start = text.indexOf(part);
        if (start < 0) {
            return spannable;
        }
        // Example: text "42%" and part "%" give start 2 and end 3.
        int end = start + part.length();
        spannable.setSpan(new AbsoluteSizeSpan(sizePx), start, end, flags);
        spannable.setSpan(new ForegroundColorSpan(color), start, end, flags);
        return spannable;
    }
}
