/*
 * Gives a FrameLayout a rounded background built by a RoundViewDelegate, which is configured from
 * rv_ attributes or from its setters through getDelegate.
 */
package cn.selvolix.customlib.widget.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 圆角背景的FrameLayout，背景由 {@link RoundViewDelegate} 生成
 */
public class RoundFrameLayout extends FrameLayout {
    private final RoundViewDelegate mDelegate;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new RoundViewDelegate(this, context, attrs);
        // Runs after the delegate has read the XML, so rv_ attributes take effect at inflation;
        // with none it leaves the background alone.
        mDelegate.setBgSelector();
    }

    public RoundViewDelegate getDelegate() {
        return mDelegate;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mDelegate.onSizeChanged();
    }
}
