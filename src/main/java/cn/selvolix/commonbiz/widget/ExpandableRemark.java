/*
 * Shows a remark text inside an ExpandableLayout that the arrow icon opens and closes with
 * animation. The arrow swaps between up and down images as the layout reports reaching its fully
 * expanded or collapsed state.
 */
package cn.selvolix.commonbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ExpandableRemark extends FrameLayout implements View.OnClickListener {

    private ExpandableLayout mExpandableLayout;
    private TextView mTvRemark;
    private ImageView mIvArrowExpand;

    /**
     * Only the attribute constructor inflates the layout and finds the views.
     */
    public ExpandableRemark(Context context) {
        super(context);
    }

    public ExpandableRemark(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_expandable_remark, this);
        mTvRemark = findViewById(R.id.tv_remark);
        mIvArrowExpand = findViewById(R.id.iv_arrow_expand);
        mExpandableLayout = findViewById(R.id.expandable);
        findViewById(R.id.iv_arrow_expand).setOnClickListener(this);
        initEvent();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_arrow_expand) {
            // toggle(true) animates the change in either direction.
            mExpandableLayout.toggle(true);
        }
    }

    private void initEvent() {
        mExpandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                // Intermediate states during the animation leave the icon unchanged.
                if (state == ExpandableLayout.State.EXPANDED) {
                    mIvArrowExpand.setImageResource(R.drawable.arrowup);
                } else if (state == ExpandableLayout.State.COLLAPSED) {
                    mIvArrowExpand.setImageResource(R.drawable.arrowdown);
                }
            }
        });
    }

    public void setRemark(String remark) {
        mTvRemark.setText(remark);
    }
}
