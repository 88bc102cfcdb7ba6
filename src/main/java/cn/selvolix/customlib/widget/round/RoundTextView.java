/*
 * Gives a TextView a rounded background built by a RoundViewDelegate, which is configured from rv_
 * attributes or from its setters through getDelegate.
 */
package cn.selvolix.customlib.widget.round;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角背景的TextView，背景由 {@link RoundViewDelegate} 生成
 */
public class RoundTextView extends AppCompatTextView {
    private final RoundViewDelegate mDelegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new RoundViewDelegate(this, context, attrs);
        mDelegate.setBgSelector();
    }

    public RoundViewDelegate getDelegate() {
        return mDelegate;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The height is 0 during construction, so the delegate rebuilds a half-height corner
        // radius here once the real size is known.
        mDelegate.onSizeChanged();
    }
}
