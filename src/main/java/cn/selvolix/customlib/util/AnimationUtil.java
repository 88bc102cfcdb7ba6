package cn.selvolix.customlib.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import cn.selvolix.customlib.listener.EasyAnimationListener;

/**
 * Expand/collapse animations for rows and labels, plus a few ready-made view animations.
 * Expanding makes a view VISIBLE, collapsing ends with it GONE; in both cases the view gets its
 * own layout size back at the end.
 */
public class AnimationUtil {

    /**
     * In milliseconds.
     */
    public static final int DEFAULT_ANIMATION_DURATION = 300;

    public static void expandVertical(View view) {
        expandVertical(view, DEFAULT_ANIMATION_DURATION, null);
    }

    public static void expandVertical(View view, EasyAnimationListener listener) {
        expandVertical(view, DEFAULT_ANIMATION_DURATION, listener);
    }

    /**
     * Grows the view from its current height (0 when hidden) to its measured content height.
     */
    public static void expandVertical(View view, int duration, EasyAnimationListener listener) {
        // Measuring with the parent width as an upper bound gives wrapped text its real multi-line
        // height. When the parent is not laid out yet (width 0), the width is left unbounded, and
        // a long text then measures as one line.
        int parentWidth = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        int widthSpec = parentWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // An INVISIBLE or GONE view grows from 0. A visible view that is partly collapsed
        // continues from its current height.
        int start = view.getVisibility() == View.VISIBLE ? view.getHeight() : 0;
        animateSize(view, true, start, view.getMeasuredHeight(), View.VISIBLE, duration, listener);
    }

    public static void collapseVertical(View view) {
        collapseVertical(view, DEFAULT_ANIMATION_DURATION, null);
    }

    public static void collapseVertical(View view, EasyAnimationListener listener) {
        collapseVertical(view, DEFAULT_ANIMATION_DURATION, listener);
    }

    /**
     * Shrinks the view to 0 height, then hides it (GONE).
     */
    public static void collapseVertical(View view, int duration, EasyAnimationListener listener) {
        // A GONE view starts at 0, which equals the end value, so animateSize only confirms GONE
        // and reports completion.
        int start = view.getVisibility() == View.GONE ? 0 : view.getHeight();
        animateSize(view, true, start, 0, View.GONE, duration, listener);
    }

    public static void expandHorizontal(View view) {
        expandHorizontal(view, DEFAULT_ANIMATION_DURATION, null);
    }

    public static void expandHorizontal(View view, EasyAnimationListener listener) {
        expandHorizontal(view, DEFAULT_ANIMATION_DURATION, listener);
    }

    /**
     * Grows the view from its current width (0 when hidden) to its measured content width.
     */
    public static void expandHorizontal(View view, int duration, EasyAnimationListener listener) {
        // Both specs are unbounded, so the target is the view's natural width, not limited by the
        // parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int start = view.getVisibility() == View.VISIBLE ? view.getWidth() : 0;
        animateSize(view, false, start, view.getMeasuredWidth(), View.VISIBLE, duration, listener);
    }

    public static void collapseHorizontal(View view) {
        collapseHorizontal(view, DEFAULT_ANIMATION_DURATION, null);
    }

    /**
     * Shrinks the view to 0 width, then hides it (GONE).
     */
    public static void collapseHorizontal(View view, int duration, EasyAnimationListener listener) {
        int start = view.getVisibility() == View.GONE ? 0 : view.getWidth();
        animateSize(view, false, start, 0, View.GONE, duration, listener);
    }

    public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha) {
        return getAlphaAnimation(fromAlpha, toAlpha, DEFAULT_ANIMATION_DURATION, null);
    }

    public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha, long duration,
                                                   Animation.AnimationListener listener) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(duration);
        if (listener != null)
            alphaAnimation.setAnimationListener(listener);
        return alphaAnimation;
    }

    /**
     * Enlarges the view vertically from its bottom edge (0 to full height).
     */
    public static ScaleAnimation getAmplificationYAnimation(long duration, Animation.AnimationListener listener) {
        // The pivot at 50% across and 100% down is the bottom centre of the view itself, so the
        // view grows upward. The X scale stays at 1.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(duration);
        if (listener != null)
            scaleAnimation.setAnimationListener(listener);
        return scaleAnimation;
    }

    /**
     * Animates the height (vertical) or width of the view from start to end pixels. The view is
     * shown while it animates; at the end it gets endVisibility and its original layout size.
     */
    private static void animateSize(final View view, final boolean vertical, int start, int end,
                                    final int endVisibility, int duration, final EasyAnimationListener listener) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // Read before setSize overwrites it, so that WRAP_CONTENT (-2), MATCH_PARENT (-1) or a
        // fixed size comes back at the end instead of the last animated pixel value.
        final int layoutSize = vertical ? params.height : params.width;
        // Already in the end state: nothing to animate.
        if (start == end && (endVisibility == View.GONE ? view.getVisibility() == View.GONE || start == 0
                : view.getVisibility() == View.VISIBLE)) {
            view.setVisibility(endVisibility);
            if (listener != null)
                listener.complete();
            return;
        }
        // The start size is applied before the view becomes VISIBLE, so the first frame never
        // shows it at full size.
        setSize(view, vertical, start);
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSize(view, vertical, (Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so a cancelled animation still leaves
                // the final visibility and layout size.
                view.setVisibility(endVisibility);
                setSize(view, vertical, layoutSize);
                if (listener != null)
                    listener.complete();
            }
        });
        animator.start();
    }

    private static void setSize(View view, boolean vertical, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (vertical) {
            params.height = size;
        } else {
            params.width = size;
        }
        // Assigning the field alone does not trigger a new layout, and setLayoutParams requests
        // one.
        view.setLayoutParams(params);
    }
}
