/**
 * Stand-in for NewbieGuide Builder (not served): collects the pages of a guide. show() starts a
 * Controller over the pages added so far; unless alwaysShow is on, a label that has been shown
 * before (remembered in SharedPreferences) is not shown again.
 */
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {

    final Activity mActivity;
    final List<GuidePage> mGuidePages = new ArrayList<>();
    String mLabel;
    boolean mAlwaysShow;

    public Builder(Activity activity) {
        mActivity = activity;
    }

    public Builder setLabel(String label) {
        mLabel = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        mAlwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        mGuidePages.add(page);
        return this;
    }

    /**
     * Accepts a missing label, unlike NewbieGuide, whose show() throws then.
     */
    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
