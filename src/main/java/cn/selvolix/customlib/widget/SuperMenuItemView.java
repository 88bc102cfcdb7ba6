/*
 * Builds one configurable list row from XML attributes. The constructor first copies every styled
 * attribute into fields in getAttrs. initView then inflates a base layout and fills its ViewStub
 * slots (top, center, bottom, fourth line, left, right, right text and two dividers), picking a
 * sub-layout for each slot from an integer type code. The text views found in those sub-layouts
 * are styled by shared setDefault* helpers from the stored fields. Order matters: the content
 * slots are built before the right view, because a bottom-gravity right icon measures the center
 * content. The public getters and setters then act on whichever child views the chosen type codes
 * created, and icon and clear clicks are reported through CustomOnClickListener together with the
 * clicked view's id.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.filter.NumInputFilter;

import com.kyleduo.switchbutton.SwitchButton;

/**
 * 用来显示 各种风格的条目 布局，根据在布局文件中设置type显示对应的布局
 * <p>
 * 条目标题>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> <br/>
 * 主标题>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> <br/>
 * 副标题>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> <br/>
 */

public class SuperMenuItemView extends FrameLayout {
    /**
     * Type codes for the top, center, bottom, fourth-line and right-text slots; each
     * init*ContentView switch maps a code to a sub-layout, and a code that a slot's switch does
     * not handle leaves that slot's container empty.
     */
    public static final int TYPE_TEXTVIEW = 10;
    public static final int TYPE_TWO_TEXTVIEW = 11;
    public static final int TYPE_TWO_TEXTVIEW_WEIGHT = 12;
    public static final int TYPE_THREE_TEXTVIEW = 13;
    public static final int TYPE_TEXTVIEW_DELETE = 14;
    public static final int TYPE_TEXTVIEW_EDITTEXT = 15;
    public static final int TYPE_EDITTEXT = 16;
    public static final int TYPE_THREE_TEXTVIEW_WEIGHT = 17;
    /**
     * Codes for the left and right views: 0 is an image (or the default arrow on the right), 1 a
     * checkbox and 2 a switch, which only initRightView handles.
     */
    private static final int TYPE_IMAGE_VIEW = 0;// 默认或者点击大的条目
    private static final int TYPE_CHECKBOX = 1;
    private static final int TYPE_SWITCH = 2;
    /**
     * Alignment codes that setDefaultTextGravity maps to Gravity.LEFT, CENTER and RIGHT; 3 is not
     * mapped there and only matters for the right icon, which it pushes below the center row.
     */
    private static final int text_gravity_Left = 0;
    private static final int text_gravity_center = 1;
    private static final int text_gravity_right = 2;
    private static final int gravity_bottom = 3;
    private static final int CLEAR = 0;
    /**
     * Set only when the bottom divider is built, so it stays null while sBottomDividerLineIsShow
     * is false and setBottomDividerLineVisible has not been called.
     */
    public View bottomDividerLineView;
    /**
     * Null unless the matching side uses the image type; the right one also holds the default
     * arrow when no right drawable is given.
     */
    public ImageView mRightIv, mLeftIv;
    /**
     * Null when the top slot was skipped or its type code has no such view.
     */
    public TextView tvTopLeft, tvTopCenter;
    public View topDividerLineView;//顶部分割线
    /**
     * The context passed to the constructor, used for every inflation, resource lookup and
     * programmatically created child.
     */
    private Context mContext;
    // 内容布局的引用
    private LinearLayout mLayoutContentView;
    // 各部分内容布局的引用
    private FrameLayout mContentTopView, mContentCenterView, mContentBottomView, mContentLineFour, mLeftContentView, mRightContentView, mRightTextContentView;
    // 顶部和底部分割线布局的引用
    private FrameLayout mTopContentView, mBottomContentView;
    // 选项布局文本及输入框
    private TextView tvCenterLeft, tvCenterRight, tvBottomLeft, tvBottomRight, tvBottomCenter, tvCenterCenter, tvRightTextView, tvTopRight, tvLineFourLeft, tvItemIsMust;
    /**
     * Only one center type creates each of these: etCenterLeft comes from TYPE_EDITTEXT and
     * etCenterRight from TYPE_TEXTVIEW_EDITTEXT. etRightEditText comes from a right-text type of
     * TYPE_EDITTEXT.
     */
    private EditTextWithDel etCenterLeft, etCenterRight, etRightEditText;
    // 左边图片或复选框的参数及引用
    private FrameLayout.LayoutParams mLeftImgParams;
    /**
     * Created only when the left view type is the checkbox code.
     */
    private CheckBox mLeftCb;
    // 右边图片、开关或复选框的参数及引用
    private SwitchButton mRightSwitch;
    /**
     * Created only when the right view type is the checkbox code.
     */
    private CheckBox mRightCb;
    /**
     * One params object shared by whichever right widget initRightView creates; it carries the
     * 15dp left margin and any configured icon size.
     */
    private FrameLayout.LayoutParams mRightImgParams;
    // 中间内容的清除按钮
    private View viewCenterClear;

    // 属性参数
    private Drawable leftIconRes, rightIconRes;
    /**
     * 0 means not configured; initLeftView applies the left size only when both values are
     * non-zero, otherwise the icon wraps its drawable.
     */
    private int leftIconWidth, leftIconHeight;
    /**
     * 0 means not configured; unlike the left icon, width and height are applied independently.
     */
    private int rightIconWidth, rightIconHeight;
    // 引用控件类型
    private int mRightViewType, mLeftViewType, mTopViewType, mCenterViewType, mBottomViewType, mLineFourViewType, mRightTextViewType;
    /**
     * Pixel sizes from getDimensionPixelSize, applied with COMPLEX_UNIT_PX so that sp values are
     * not scaled a second time.
     */
    private int mTopLeftTextSize, mTopCenterTextSize, mTopRightTextSize, mCenterLeftTextSize, mCenterCenterTextSize, mCenterRightTextSize, mBottomLeftTextSize, mBottomCenterTextSize, mBottomRightTextSize, mRightTextViewSize, mRightEditTextSize, mLineFourLeftTextSize;
    private int mTopLeftTextColor, mTopCenterTextColor, mTopRightTextColor, mCenterLeftTextColor, mCenterCenterTextColor, mCenterRightTextColor, mBottomLeftTextColor;
    private int mBottomCenterTextColor, mBottomRightTextColor, mRightTextViewColor, mRightEditTextColor, mLineFourLeftTextColor;
    /**
     * Null when the attribute is absent; setText(null) then shows an empty view.
     */
    private String mTopLeftTextString, mTopCenterTextString, mTopRightTextString, mCenterLeftTextString, mCenterCenterTextString, mCenterRightTextString, mBottomLeftTextString;
    private String mBottomCenterTextString, mBottomRightTextString, mRightEditTextHintString, mRightTextViewString, mRightEditTextString, mLineFourLeftTextString;
    private String mTopLeftHintString, mCenterLeftHintString, mCenterCenterHintString, mCenterRightHintString, mBottomLeftHintString, mRightTextViewHintString;
    private String mBottomCenterHintString, mBottomRightHintString, mLineFourLeftHintString, mTopRightHintString;
    private int mTopLeftGravity, mTopCenterGravity, mTopRightGravity, mCenterLeftGravity, mCenterCenterGravity, mBottomCenterGravity;
    private int mCenterRightGravity, mBottomLeftGravity, mBottomRightGravity, mRightViewGravity, mRightEditTextGravity, mLineFourLeftGravity;
    /**
     * -1 means no LengthFilter is installed.
     */
    private int mEtCenterRightMaxLength, mEtCenterLeftMaxLength;
    /**
     * One input type shared by all three edit texts; -1 leaves each edit text's layout-defined
     * input type untouched.
     */
    private int mInputType;

    /**
     * Right receives right-icon and center clear-button clicks; left receives left-icon clicks;
     * each is checked for null before use.
     */
    private CustomOnClickListener mOnRightClickListener, mOnLeftClickListener;
    /**
     * mEtDeleteEnable starts true and getAttrs overwrites it with the attribute value, which also
     * defaults to true.
     */
    private boolean mCenterLeftTextIsFakeBold, mCenterRightTextIsFakeBold, itemIsMust, mEtDeleteEnable = true;


    /**
     * Passed straight to LayoutParams as a height in pixels, so the divider is one pixel tall on
     * every density.
     */
    private int mDividerLineHeight = 1;//分割线高度
    /**
     * Vertical padding applied to the parent of the content layout by initViewPadding.
     */
    private int mRootPaddingTop, mRootPaddingBottom;
    /**
     * Vertical padding for the parents of the first text view in each content slot; only the top
     * slot's bottom padding defaults to a non-zero value.
     */
    private int mContentTopViewPaddingTop, mContentCenterViewPaddingTop, mContentBottomViewPaddingTop;//内容上下部分padding
    private int mContentTopViewPaddingBottom, mContentCenterViewPaddingBottom, mContentBottomViewPaddingBottom;//内容上下部分padding
    /**
     * Integer.MAX_VALUE by default, which puts no practical limit on lines; setDefaultMaxLines
     * also ellipsizes at the end.
     */
    private int mTopLeftMaxLines;
    private int mTopRightMaxLines;
    private int mCenterLeftMaxLines;
    private int mCenterRightMaxLines;
    private int mBottomLeftMaxLines;
    /**
     * Defaults to 1, unlike the other line limits, so the fourth line is a single ellipsized line
     * unless configured.
     */
    private int mLineFourLeftMaxLines;
    /**
     * Read as a plain int and treated as dp by setTextViewMaxWidth; -1 means no maximum width.
     */
    private int mCenterLeftMaxWidth;
    /**
     * When false and no right drawable is given, the right container stays empty and mRightIv
     * stays null.
     */
    private boolean rightArrowIconIsShow = true;
    private boolean mBottomDividerLineIsShow;//显示底部分割线
    private boolean mTopDividerLineIsShow;//显示顶部分割线
    private int mBottomDividerLineMarginLeft;//底部分割线margin
    private int mBottomDividerLineMarginRight;//底部分割线marginRight
    /**
     * When true, initView sets a selector background, which replaces any background given in XML.
     */
    private boolean mSetDefaultBg = true;
    /**
     * When false, the bottom-left text view is GONE whenever its text is empty; when true it stays
     * VISIBLE.
     */
    private boolean mBottomLeftEmptyIsVisibility = true;
    /**
     * Same rule as mBottomLeftEmptyIsVisibility, applied to the fourth-line text view.
     */
    private boolean mLineFourLeftEmptyIsVisibility = true;


