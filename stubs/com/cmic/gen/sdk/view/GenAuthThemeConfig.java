/**
 * Stand-in for the China Mobile one-click login page theme (not served). Plain stand-in: the
 * Builder keeps every value it is given and build() hands them to the config.
 */
package com.cmic.gen.sdk.view;

import android.view.View;

public class GenAuthThemeConfig {

    final int statusBarColor;
    final boolean statusBarLightMode;
    final View contentView;
    final int navTextColor;
    final int numberSize;
    final boolean numberBold;
    final int numberColor;
    final int numFieldOffsetY;
    final String logBtnText;
    final String logBtnImgPath;
    final int logBtnWidth;
    final int logBtnHeight;
    final int logBtnOffsetY;
    final GenLoginClickListener logBtnClickListener;
    final String checkedImgPath;
    final String uncheckedImgPath;
    final int checkBoxWidth;
    final int checkBoxHeight;
    final String checkTipText;
    final boolean privacyState;
    final String privacyText;
    final String[] clauseNames;
    final String[] clauseUrls;
    final int privacyTextSize;
    final int privacyTextColor;
    final int privacyClauseTextColor;
    final boolean privacyTextBold;
    final boolean privacyClauseBold;
    final int privacyMarginLeft;
    final int privacyMarginRight;
    final int privacyOffsetY;
    final int clauseBaseColor;
    final int clauseColor;
    final GenAuthLoginListener genAuthLoginListener;
    final GenBackPressedListener genBackPressedListener;

    private GenAuthThemeConfig(Builder b) {
        statusBarColor = b.mStatusBarColor;
        statusBarLightMode = b.mStatusBarLightMode;
        contentView = b.mContentView;
        navTextColor = b.mNavTextColor;
        numberSize = b.mNumberSize;
        numberBold = b.mNumberBold;
        numberColor = b.mNumberColor;
        numFieldOffsetY = b.mNumFieldOffsetY;
        logBtnText = b.mLogBtnText;
        logBtnImgPath = b.mLogBtnImgPath;
        logBtnWidth = b.mLogBtnWidth;
        logBtnHeight = b.mLogBtnHeight;
        logBtnOffsetY = b.mLogBtnOffsetY;
        logBtnClickListener = b.mLogBtnClickListener;
        checkedImgPath = b.mCheckedImgPath;
        uncheckedImgPath = b.mUncheckedImgPath;
        checkBoxWidth = b.mCheckBoxWidth;
        checkBoxHeight = b.mCheckBoxHeight;
        checkTipText = b.mCheckTipText;
        privacyState = b.mPrivacyState;
        privacyText = b.mPrivacyText;
        clauseNames = b.mClauseNames.clone();
        clauseUrls = b.mClauseUrls.clone();
        privacyTextSize = b.mPrivacyTextSize;
        privacyTextColor = b.mPrivacyTextColor;
        privacyClauseTextColor = b.mPrivacyClauseTextColor;
        privacyTextBold = b.mPrivacyTextBold;
        privacyClauseBold = b.mPrivacyClauseBold;
        privacyMarginLeft = b.mPrivacyMarginLeft;
        privacyMarginRight = b.mPrivacyMarginRight;
        privacyOffsetY = b.mPrivacyOffsetY;
        clauseBaseColor = b.mClauseBaseColor;
        clauseColor = b.mClauseColor;
        genAuthLoginListener = b.mGenAuthLoginListener;
        genBackPressedListener = b.mGenBackPressedListener;
    }

    /** The custom view laid over the auth page, as given to setAuthContentView. */
    public View getContentView() {
        return contentView;
    }

    /** Name of the first clause given to setPrivacyAlignment. */
    public String getClauseName() {
        return clauseNames[0];
    }

    /** Name of the second clause given to setPrivacyAlignment. */
    public String getClauseName2() {
        return clauseNames[1];
    }

    public static class Builder {

