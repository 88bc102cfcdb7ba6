/*
 * Builds one bottom-navigation tab by inflating an icon, label and unread-dot layout into a
 * rounded frame, reading the tab's styled attributes into fields, and then applying them to the
 * child views. The constructor fixes the order: inflate first, read attributes second, and run
 * initView last, because initView needs both the inflated children and the read values. After
 * that, callers switch the tab with setState, which flips the icon's selected state and swaps
 * between the normal and pressed text colours kept from the attributes, and show or hide the dot
 * with setReadMsg.
 */
package cn.selvolix.customlib.widget.bottomtab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.round.RoundFrameLayout;

public class BottomTabUnitView extends RoundFrameLayout {

    private boolean mHasDefaultBg;
    private ImageView mIvIcon;
    private TextView mTvName;
    private ImageView mIvUnReadMsg;
    private Drawable mIconRes;
    private int mIconWidth;
    private int mIconHeight;
    private int mRootPaddingTop;
    private int mRootPaddingBottom;
    private int mTextMarginTop;
    /**
     * Kept after construction because setState switches the label between this colour and
     * mTextPressColor.
     */
    private int mTextColor;
    private int mTextPressColor;
    /**
     * Already in pixels, so it is applied in COMPLEX_UNIT_PX without being scaled a second time.
     */
    private int mTextSize;
    private String mTextString;
    private boolean mUnReadMsgVisible;
    private Context mContext;
    private LinearLayout mllLayout;

    public BottomTabUnitView(Context context) {
        // A null AttributeSet makes every attribute below fall back to its default.
        this(context, null);
    }

