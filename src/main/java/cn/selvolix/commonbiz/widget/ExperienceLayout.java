/*
 * Inflates a banner layout whose register text records the event "zw_test_enrollment2" through
 * EventUtil and opens registration through UserManager. expandVertical and collapseVertical
 * animate the whole view through AnimationUtil; expansion starts after a one-second delay on the
 * app handler, while collapse runs at once.
 */
package cn.selvolix.commonbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.EventUtil;

public class ExperienceLayout extends FrameLayout {
    private Context mContext;

    private LinearLayout mLlBg;
    private TextView mTvReg;

    public ExperienceLayout(Context context) {
        this(context, null);
    }

    public ExperienceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(mContext, R.layout.layout_experience, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initEvent();
    }

    private void initView() {
        mLlBg = findViewById(R.id.ll_bg);
        mTvReg = findViewById(R.id.tv_reg);
    }

    private void initEvent() {
        mTvReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.onEvent(mContext, "zw_test_enrollment2");
                UserManager.getInstance().toRegActivity(mContext);
            }
        });
    }

    public void expandVertical() {
        // Expansion starts 1000 ms after the call.
        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationUtil.expandVertical(ExperienceLayout.this);
            }
        }, 1000);
    }

    public void collapseVertical() {
        AnimationUtil.collapseVertical(this);
    }
}
