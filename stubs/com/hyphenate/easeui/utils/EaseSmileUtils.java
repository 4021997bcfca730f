// Stand-in for the EaseUI library's EaseSmileUtils: the app ships no emoji pictures, so a message's text shows as typed.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
