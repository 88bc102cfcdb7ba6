/*
 * Segmented tab bar: setTextList builds one TextView per string inside a bordered LinearLayout and
 * selects an initial tab through onClick. onClick ignores repeat clicks, reports the new index to
 * TabClickCallBack, records it and restyles every tab via setSelectIndex and setTextStyle. Colours
 * and sizes are read once from XML attributes and reused for every drawable built later.
 */
package cn.selvolix.customlib.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.util.DimensionUtility;

import java.util.List;

public class RegCustomTabView extends FrameLayout implements View.OnClickListener {
    LinearLayout mLlContent;
    public TabClickCallBack mTabClickCallBack;
    private static final int LEFT = 0, MIDDLE = 1, RIGHT = 2;
    private Context mContext;
    private int mTvNColor, mTvPColor, mTvDefaultBg, mTvSelectBg, mRegLineColor, mCornerRadius, mTvMinWidth, mTvPadding, mTvSize;
    /**
     * Index of the selected tab; -1 means none, so the first selection always passes the repeat
     * check in onClick.
     */
    private int mPositionRec = -1;

    public RegCustomTabView(Context context) {
        this(context, null);
    }

    public RegCustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.widget_reg_custom_tab_view_layout, this);
        mLlContent = findViewById(R.id.ll_content);
        // Each absent attribute falls back to a default: 3dp radius, 97dp minimum width, 5dp
        // vertical padding, 13sp text.
        TypedArray t = mContext.obtainStyledAttributes(attrs, R.styleable.RegCustomTabView);
        mTvNColor = t.getColor(R.styleable.RegCustomTabView_rctvTvTextColorN, mContext.getResources().getColor(R.color.colorPrimary));
        mTvPColor = t.getColor(R.styleable.RegCustomTabView_rctvTvTextColorP, mContext.getResources().getColor(R.color.white));
        mTvDefaultBg = t.getColor(R.styleable.RegCustomTabView_rctvTvBgN, mContext.getResources().getColor(R.color.white));
        mTvSelectBg = t.getColor(R.styleable.RegCustomTabView_rctvTvBgP, mContext.getResources().getColor(R.color.colorPrimary));
        mRegLineColor = t.getColor(R.styleable.RegCustomTabView_rctvRegLineColor, mContext.getResources().getColor(R.color.colorPrimary));
        mCornerRadius = t.getDimensionPixelSize(R.styleable.RegCustomTabView_rctvRadius, DimensionUtility.dip2px(mContext, 3));
        mTvMinWidth = t.getDimensionPixelSize(R.styleable.RegCustomTabView_rctvTextMinWidth, DimensionUtility.dip2px(mContext, 97));
        mTvPadding = t.getDimensionPixelSize(R.styleable.RegCustomTabView_rctvTvPadding, DimensionUtility.dip2px(mContext, 5));
        mTvSize = t.getDimensionPixelSize(R.styleable.RegCustomTabView_rctvTextSize, DimensionUtility.sp2px(mContext, 13));
        t.recycle();
        initView();
    }

    private void initView() {
        GradientDrawable shap = new GradientDrawable();
        shap.setShape(GradientDrawable.RECTANGLE);
        shap.setCornerRadius(mCornerRadius);
        shap.setStroke(DimensionUtility.dip2px(mContext, 1), mRegLineColor);
        // The container is filled with the line colour and padded 1dp, so that colour shows as a
        // 1dp frame around the tabs.
        shap.setColor(mRegLineColor);
        mLlContent.setBackground(shap);
        mLlContent.setPadding(DimensionUtility.dip2px(mContext, 1), DimensionUtility.dip2px(mContext, 1), DimensionUtility.dip2px(mContext, 1), DimensionUtility.dip2px(mContext, 1));
    }

    public void setTabClickCallBack(TabClickCallBack tabClickCallBack) {
        this.mTabClickCallBack = tabClickCallBack;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer index set in setTextList, unboxed here.
        int tag = (int) v.getTag();
        // Re-clicking the selected tab does nothing, so the callback fires only on a change.
        if (tag == mPositionRec) {
            return;
        }
        // The callback runs before mPositionRec and the tab styles change.
        if (mTabClickCallBack != null) {
            mTabClickCallBack.tabClick(tag);
        }
        mPositionRec = tag;
        setSelectIndex(tag);

    }

    /**
     * The first tab gets rounded left corners, the last rounded right ones, the rest square ones,
     * and only the child at tag gets the selected colours; with three tabs and tag 1, child 1 is
     * MIDDLE selected and the outer two are unselected.
     */
    private void setSelectIndex(int tag) {
        int childCount = mLlContent.getChildCount();
        // With a single tab this branch wins and styles it LEFT, so its right corners stay square.
        if (tag == 0) {
            for (int i = 0; i < childCount; i++) {
                TextView tv = (TextView) mLlContent.getChildAt(i);
                if (i == 0) {
                    setTextStyle(tv, LEFT, true);
                } else if (i == childCount - 1) {
                    setTextStyle(tv, RIGHT, false);
                } else {
                    setTextStyle(tv, MIDDLE, false);
                }
            }
        } else if (tag == childCount - 1) {
            for (int i = 0; i < childCount; i++) {
                TextView tv = (TextView) mLlContent.getChildAt(i);
                if (i == childCount - 1) {
                    setTextStyle(tv, RIGHT, true);
                } else if (i == 0) {
                    setTextStyle(tv, LEFT, false);
                } else {
                    setTextStyle(tv, MIDDLE, false);
                }
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                TextView tv = (TextView) mLlContent.getChildAt(i);
                if (i == tag) {
                    setTextStyle(tv, MIDDLE, true);
                } else if (i == childCount - 1) {
                    setTextStyle(tv, RIGHT, false);
                } else if (i == 0) {
                    setTextStyle(tv, LEFT, false);
                } else {
                    setTextStyle(tv, MIDDLE, false);
                }
            }
        }
    }

    /*
     *loc 0左 1中 2右
     * */
    private void setTextStyle(TextView tv, int loc, boolean isSeleck) {
        GradientDrawable shap = new GradientDrawable();
        shap.setShape(GradientDrawable.RECTANGLE);
        if (isSeleck) {
            shap.setColor(mTvSelectBg);
            tv.setTextColor(mTvPColor);
        } else {
            shap.setColor(mTvDefaultBg);
            tv.setTextColor(mTvNColor);
        }
        // loc matches LEFT, MIDDLE and RIGHT; any other value leaves the drawable without corner
        // radii.
        switch (loc) {
            case 0:
                // The radii array holds x/y pairs for top-left, top-right, bottom-right,
                // bottom-left, so LEFT rounds only the two left corners and RIGHT only the two
                // right ones.
                shap.setCornerRadii((new float[]{mCornerRadius, mCornerRadius, 0, 0, 0, 0, mCornerRadius, mCornerRadius}));
                break;
            case 1:
                shap.setCornerRadii((new float[]{0, 0, 0, 0, 0, 0, 0, 0}));
                break;
            case 2:
                shap.setCornerRadii((new float[]{0, 0, mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, 0, 0}));
                break;
        }
        tv.setBackground(shap);
    }

    /**
     * Only RelativeLayout and LinearLayout params are changed; a null view or any other params
     * type is left untouched.
     */
    private void setDefaultMargin(View view, int left, int top, int right, int bot) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams paramsBase = view.getLayoutParams();
        if (paramsBase instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) paramsBase;
            params.setMargins(left, top, right, bot);
            view.setLayoutParams(params);
        } else if (paramsBase instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) paramsBase;
            params.setMargins(left, top, right, bot);
            view.setLayoutParams(params);
        }
    }

    public interface TabClickCallBack {
        void tabClick(int index);
    }

    /**
     * Appends one tab per string without clearing earlier tabs, and tags restart at 0 on each
     * call; with no earlier tabs the list must be non-empty, because the final onClick reads the
     * tag of child 0.
     */
    public void setTextList(List<String> textList) {
        for (int i = 0; i < textList.size(); i++) {
            TextView tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setMinWidth(mTvMinWidth);
            // mTvSize is already in pixels, so the PX unit keeps it from being scaled again.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvSize);
            tv.setText(textList.get(i));
            tv.setTag(i);
            tv.setOnClickListener(this);
            // The view is added before its margin is set because addView gives it the LinearLayout
            // params that setDefaultMargin edits.
            mLlContent.addView(tv);
            tv.setPadding(0, mTvPadding, 0, mTvPadding);
            // Every tab after the first gets a 1dp left margin, which lets the line colour show
            // between tabs as a separator.
            if(0!=i) {
                setDefaultMargin(tv, DimensionUtility.dip2px(mContext, 1), 0, 0, 0);
            }
        }
       // Selecting through onClick also fires TabClickCallBack, unless child 0 is already the
       // recorded selection.
       onClick(mLlContent.getChildAt(0));
    }
    /**
     * Same as the one-argument form, but selects selectPosition, which must index an existing
     * child.
     */
    public void setTextList(List<String> textList,int selectPosition) {
        for (int i = 0; i < textList.size(); i++) {
            TextView tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setMinWidth(mTvMinWidth);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvSize);
            tv.setText(textList.get(i));
            tv.setTag(i);
            tv.setOnClickListener(this);
            mLlContent.addView(tv);
            tv.setPadding(0, mTvPadding, 0, mTvPadding);
            if(0!=i) {
                setDefaultMargin(tv, DimensionUtility.dip2px(mContext, 1), 0, 0, 0);
            }
        }
        onClick(mLlContent.getChildAt(selectPosition));
    }
}
