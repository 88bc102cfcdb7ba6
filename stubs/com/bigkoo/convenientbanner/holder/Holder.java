/**
 * Stand-in for ConvenientBanner 2.1.x Holder (not served): wraps one banner page. The constructor
 * hands the page view to initView; ConvenientBanner then calls updateUI with the page's item.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {

    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
