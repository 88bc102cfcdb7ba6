/**
 * Stand-in for SmartRefreshLayout 1.x (not served): a frame holding a content view with a header
 * above it and a footer below it. Pulling the content down past the header height starts a refresh
 * and calls OnRefreshListener.onRefresh; pulling it up past the footer height (or scrolling a
 * RecyclerView to its end while auto load more is on) starts loading and calls
 * OnLoadMoreListener.onLoadMore. finishRefresh/finishLoadMore end them. When the XML declares no
 * header or footer, a ClassicsHeader/ClassicsFooter is added.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * Unlike the library's layout, which also takes part in nested scrolling, this one reacts only to
 * touch events it intercepts itself. So a pull starts only when the scroll target can no longer
 * scroll in that direction.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private RefreshState mState = RefreshState.None;
    private View mHeaderView;
    private View mFooterView;
    private View mContentView;
    private View mScrollTarget;

    private float mSpinner;
    private float mTouchY;
    private float mDragStartY;
    private boolean mDragging;
    private boolean mDraggingDown;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    private final RecyclerView.OnScrollListener mAutoLoadListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && mEnableAutoLoadMore && canLoadMore() && !mNoMoreData
                    && mState == RefreshState.None && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The srl attributes of the library are not read here; attrs only reach FrameLayout. Settings
     * such as enabling load more in XML have no effect, and only the setters below change them.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(true);
    }

    // ------------------------------------------------------------------ children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scanChildren();
        findScrollTarget();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        scanChildren();
        if (mHeaderView == null || mFooterView == null) {
            // Built in code rather than inflated: the default header and footer are added here.
            ensureChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Only the content decides a wrapped height; the header and footer sit outside it.
            int height = getPaddingTop() + getPaddingBottom();
            if (mContentView != null && mContentView.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
                height += mContentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
            height = Math.max(height, getSuggestedMinimumHeight());
            setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
        }
    }

    private void scanChildren() {
        mHeaderView = null;
        mFooterView = null;
        mContentView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (mHeaderView == null) mHeaderView = child;
            } else if (child instanceof RefreshFooter) {
                if (mFooterView == null) mFooterView = child;
            } else if (mContentView == null) {
                mContentView = child;
            }
        }
    }

    private void ensureChildren() {
        scanChildren();
        if (mHeaderView == null) {
            mHeaderView = new ClassicsHeader(getContext());
            addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooterView == null) {
            mFooterView = new ClassicsFooter(getContext());
            addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        ((RefreshFooter) mFooterView).setNoMoreData(mNoMoreData);
        findScrollTarget();
    }

    private void findScrollTarget() {
        View target = null;
        if (mContentView != null) {
            ArrayDeque<View> queue = new ArrayDeque<>();
            queue.add(mContentView);
            while (!queue.isEmpty() && target == null) {
                View v = queue.poll();
                if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                        || v instanceof NestedScrollView || v instanceof android.webkit.WebView) {
                    target = v;
                } else if (v instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) v;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        queue.add(group.getChildAt(i));
                    }
                }
            }
            if (target == null) {
                target = mContentView;
            }
        }
        if (target != mScrollTarget) {
            if (mScrollTarget instanceof RecyclerView) {
                ((RecyclerView) mScrollTarget).removeOnScrollListener(mAutoLoadListener);
            }
            mScrollTarget = target;
            if (target instanceof RecyclerView) {
                ((RecyclerView) target).addOnScrollListener(mAutoLoadListener);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mScrollTarget == null || mScrollTarget.getParent() == null) {
            findScrollTarget();
        }
        int width = right - left;
        int height = bottom - top;
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            mHeaderView.layout(0, -h, width, 0);
        }
        if (mFooterView != null) {
            int h = mFooterView.getMeasuredHeight();
            mFooterView.layout(0, height, width, height + h);
        }
        applySpinner();
    }

    // ------------------------------------------------------------------ touch

    private boolean canScrollUp() {
        View v = mScrollTarget != null ? mScrollTarget : mContentView;
        return v != null && v.canScrollVertically(-1);
    }

    private boolean canScrollDown() {
        View v = mScrollTarget != null ? mScrollTarget : mContentView;
        return v != null && v.canScrollVertically(1);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore;
    }

    private boolean checkStartDrag(float y) {
        if (mState != RefreshState.None) {
            return false;
        }
        float dy = y - mTouchY;
        if (dy > mTouchSlop && mEnableRefresh && !canScrollUp()) {
            mDragging = true;
            mDraggingDown = true;
        } else if (dy < -mTouchSlop && canLoadMore() && !canScrollDown()) {
            mDragging = true;
            mDraggingDown = false;
        }
        if (mDragging) {
            mDragStartY = y;
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkStartDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    return true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && checkStartDrag(ev.getY())) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    onDrag(ev.getY());
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onDrag(float y) {
        // The pull follows the finger in a straight line at half speed and stops at three header
        // or footer heights. The library's layout instead damps the pull more the farther it goes.
        float offset = (y - mDragStartY) * DRAG_RATE;
        if (mDraggingDown) {
            int headerHeight = headerHeight();
            offset = Math.max(0, Math.min(offset, headerHeight * 3f));
            moveSpinner(offset);
            setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int footerHeight = footerHeight();
            offset = Math.min(0, Math.max(offset, -footerHeight * 3f));
            moveSpinner(offset);
            if (!mNoMoreData) {
                setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad && !mNoMoreData) {
            startLoadMore();
        } else {
            animateSpinner(0, RefreshState.None);
        }
    }

    // ------------------------------------------------------------------ states

    private int headerHeight() {
        return mHeaderView == null ? 0 : Math.max(1, mHeaderView.getMeasuredHeight());
    }

    private int footerHeight() {
        return mFooterView == null ? 0 : Math.max(1, mFooterView.getMeasuredHeight());
    }

    private void setState(RefreshState state) {
        if (mState == state) {
            return;
        }
        mState = state;
        if (mHeaderView instanceof RefreshHeader) {
            ((RefreshHeader) mHeaderView).onStateChanged(this, state);
        }
        if (mFooterView instanceof RefreshFooter) {
            ((RefreshFooter) mFooterView).onStateChanged(this, state);
        }
    }

    private void moveSpinner(float spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mSpinner);
        }
    }

    private void animateSpinner(float to, final RefreshState endState) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == to) {
            if (endState != null) {
                setState(endState);
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(mSpinner, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Float) animation.getAnimatedValue());
            }
        });
        final float target = to;
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCanceled) {
                    return;
                }
                moveSpinner(target);
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (endState != null) {
                    setState(endState);
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight(), null);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight(), null);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            animateSpinner(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Loading) {
                    setState(RefreshState.LoadFinish);
                    animateSpinner(0, RefreshState.None);
                }
                if (noMoreData) {
                    setNoMoreData(true);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        setNoMoreData(false);
        return this;
    }

    private void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooterView instanceof RefreshFooter) {
            ((RefreshFooter) mFooterView).setNoMoreData(noMoreData);
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Sets both listeners. Load more turns on with the listener unless setEnableLoadMore was called
     * before.
     */
    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        if (mHeaderView == null) {
            ensureChildren();
        }
        if (mHeaderView instanceof RefreshHeader) {
            ((RefreshHeader) mHeaderView).setPrimaryColors(colors);
        }
        if (mFooterView instanceof RefreshFooter) {
            ((RefreshFooter) mFooterView).setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        if (mHeaderView == null) {
            ensureChildren();
        }
        return (RefreshHeader) mHeaderView;
    }
}
