package cn.selvolix.customlib.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Builds one text from pieces, some of them coloured: chain createNormalText and
 * createMultiStyleWithId, then create().
 */
public class MultiTextStyleUtil {

    /**
     * create returns this builder itself, so later appends also change text already handed out.
     */
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    /**
     * Appends text without styling.
     */
    public MultiTextStyleUtil createNormalText(CharSequence text) {
        if (text != null) {
            mBuilder.append(text);
        }
        return this;
    }

    /**
     * Appends text in the colour of the given colour resource.
     */
    public MultiTextStyleUtil createMultiStyleWithId(Context context, CharSequence text, @ColorRes int colorId) {
        // Null text adds neither characters nor a span.
        if (text == null) {
            return this;
        }
        int start = mBuilder.length();
        mBuilder.append(text);
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on this colour.
        mBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), start,
                mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public Spanned create() {
        return mBuilder;
    }
}
