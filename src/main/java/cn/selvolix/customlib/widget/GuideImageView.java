/*
 * An image view that slides sideways by a measured distance and back again. After the first layout
 * pass it computes that distance from the screen width, the view's right edge in its parent and
 * its own width. hideFloatImage and showFloatImage then play a 300 ms translation between zero and
 * that distance, and a shared flag stops either call from replaying the same slide twice in a row.
 */
package cn.selvolix.customlib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.widget.textview.AlphaImageView;

public class GuideImageView extends AlphaImageView {
    /**
     * Must be an Activity when the layout listener runs, because the screen width is read through
     * its window manager.
     */
    private Context mContext;
    private boolean isShowFloatImage = true;
    /**
     * Pixel offset for the slide; it stays 0 until the first layout pass, and the one-argument
     * constructor never registers the listener that sets it.
     */
    private int moveDistance;
    private boolean isShowYAnim;

    public GuideImageView(Context context) {
        super(context);
        this.mContext = context;
    }

    public GuideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context, attrs);
        initData();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuideImageView);
        isShowYAnim = typedArray.getBoolean(R.styleable.GuideImageView_showYAnim, false);
        typedArray.recycle();
    }

    private void initData() {
        if (isShowYAnim) {
            setYAnim();
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenWidth = getScreenWidth();
                // If the parent starts at the screen's left, this shifts the view to the screen
                // edge plus 7/12 of its width, leaving 5/12 in view; e.g. screen 1080, right 1000
                // and width 120 give 80 + 70 = 150.
                moveDistance = screenWidth - getRight() + getWidth() * 7 / 12;
                // Removed after one run, so the distance is measured once and later layouts don't
                // change it.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    private void setYAnim() {

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Clearing drops the kept translation as well as any slide still running.
        if (visibility == INVISIBLE) {
            this.clearAnimation();
        }
    }

    public void hideFloatImage() {
        // Guards against sliding out twice, which would restart from zero and make the view jump
        // back before moving.
        if (isShowFloatImage) {
            isShowFloatImage = false;
            TranslateAnimation translateX = new TranslateAnimation(0, moveDistance, 0, 0);
            translateX.setDuration(300);
            // The set keeps its end offset once finished, so the view stays shifted until
            // showFloatImage runs or the animation is cleared.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setFillAfter(true); //动画执行完后是否停留在执行完的状态
            animationSet.addAnimation(translateX);
            this.startAnimation(animationSet);

        }
    }


    public void showFloatImage() {
        if (!isShowFloatImage) {
            isShowFloatImage = true;
            // Runs from the hidden offset back to zero, the reverse of hideFloatImage.
            TranslateAnimation translateX = new TranslateAnimation(moveDistance, 0, 0, 0);
            translateX.setDuration(300);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setFillAfter(true); //动画执行完后是否停留在执行完的状态
            animationSet.addAnimation(translateX);
            this.startAnimation(animationSet);
        }
    }
}
