/**
 * Stand-in for SmartRefreshLayout 1.x (not served): the classic load-more footer. The layout adds
 * one when its XML declares no footer.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mArrowView.setRotation(180);
        mTitleText.setText("上拉加载更多");
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (noMoreData) {
            mTitleText.setText("没有更多数据了");
            mArrowView.setVisibility(GONE);
            showProgressViewOnly(false);
        } else {
            mTitleText.setText("上拉加载更多");
            mArrowView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitleText.setText("上拉加载更多");
                mArrowView.setRotation(180);
                showProgress(false);
                break;
            case ReleaseToLoad:
                mTitleText.setText("释放立即加载");
                mArrowView.setRotation(0);
                break;
            case Loading:
                mTitleText.setText("正在加载...");
                showProgress(true);
                break;
            // This state always shows the finished text, because the layout's finishLoadMore
            // ignores success. The library's footer shows a failure text when loading fails.
            case LoadFinish:
                mTitleText.setText("加载完成");
                showProgress(false);
                mArrowView.setRotation(180);
                break;
            default:
                break;
        }
    }

    private void showProgressViewOnly(boolean show) {
        showProgress(show);
        if (!show) {
            mArrowView.setVisibility(GONE);
        }
    }
}
