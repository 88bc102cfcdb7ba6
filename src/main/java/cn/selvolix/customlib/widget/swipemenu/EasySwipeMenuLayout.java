/*
 * Reveals side menus by scrolling the whole layout rather than offsetting its children.
 * findChildren assigns the content and menu roles, onMeasure sizes the layout from the content and
 * fits each menu to its height, and onLayout places the menus beside the content. The touch
 * methods share mDragging and the down and last x to turn horizontal drags into a clamped scrollX.
 * Release goes through settle, every animated move goes through scrollToX, and computeScroll steps
 * the Scroller until it finishes. mState changes only in closeMenu and settle.
 */
package cn.selvolix.customlib.widget.swipemenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import cn.selvolix.customlib.R;

/**
 * 侧滑菜单布局：左滑露出右侧菜单，右滑露出左侧菜单
 * <p>
 * The content, left menu and right menu are the children named by esmContentView, esmLeftMenuView
 * and esmRightMenuView; without those attributes the first child is the content and the second
 * the right menu. The menus sit just outside the content's left and right edges and are brought
 * in by scrolling this layout. On release the menu opens if it was dragged past half its width,
 * otherwise it closes; a tap on the content while a menu is open closes it.
 */
public class EasySwipeMenuLayout extends ViewGroup {
    /**
     * Length of the settle and close animations, in milliseconds as the Scroller takes it.
     */
    private static final int SCROLL_DURATION = 250;

    /**
     * When all three ids stay NO_ID, no role attributes were given, and findChildren uses the
     * child-order fallback.
     */
    private int mContentViewId = View.NO_ID;
    private int mLeftMenuViewId = View.NO_ID;
    private int mRightMenuViewId = View.NO_ID;

    private View mContentView;
    private View mLeftMenuView;
    private View mRightMenuView;

    /**
     * 能否左滑（露出右侧菜单）
     */
    private boolean mCanLeftSwipe = true;
    /**
     * 能否右滑（露出左侧菜单）
     */
    private boolean mCanRightSwipe = true;

