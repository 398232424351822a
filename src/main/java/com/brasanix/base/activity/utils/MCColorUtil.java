package com.brasanix.base.activity.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.brasanix.forum.android.util.MCResource;

/**
 * Colours parts of a text.
 */
public class MCColorUtil {

    /**
     * Shows text in the view with the characters from start to end (exclusive) in the colour
     * resource named colorName. A range outside the text shows the text uncoloured.
     */
    public static void setTextViewPart(Context context, TextView textView, String text,
            int start, int end, String colorName) {
        if (text == null) {
            // Null text is shown as empty text.
            text = "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // setSpan throws on a range outside the text, so the range is checked first. Example: for
        // text "abc", start 1 and end 3 colour "bc", while end 4 colours nothing.
        if (start >= 0 && end <= text.length() && start < end) {
            int color = context.getResources().getColor(
                    MCResource.getInstance(context).getColorId(colorName));
            builder.setSpan(new ForegroundColorSpan(color), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }
}
