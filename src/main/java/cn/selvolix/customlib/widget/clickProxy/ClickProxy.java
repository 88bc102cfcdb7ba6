package cn.selvolix.customlib.widget.clickProxy;

import android.os.SystemClock;
import android.view.View;

/**
 * 用途：包装点击事件，过滤短时间内的重复点击
 * <p>
 * A click that comes less than {@link #MIN_CLICK_INTERVAL} ms after the last one that was passed
 * on is dropped. The wrapped listener may be null, in which case clicks are swallowed.
 */
public class ClickProxy implements View.OnClickListener {
    /**
     * 两次有效点击之间的最小间隔（毫秒）
     */
    public static final long MIN_CLICK_INTERVAL = 500;

    private final View.OnClickListener mOrigin;
    /**
     * -1 until the first click is passed on, so the very first click is never dropped.
     */
    private long mLastClickTime = -1;

    public ClickProxy(View.OnClickListener origin) {
        this.mOrigin = origin;
    }

    @Override
    public void onClick(View v) {
        // uptimeMillis is not affected by changes to the wall clock.
        long now = SystemClock.uptimeMillis();
        if (mLastClickTime >= 0 && now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        // Only clicks that are passed on restart the window, and this happens even when mOrigin is
        // null. For example, with clicks at 0, 300 and 600 ms, the ones at 0 and 600 pass.
        mLastClickTime = now;
        if (mOrigin != null) {
            mOrigin.onClick(v);
        }
    }
}