    /**
     * RIGHTOPEN means the right menu is shown after a left swipe, and LEFTOPEN the reverse. A drag
     * in progress does not change the state until release.
     */
    private State mState = State.CLOSE;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * Set by whichever of onInterceptTouchEvent or onTouchEvent first sees a drag. It is cleared
     * by the intercept on down and by onTouchEvent on release.
     */
    private boolean mDragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EasySwipeMenuLayout);
            mContentViewId = ta.getResourceId(R.styleable.EasySwipeMenuLayout_esmContentView, View.NO_ID);
            mLeftMenuViewId = ta.getResourceId(R.styleable.EasySwipeMenuLayout_esmLeftMenuView, View.NO_ID);
            mRightMenuViewId = ta.getResourceId(R.styleable.EasySwipeMenuLayout_esmRightMenuView, View.NO_ID);
            mCanLeftSwipe = ta.getBoolean(R.styleable.EasySwipeMenuLayout_esmCanLeftSwipe, true);
            mCanRightSwipe = ta.getBoolean(R.styleable.EasySwipeMenuLayout_esmCanRightSwipe, true);
            ta.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        mContentView = null;
        mLeftMenuView = null;
        mRightMenuView = null;
        if (mContentViewId == View.NO_ID && mLeftMenuViewId == View.NO_ID && mRightMenuViewId == View.NO_ID) {
            if (getChildCount() > 0) {
                mContentView = getChildAt(0);
            }
            if (getChildCount() > 1) {
                mRightMenuView = getChildAt(1);
            }
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int id = child.getId();
            if (id == mContentViewId) {
                mContentView = child;
            } else if (id == mLeftMenuViewId) {
                mLeftMenuView = child;
            } else if (id == mRightMenuViewId) {
                mRightMenuView = child;
            }
        }
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        mCanLeftSwipe = canLeftSwipe;
        // A left swipe is what opens the right menu, so disabling it closes an open right menu at
        // once, without animation.
        if (!canLeftSwipe && mState == State.RIGHTOPEN) {
            closeMenu(false);
        }
    }

    public void setCanRightSwipe(boolean canRightSwipe) {
        mCanRightSwipe = canRightSwipe;
        if (!canRightSwipe && mState == State.LEFTOPEN) {
            closeMenu(false);
        }
    }

    public State getState() {
        return mState;
    }

    /**
     * 收起菜单
     *
     * @param smooth 是否带动画
     */
    public void closeMenu(boolean smooth) {
        // The state becomes CLOSE at once, even while a smooth close is still running.
        scrollToX(0, smooth);
        mState = State.CLOSE;
    }

    /**
     * 立即收起菜单（行被删除或复用前调用）
     */
    public void resetStatus() {
        closeMenu(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Views built in code never receive onFinishInflate, so the first measure resolves the
        // roles instead.
        if (mContentView == null) {
            findChildren();
        }
        int width = 0;
        int height = 0;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
            width = mContentView.getMeasuredWidth();
            height = mContentView.getMeasuredHeight();
        }
        // Content size plus padding, limited by the parent's spec: 300 px of content under an
        // exact 360 px spec gives 360.
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Menus get exactly the inner height so they match the row: 80 px tall with 8 px padding
        // top and bottom gives 64.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContentView || child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A menu's width comes from its own layout width, capped at the whole layout's width.
            int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width);
            child.measure(widthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentRight = left;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            contentRight = left + mContentView.getMeasuredWidth();
            mContentView.layout(left, top, contentRight, top + mContentView.getMeasuredHeight());
        }
        if (mRightMenuView != null && mRightMenuView.getVisibility() != GONE) {
            // The right menu starts at the content's right edge, so at scrollX 0 it lies past the
            // right side when the content fills the width.
            mRightMenuView.layout(contentRight, top, contentRight + mRightMenuView.getMeasuredWidth(),
                    top + mRightMenuView.getMeasuredHeight());
        }
        if (mLeftMenuView != null && mLeftMenuView.getVisibility() != GONE) {
            mLeftMenuView.layout(left - mLeftMenuView.getMeasuredWidth(), top, left,
                    top + mLeftMenuView.getMeasuredHeight());
        }
    }

    private int rightMenuWidth() {
        return mRightMenuView == null || mRightMenuView.getVisibility() == GONE ? 0 : mRightMenuView.getMeasuredWidth();
    }

    private int leftMenuWidth() {
        return mLeftMenuView == null || mLeftMenuView.getVisibility() == GONE ? 0 : mLeftMenuView.getMeasuredWidth();
    }

    /**
     * Scroll range: positive reveals the right menu (left swipe), negative the left menu.
     */
    private int clampScroll(int x) {
        // With a 200 px right menu and a 150 px left menu the range is -150 to 200, and 260 clamps
        // to 200. Disabling a direction sets its bound to 0.
        int max = mCanLeftSwipe ? rightMenuWidth() : 0;
        int min = mCanRightSwipe ? -leftMenuWidth() : 0;
        return Math.max(min, Math.min(max, x));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                mDragging = false;
                // Stops a running settle so the finger catches the menu where it is.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the down point, so a slow drag still reaches the slop.
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Intercepts only a mainly horizontal move past the slop that would actually
                // change scrollX. A right drag on a closed row with no left menu clamps to the
                // same 0, so the gesture is left to the children and parents.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                        && clampScroll(getScrollX() - (int) dx) != getScrollX()) {
                    mDragging = true;
                    mLastX = ev.getX();
                    // Keeps ancestors such as a scrolling list from taking the gesture while the
                    // menu is dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content while a menu is open closes the menu instead of clicking.
                if (mState != State.CLOSE && isOnContent(ev.getX())) {
                    closeMenu(true);
                    // Intercepting the up event makes the child receive ACTION_CANCEL, so its
                    // click does not fire.
                    return true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    private boolean isOnContent(float x) {
        if (mContentView == null) {
            return false;
        }
        // Touch x does not include the scroll, so scrollX is added to reach child coordinates:
        // with the right menu open at scrollX 200, a tap at x 100 lands at 300 in the content.
        float contentX = x + getScrollX();
        return contentX >= mContentView.getLeft() && contentX <= mContentView.getRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                // Returning true keeps the later events of a gesture that no child consumed coming
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mLastX;
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Moving the finger left gives a negative dx and a larger scrollX, which
                    // brings the right menu in.
                    scrollTo(clampScroll(getScrollX() - (int) dx), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    settle();
                } else if (mState != State.CLOSE) {
                    // A release without a drag while a menu is open counts as a tap and closes the
                    // menu.
                    closeMenu(true);
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * Opens the menu that was dragged past half its width, otherwise closes.
     */
    private void settle() {
        int scrollX = getScrollX();
        // Half width uses integer division: with a 200 px right menu, release at 120 opens it and
        // release at 90 closes it.
        if (scrollX > 0 && scrollX > rightMenuWidth() / 2) {
            scrollToX(rightMenuWidth(), true);
            mState = State.RIGHTOPEN;
        } else if (scrollX < 0 && -scrollX > leftMenuWidth() / 2) {
            scrollToX(-leftMenuWidth(), true);
            mState = State.LEFTOPEN;
        } else {
            closeMenu(true);
        }
    }

    private void scrollToX(int x, boolean smooth) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (smooth) {
            mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SCROLL_DURATION);
            // Requests a frame, whose draw calls computeScroll to apply the first step.
            postInvalidateOnAnimation();
        } else {
            scrollTo(x, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
