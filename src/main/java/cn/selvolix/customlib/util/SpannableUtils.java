package cn.selvolix.customlib.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece. Each style setter applies to the piece added last (the text
 * given to getBuilder, or the last append). Clickable pieces need LinkMovementMethod on the
 * TextView.
 */
public class SpannableUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

        /**
         * The piece waiting for its styles, not yet in mBuilder; null means nothing is pending.
         */
        private CharSequence mText;
        private int mForegroundColor;
        private boolean mHasForegroundColor;
        /**
         * Text size in dp; 0 keeps the view's size.
         */
        private int mSize;
        private ClickableSpan mClickSpan;

        private Builder(CharSequence text) {
            // Null becomes "", which gets no spans because it is empty.
            mText = text == null ? "" : text;
        }

        public Builder append(CharSequence text) {
            // The previous piece is committed with the styles set so far; setters called after
            // this apply to the new piece.
            applyLast();
            mText = text == null ? "" : text;
            return this;
        }

        public Builder setForegroundColor(int color) {
            mForegroundColor = color;
            mHasForegroundColor = true;
            return this;
        }

        /**
         * Text size of the last piece, in dp.
         */
        public Builder setSize(int size) {
            mSize = size;
            return this;
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            mClickSpan = clickSpan;
            return this;
        }

        /**
         * The text built so far. The builder stays usable: later appends add to the same text.
         */
        public SpannableStringBuilder create() {
            // Clears the pending piece, so calling create twice does not append it twice.
            applyLast();
            return mBuilder;
        }

        private void applyLast() {
            if (mText == null) {
                return;
            }
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            // Empty pieces get no spans, because SpannableStringBuilder rejects zero-length
            // EXCLUSIVE_EXCLUSIVE spans.
            if (end > start) {
                if (mHasForegroundColor) {
                    mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (mSize > 0) {
                    // true makes the size dip, so setSize(14) means 14 dp.
                    mBuilder.setSpan(new AbsoluteSizeSpan(mSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (mClickSpan != null) {
                    // Setting a span object that is already attached moves it, so one
                    // ClickableSpan reused for two pieces ends up only on the later one.
                    mBuilder.setSpan(mClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Reset so the next piece starts unstyled.
            mText = null;
            mHasForegroundColor = false;
            mSize = 0;
            mClickSpan = null;
        }
    }
}
