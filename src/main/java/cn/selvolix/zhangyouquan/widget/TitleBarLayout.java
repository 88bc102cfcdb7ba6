/*
 * Shows a title bar of four text tabs, inflated from a layout into this frame, and reports which
 * tab is tapped. Each tap sends a short key ("jx", "kc", "wd" or "js") to the registered callback,
 * then restyles the tabs so only the tapped one stands out. setCallBack must be called before the
 * first tap, because onClick calls the callback directly.
 */
package cn.selvolix.zhangyouquan.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.module_zhangyouquan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一标题栏
 */
public class TitleBarLayout extends FrameLayout implements View.OnClickListener {

    private TextView mTvJx;
    private TextView mTvKc;
    private TextView mTvWd;
    private TextView mTvJs;
    private Context mContext;
    /**
     * The four tabs in a fixed order, so showView can reset every one before highlighting the
     * chosen tab.
     */
    private List<TextView> mTvList = new ArrayList<>();

    public TitleBarLayout(Context context) {
        super(context);
        this.mContext = context;
        // Inflation must come before initView, because findViewById only finds the tabs once the
        // layout's children are attached to this view.
        inflate(context, R.layout.layout_title_bar, this);
        initView();
        initEvent();
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflate(context, R.layout.layout_title_bar, this);
        initView();
        initEvent();
    }

    private void initEvent() {

    }

    private void initView() {
        mTvJx = (TextView) findViewById(R.id.tv_jx);
        mTvJx.setOnClickListener(this);
        mTvKc = (TextView) findViewById(R.id.tv_kc);
        mTvKc.setOnClickListener(this);
        mTvWd = (TextView) findViewById(R.id.tv_wd);
        mTvWd.setOnClickListener(this);
        mTvJs = (TextView) findViewById(R.id.tv_js);
        mTvJs.setOnClickListener(this);
        // Clearing first keeps the list at exactly four entries even if initView ran again.
        mTvList.clear();
        mTvList.add(mTvJx);
        mTvList.add(mTvKc);
        mTvList.add(mTvWd);
        mTvList.add(mTvJs);
    }

    private CustomOnClickCallBack<String> mCallBack;

    public void setCallBack(CustomOnClickCallBack<String> callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // The callback gets the key before the restyle, and a view id outside the four tabs does
        // nothing.
        int id = v.getId();
        if (id == R.id.tv_jx) {
            mCallBack.callBack("jx");
            showView(id);
        } else if (id == R.id.tv_kc) {
            mCallBack.callBack("kc");
            showView(id);
        } else if (id == R.id.tv_wd) {
            mCallBack.callBack("wd");
            showView(id);
        } else if (id == R.id.tv_js) {
            mCallBack.callBack("js");
            showView(id);
        }
    }

    private void showView(int id) {
        // Every tab is first reset to 13sp plain text in the sub-text colour; tapping tv_kc then
        // leaves three tabs at 13sp and makes kc 14sp bold.
        for (int i = 0; i < mTvList.size(); i++) {
            TextView v = mTvList.get(i);
            v.setTextColor(mContext.getResources().getColor(R.color.tv_color_sub_text));
            v.setTextSize(13);
            v.setTypeface(Typeface.DEFAULT);
        }
        if (id == R.id.tv_jx) {
            setSizeType(mTvJx);
        } else if (id == R.id.tv_kc) {
            setSizeType(mTvKc);
        } else if (id == R.id.tv_wd) {
            setSizeType(mTvWd);
        } else if (id == R.id.tv_js) {
            setSizeType(mTvJs);
        }
    }

    /**
     * Applies the selected look: main-text colour, 14sp and bold sans-serif.
     */
    private void setSizeType(TextView v) {
        v.setTextColor(mContext.getResources().getColor(R.color.tv_color_main_text));
        v.setTextSize(14);
        v.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    public void setKeChengBtnIsShow(boolean isShow) {
        int visibility = isShow ? VISIBLE : GONE;
        // GONE removes the ll_kc container from the layout so it takes no space, unlike INVISIBLE.
        findViewById(R.id.ll_kc).setVisibility(visibility);
    }
}
