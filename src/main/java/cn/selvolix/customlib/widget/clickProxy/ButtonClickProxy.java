/*
 * A button that wraps each listener passed to setOnClickListener in a ClickProxy before
 * registering it, so clicks reach that listener only through the proxy.
 */
package cn.selvolix.customlib.widget.clickProxy;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 用途：点击事件经由ClickProxy包装后再设置
 */
public class ButtonClickProxy extends androidx.appcompat.widget.AppCompatButton {
    public ButtonClickProxy(Context context) {
        super(context);
    }

    public ButtonClickProxy(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // A new proxy is made on every call, and it replaces the listener registered before.
        OnClickListener onClickListener = new ClickProxy(l);
        super.setOnClickListener(onClickListener);

    }
}
