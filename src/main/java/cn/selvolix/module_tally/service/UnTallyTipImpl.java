/*
 * Implements the untallied-tip service: init does nothing, and getShowUnTallyTip returns null.
 */
package cn.selvolix.module_tally.service;

import android.content.Context;

import cn.selvolix.commonservice.tally.IUnTallyTip;

public class UnTallyTipImpl implements IUnTallyTip {
    @Override
    public void init(Context context) {

    }

    @Override
    public String getShowUnTallyTip() {
        return null;
    }
}
