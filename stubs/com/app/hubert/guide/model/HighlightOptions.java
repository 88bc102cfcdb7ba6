/**
 * Stand-in for NewbieGuide HighlightOptions (not served): options for one highlighted area, built
 * with HighlightOptions.Builder.
 */
package com.app.hubert.guide.model;

import com.app.hubert.guide.listener.OnHighlightDrewListener;

public class HighlightOptions {

    /**
     * Stored only; nothing in this stub calls it, while NewbieGuide calls it after drawing the
     * highlight.
     */
    private final OnHighlightDrewListener mOnHighlightDrewListener;

    private HighlightOptions(Builder builder) {
        mOnHighlightDrewListener = builder.mOnHighlightDrewListener;
    }

    public static class Builder {
        private OnHighlightDrewListener mOnHighlightDrewListener;

        public Builder setOnHighlightDrewListener(OnHighlightDrewListener listener) {
            mOnHighlightDrewListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return new HighlightOptions(this);
        }
    }
}
