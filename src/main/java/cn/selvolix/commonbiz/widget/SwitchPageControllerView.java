/*
 * A page switcher with left and right arrow images around a text label. Arrow clicks are forwarded
 * to an optional CallBack. Only the XML (two-argument) constructor inflates the layout and looks
 * up the views. The setters must therefore be used only on instances built that way.
 */
package cn.selvolix.commonbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;

public class SwitchPageControllerView extends FrameLayout implements View.OnClickListener {

    /**
     * Can be set or replaced at any time. Passing null simply stops clicks from being forwarded.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onLeftClick(View view);

        void onRightClick(View view);
    }

    private CallBack mCallBack;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private TextView mTvContent;

    public SwitchPageControllerView(Context context) {
        super(context);
    }

    public SwitchPageControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_switch_page_controller, this);
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The arrows are told apart by view id, and the clicked view is passed on to the callback.
        int id = v.getId();
        if (id == R.id.iv_left) {
            if (mCallBack != null) {
                mCallBack.onLeftClick(v);
            }
        } else if (id == R.id.iv_right) {
            if (mCallBack != null) {
                mCallBack.onRightClick(v);
            }
        }
    }

    /**
     * A disabled view does not perform clicks, so disabling an arrow also stops its callback from
     * firing.
     */
    public void setLeftIvEnable(boolean enable) {
        mIvLeft.setEnabled(enable);
    }

    public void setRightIvEnable(boolean enable) {
        mIvRight.setEnabled(enable);
    }

    public void setTvContent(CharSequence charSequence) {
        mTvContent.setText(charSequence);
    }
}
