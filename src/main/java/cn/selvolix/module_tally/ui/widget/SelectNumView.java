/*
 * Shows a one-based "position/total" counter between left and right arrows and reports each step
 * to a listener as a zero-based index. setTotalSize must be called before the arrows can move;
 * until then the total is 0 and both guards fail. Only the attribute-set constructor inflates the
 * layout and wires the arrows.
 */
package cn.selvolix.module_tally.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.module_tally.R;

public class SelectNumView extends FrameLayout {
    /**
     * One-based; setTotalSize leaves it unchanged.
     */
    private int mPosition = 1;
    private int mTotalSize;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private TextView mTv;
    private CustomOnClickListener mListener;

    public SelectNumView(Context context) {
        super(context);
    }

    public SelectNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_select_num_view, this);
        initView();
        initData();
    }
    private void initView( ) {
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mTv = (TextView) findViewById(R.id.tv);

    }

    public void setTotalSize(int count) {
        mTotalSize = count;
        mTv.setText(mPosition + "/" + mTotalSize);
    }

    public void addListener(CustomOnClickListener listener) {
        this.mListener = listener;
    }

    private void initData() {

        mIvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back only from position 2 up to the total. For example, at 2/3 a tap shows
                // 1/3 and reports index 0.
                if (mPosition > 1 && mPosition <= mTotalSize) {
                    mPosition--;
                    mTv.setText(mPosition + "/" + mTotalSize);
                    mListener.onClick(v,mPosition-1);
                }
            }
        });
        mIvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 3/3 the tap is ignored. From 2/3 it shows 3/3 and reports index 2.
                if (mPosition < mTotalSize) {
                    mPosition++;
                    mTv.setText(mPosition + "/" + mTotalSize);
                    mListener.onClick(v,mPosition-1);
                }
            }
        });
    }

}
