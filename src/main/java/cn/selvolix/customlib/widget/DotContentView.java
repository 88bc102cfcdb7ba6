package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.ViewUtil;

/**
 * 带红点View
 */
public class DotContentView extends FrameLayout {
    /**
     * A dot or count badge added on top of the children declared in XML.
     */
    private View mDotView;
    private TextView mTvDot;
    private int mRightMargin;
    private int mBottomMargin;
    private int mTopMargin;
    private int mLeftMargin;
    private boolean mDotDefaultShow;

    public DotContentView(Context context) {
        super(context);
    }

    public DotContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(attrs);
        mDotView = ViewUtil.getContentView(context, R.layout.widget_dot_view);
        mTvDot = (TextView) mDotView.findViewById(R.id.tv_dot);
    }

    private void getAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DotContentView);
        // Dimensions are read in pixels and truncated to int.
        mRightMargin = (int) ta.getDimension(R.styleable.DotContentView_dcvMarginRight, 0);
        mBottomMargin = (int) ta.getDimension(R.styleable.DotContentView_dcvMarginBottom, 0);
        mTopMargin = (int) ta.getDimension(R.styleable.DotContentView_dcvMarginTop, 0);
        mLeftMargin = (int) ta.getDimension(R.styleable.DotContentView_dcvMarginLeft, 0);
        mDotDefaultShow = ta.getBoolean(R.styleable.DotContentView_dcvDotDefaultShow, true);
        ta.recycle();
    }

    /**
     * The dot is added here, after the XML children, so the FrameLayout draws it above them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setViewStyle(mDotView);
    }

    /**
     * 添加动态view
     */
    private void setViewStyle(View contentView) {
        addView(contentView);
        // The cast requires tv_dot to carry FrameLayout.LayoutParams.
        LayoutParams layoutParams = (LayoutParams) mTvDot.getLayoutParams();
        layoutParams.rightMargin = mRightMargin;
        layoutParams.topMargin = mTopMargin;
        layoutParams.leftMargin = mLeftMargin;
        layoutParams.bottomMargin = mBottomMargin;
        // Without a count, the badge is a fixed 10dp dot.
        layoutParams.width = DimensionUtility.dip2px(10);
        layoutParams.height = DimensionUtility.dip2px(10);
        mTvDot.setTextColor(ViewUtil.getColor(R.color.amount_red));
        mTvDot.setLayoutParams(layoutParams);
        // INVISIBLE keeps the dot's layout space.
        setDotVisibility(mDotDefaultShow ? VISIBLE : INVISIBLE);
    }

    public void setDotVisibility(int visibility) {
        mTvDot.setVisibility(visibility);
    }

    /**
     * 设置未读消息数量
     *
     * @param unReadNum 消息数量
     */
    public void setNum(int unReadNum) {
        // Zero or negative hides the badge. The wrap_content size set for a count stays and is not
        // reset to 10dp.
        if (unReadNum <= 0) {
            mTvDot.setVisibility(INVISIBLE);
        } else {
            //显示消息数量,最多显示99+
            String num;
            // For example, 150 shows "99+".
            if (unReadNum > 99) {
                num = "99+";
            } else {
                num = String.valueOf(unReadNum);
            }
            mTvDot.setVisibility(VISIBLE);
            LayoutParams layoutParams = (LayoutParams) mTvDot.getLayoutParams();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            mTvDot.setLayoutParams(layoutParams);
            mTvDot.setText(num);
            mTvDot.setTextColor(ViewUtil.getColor(R.color.white));
        }
    }
}