    /**
     * With null attributes, obtainStyledAttributes falls back to theme and style values, so every
     * field takes its coded default.
     */
    public SuperMenuItemView(Context context) {
        this(context, null);
    }

    /**
     * getAttrs must run before initView, because every init step reads the fields it fills.
     */
    public SuperMenuItemView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        getAttrs(attrs);
        initView();
    }

    /**
     * 获取自定义属性
     *
     * @param attrs
     */
    private void getAttrs(AttributeSet attrs) {
        // The TypedArray is recycled at the end of this method, so every value is copied into a
        // field here and read from there afterwards.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.SuperMenuItemView);
        // 此条目是必填项，是的话就显示红色的星号。
        itemIsMust = typedArray.getBoolean(R.styleable.SuperMenuItemView_sTopLeftIsMust, false);
        // Applied as fake bold through each text view's paint, not as a typeface change.
        mCenterLeftTextIsFakeBold = typedArray.getBoolean(R.styleable.SuperMenuItemView_sCenterLeftTextIsFakeBold, false);
        mCenterRightTextIsFakeBold = typedArray.getBoolean(R.styleable.SuperMenuItemView_sCenterRightTextIsFakeBold, false);
        rightArrowIconIsShow = typedArray.getBoolean(R.styleable.SuperMenuItemView_sRightArrowIconIsShow, true);
        mSetDefaultBg = typedArray.getBoolean(R.styleable.SuperMenuItemView_sSetDefaultBg, true);
        mBottomLeftEmptyIsVisibility = typedArray.getBoolean(R.styleable.SuperMenuItemView_sBottomLeftEmptyIsVisibility, true);
        mLineFourLeftEmptyIsVisibility = typedArray.getBoolean(R.styleable.SuperMenuItemView_sLineFourLeftEmptyIsVisibility, true);

        // XML没有设置类型就是默认类型
        mRightViewType = typedArray.getInt(R.styleable.SuperMenuItemView_sRightViewType, TYPE_IMAGE_VIEW);
        mLeftViewType = typedArray.getInt(R.styleable.SuperMenuItemView_sLeftViewType, TYPE_IMAGE_VIEW);
        // The top default is TYPE_TEXTVIEW, but initTopContentView skips the whole top slot when
        // the top-left string is also empty.
        mTopViewType = typedArray.getInt(R.styleable.SuperMenuItemView_sTopViewType, SuperMenuItemView.TYPE_TEXTVIEW);
        // Center defaults to TYPE_TEXTVIEW, and the center stub is inflated for every type, so a
        // center row always exists.
        mCenterViewType = typedArray.getInt(R.styleable.SuperMenuItemView_sCenterViewType, SuperMenuItemView.TYPE_TEXTVIEW);
        // -1 for the bottom, fourth-line and right-text slots means their ViewStubs are never
        // inflated and their view fields stay null.
        mBottomViewType = typedArray.getInt(R.styleable.SuperMenuItemView_sBottomViewType, -1);
        mLineFourViewType = typedArray.getInt(R.styleable.SuperMenuItemView_sLineFourViewType, -1);
        mRightTextViewType = typedArray.getInt(R.styleable.SuperMenuItemView_sRightTextViewType, -1);
        // Either drawable may be null; a null left drawable with the image type builds no left
        // view at all.
        leftIconRes = typedArray.getDrawable(R.styleable.SuperMenuItemView_sLeftIconRes);
        rightIconRes = typedArray.getDrawable(R.styleable.SuperMenuItemView_sRightIconRes);
        leftIconWidth = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sLeftIconWidth, 0);
        leftIconHeight = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sLeftIconHeight, 0);
        rightIconWidth = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRightIconWidth, 0);
        rightIconHeight = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRightIconHeight, 0);
        // 根布局及各部分内容的上下padding
        mRootPaddingTop = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRootPaddingTop, getResources().getDimensionPixelOffset(R.dimen.border_padding_top_bottom));
        mRootPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRootPaddingBottom, getResources().getDimensionPixelOffset(R.dimen.border_padding_top_bottom));
        mContentTopViewPaddingTop = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentTopViewPaddingTop, 0);
        // The only content padding with a non-zero default (dp_6), which separates the top line
        // from the center line.
        mContentTopViewPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentTopViewPaddingBottom, getResources().getDimensionPixelOffset(R.dimen.dp_6));
        mContentCenterViewPaddingTop = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentCenterViewPaddingTop, 0);
        mContentCenterViewPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentCenterViewPaddingBottom, 0);
        mContentBottomViewPaddingTop = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentBottomViewPaddingTop, 0);
        mContentBottomViewPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentBottomViewPaddingBottom, 0);
        // 每个小控件的字体颜色
        mTopLeftTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sTopLeftTextColor, mContext.getResources().getColor(R.color.tv_color_sub_text));
        mTopCenterTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sTopCenterTextColor, mContext.getResources().getColor(R.color.tv_color_main_text));
        mTopRightTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sTopRightTextColor, mContext.getResources().getColor(R.color.tv_color_sub_text));
        mCenterLeftTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sCenterLeftTextColor, mContext.getResources().getColor(R.color.tv_color_main_text));
        mCenterCenterTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sCenterCenterTextColor, mContext.getResources().getColor(R.color.tv_color_main_text));
        mCenterRightTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sCenterRightTextColor, mContext.getResources().getColor(R.color.tv_color_main_text));
        mBottomLeftTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sBottomLeftTextColor, mContext.getResources().getColor(R.color.tv_color_sub_text));
        mBottomCenterTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sBottomCenterTextColor, mContext.getResources().getColor(R.color.tv_color_main_text));
        mBottomRightTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sBottomRightTextColor, mContext.getResources().getColor(R.color.tv_color_sub_text));
        mLineFourLeftTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sLineFourLeftTextColor, mContext.getResources().getColor(R.color.tv_color_sub_text));
        mRightTextViewColor = typedArray.getColor(R.styleable.SuperMenuItemView_sRightTextViewColor, mContext.getResources().getColor(R.color.tv_color_main_text));
        mRightEditTextColor = mContext.getResources().getColor(R.color.tv_color_main_text);

        // 每个小控件的字体大小
        mTopLeftTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sTopLeftTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_13));
        mTopCenterTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sTopCenterTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_15));
        mTopRightTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sTopRightTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_13));
        mCenterLeftTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sCenterLeftTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_15));
        mCenterCenterTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sCenterCenterTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_15));
        mCenterRightTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sCenterRightTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_15));
        mBottomLeftTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sBottomLeftTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_13));
        mBottomCenterTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sBottomCenterTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_15));
        mBottomRightTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sBottomRightTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_13));
        mLineFourLeftTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sLineFourLeftTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_13));
        // The right text view and the right edit text both default to sp_16, larger than the other
        // text defaults.
        mRightTextViewSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRightTextViewSize, getResources().getDimensionPixelOffset(R.dimen.sp_16));
        mRightEditTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRightEditTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_16));
        // 每个小控件的字体内容
        mTopLeftTextString = typedArray.getString(R.styleable.SuperMenuItemView_sTopLeftTextString);
        mTopCenterTextString = typedArray.getString(R.styleable.SuperMenuItemView_sTopCenterTextString);
        mTopRightTextString = typedArray.getString(R.styleable.SuperMenuItemView_sTopRightTextString);
        mCenterLeftTextString = typedArray.getString(R.styleable.SuperMenuItemView_sCenterLeftTextString);
        mCenterCenterTextString = typedArray.getString(R.styleable.SuperMenuItemView_sCenterCenterTextString);
        mCenterRightTextString = typedArray.getString(R.styleable.SuperMenuItemView_sCenterRightTextString);
        mBottomLeftTextString = typedArray.getString(R.styleable.SuperMenuItemView_sBottomLeftTextString);
        mLineFourLeftTextString = typedArray.getString(R.styleable.SuperMenuItemView_sLineFourLeftTextString);
        mBottomCenterTextString = typedArray.getString(R.styleable.SuperMenuItemView_sBottomCenterTextString);
        mBottomRightTextString = typedArray.getString(R.styleable.SuperMenuItemView_sBottomRightTextString);
        mRightTextViewString = typedArray.getString(R.styleable.SuperMenuItemView_sRightTextViewString);
        mRightEditTextString = typedArray.getString(R.styleable.SuperMenuItemView_sRightEditTextString);

        // 每个小控件的提示内容
        mTopLeftHintString = typedArray.getString(R.styleable.SuperMenuItemView_sTopLeftHintString);
        mCenterLeftHintString = typedArray.getString(R.styleable.SuperMenuItemView_sCenterLeftHintString);
        mCenterCenterHintString = typedArray.getString(R.styleable.SuperMenuItemView_sCenterCenterHintString);
        mCenterRightHintString = typedArray.getString(R.styleable.SuperMenuItemView_sCenterRightHintString);
        mBottomLeftHintString = typedArray.getString(R.styleable.SuperMenuItemView_sBottomLeftHintString);
        mLineFourLeftHintString = typedArray.getString(R.styleable.SuperMenuItemView_sLineFourLeftHintString);
        mBottomCenterHintString = typedArray.getString(R.styleable.SuperMenuItemView_sBottomCenterHintString);
        mBottomRightHintString = typedArray.getString(R.styleable.SuperMenuItemView_sBottomRightHintString);
        mRightTextViewHintString = typedArray.getString(R.styleable.SuperMenuItemView_sRightTextViewHintString);
        mRightEditTextHintString = typedArray.getString(R.styleable.SuperMenuItemView_sRightEditTextHintString);

        // 每个控件文字对齐方式
        mTopLeftGravity = typedArray.getInt(R.styleable.SuperMenuItemView_sTopLeftViewGravity, text_gravity_Left);
        mTopCenterGravity = typedArray.getInt(R.styleable.SuperMenuItemView_sTopCenterViewGravity, text_gravity_center);
        mTopRightGravity = typedArray.getInt(R.styleable.SuperMenuItemView_sTopRightViewGravity, text_gravity_right);
        mCenterLeftGravity = typedArray.getInt(R.styleable.SuperMenuItemView_sCenterLeftViewGravity, text_gravity_Left);
        mCenterCenterGravity = typedArray.getInt(R.styleable.SuperMenuItemView_sCenterCenterViewGravity, text_gravity_center);
        mCenterRightGravity = typedArray.getInt(R.styleable.SuperMenuItemView_sCenterRightViewGravity, text_gravity_right);
        mBottomLeftGravity = typedArray.getInt(R.styleable.SuperMenuItemView_sBottomLeftViewGravity, text_gravity_Left);
        mLineFourLeftGravity = typedArray.getInt(R.styleable.SuperMenuItemView_sLineFourLeftViewGravity, text_gravity_Left);
        mBottomCenterGravity = typedArray.getInt(R.styleable.SuperMenuItemView_sBottomCenterViewGravity, text_gravity_center);
        mBottomRightGravity = typedArray.getInt(R.styleable.SuperMenuItemView_sBottomRightViewGravity, text_gravity_right);
        // Only gravity_bottom has an effect here, and only for the right image or arrow; the other
        // codes leave the right container's padding unchanged.
        mRightViewGravity = typedArray.getInt(R.styleable.SuperMenuItemView_sRightViewGravity, text_gravity_center);
        mRightEditTextGravity = typedArray.getInt(R.styleable.SuperMenuItemView_sRightEditTextGravity, text_gravity_center);

        // 底部边线缩进
        mBottomDividerLineMarginLeft = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sBottomDividerLineMarginLeft, getResources().getDimensionPixelOffset(R.dimen.dp_15));
        mBottomDividerLineMarginRight = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sBottomDividerLineMarginRight, 0);
        // 是否需要显示底部分割线
        mBottomDividerLineIsShow = typedArray.getBoolean(R.styleable.SuperMenuItemView_sBottomDividerLineIsShow, true);
        // The top divider is off by default while the bottom one is on; both use the bottom
        // divider margins.
        mTopDividerLineIsShow = typedArray.getBoolean(R.styleable.SuperMenuItemView_sTopDividerLineIsShow, false);
        // 控制输入框是否可删除
        mEtDeleteEnable = typedArray.getBoolean(R.styleable.SuperMenuItemView_sEtDeleteEnable, true);

        // -1 defaults make setDefaultMaxLength skip installing any filter.
        mEtCenterLeftMaxLength = typedArray.getInt(R.styleable.SuperMenuItemView_sEtCenterLeftMaxLength, -1);
        mEtCenterRightMaxLength = typedArray.getInt(R.styleable.SuperMenuItemView_sEtCenterRightMaxLength, -1);


        // Integer.MAX_VALUE defaults let these text views wrap freely until an attribute sets a
        // limit.
        mCenterRightMaxLines = typedArray.getInt(R.styleable.SuperMenuItemView_sCenterRightMaxLines, Integer.MAX_VALUE);
        mCenterLeftMaxLines = typedArray.getInt(R.styleable.SuperMenuItemView_sCenterLeftMaxLines, Integer.MAX_VALUE);
        mTopLeftMaxLines = typedArray.getInt(R.styleable.SuperMenuItemView_sTopLeftMaxLines, Integer.MAX_VALUE);
        mTopRightMaxLines = typedArray.getInt(R.styleable.SuperMenuItemView_sTopRightMaxLines, Integer.MAX_VALUE);
        mBottomLeftMaxLines = typedArray.getInt(R.styleable.SuperMenuItemView_sBottomLeftMaxLines, Integer.MAX_VALUE);
        mLineFourLeftMaxLines = typedArray.getInt(R.styleable.SuperMenuItemView_sLineFourLeftMaxLines, 1);

        // Read with getInt rather than as a dimension, so the XML value is a bare number that
        // setTextViewMaxWidth converts from dp.
        mCenterLeftMaxWidth = typedArray.getInt(R.styleable.SuperMenuItemView_sCenterLeftMaxWidth, -1);
        // Compared against android.text.InputType constants in setDefaultInputType; only the
        // combinations listed there have an effect.
        mInputType = typedArray.getInt(R.styleable.SuperMenuItemView_sInputType, -1);

        // Recycling releases the TypedArray, so no attribute can be read after this point.
        typedArray.recycle();
    }

    /**
     * 初始化控件 首先加载布局文件 然后动态的根据配置的属性显示对应的视图以及文本和具体的样式
     */
    private void initView() {
        // Clears any existing children so that the row contains only the freshly inflated base
        // layout with its unused ViewStubs.
        removeAllViews();
        inflate(mContext, R.layout.widget_menu_item_view, this);

        // 内容的布局
        mLayoutContentView = (LinearLayout) findViewById(R.id.layout_content_view);


        // 动态的填充文本数据到控件
        initContentView();
        // 初始化主体左边布局
        initLeftView();
        // 初始化主体右边布局
        initRightView();
        // 初始化右边文本布局
        initRightTextView();
        //初始化底部分割线
        initBottomView();
        // Builds the top divider only when sTopDividerLineIsShow is true.
        initTopDivideView();
        // 设置默认背景选择器，设置后该控件的 android:background 属性无效
        if (mSetDefaultBg) {
            setBackgroundResource(R.drawable.selector_item_layout);
        }

    }

    /**
     * 初始化主体内容布局 在这个初始化方法里面才为大控件 tvTopLeft,tvTopRight tvCenterRight tvCenterLeft
     * etCenterLeft tvBottom 设置文本数据
     */
    private void initContentView() {
        // The four slot builders must run first: they create the text views that the init*TextView
        // and init*EditText calls below style, and each styling call returns early when its view
        // was not created.
        initTopContentView();
        initCenterContentView();
        initBottomContentView();
        initLineFourContentView();

        // Top slot styling; the top-left, center and right views exist only for the top types that
        // create them.
        initTopLeftView();
        initTopCenterView();
        initTopRightView();
        initCenterLeftTextView();
        initCenterLeftEditText();
        initCenterCenterTextView();
        initCenterRightTextView();
        initCenterRightEditText();

        // Bottom slot styling, which also applies the empty-text visibility rule to the
        // bottom-left view.
        initBottomLeftTextView();
        initBottomCenterTextView();
        initBottomRightTextView();

        initLineFourLeftTextView();

        //设置内容view padding
        initCenterContentViewPadding();
        //最外层根布局view padding
        initViewPadding();

    }

    /**
     * 设置根布局 初始化padding
     */
    private void initViewPadding() {
        // setDefaultPadding pads the parent of the content layout, not the layout itself, using
        // the horizontal activity margin on both sides and the root top and bottom paddings.
        setDefaultPadding(mLayoutContentView, getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), mRootPaddingTop, getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), mRootPaddingBottom);
    }

    /**
     * 如果上部和下部没有有效内容，就给中间左边的内容添加padding
     */
    private void initCenterContentViewPadding() {
        // A null container means that slot's stub was never inflated; a child count of 0 means it
        // was inflated but no sub-layout matched. For example, a top type of TYPE_EDITTEXT
        // inflates the top stub but adds nothing, so this still counts as having no top content.
        if (mContentTopView == null || mContentTopView.getChildCount() == 0) {
            if (mContentBottomView == null || mContentBottomView.getChildCount() == 0) {
                if (tvCenterLeft != null) {
                    // This pads the same parent that initCenterContentView may have padded
                    // earlier, so when both run, these dp_3 values replace the configured center
                    // paddings.
                    setDefaultPadding(tvCenterLeft, 0, getResources().getDimensionPixelOffset(R.dimen.dp_3), 0, getResources().getDimensionPixelOffset(R.dimen.dp_3));
                }
                if (etCenterLeft != null) {
                    setDefaultPadding(etCenterLeft, 0, this.getResources().getDimensionPixelOffset(R.dimen.dp_4), 0, this.getResources().getDimensionPixelOffset(R.dimen.dp_4));
                }
            }
        }
    }


    /**
     * 添加右边的文本框或输入框
     */
    private void initRightTextView() {
        // With no right-text type the stub stays uninflated, and tvRightTextView and
        // etRightEditText stay null; their getters and setters then have nothing to act on.
        if (mRightTextViewType == -1) {
            return;
        }
        ((ViewStub) findViewById(R.id.view_stub_right_text_content)).inflate();
        mRightTextContentView = (FrameLayout) findViewById(R.id.layout_right_text_content);
        switch (mRightTextViewType) {
            case TYPE_TEXTVIEW:
                View view2 = ViewUtil.getContentView(mContext, R.layout.widget_menu_right_text_view);
                tvRightTextView = (TextView) view2.findViewById(R.id.tv_right_text_view);
                // The right text view is fully styled before it is added, because initContentView
                // has already run and will not visit it.
                setDefaultSize(tvRightTextView, mRightTextViewSize);
                setDefaultColor(tvRightTextView, mRightTextViewColor);
                setDefaultString(tvRightTextView, mRightTextViewString);
                setDefaultHintString(tvRightTextView, mRightTextViewHintString);
                mRightTextContentView.addView(view2);
                break;
            case TYPE_EDITTEXT:
                // RightEditText
                View view3 = ViewUtil.getContentView(mContext, R.layout.widget_menu_right_edit_text);
                etRightEditText = (EditTextWithDel) view3.findViewById(R.id.et_right);
                // initRightEditText needs etRightEditText assigned first; it returns early when
                // the field is null.
                initRightEditText();
                mRightTextContentView.addView(view3);
            default:
                break;
        }
    }

    /**
     * 顶部布局添加
     */
    private void initTopContentView() {
        // The top slot is skipped entirely only for TYPE_TEXTVIEW with an empty top-left string;
        // every other top code inflates the stub even when no text is configured.
        if (mTopViewType == TYPE_TEXTVIEW && TextUtils.isEmpty(mTopLeftTextString)) {
            return;
        }
        ((ViewStub) findViewById(R.id.view_stub_top_content)).inflate();
        mContentTopView = (FrameLayout) findViewById(R.id.layout_top_content);
        View view = null;
        switch (mTopViewType) {
            case TYPE_TEXTVIEW:
                if (!TextUtils.isEmpty(mTopLeftTextString)) {
                    view = ViewUtil.getContentView(mContext, R.layout.widget_menu_item_top_content_view);
                    tvTopLeft = (TextView) view.findViewById(R.id.tv_top_left);
                    // The asterisk view is looked up here for the top slot; its visibility follows
                    // itemIsMust.
                    tvItemIsMust = (TextView) view.findViewById(R.id.tv_item_is_must);
                    tvItemIsMust.setVisibility(itemIsMust ? View.VISIBLE : View.GONE);
                    tvTopLeft.setText(mTopLeftTextString);
                }
                break;
            case TYPE_TWO_TEXTVIEW:
                // The two-text top layout gets no text here; initTopLeftView and initTopRightView
                // fill and style both views afterwards.
                view = ViewUtil.getContentView(mContext, R.layout.widget_top_view_two_text_view);
                tvTopLeft = (TextView) view.findViewById(R.id.tv_top_left);
                tvTopRight = (TextView) view.findViewById(R.id.tv_top_right);
                tvItemIsMust = (TextView) view.findViewById(R.id.tv_item_is_must);
                tvItemIsMust.setVisibility(itemIsMust ? View.VISIBLE : View.GONE);
                break;
            case TYPE_THREE_TEXTVIEW_WEIGHT:
                // The same three-column layout is reused by the center and bottom slots; each
                // inflation is a separate instance, so the fields stay distinct.
                view = ViewUtil.getContentView(mContext, R.layout.widget_three_text_view_weight);
                tvTopLeft = (TextView) view.findViewById(R.id.tv_left);
                tvTopCenter = (TextView) view.findViewById(R.id.tv_center);
                tvTopRight = (TextView) view.findViewById(R.id.tv_right);
                break;
            default:
                break;
        }
        // Unhandled top codes leave view null, so the inflated top container keeps zero children,
        // which initCenterContentViewPadding then treats as no top content.
        if (view != null) {
            mContentTopView.addView(view);
            // Padding is applied after addView, so even if tvTopLeft is the sub-layout root it
            // already has a parent to pad.
            setDefaultPadding(tvTopLeft, 0, mContentTopViewPaddingTop, 0, mContentTopViewPaddingBottom);
        }

    }

    /**
     * 初始化中间内容布局，可以是TextView,也可以是EditText
     */
    private void initCenterContentView() {
        // 初始化中间布局
        ((ViewStub) findViewById(R.id.view_stub_center_content)).inflate();
        mContentCenterView = (FrameLayout) findViewById(R.id.layout_center_content);

        View view = null;
        switch (mCenterViewType) {
            case TYPE_TEXTVIEW:
            // Both codes use the layout that contains the clear view. A click on it is reported to
            // the right-click listener with tvCenterLeft's id, which is how a listener tells it
            // apart from the right icon's sRightImgId.
            case TYPE_TEXTVIEW_DELETE:
                view = ViewUtil.getContentView(mContext, R.layout.widget_center_view_text_view);
                viewCenterClear = view.findViewById(R.id.iv_clear);
                tvCenterLeft = (TextView) view.findViewById(R.id.tv_center_left);
                viewCenterClear.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnRightClickListener != null) {
                            mOnRightClickListener.onClick(SuperMenuItemView.this, tvCenterLeft.getId());
                        }
                    }
                });

                break;
            case TYPE_TWO_TEXTVIEW:
                view = ViewUtil.getContentView(mContext, R.layout.widget_center_view_two_text_view);
                tvCenterLeft = (TextView) view.findViewById(R.id.tv_center_left);
                tvCenterRight = (TextView) view.findViewById(R.id.tv_center_right);
                // Types that do not look up an asterisk leave tvItemIsMust pointing at the top
                // slot's asterisk, if there is one; the visibility update below sets it from the
                // same itemIsMust value, so nothing changes.
                tvItemIsMust = (TextView) view.findViewById(R.id.tv_item_is_must);
                break;
            case TYPE_TWO_TEXTVIEW_WEIGHT:
                view = ViewUtil.getContentView(mContext, R.layout.widget_center_view_two_text_view_weight);
                tvCenterLeft = (TextView) view.findViewById(R.id.tv_center_left);
                tvCenterRight = (TextView) view.findViewById(R.id.tv_center_right);
                break;
            case TYPE_THREE_TEXTVIEW:
                view = ViewUtil.getContentView(mContext, R.layout.widget_center_view_three_text_view);
                tvCenterLeft = (TextView) view.findViewById(R.id.tv_center_left);
                tvCenterRight = (TextView) view.findViewById(R.id.tv_center_right);
                tvCenterCenter = (TextView) view.findViewById(R.id.tv_center_center);
                break;
            case TYPE_THREE_TEXTVIEW_WEIGHT:
                view = ViewUtil.getContentView(mContext, R.layout.widget_three_text_view_weight);
                tvCenterLeft = (TextView) view.findViewById(R.id.tv_left);
                tvCenterRight = (TextView) view.findViewById(R.id.tv_right);
                tvCenterCenter = (TextView) view.findViewById(R.id.tv_center);
                break;
            // The only center type that creates etCenterRight; setCenterRightEditString and
            // setCenterRightEditTextIsEdit need this type.
            case TYPE_TEXTVIEW_EDITTEXT:
                view = ViewUtil.getContentView(mContext, R.layout.widget_center_view_text_edit);
                tvCenterLeft = (TextView) view.findViewById(R.id.tv_center_left);
                etCenterRight = (EditTextWithDel) view.findViewById(R.id.et_center_right);
                etCenterRight.setSelectionEnd(true);
                tvItemIsMust = (TextView) view.findViewById(R.id.tv_item_is_must);
                break;
            // This type creates no tvCenterLeft, so the padding call below receives null and does
            // nothing.
            case TYPE_EDITTEXT:
                view = ViewUtil.getContentView(mContext, R.layout.widget_center_view_edit_text);
                etCenterLeft = (EditTextWithDel) view.findViewById(R.id.et_center_left);
                break;
            default:
                break;
        }
        if (view != null) {
            if (tvItemIsMust != null) {
                tvItemIsMust.setVisibility(itemIsMust ? View.VISIBLE : View.GONE);
            }
            // Runs before addView: if tvCenterLeft is the sub-layout root it has no parent yet and
            // no padding is applied; otherwise its parent inside the sub-layout is padded.
            setDefaultPadding(tvCenterLeft, 0, mContentCenterViewPaddingTop, 0, mContentCenterViewPaddingBottom);
            mContentCenterView.addView(view);
        }

    }

    /**
     * 底部内容布局添加
     */
    private void initBottomContentView() {
        // Without a bottom type the bottom stub stays uninflated, so mContentBottomView stays
        // null.
        if (mBottomViewType == -1) {
            return;
        }
        ((ViewStub) findViewById(R.id.view_stub_bottom_content)).inflate();
        mContentBottomView = (FrameLayout) findViewById(R.id.layout_bottom_content);
        View view = null;
        switch (mBottomViewType) {
            case TYPE_TEXTVIEW:
                view = ViewUtil.getContentView(mContext, R.layout.widget_center_view_text_view);
                tvBottomLeft = (TextView) view.findViewById(R.id.tv_center_left);
                break;
            case TYPE_TWO_TEXTVIEW:
                view = ViewUtil.getContentView(mContext, R.layout.widget_center_view_two_text_view);
                tvBottomLeft = (TextView) view.findViewById(R.id.tv_center_left);
                tvBottomRight = (TextView) view.findViewById(R.id.tv_center_right);
                // A local shadows the field, so hiding the bottom row's asterisk leaves the field
                // pointing at the top or center asterisk.
                TextView tvItemIsMust = (TextView) view.findViewById(R.id.tv_item_is_must);
                tvItemIsMust.setVisibility(View.GONE);
                break;
            case TYPE_TWO_TEXTVIEW_WEIGHT:
                view = ViewUtil.getContentView(mContext, R.layout.widget_center_view_two_text_view_weight);
                tvBottomLeft = (TextView) view.findViewById(R.id.tv_center_left);
                tvBottomRight = (TextView) view.findViewById(R.id.tv_center_right);
                break;
            case TYPE_THREE_TEXTVIEW:
                view = ViewUtil.getContentView(mContext, R.layout.widget_center_view_three_text_view);
                tvBottomLeft = (TextView) view.findViewById(R.id.tv_center_left);
                tvBottomRight = (TextView) view.findViewById(R.id.tv_center_right);
                tvBottomCenter = (TextView) view.findViewById(R.id.tv_center_center);
                break;
            case TYPE_THREE_TEXTVIEW_WEIGHT:
                view = ViewUtil.getContentView(mContext, R.layout.widget_three_text_view_weight);
                tvBottomLeft = (TextView) view.findViewById(R.id.tv_left);
                tvBottomRight = (TextView) view.findViewById(R.id.tv_right);
                tvBottomCenter = (TextView) view.findViewById(R.id.tv_center);
                break;
            default:
                break;
        }
        if (view != null) {
            // The bottom view reuses the center layouts and ids, so its text views are found under
            // the center ids.
            setDefaultPadding(tvBottomLeft, 0, mContentBottomViewPaddingTop, 0, mContentBottomViewPaddingBottom);
            mContentBottomView.addView(view);
        }

    }

    /**
     * 第四行内容布局添加
     */
    private void initLineFourContentView() {
        // The fourth-line stub is inflated for any code other than -1, but only TYPE_TEXTVIEW adds
        // a sub-layout.
        if (mLineFourViewType == -1) {
            return;
        }
        ((ViewStub) findViewById(R.id.view_stub_line_four)).inflate();
        mContentLineFour = (FrameLayout) findViewById(R.id.layout_line_four);
        View view1 = null;
        if (mLineFourViewType == TYPE_TEXTVIEW) {
            // LineFourLayoutLeft
            view1 = ViewUtil.getContentView(mContext, R.layout.widget_center_view_text_view);
            tvLineFourLeft = (TextView) view1.findViewById(R.id.tv_center_left);
        }
        if (view1 != null) {
            // The fourth line has no padding attributes of its own and reuses the bottom slot's
            // values.
            setDefaultPadding(tvLineFourLeft, 0, mContentBottomViewPaddingTop, 0, mContentBottomViewPaddingBottom);
            mContentLineFour.addView(view1);
        }

    }

    /**
     * 添加主体左边布局,如果主体类型是 TYPE_IMAGE_VIEW 就是一个简单的图片
     */
    private void initLeftView() {
        // The image type without a drawable builds nothing, leaving mLeftIv null;
        // setLeftImageDrawable and setLeftIvImageDrawable need it.
        if (mLeftViewType == TYPE_IMAGE_VIEW && leftIconRes == null) {
            return;
        }
        // Because a ViewStub inflates only once, a second call through setLeftViewType reuses the
        // existing container and clears it instead.
        if (mLeftContentView == null) {
            ((ViewStub) findViewById(R.id.view_stub_left_content)).inflate();
            mLeftContentView = (FrameLayout) findViewById(R.id.layout_left_content);
        }
        mLeftContentView.removeAllViews();
        // Fresh params on each call carry a 15dp right margin between the left widget and the
        // content.
        mLeftImgParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLeftImgParams.rightMargin = DimensionUtility.dip2px(mContext, 15);

        // ViewType [0 图片, 1 复选框]
        switch (mLeftViewType) {
            case TYPE_CHECKBOX:
                mLeftCb = new CheckBox(mContext);
                mLeftCb.setId(R.id.sLeftCbId);
                mLeftCb.setLayoutParams(mLeftImgParams);
                mLeftCb.setButtonDrawable(R.drawable.selector_check_box);
                mLeftContentView.addView(mLeftCb);
                // 左边的复选框的话 点击整个选项就会是复选框选中状态
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLeftCb.setChecked(!mLeftCb.isChecked());
                    }
                });
                break;
            case TYPE_IMAGE_VIEW:
                if (leftIconRes != null) {
                    mLeftIv = new ImageView(mContext);
                    mLeftIv.setImageDrawable(leftIconRes);

                    // Both dimensions must be set; a single non-zero value is ignored and the icon
                    // keeps wrap_content.
                    if (leftIconHeight != 0 && leftIconWidth != 0) {
                        mLeftImgParams.width = leftIconWidth;
                        mLeftImgParams.height = leftIconHeight;
                    }
                    mLeftIv.setLayoutParams(mLeftImgParams);
                    mLeftIv.setId(R.id.sLeftImgId);

                    // 点击图标回调左边图标监听器
                    mLeftIv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnLeftClickListener != null) {
                                mOnLeftClickListener.onClick(SuperMenuItemView.this, mLeftIv.getId());
                            }
                        }
                    });
                    mLeftContentView.addView(mLeftIv);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 初始化主体右边布局
     */
    private void initRightView() {
        ((ViewStub) findViewById(R.id.view_stub_right_content)).inflate();
        mRightContentView = (FrameLayout) findViewById(R.id.layout_right_content);
        mRightImgParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mRightImgParams.leftMargin = DimensionUtility.dip2px(mContext, 15);

        // 右边可以是图片(没有设置图片时显示箭头)、复选框或开关
        switch (mRightViewType) {
            case TYPE_IMAGE_VIEW:
                if (rightIconRes != null) {
                    mRightIv = new ImageView(mContext);
                    mRightIv.setImageDrawable(rightIconRes);
                    // Unlike the left icon, width and height apply independently, so a single
                    // configured value still changes that dimension.
                    if (rightIconHeight != 0) {
                        mRightImgParams.height = rightIconHeight;
                    }
                    if (rightIconWidth != 0) {
                        mRightImgParams.width = rightIconWidth;
                    }

                    mRightIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    mRightIv.setClickable(true);
                    mRightIv.setFocusable(true);
                    mRightIv.setLayoutParams(mRightImgParams);
                    mRightIv.setId(R.id.sRightImgId);
                    mRightContentView.addView(mRightIv);
                    // measure(0, 0) passes an UNSPECIFIED spec; the center's natural height
                    // becomes the top padding of the right container, pushing the icon below the
                    // center row. For example, a 60px-tall center row gives a 60px top padding.
                    if (mRightViewGravity == gravity_bottom && mContentCenterView != null) {
                        mContentCenterView.measure(0, 0);
                        mRightContentView.setPadding(0, mContentCenterView.getMeasuredHeight(), 0, 0);
                    }
                    // 点击图标回调右边图标监听器
                    mRightIv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnRightClickListener != null) {
                                mOnRightClickListener.onClick(SuperMenuItemView.this, mRightIv.getId());
                            }
                        }
                    });
                } else if (rightArrowIconIsShow) {
                    mRightIv = new ImageView(mContext);
                    mRightIv.setImageResource(R.drawable.ic_right_arrow);
                    mRightImgParams.width = DimensionUtility.dip2px(mContext, 8);
                    mRightImgParams.height = DimensionUtility.dip2px(mContext, 13);
                    mRightIv.setLayoutParams(mRightImgParams);
                    mRightIv.setId(R.id.sRightImgId);
                    mRightContentView.addView(mRightIv);
                    if (mRightViewGravity == gravity_bottom && mContentCenterView != null) {
                        mContentCenterView.measure(0, 0);
                        mRightContentView.setPadding(0, mContentCenterView.getMeasuredHeight(), 0, 0);
                    }
                }
                break;
            case TYPE_CHECKBOX:
                mRightCb = new CheckBox(mContext);
                mRightCb.setId(R.id.sRightCbId);
                mRightCb.setLayoutParams(mRightImgParams);
                mRightCb.setButtonDrawable(R.drawable.selector_check_box);
                mRightContentView.addView(mRightCb);
                // 右边的复选框的话 点击整个选项就会是复选框选中状态
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRightCb.setChecked(!mRightCb.isChecked());
                    }
                });
                break;
            case TYPE_SWITCH:
                mRightSwitch = new SwitchButton(mContext);
                mRightSwitch.setId(R.id.sRightSwitchId);
                mRightSwitch.setLayoutParams(mRightImgParams);
                mRightContentView.addView(mRightSwitch);
                // 右边是开关
                // 点击整个控件 右边开关状态取反
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRightSwitch.setChecked(!mRightSwitch.isChecked());
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * 初始化底部分割线
     */
    private void initBottomView() {
        // When the line is hidden, mBottomContentView stays null until setBottomDividerLineVisible
        // builds it.
        if (!mBottomDividerLineIsShow) {
            return;
        }
        ((ViewStub) findViewById(R.id.view_stub_bottom_view_content)).inflate();
        mBottomContentView = (FrameLayout) findViewById(R.id.layout_bottom_view_content);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mDividerLineHeight);
        // Only horizontal margins; the left inset defaults to dp_15 and the right to 0.
        layoutParams.setMargins(mBottomDividerLineMarginLeft, 0, mBottomDividerLineMarginRight, 0);
        bottomDividerLineView = new View(mContext);
        bottomDividerLineView.setLayoutParams(layoutParams);
        bottomDividerLineView.setBackgroundColor(mContext.getResources().getColor(R.color.divide_line));
        if (mBottomContentView != null) {
            mBottomContentView.addView(bottomDividerLineView);
        }
    }

    /**
     * 初始化顶部分割线
     */
    private void initTopDivideView() {
        if (!mTopDividerLineIsShow) {
            return;
        }
        ((ViewStub) findViewById(R.id.view_stub_top_view_content)).inflate();
        // The top divider container uses the id layout_bottom_top_content and the bottom divider's
        // margins.
        mTopContentView = (FrameLayout) findViewById(R.id.layout_bottom_top_content);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mDividerLineHeight);
        layoutParams.setMargins(mBottomDividerLineMarginLeft, 0, mBottomDividerLineMarginRight, 0);
        topDividerLineView = new View(mContext);
        topDividerLineView.setLayoutParams(layoutParams);
        topDividerLineView.setBackgroundColor(mContext.getResources().getColor(R.color.divide_line));
        if (mTopContentView != null) {
            mTopContentView.addView(topDividerLineView);
        }
    }


    /**
     * 初始化底部右边文本框
     */
    private void initBottomRightTextView() {
        // Each text styling method returns early when the chosen type code did not create its
        // view.
        if (tvBottomRight == null) {
            return;
        }
        setDefaultSize(tvBottomRight, mBottomRightTextSize);
        setDefaultColor(tvBottomRight, mBottomRightTextColor);
        setDefaultString(tvBottomRight, mBottomRightTextString);
        setDefaultHintString(tvBottomRight, mBottomRightHintString);
        setDefaultTextGravity(tvBottomRight, mBottomRightGravity);
    }

    /**
     * 初始化底部中间文本框
     */
    private void initBottomCenterTextView() {
        if (tvBottomCenter == null) {
            return;
        }
        setDefaultSize(tvBottomCenter, mBottomCenterTextSize);
        setDefaultColor(tvBottomCenter, mBottomCenterTextColor);
        setDefaultString(tvBottomCenter, mBottomCenterTextString);
        setDefaultHintString(tvBottomCenter, mBottomCenterHintString);
        setDefaultTextGravity(tvBottomCenter, mBottomCenterGravity);
    }

    /**
     * 初始化底部左边文本框
     */
    private void initBottomLeftTextView() {
        if (tvBottomLeft == null) {
            return;
        }
        setDefaultSize(tvBottomLeft, mBottomLeftTextSize);
        setDefaultColor(tvBottomLeft, mBottomLeftTextColor);
        // Example: an empty bottom-left string with sBottomLeftEmptyIsVisibility false makes the
        // view GONE; any non-empty string, or the flag true, makes it VISIBLE.
        if (TextUtils.isEmpty(mBottomLeftTextString) && !mBottomLeftEmptyIsVisibility) {
            tvBottomLeft.setVisibility(View.GONE);
        } else {
            tvBottomLeft.setVisibility(View.VISIBLE);
        }
        setDefaultString(tvBottomLeft, mBottomLeftTextString);
        setDefaultHintString(tvBottomLeft, mBottomLeftHintString);
        setDefaultMaxLines(tvBottomLeft, mBottomLeftMaxLines);
        setDefaultTextGravity(tvBottomLeft, mBottomLeftGravity);
    }

    /**
     * 初始化第四行左边文本框
     */
    private void initLineFourLeftTextView() {
        if (tvLineFourLeft == null) {
            return;
        }
        setDefaultSize(tvLineFourLeft, mLineFourLeftTextSize);
        setDefaultColor(tvLineFourLeft, mLineFourLeftTextColor);
        // Same empty-text rule as the bottom-left view, driven by the fourth-line flag.
        if (TextUtils.isEmpty(mLineFourLeftTextString) && !mLineFourLeftEmptyIsVisibility) {
            tvLineFourLeft.setVisibility(View.GONE);
        } else {
            tvLineFourLeft.setVisibility(View.VISIBLE);
        }
        setDefaultString(tvLineFourLeft, mLineFourLeftTextString);
        setDefaultHintString(tvLineFourLeft, mLineFourLeftHintString);
        setDefaultMaxLines(tvLineFourLeft, mLineFourLeftMaxLines);
        setDefaultTextGravity(tvLineFourLeft, mLineFourLeftGravity);
    }


    /**
     * 初始化中间右边编辑框
     */
    private void initCenterRightEditText() {
        if (etCenterRight == null) {
            return;
        }
        setDefaultSize(etCenterRight, mCenterRightTextSize);
        setDefaultColor(etCenterRight, mCenterRightTextColor);
        setDefaultString(etCenterRight, mCenterRightTextString);
        setDefaultHintString(etCenterRight, mCenterRightHintString);
        setDefaultTextGravity(etCenterRight, mCenterRightGravity);
        // setFilters replaces the whole filter array. When setDefaultInputType installs
        // NumInputFilter just after this, the length filter set here is no longer on the view.
        setDefaultMaxLength(etCenterRight, mEtCenterRightMaxLength);
        setDefaultInputType(etCenterRight, mInputType);
    }

    /**
     * 初始化中间右边文本框
     */
    private void initCenterRightTextView() {
        if (tvCenterRight == null) {
            return;
        }
        setDefaultSize(tvCenterRight, mCenterRightTextSize);
        setDefaultColor(tvCenterRight, mCenterRightTextColor);
        setDefaultString(tvCenterRight, mCenterRightTextString);
        setDefaultHintString(tvCenterRight, mCenterRightHintString);
        setDefaultMaxLines(tvCenterRight, mCenterRightMaxLines);
        setDefaultTextGravity(tvCenterRight, mCenterRightGravity);
        // Fake bold draws a thicker stroke through the paint, so it works with any typeface.
        setDefaultTextBold(tvCenterRight, mCenterRightTextIsFakeBold);
    }

    private void initCenterCenterTextView() {
        if (tvCenterCenter == null) {
            return;
        }
        setDefaultSize(tvCenterCenter, mCenterCenterTextSize);
        setDefaultColor(tvCenterCenter, mCenterCenterTextColor);
        setDefaultString(tvCenterCenter, mCenterCenterTextString);
        setDefaultHintString(tvCenterCenter, mCenterCenterHintString);
        setDefaultTextGravity(tvCenterCenter, mCenterCenterGravity);
    }


    /**
     * 初始化中间布局左边编辑框
     */
    private void initCenterLeftEditText() {
        if (etCenterLeft == null) {
            return;
        }
        setDefaultSize(etCenterLeft, mCenterLeftTextSize);
        setDefaultColor(etCenterLeft, mCenterLeftTextColor);
        setDefaultString(etCenterLeft, mCenterLeftTextString);
        setDefaultHintString(etCenterLeft, mCenterLeftHintString);
        setDefaultTextGravity(etCenterLeft, mCenterLeftGravity);

        // 最大长度限制
        setDefaultMaxLength(etCenterLeft, mEtCenterLeftMaxLength);
        setDefaultInputType(etCenterLeft, mInputType);
        // The flag is passed to EditTextWithDel; the same flag applies to the right edit text.
        setDefaultDelEnable(etCenterLeft, mEtDeleteEnable);
    }

    /**
     * 初始化右边编辑框
     */
    private void initRightEditText() {
        if (etRightEditText == null) {
            return;
        }
        setDefaultSize(etRightEditText, mRightEditTextSize);
        // mRightEditTextColor is not read from the attributes; it holds the main text color.
        setDefaultColor(etRightEditText, mRightEditTextColor);
        setDefaultString(etRightEditText, mRightEditTextString);
        setDefaultHintString(etRightEditText, mRightEditTextHintString);
        setDefaultTextGravity(etRightEditText, mRightEditTextGravity);
        setDefaultInputType(etRightEditText, mInputType);
        setDefaultDelEnable(etRightEditText, mEtDeleteEnable);
    }

    /**
     * 初始化中间布局左边文本框
     */
    private void initCenterLeftTextView() {
        if (tvCenterLeft == null) {
            return;
        }
        setDefaultSize(tvCenterLeft, mCenterLeftTextSize);
        setDefaultColor(tvCenterLeft, mCenterLeftTextColor);
        setDefaultString(tvCenterLeft, mCenterLeftTextString);
        setDefaultTextGravity(tvCenterLeft, mCenterLeftGravity);
        setDefaultHintString(tvCenterLeft, mCenterLeftHintString);
        setDefaultMaxLines(tvCenterLeft, mCenterLeftMaxLines);
        setDefaultTextBold(tvCenterLeft, mCenterLeftTextIsFakeBold);
        // -1 skips the limit; any other value is treated as dp and also ellipsizes the text at the
        // end.
        if (mCenterLeftMaxWidth != -1) {
            setTextViewMaxWidth(tvCenterLeft, mCenterLeftMaxWidth);
        }
    }

    /**
     * 初始化左上文本框
     */
    private void initTopLeftView() {
        if (tvTopLeft == null) {
            return;
        }
        setDefaultSize(tvTopLeft, mTopLeftTextSize);
        setDefaultColor(tvTopLeft, mTopLeftTextColor);
        setDefaultString(tvTopLeft, mTopLeftTextString);
        setDefaultTextGravity(tvTopLeft, mTopLeftGravity);
        setDefaultHintString(tvTopLeft, mTopLeftHintString);
        setDefaultMaxLines(tvTopLeft, mTopLeftMaxLines);
    }

    /**
     * 初始化上部中间文本框
     */
    private void initTopCenterView() {
        if (tvTopCenter == null) return;

        setDefaultSize(tvTopCenter, mTopCenterTextSize);
        setDefaultColor(tvTopCenter, mTopCenterTextColor);
        setDefaultString(tvTopCenter, mTopCenterTextString);
        setDefaultTextGravity(tvTopCenter, mTopCenterGravity);
    }

    /**
     * 初始化右上文本框
     */
    private void initTopRightView() {
        if (tvTopRight == null) {
            return;
        }
        setDefaultSize(tvTopRight, mTopRightTextSize);
        setDefaultColor(tvTopRight, mTopRightTextColor);
        setDefaultTextGravity(tvTopRight, mTopRightGravity);
        setDefaultString(tvTopRight, mTopRightTextString);
        setDefaultHintString(tvTopRight, mTopRightHintString);
        setDefaultMaxLines(tvTopRight, mTopRightMaxLines);
    }

    /**
     * 设置默认控件显示的位置
     *
     * @param view
     * @param textGravity
     */
    private void setDefaultTextGravity(TextView view, int textGravity) {
        if (view == null) {
            return;
        }
        // Codes outside 0 to 2, such as gravity_bottom, leave the view's gravity as the layout set
        // it.
        switch (textGravity) {
            case text_gravity_Left:
                view.setGravity(Gravity.LEFT);
                break;
            case text_gravity_center:
                view.setGravity(Gravity.CENTER);
                break;
            case text_gravity_right:
                view.setGravity(Gravity.RIGHT);
                break;
            default:
                break;
        }
    }

    /**
     * 根据配置的输入类型设置输入框的输入类型及数字过滤器
     */
    private void setDefaultInputType(EditTextWithDel et, int inputType) {
        // The branches test mInputType rather than the parameter; every caller passes mInputType,
        // so the two agree.
        if (inputType == -1) {
            return;
        }
        if (mInputType == InputType.TYPE_CLASS_PHONE || mInputType == InputType.TYPE_CLASS_NUMBER) {
            et.setInputType(inputType);
        } else if (mInputType == InputType.TYPE_NUMBER_FLAG_DECIMAL) {
            et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // This replaces any filters already set, including a LengthFilter from
            // setDefaultMaxLength.
            et.setFilters(new InputFilter[]{new NumInputFilter()});
        } else if (mInputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
            et.setInputType(mInputType);
            et.setFilters(new InputFilter[]{new NumInputFilter()});
        } else if (mInputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * 设置默认的文本内容
     *
     * @param tv
     * @param txt
     */
    private void setDefaultString(TextView tv, String txt) {
        // A null string shows as empty text.
        tv.setText(txt);
    }

    /**
     * 设置默认显示Hint信息
     *
     * @param tv
     * @param txt
     */
    private void setDefaultHintString(TextView tv, String txt) {
        tv.setHint(txt);
    }

    /**
     * 设置各个控件的字体颜色
     *
     * @param tv
     * @param color
     */
    private void setDefaultColor(TextView tv, int color) {
        tv.setTextColor(color);
    }

    /**
     * 设置各个控件默认的字体尺寸
     *
     * @param tv
     * @param size
     */
    private void setDefaultSize(TextView tv, int size) {
        // Sizes are already in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX stops a
        // second sp scaling.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置行数
     *
     * @param tv
     * @param line
     */
    private void setDefaultMaxLines(TextView tv, int line) {
        // Ellipsizing at the end marks text cut off by the line limit.
        tv.setMaxLines(line);
        tv.setEllipsize(TextUtils.TruncateAt.END);
    }

    private void setDefaultTextBold(TextView tv, boolean bold) {
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(bold);
    }

    /**
     * 设置清除按钮是否可用
     *
     * @param et
     * @param enable
     */
    private void setDefaultDelEnable(EditTextWithDel et, boolean enable) {
        et.setDelEnable(enable);
    }

    /**
     * 限制最大输入长度
     *
     * @param et
     * @param maxLength
     */
    private void setDefaultMaxLength(EditTextWithDel et, int maxLength) {
        if (maxLength != -1) {
            // The filter array is replaced, not extended, so any earlier filters on this edit text
            // are dropped.
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * 设置字体最大宽度
     *
     * @param tv
     * @param size
     */
    private void setTextViewMaxWidth(TextView tv, int size) {
        // size is in dp and converted with DimensionUtility.dip2px before it is set.
        tv.setMaxWidth(DimensionUtility.dip2px(size));
        tv.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 设置默认Padding
     *
     * @param view
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    protected void setDefaultPadding(View view, int left, int top, int right, int bottom) {
        // Pads the view's parent, not the view itself. A null view, or a view not yet attached to
        // a parent, is ignored; for example, tvCenterLeft is null for the TYPE_EDITTEXT center
        // type.
        if (view == null) {
            return;
        }
        if (view.getParent() == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.setPadding(left, top, right, bottom);
    }


    /**
     * 设置所有子view是否可用
     *
     * @param group
     * @param enabled
     */
    private void setViewEnable(ViewGroup group, boolean enabled) {
        // Recurses through nested groups and changes only leaf views. Leaf views become clickable
        // only when enabled and not a plain TextView: checkboxes (CompoundButton), edit texts and
        // images qualify, while labels stay unclickable.
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i);
            if (view instanceof ViewGroup) {
                setViewEnable((ViewGroup) view, enabled);
            } else {
                view.setEnabled(enabled);
                view.setClickable(enabled && (!(view instanceof TextView) || view instanceof CompoundButton || view instanceof EditText));
            }
        }
    }


    /**
     * 是否包含EditText
     *
     * @return
     */
    private boolean hasEditText() {
        return getEtCenterLeft() != null || getEtCenterRight() != null;
    }

    /**
     * 是否包含SwitchButton
     *
     * @return
     */
    private boolean hasSwitch() {
        return getRightSwitch() != null;
    }

    /**
     * 是否包含CheckBox
     *
     * @return
     */
    private boolean hasCheckBox() {
        return getLeftCb() != null || getRightCb() != null;
    }

    /**
     * 得到左上角的文本
     *
     * @return
     */
    public String getTopLeftTextString() {
        // Like the other getters and setters below, this reads a view that exists only for the
        // type codes that create it.
        return tvTopLeft.getText().toString();
    }

    /**
     * 设置左上角文本内容
     *
     * @param txt
     */
    public void setTopLeftTextString(CharSequence txt) {
        // A null text is shown as empty.
        if (txt == null) {
            tvTopLeft.setText("");
        } else {
            tvTopLeft.setText(txt);
        }
    }

    public void setTopCenterTextString(String txt) {
        if (txt == null) {
            tvTopCenter.setText("");
        } else {
            tvTopCenter.setText(txt);
        }
    }

    /**
     * 得到右上角的文本
     */
    public String getTopRightTextString() {
        return tvTopRight.getText().toString();
    }

    /**
     * color is a color resource id resolved through ContextCompat.getColor, not an ARGB value; the
     * other set*TextColor methods take it the same way.
     */
    public void setTopRightTextColor(int color) {
        tvTopRight.setTextColor(ContextCompat.getColor(mContext, color));
    }

    /**
     * 设置右上角的文本
     */
    public void setTopRightTextString(String txt) {
        tvTopRight.setText(txt);
    }

    public void setTopRightTextString(CharSequence txt) {
        tvTopRight.setText(txt);
    }

    /**
     * 获取中下部左边文本内容
     *
     * @return
     */
    public String getCenterLeftTextString() {
        return tvCenterLeft.getText().toString();
    }

    public void setCenterLeftTextColor(int color) {
        tvCenterLeft.setTextColor(ContextCompat.getColor(mContext, color));
    }

    /**
     * 获取中下部左边编辑框文本内容
     *
     * @return
     */
    public String getCenterLeftEditString() {
        // Needs the TYPE_EDITTEXT center type, the only one that creates etCenterLeft.
        return etCenterLeft.getText().toString();
    }

    /**
     * 设置中下部左边文本内容
     *
     * @param txt
     */
    public void setCenterLeftTextString(String txt) {
        tvCenterLeft.setText(txt);
    }

    public void setCenterLeftTextString(CharSequence txt) {
        tvCenterLeft.setText(txt);
    }

    /**
     * 设置中下部左边编辑框文本内容
     *
     * @param txt
     */
    public void setCenterLeftEditString(String txt) {
        etCenterLeft.setText(txt);
    }

    /**
     * 获取中下部中间中部内容
     *
     * @return
     */
    public String getCenterCenterTextString() {
        return tvCenterCenter.getText().toString();
    }

    /**
     * 设置中下部中部文本内容
     *
     * @param txt
     */
    public void setCenterCenterTextString(String txt) {
        tvCenterCenter.setText(txt);
    }

    /**
     * 获取中下部右边的文本内容
     *
     * @return
     */
    public String getCenterRightTextString() {
        return tvCenterRight.getText().toString();
    }

    /**
     * 获取中下部右边编辑框文本内容
     *
     * @return
     */
    public String getCenterRightEditString() {
        // Needs the TYPE_TEXTVIEW_EDITTEXT center type, the only one that creates etCenterRight.
        return etCenterRight.getText().toString();
    }

    /**
     * 设置中下部右边编辑框文本内容
     *
     * @param txt
     */
    public void setCenterRightEditString(CharSequence txt) {
        etCenterRight.setText(txt);
    }

    /**
     * 设置中下部右边文本内容
     *
     * @param txt
     */
    public void setCenterRightTextString(String txt) {
        // A null literal argument resolves to this String overload, since String is more specific
        // than CharSequence, and clears the text.
        if (txt != null) {
            tvCenterRight.setText(txt);
        } else {
            tvCenterRight.setText("");
        }
    }

    public void setCenterRightTextColor(int color) {
        tvCenterRight.setTextColor(ContextCompat.getColor(mContext, color));
    }

    /**
     * 设置中下部右边文本内容，为null时不做更改
     *
     * @param txt
     */
    public void setCenterRightTextString(CharSequence txt) {
        if (txt != null) {
            tvCenterRight.setText(txt);
        }
    }

    /**
     * 获取底部左边文本内容
     *
     * @return
     */
    public String getBottomLeftTextString() {
        return tvBottomLeft.getText().toString();
    }

    /**
     * 设置底部左边文本内容
     *
     * @param txt
     */
    public void setBottomLeftTextString(String txt) {
        // A null string clears the text; visibility then follows the same empty rule used at
        // construction.
        if (txt != null) {
            tvBottomLeft.setText(txt);
        } else {
            tvBottomLeft.setText("");
        }

        if (TextUtils.isEmpty(txt) && !mBottomLeftEmptyIsVisibility) {
            tvBottomLeft.setVisibility(View.GONE);
        } else {
            tvBottomLeft.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 设置底部左边文本内容
     *
     * @param txt
     */
    public void setBottomLeftTextString(CharSequence txt) {
        // A null leaves the old text in place but still counts as empty in the visibility check,
        // since TextUtils.isEmpty(null) is true.
        if (txt != null) {
            tvBottomLeft.setText(txt);
        }
        if (TextUtils.isEmpty(txt) && !mBottomLeftEmptyIsVisibility) {
            tvBottomLeft.setVisibility(View.GONE);
        } else {
            tvBottomLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置第四行左边文本内容
     *
     * @param txt
     */
    public void setLineFourLeftTextString(String txt) {
        // Same null and visibility rules as setBottomLeftTextString, driven by the fourth-line
        // flag.
        if (txt != null) {
            tvLineFourLeft.setText(txt);
        } else {
            tvLineFourLeft.setText("");
        }

        if (TextUtils.isEmpty(txt) && !mLineFourLeftEmptyIsVisibility) {
            tvLineFourLeft.setVisibility(View.GONE);
        } else {
            tvLineFourLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置第四行左边文本内容
     *
     * @param txt
     */
    public void setLineFourLeftTextString(CharSequence txt) {
        // As with the bottom-left overload, a null keeps the old text but can still hide the view
        // when the flag is false.
        if (txt != null) {
            tvLineFourLeft.setText(txt);
        }

        if (TextUtils.isEmpty(txt) && !mLineFourLeftEmptyIsVisibility) {
            tvLineFourLeft.setVisibility(View.GONE);
        } else {
            tvLineFourLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取底部中部文本内容
     *
     * @return
     */
    public String getBottomCenterTextString() {
        return tvBottomCenter.getText().toString();
    }

    /**
     * 设置底部中部文本内容
     *
     * @param txt
     */
    public void setBottomCenterTextString(String txt) {
        tvBottomCenter.setText(txt);
    }

    /**
     * 获取底部右边文本内容
     *
     * @return
     */
    public String getBottomRightTextString() {
        return tvBottomRight.getText().toString();
    }

    /**
     * 设置底部右边文本内容
     *
     * @param txt
     */
    public void setBottomRightTextString(String txt) {
        tvBottomRight.setText(txt);
    }

    public void setBottomRightTextColor(int color) {
        tvBottomRight.setTextColor(ContextCompat.getColor(mContext, color));
    }

    /**
     * 设置底部右边文本内容
     *
     * @param txt
     */
    public void setBottomRightTextString(CharSequence txt) {
        // Unlike the CharSequence overload of setCenterRightTextString, a null here clears the
        // text.
        if (txt == null) {
            tvBottomRight.setText("");
        } else {
            tvBottomRight.setText(txt);
        }
    }

    /**
     * 获取右边文本框的文本内容
     *
     * @return
     */
    public String getRightTextViewString() {
        // tvRightTextView exists only when the right-text type is TYPE_TEXTVIEW.
        return tvRightTextView.getText().toString();
    }

    /**
     * 获取右边文本框
     *
     * @return
     */
    public TextView getRightTextView() {
        return tvRightTextView;
    }

    /**
     * 设置右边文本框的文本内容
     */
    public void setRightTextViewString(String txt) {
        tvRightTextView.setText(txt);
    }

    public void setRightTextViewString(CharSequence txt) {
        tvRightTextView.setText(txt);
    }

    /**
     * 设置中下部右边文本框提示内容
     *
     * @param txt
     */
    public void setCenterRightHintTextString(CharSequence txt) {
        tvCenterRight.setHint(txt);
    }

    /**
     * 得到主体内容左边的复选框,如果没有设置就会返回NULL
     *
     * @return
     */
    public CheckBox getLeftCb() {
        return mLeftCb;
    }

    /**
     * 得到右边的复选框
     *
     * @return
     */
    public CheckBox getRightCb() {
        return mRightCb;
    }

    /**
     * 得到右边的开关
     *
     * @return
     */
    public SwitchButton getRightSwitch() {
        return mRightSwitch;
    }

    /**
     * 设置左边图标
     *
     * @param drawable
     */
    public void setLeftImageDrawable(Drawable drawable) {
        // mLeftIv exists only for the image left type with a drawable configured.
        mLeftIv.setImageDrawable(drawable);
    }

    /**
     * 得到主体内容左边的图片，没有设置的不能获取
     *
     * @return
     */
    public ImageView getLeftIv() {
        return mLeftIv;
    }

    /**
     * 返回条目右边的imageview
     *
     * @return
     */
    public ImageView getRightIv() {
        return mRightIv;
    }

    /**
     * 设置右边的图标，mRightIv 没有创建时调用会空指针
     *
     * @param drawable
     */
    public void setRightImageDrawable(Drawable drawable) {
        mRightIv.setImageDrawable(drawable);
    }

    public void setRightImageVisibility(int visible) {
        // Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and requires mRightIv.
        mRightIv.setVisibility(visible);
    }

    /**
     * 设置主体左边的类型 ViewType [0 图片, 1 复选框]
     */
    public void setLeftViewType(int leftViewType) {
        // This calls initLeftView again, which reuses the left container once it exists.
        mLeftViewType = leftViewType;
        initLeftView();
    }

    public TextView getTvTopLeft() {
        return tvTopLeft;
    }

    public TextView getTvTopRight() {
        return tvTopRight;
    }

    public TextView getTvCenterLeft() {
        return tvCenterLeft;
    }

    public TextView getTvCenterCenter() {
        return tvCenterCenter;
    }

    public TextView getTvCenterRight() {
        return tvCenterRight;
    }

    public TextView getTvBottomLeft() {
        return tvBottomLeft;
    }

    public EditTextWithDel getEtCenterRight() {
        return etCenterRight;
    }

    public EditTextWithDel getEtCenterLeft() {
        return etCenterLeft;
    }

    public int getCenterViewType() {
        return mCenterViewType;
    }

    public void setCenterViewType(int centerViewType) {
        // Only stores the code: the center slot is not rebuilt, so the displayed layout keeps the
        // type it was inflated with.
        mCenterViewType = centerViewType;
    }

    //设置底部分割线消失或者显示
    public void setBottomDividerLineVisible(int visible) {
        // If the divider was never built, the flag is forced on and initBottomView inflates it, so
        // mBottomContentView is non-null when its visibility is set.
        if (mBottomContentView == null) {
            mBottomDividerLineIsShow = true;
            initBottomView();
        }
        mBottomContentView.setVisibility(visible);
    }

    /**
     * A listener passed here replaces the row listener that checkbox and switch types install, so
     * row clicks stop toggling them.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling hides the right icon; enabling again does not show it, so
        // setRightIvVisibility(true) is needed to bring it back.
        super.setEnabled(enabled);
        if (!enabled && getRightIv() != null) {
            getRightIv().setVisibility(View.GONE);
        }
        // The recursive pass covers every child, including the row's own icons and edit texts.
        setViewEnable(this, enabled);
    }

    /**
     * 设置条目左边图标
     *
     * @param drawable
     */
    public void setLeftIvImageDrawable(Drawable drawable) {
        // Same effect as setLeftImageDrawable, with the same need for mLeftIv.
        mLeftIv.setImageDrawable(drawable);
    }

    /**
     * 右面图标的监听器
     */
    public void setRightIconClickListener(CustomOnClickListener customOnClickListener) {
        // The listener receives this row and either sRightImgId (custom right icon) or
        // tvCenterLeft's id (center clear view).
        mOnRightClickListener = customOnClickListener;
    }

    /**
     * 左边图标监听器
     */
    public void setLeftIconClickListener(CustomOnClickListener customOnClickListener) {
        mOnLeftClickListener = customOnClickListener;
    }


    /**
     * 设置右边图标是否显示
     */
    public void setRightIvVisibility(boolean visible) {
        // Does nothing when no right image or arrow was created, for example with the checkbox or
        // switch type.
        if (mRightIv == null) {
            return;
        }
        if (visible) {
            mRightIv.setVisibility(View.VISIBLE);
        } else {
            mRightIv.setVisibility(View.GONE);
        }
    }

    public boolean getItemIsMust() {
        return itemIsMust;
    }

    /**
     * Needs etCenterRight from the TYPE_TEXTVIEW_EDITTEXT type. Enabling is skipped when the edit
     * text already reports enabled; disabling always calls setEditEnabled(false).
     */
    public void setCenterRightEditTextIsEdit(boolean isEdit) {
        if (isEdit) {
            if (etCenterRight.isEnabled()) {
                return;
            }
            etCenterRight.setEditEnabled(true);
        } else {
            etCenterRight.setEditEnabled(false);
        }
    }
}
