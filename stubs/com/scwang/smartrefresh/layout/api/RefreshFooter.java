/**
 * Stand-in for SmartRefreshLayout 1.x (not served): marks the view shown below the content while
 * pulling up or loading more.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {

    void onStateChanged(RefreshLayout layout, RefreshState newState);

    /**
     * Tells the footer whether the list has been loaded to its end.
     */
    void setNoMoreData(boolean noMoreData);

    void setPrimaryColors(int... colors);
}
