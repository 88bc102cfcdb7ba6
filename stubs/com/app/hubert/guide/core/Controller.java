/**
 * Stand-in for NewbieGuide Controller (not served): shows a guide's pages one after another as
 * GuideLayouts added to the activity's decor view; when one page's layout is removed the next is
 * shown. remove() takes the current page away and ends the guide.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Controller {

    private static final String PREFS_NAME = "NewbieGuide";

    private final Activity mActivity;
    private final List<GuidePage> mGuidePages;
    private final String mLabel;
    private final boolean mAlwaysShow;
    private GuideLayout currentLayout;
    private int mCurrentIndex = -1;
    private boolean mRemoved;

    Controller(Builder builder) {
        mActivity = builder.mActivity;
        mGuidePages = new ArrayList<>(builder.mGuidePages);
        mLabel = builder.mLabel;
        mAlwaysShow = builder.mAlwaysShow;
    }

    void show() {
        if (mActivity == null || mActivity.isFinishing() || mGuidePages.isEmpty()) return;
        if (mLabel != null) {
            SharedPreferences prefs = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (!mAlwaysShow && prefs.getBoolean(mLabel, false)) return;
            prefs.edit().putBoolean(mLabel, true).apply();
        }
        showPage(0);
    }

    private void showPage(int index) {
        mCurrentIndex = index;
        if (index >= mGuidePages.size() || mActivity.isFinishing()) {
            currentLayout = null;
            return;
        }
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        currentLayout = new GuideLayout(mActivity, mGuidePages.get(index), this);
        decorView.addView(currentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        currentLayout.onShown();
    }

    /** Called by a GuideLayout once it has taken itself off the screen. */
    void onGuideLayoutRemoved(GuideLayout layout) {
        if (layout != currentLayout) return;
        currentLayout = null;
        if (!mRemoved) {
            showPage(mCurrentIndex + 1);
        }
    }

    public void remove() {
        mRemoved = true;
        if (currentLayout != null) {
            currentLayout.remove();
        }
    }
}
