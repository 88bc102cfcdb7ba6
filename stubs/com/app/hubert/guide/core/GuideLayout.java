/**
 * Stand-in for NewbieGuide GuideLayout (not served): one guide page on screen - a mask in the
 * page's colour with the highlighted views cut out, the page layout on top, taps on the page's
 * dismiss ids (or anywhere, when the page allows it) move on. remove() plays the exit animation,
 * takes the page off and lets the Controller show the next one.
 */
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class GuideLayout extends FrameLayout {

    private final GuidePage mGuidePage;
    private final Controller mController;
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRemoved;

    public GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        mGuidePage = page;
        mController = controller;
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGuidePage.isEverywhereCancelable()) {
                    remove();
                }
            }
        });

        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(context).inflate(page.getLayoutResId(), this, false);
            addView(view);
            for (int id : page.getClickToDismissIds()) {
                View target = view.findViewById(id);
                if (target != null) {
                    target.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            remove();
                        }
                    });
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, controller);
            }
        }
    }

    void onShown() {
        if (mGuidePage.getEnterAnimation() != null) {
            startAnimation(mGuidePage.getEnterAnimation());
        }
    }

    public void remove() {
        if (mRemoved) return;
        mRemoved = true;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            if (mGuidePage.getExitAnimation() != null) {
                // A child removed while animating keeps drawing until the animation ends.
                startAnimation(mGuidePage.getExitAnimation());
            }
            parent.removeView(this);
        }
        mController.onGuideLayoutRemoved(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mGuidePage.getBackgroundColor());
        int[] own = new int[2];
        getLocationOnScreen(own);
        int[] location = new int[2];
        for (View view : mGuidePage.getHighLights()) {
            view.getLocationOnScreen(location);
            float left = location[0] - own[0];
            float top = location[1] - own[1];
            canvas.drawRect(new RectF(left, top, left + view.getWidth(), top + view.getHeight()), mClearPaint);
        }
        super.onDraw(canvas);
    }
}