        private int mStatusBarColor;
        private boolean mStatusBarLightMode;
        private View mContentView;
        private int mNavTextColor;
        private int mNumberSize;
        private boolean mNumberBold;
        private int mNumberColor;
        private int mNumFieldOffsetY;
        private String mLogBtnText;
        private String mLogBtnImgPath;
        private int mLogBtnWidth;
        private int mLogBtnHeight;
        private int mLogBtnOffsetY;
        private GenLoginClickListener mLogBtnClickListener;
        private String mCheckedImgPath;
        private String mUncheckedImgPath;
        private int mCheckBoxWidth;
        private int mCheckBoxHeight;
        private String mCheckTipText;
        private boolean mPrivacyState;
        private String mPrivacyText;
        private final String[] mClauseNames = new String[4];
        private final String[] mClauseUrls = new String[4];
        private int mPrivacyTextSize;
        private int mPrivacyTextColor;
        private int mPrivacyClauseTextColor;
        private boolean mPrivacyTextBold;
        private boolean mPrivacyClauseBold;
        private int mPrivacyMarginLeft;
        private int mPrivacyMarginRight;
        private int mPrivacyOffsetY;
        private int mClauseBaseColor;
        private int mClauseColor;
        private GenAuthLoginListener mGenAuthLoginListener;
        private GenBackPressedListener mGenBackPressedListener;

        public Builder setStatusBar(int color, boolean lightMode) {
            mStatusBarColor = color;
            mStatusBarLightMode = lightMode;
            return this;
        }

        public Builder setAuthContentView(View contentView) {
            mContentView = contentView;
            return this;
        }

        public Builder setNavTextColor(int color) {
            mNavTextColor = color;
            return this;
        }

        public Builder setNumberSize(int size, boolean bold) {
            mNumberSize = size;
            mNumberBold = bold;
            return this;
        }

        public Builder setNumberColor(int color) {
            mNumberColor = color;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            mNumFieldOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnText(String text) {
            mLogBtnText = text;
            return this;
        }

        public Builder setLogBtnImgPath(String imgPath) {
            mLogBtnImgPath = imgPath;
            return this;
        }

        public Builder setLogBtn(int width, int height) {
            mLogBtnWidth = width;
            mLogBtnHeight = height;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            mLogBtnOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnClickListener(GenLoginClickListener listener) {
            mLogBtnClickListener = listener;
            return this;
        }

        public Builder setCheckBoxImgPath(String checkedImgPath, String uncheckedImgPath, int width, int height) {
            mCheckedImgPath = checkedImgPath;
            mUncheckedImgPath = uncheckedImgPath;
            mCheckBoxWidth = width;
            mCheckBoxHeight = height;
            return this;
        }

        public Builder setCheckTipText(String text) {
            mCheckTipText = text;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            mPrivacyState = checked;
            return this;
        }

        /**
         * The privacy sentence and up to four clauses, each a name and its URL.
         */
        public Builder setPrivacyAlignment(String text, String clauseName, String clauseUrl,
                                           String clauseName2, String clauseUrl2,
                                           String clauseName3, String clauseUrl3,
                                           String clauseName4, String clauseUrl4) {
            mPrivacyText = text;
            mClauseNames[0] = clauseName;
            mClauseUrls[0] = clauseUrl;
            mClauseNames[1] = clauseName2;
            mClauseUrls[1] = clauseUrl2;
            mClauseNames[2] = clauseName3;
            mClauseUrls[2] = clauseUrl3;
            mClauseNames[3] = clauseName4;
            mClauseUrls[3] = clauseUrl4;
            return this;
        }

        public Builder setPrivacyText(int size, int textColor, int clauseTextColor, boolean textBold, boolean clauseBold) {
            mPrivacyTextSize = size;
            mPrivacyTextColor = textColor;
            mPrivacyClauseTextColor = clauseTextColor;
            mPrivacyTextBold = textBold;
            mPrivacyClauseBold = clauseBold;
            return this;
        }

        public Builder setPrivacyMargin(int left, int right) {
            mPrivacyMarginLeft = left;
            mPrivacyMarginRight = right;
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            mPrivacyOffsetY = offsetY;
            return this;
        }

        public Builder setClauseColor(int baseColor, int clauseColor) {
            mClauseBaseColor = baseColor;
            mClauseColor = clauseColor;
            return this;
        }

        public Builder setGenAuthLoginListener(GenAuthLoginListener listener) {
            mGenAuthLoginListener = listener;
            return this;
        }

        public Builder setGenBackPressedListener(GenBackPressedListener listener) {
            mGenBackPressedListener = listener;
            return this;
        }

        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig(this);
        }
    }
}