    public BottomTabUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        inflate(context, R.layout.widget_bottom_tab_view, this);
        getAttribute(context, attrs);
        initView();
    }

    private void getAttribute(Context context, AttributeSet attrs) {
        // Every read below supplies a default, so an attribute that is missing never leaves a
        // field unset, except the icon drawable and the label text, which may be null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomTabUnitView);

        // Null when the attribute is absent, and initView then keeps whatever icon the layout
        // already shows.
        mIconRes = typedArray.getDrawable(R.styleable.BottomTabUnitView_bIconRes);

        // A default of 0 means "not set": initView resizes the icon only when both dimensions are
        // non-zero.
        mIconWidth = typedArray.getDimensionPixelSize(R.styleable.BottomTabUnitView_bIconWidth, 0);
        mIconHeight = typedArray.getDimensionPixelSize(R.styleable.BottomTabUnitView_bIconHeight, 0);

        //父布局内边距
        mRootPaddingTop = typedArray.getDimensionPixelOffset(R.styleable.BottomTabUnitView_bRootPaddingTop, getResources().getDimensionPixelOffset(R.dimen.dp_5));
        mRootPaddingBottom = typedArray.getDimensionPixelOffset(R.styleable.BottomTabUnitView_bRootPaddingBottom, getResources().getDimensionPixelOffset(R.dimen.dp_5));

        mTextMarginTop = typedArray.getDimensionPixelOffset(R.styleable.BottomTabUnitView_bTextMarginTop, getResources().getDimensionPixelOffset(R.dimen.dp_3));

        mTextColor = typedArray.getColor(R.styleable.BottomTabUnitView_bTextColor, context.getResources().getColor(R.color.tv_color_aux_text));
        mTextPressColor = typedArray.getColor(R.styleable.BottomTabUnitView_bTextPressColor, context.getResources().getColor(R.color.colorPrimary));
        mTextSize = typedArray.getDimensionPixelOffset(R.styleable.BottomTabUnitView_bTextViewSize, getResources().getDimensionPixelOffset(R.dimen.sp_10));

        mTextString = typedArray.getString(R.styleable.BottomTabUnitView_bTextString);

        mUnReadMsgVisible = typedArray.getBoolean(R.styleable.BottomTabUnitView_bUnReadMsgVisible, false);

        mHasDefaultBg=typedArray.getBoolean(R.styleable.BottomTabUnitView_bHasDefaultBg, true);

        // Every value has been copied into fields, so the typed array can be released here.
        typedArray.recycle();
    }

    private void initView() {
        mIvIcon = findViewById(R.id.iv_icon);
        mTvName = findViewById(R.id.tv_name);
        mIvUnReadMsg = findViewById(R.id.iv_un_read_msg);
        mllLayout = findViewById(R.id.ll_layout);

        if (mIconRes != null) {
            mIvIcon.setImageDrawable(mIconRes);
        }
        // These params replace the icon's own params only inside the check below, so an icon with
        // one dimension unset keeps its layout size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // For example, bIconWidth of 24px with no bIconHeight leaves the height at 0, so the
        // branch is skipped and the icon keeps its XML size.
        if (mIconHeight != 0 && mIconWidth != 0) {
            layoutParams.height = mIconHeight;
            layoutParams.width = mIconWidth;
            mIvIcon.setLayoutParams(layoutParams);
        }

        setDefaultString(mTvName, mTextString);
        setDefaultSize(mTvName, mTextSize);
        setDefaultColor(mTvName, mTextColor);

        // setDefaultPadding pads the parent of ll_layout, not ll_layout itself.
        setDefaultPadding(mllLayout, 0, mRootPaddingTop, 0, mRootPaddingBottom);
        setDefaultMargin(mTvName, 0, mTextMarginTop, 0, 0);

        // GONE rather than INVISIBLE, so a hidden dot takes up no space.
        mIvUnReadMsg.setVisibility(mUnReadMsgVisible ? VISIBLE : GONE);
        // bHasDefaultBg defaults to true, so the white normal and pressed background colours apply
        // unless the attribute turns them off.
        if (mHasDefaultBg) {
            getDelegate().setBackgroundColor(ViewUtil.getColor(getContext(), R.color.white));
            getDelegate().setBackgroundPressColor(ViewUtil.getColor(getContext(), R.color.white_press));
        }
    }

    //设置是否应该显示小红点
    public void setReadMsg(boolean unReadMsgVisible) {
        // Changes only the view; mUnReadMsgVisible keeps its value from the attributes.
        mIvUnReadMsg.setVisibility(unReadMsgVisible ? VISIBLE : GONE);
    }


    private void setDefaultColor(TextView view, int color) {
        view.setTextColor(color);
    }

    private void setDefaultSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private void setDefaultString(TextView view, String string) {
        view.setText(string);
    }

    /**
     * Pads the given view's parent and does nothing when the view or its parent is null.
     */
    private void setDefaultPadding(View v, int l, int t, int r, int b) {
        if (v == null) return;
        if (v.getParent() == null) return;
        ViewGroup viewGroup = (ViewGroup) v.getParent();
        viewGroup.setPadding(l, t, r, b);
    }

    /**
     * Margins are set only when the params are RelativeLayout or LinearLayout params; any other
     * type, or null params, leaves the view unchanged.
     */
    private void setDefaultMargin(View v, int l, int t, int r, int b) {
        if (v == null) return;

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeLayoutParams.setMargins(l, t, r, b);
            // Setting the params again asks the view to lay itself out with the new margin.
            v.setLayoutParams(relativeLayoutParams);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.setMargins(l, t, r, b);
            v.setLayoutParams(linearLayoutParams);
        }
    }

    /**
     * 设置点击状态
     */
    public void setState(boolean isSelected) {
        // Marking the icon selected lets a state-list drawable change its image, and the label
        // takes the pressed colour read from bTextPressColor.
        if (isSelected) {
            mIvIcon.setSelected(true);
            mTvName.setTextColor(mTextPressColor);
        } else {
            mIvIcon.setSelected(false);
            mTvName.setTextColor(mTextColor);

        }
    }

    /**
     * Changes only the shown text, and mTextString keeps its value from the attributes.
     */
    public void setTextName(String textName) {
        mTvName.setText(textName);
    }

    /**
     * Takes a drawable resource id and replaces any icon that came from bIconRes.
     */
    public void setIvIcon(int src) {
        mIvIcon.setImageResource(src);
    }
}
