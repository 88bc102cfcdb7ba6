/*
 * Dims the view to half opacity while it is pressed or disabled and restores full opacity
 * otherwise. It recomputes after every press or enable change.
 */
package cn.selvolix.customlib.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按下或不可用时变半透明的ImageView
 */
public class AlphaImageView extends AppCompatImageView {
    private static final float PRESSED_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.5f;

    public AlphaImageView(Context context) {
        super(context);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Super runs first so that updateAlpha reads the new pressed state.
        super.setPressed(pressed);
        updateAlpha();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateAlpha();
    }

    private void updateAlpha() {
        // Disabled is checked first, so a disabled view stays at 0.5 even while pressed. Any alpha
        // set elsewhere is replaced at the next change.
        if (!isEnabled()) {
            setAlpha(DISABLED_ALPHA);
        } else {
            setAlpha(isPressed() ? PRESSED_ALPHA : 1f);
        }
    }
}
