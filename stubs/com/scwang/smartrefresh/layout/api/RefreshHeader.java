/**
 * Stand-in for SmartRefreshLayout 1.x (not served): marks the view shown above the content while
 * pulling down. The layout tells it each state change so it can update its text and animation.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    void onStateChanged(RefreshLayout layout, RefreshState newState);

    void setPrimaryColors(int... colors);
}
