/*
 * Base FrameLayout for menu-row widgets. The constructor inflates the layout the subclass names
 * and lets the subclass bind its child views. It then reads the SuperMenuItemView styleable
 * attributes into fields and finally lets the subclass apply them. The protected init* methods
 * each style one child view from those fields and return early when that child is null, and the
 * small setDefault* helpers are the per-property setters they share. Fields are filled once during
 * construction, so changing one later has no effect until an init method runs again. Click
 * listeners set on the row are always wrapped in a ClickProxy.
 */
package cn.selvolix.customlib.widget.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.clickProxy.ClickProxy;
import cn.selvolix.customlib.widget.filter.NumInputFilter;

import com.kyleduo.switchbutton.SwitchButton;

public abstract class BaseMenuView extends FrameLayout {
    private static final int CLEAR = 0;

    // 当前项是否设置为必选项
    private boolean itemIsMust;
    /**----------------------------------------------------中心等分两块题型从布局文件中读取为字符串的属性 START-----------------------------------------------*/
    private int mCenterLeftTextColor;
    /**
     * Colour fields hold resolved ARGB ints returned by TypedArray.getColor, not resource ids, so
     * setDefaultColor passes them straight to setTextColor.
     */
    private int mCenterRightTextColor;
    private String mCenterLeftTextString;
    private String mCenterRightTextString;
    private String mCenterLeftHintString;
    private String mCenterRightHintString;
    /**
     * Text size fields hold pixel values from getDimensionPixelSize. setDefaultSize applies them
     * with COMPLEX_UNIT_PX, so an sp size from XML is scaled exactly once, when the attribute is
     * read.
     */
    private int mCenterRightTextSize;
    private int mCenterLeftTextSize;
    /**
     * Gravity fields store the codes text_gravity_Left (0), text_gravity_center (1) or
     * text_gravity_right (2), not android Gravity flags. setDefaultTextGravity translates them
     * when a view is styled.
     */
    private int mCenterRightGravity;
    private int mCenterLeftGravity;
    /**
     * Max-lines fields default to Integer.MAX_VALUE in initAttrs, which sets no practical limit on
     * the number of lines.
     */
    private int mCenterRightMaxLines;
    private int mCenterLeftMaxLines;
    /**
     * Applied through the TextView's Paint by setDefaultTextBold. Both default to false.
     */
    private boolean mCenterLeftTextIsFakeBold;
    private boolean mCenterRightTextIsFakeBold;
    /**----------------------------------------------------中心等分两块题型从布局文件中读取为字符串的属性 END-----------------------------------------------*/


    /**----------------------------------------------------中心三块题型从布局文件中读取为字符串的属性 START-----------------------------------------------*/
    private int mCenterCenterTextColor;
    private String mCenterCenterTextString;
    private String mCenterCenterHintString;
    private int mCenterCenterTextSize;
    private int mCenterCenterGravity;
    /**----------------------------------------------------中心三块题型从布局文件中读取为字符串的属性 END-----------------------------------------------*/


    /**----------------------------------------------------顶部从布局文件中读取的属性 START-------------------------------------------------------------*/
    private int mTopLeftTextColor;
    private int mTopCenterTextColor;
    private int mTopRightTextColor;
    private String mTopLeftTextString;
    private String mTopCenterTextString;
    private String mTopRightTextString;
    private String mTopLeftHintString;
    private String mTopRightHintString;
    private int mTopRightTextSize;
    private int mTopCenterTextSize;
    private int mTopLeftTextSize;
    private int mTopLeftGravity;
    private int mTopCenterGravity;
    private int mTopRightGravity;
    private int mTopLeftMaxLines;
    private int mTopRightMaxLines;
    /**----------------------------------------------------顶部从布局文件中读取的属性 END-------------------------------------------------------------*/


    /**----------------------------------------------------底部从布局文件中读取的属性 START-------------------------------------------------------------*/
    private int mBottomLeftTextColor;
    private int mBottomRightTextColor;
    private String mBottomLeftTextString;
    private String mBottomRightTextString;
    private String mBottomLeftHintString;
    private String mBottomRightHintString;
    private int mBottomLeftTextSize;
    private int mBottomRightTextSize;
    private int mBottomLeftGravity;
    private int mBottomRightGravity;
    private int mBottomLeftMaxLines;
    /**----------------------------------------------------底部从布局文件中读取的属性 END-------------------------------------------------------------*/


    /**----------------------------------------------------底部从布局文件中读取的属性 START-------------------------------------------------------------*/
    private int mBottomCenterTextColor;
    private String mBottomCenterTextString;
    private String mBottomCenterHintString;
    private int mBottomCenterTextSize;
    private int mBottomCenterGravity;
    /**----------------------------------------------------底部从布局文件中读取的属性 END-------------------------------------------------------------*/


    /**----------------------------------------------------第四行的单独的属性START------------------------------------------------------------------*/
    private int mLineFourLeftTextColor;
    private String mLineFourLeftTextString;
    private String mLineFourLeftHintString;
    private int mLineFourLeftTextSize;
    private int mLineFourLeftGravity;
    /**
     * Unlike the other max-lines fields, this one defaults to 1 in initAttrs, not
     * Integer.MAX_VALUE.
     */
    private int mLineFourLeftMaxLines;
    /**----------------------------------------------------第四行的单独的属性END------------------------------------------------------------------*/


    /**----------------------------------------------------最右侧的TextView的属性START------------------------------------------------------------------*/
    private int mRightTextViewColor;
    private String mRightTextViewString;
    private String mRightTextViewHintString;
    private int mRightTextViewSize;
    private int mRightViewGravity;
    /**----------------------------------------------------最右侧的TextView的属性END------------------------------------------------------------------*/


    /**----------------------------------------------------最右侧的EditText的属性START------------------------------------------------------------------*/
    private int mRightEditTextColor;
    private String mRightEditTextString;
    private String mRightEditTextHintString;
    private int mRightEditTextSize;
    private int mRightEditTextGravity;
    /**----------------------------------------------------最右侧的EditText的属性END------------------------------------------------------------------*/


    /**----------------------------------------------------中间EditText的属性START------------------------------------------------------------------*/
    private int mEtCenterLeftMaxLength;
    /**
     * Maximum character counts for the centre EditTexts. The default of -1 means no limit and
     * makes setDefaultMaxLength return without touching the view's filters.
     */
    private int mEtCenterRightMaxLength;
    /**----------------------------------------------------中间EditText的属性END------------------------------------------------------------------*/




    /**----------------------------------------------------左侧的ImageView的属性START--------------------------------------------------------------*/
    private Drawable leftIconRes;
    /**
     * Sizes are in pixels. The default 0 means keep the size from the inflated layout, and
     * initLeftView applies the pair only when both width and height are nonzero.
     */
    private int leftIconWidth;
    private int leftIconHeight;

    /**----------------------------------------------------左侧的ImageView的属性END--------------------------------------------------------------*/

    /**----------------------------------------------------右侧侧的ImageView的属性START--------------------------------------------------------------*/
    private Drawable rightIconRes;
    private int rightIconWidth;
    private int rightIconHeight;
    /**----------------------------------------------------右侧的ImageView的属性END--------------------------------------------------------------*/

    /**----------------------------------------------------各个部分的配置属性属性START--------------------------------------------------------------*/
    protected int mRootPaddingTop;
    /**
     * Root and content paddings in pixels, filled by initAttrs. They are protected so subclasses
     * can read them and pass them to setDefaultPadding.
     */
    protected int mRootPaddingBottom;

    protected int mContentTopViewPaddingTop;
    protected int mContentTopViewPaddingBottom;
    protected int mContentCenterViewPaddingTop;
    protected int mContentCenterViewPaddingBottom;
    protected int mContentBottomViewPaddingTop;
    protected int mContentBottomViewPaddingBottom;

    /**
     * initBottomDivide uses these as the left and right padding of menuDivideLine. By default the
     * left side comes from R.dimen.dp_15 and the right side is 0.
     */
    protected int mBottomDividerLineMarginLeft;
    protected int mBottomDividerLineMarginRight;
    protected boolean mBottomDividerLineIsShow;
    /**
     * Starts as true and initAttrs also defaults it to true, so a view built with null attrs still
     * ends up true.
     */
    private boolean mSetDefaultBg = true;

    /**----------------------------------------------------各个部分的配置属性属性END--------------------------------------------------------------*/

    private boolean mTopDividerLineIsShow;
    /**
     * Handed to EditTextWithDel.setDelEnable by setDefaultDelEnable. It stays true unless
     * sEtDeleteEnable turns it off.
     */
    private boolean mEtDeleteEnable = true;
    /**
     * Read as a plain int and converted by DimensionUtility.dip2px inside setTextViewMaxWidth. The
     * value -1 means no maximum width is applied.
     */
    private int mCenterLeftMaxWidth;
    private int mInputType;
    /**
     * 左侧图片布局
     */
    public ImageView mLeftIv;
    private CheckBox mLeftCb;
    private LinearLayout mLayoutContentView;
    /**
     * 顶部布局
     */
    private FrameLayout mTopContentView;
    private FrameLayout mContentTopView;
    /**
     * 中间布局
     */
    private FrameLayout mContentCenterView;
    /**
     * 底部布局
     */
    private FrameLayout mContentBottomView;
    private FrameLayout mBottomContentView;
    /**
     * 第四行的
     */
    private FrameLayout mContentLineFour;
    /**
     * Hold the codes TYPE_IMAGE_VIEW (0), TYPE_CHECKBOX (1) or TYPE_SWITCH (2) read in initAttrs.
     * Both left and right default to TYPE_IMAGE_VIEW.
     */
    private int mLeftViewType;
    private int mRightViewType;

    /**
     * ---------------------------------中心的EditText-----------------------------------
     */
    private EditTextWithDel etCenterLeft;
    private EditTextWithDel etCenterRight;
    private EditTextWithDel etRightEditText;

    /**
     * ---------------------------------中心的Center---------------------------------
     */
    private View viewCenterClear;

    /**
     * ---------------------------------右侧的字符串和图片---------------------------------
     */
    private TextView tvRightTextView;

    private TextView tvItemIsMust;
    /**
     * Starts true and is overwritten from sRightArrowIconIsShow in initAttrs, whose default is
     * also true.
     */
    protected boolean rightArrowIconIsShow = true;
    /**
     * With the default true, tvBottomLeft stays visible even when its text is empty, so its hint
     * can still show. When false, empty text hides it (see initBottomLeftTextView).
     */
    private boolean mBottomLeftEmptyIsVisibility = true;
    /**
     * Same rule as mBottomLeftEmptyIsVisibility, applied to the fourth-line left text. It defaults
     * to true.
     */
    private boolean mLineFourLeftEmptyIsVisibility = true;


    /**
     * Delegates with null attrs, so every lookup in initAttrs falls back to the default argument
     * written there.
     */
    public BaseMenuView(Context context) {
        this(context, null);
    }

    /**
     * Construction always runs in this order: inflate, initView, initAttrs, initViewStatus. The
     * three abstract calls run inside this super constructor, before any subclass field
     * initializers, so their overrides must not rely on subclass fields set by initializers.
     */
    public BaseMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be assigned before initAttrs, which calls mContext.obtainStyledAttributes and
        // mContext.getResources.
        mContext = context;
        // View.inflate with this as root attaches the inflated children to this FrameLayout, so
        // initView can find them with findViewById.
        inflate(context, getResLayout(), this);
        // initView comes before initAttrs, so view lookups cannot depend on attribute values.
        // initViewStatus comes last, when both the views and the fields are ready.
        initView();
        initAttrs(attrs);
        initViewStatus();
    }


    /**
     * Copies the SuperMenuItemView attributes into fields and applies none of them to views. The
     * TypedArray is recycled at the end, so it must not be kept or read after this method returns.
     */
    protected void initAttrs(AttributeSet attrs) {
        // With null attrs, from the one-argument constructor, the array holds no set values and
        // each getter below returns its default argument.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.SuperMenuItemView);
        // 当前项是否必选项
        itemIsMust = typedArray.getBoolean(R.styleable.SuperMenuItemView_sTopLeftIsMust, false);
        mCenterLeftTextIsFakeBold = typedArray.getBoolean(R.styleable.SuperMenuItemView_sCenterLeftTextIsFakeBold, false);
        mCenterRightTextIsFakeBold = typedArray.getBoolean(R.styleable.SuperMenuItemView_sCenterRightTextIsFakeBold, false);
        rightArrowIconIsShow = typedArray.getBoolean(R.styleable.SuperMenuItemView_sRightArrowIconIsShow, true);
        mSetDefaultBg = typedArray.getBoolean(R.styleable.SuperMenuItemView_sSetDefaultBg, true);
        mBottomLeftEmptyIsVisibility = typedArray.getBoolean(R.styleable.SuperMenuItemView_sBottomLeftEmptyIsVisibility, true);
        mLineFourLeftEmptyIsVisibility = typedArray.getBoolean(R.styleable.SuperMenuItemView_sLineFourLeftEmptyIsVisibility, true);
        // item 类型
        mRightViewType = typedArray.getInt(R.styleable.SuperMenuItemView_sRightViewType, TYPE_IMAGE_VIEW);
        // Left and right default to TYPE_IMAGE_VIEW (0), while top and centre default to
        // TYPE_TEXTVIEW (10).
        mLeftViewType = typedArray.getInt(R.styleable.SuperMenuItemView_sLeftViewType, TYPE_IMAGE_VIEW);
        mTopViewType = typedArray.getInt(R.styleable.SuperMenuItemView_sTopViewType, TYPE_TEXTVIEW);
        mCenterViewType = typedArray.getInt(R.styleable.SuperMenuItemView_sCenterViewType, TYPE_TEXTVIEW);
        // -1 marks the bottom, fourth-line and right-text types as unset. No TYPE_* constant
        // equals -1, so the unset value cannot be mistaken for a real type.
        mBottomViewType = typedArray.getInt(R.styleable.SuperMenuItemView_sBottomViewType, -1);
        mLineFourViewType = typedArray.getInt(R.styleable.SuperMenuItemView_sLineFourViewType, -1);
        mRightTextViewType = typedArray.getInt(R.styleable.SuperMenuItemView_sRightTextViewType, -1);

        //设置左侧图片相关属性
        leftIconRes = typedArray.getDrawable(R.styleable.SuperMenuItemView_sLeftIconRes);
        // getDrawable returns null when the attribute is absent. initLeftView then leaves mLeftIv
        // as the layout defined it.
        rightIconRes = typedArray.getDrawable(R.styleable.SuperMenuItemView_sRightIconRes);
        leftIconWidth = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sLeftIconWidth, 0);
        leftIconHeight = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sLeftIconHeight, 0);
        rightIconWidth = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRightIconWidth, 0);
        rightIconHeight = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRightIconHeight, 0);


        /******************************************************布局参数START**********************************************************************/
        mRootPaddingTop = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRootPaddingTop, getResources().getDimensionPixelOffset(R.dimen.border_padding_top_bottom));
        mRootPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRootPaddingBottom, getResources().getDimensionPixelOffset(R.dimen.border_padding_top_bottom));


        mContentTopViewPaddingTop = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentTopViewPaddingTop, 0);
        // Only the top content row has a nonzero default bottom padding (R.dimen.dp_6). Every
        // other content padding defaults to 0.
        mContentTopViewPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentTopViewPaddingBottom, getResources().getDimensionPixelOffset(R.dimen.dp_6));

        mContentCenterViewPaddingTop = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentCenterViewPaddingTop, 0);
        mContentCenterViewPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentCenterViewPaddingBottom, 0);

        mContentBottomViewPaddingTop = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentBottomViewPaddingTop, 0);
        mContentBottomViewPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentBottomViewPaddingBottom, 0);

        /******************************************************布局参数END**********************************************************************/

        /***********************************************字体颜色属性START************************************************************************/
        mTopLeftTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sTopLeftTextColor, mContext.getResources().getColor(R.color.tv_color_sub_text));
        mTopCenterTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sTopCenterTextColor, mContext.getResources().getColor(R.color.tv_color_main_text));
        mTopRightTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sTopRightTextColor, mContext.getResources().getColor(R.color.tv_color_sub_text));

        mCenterLeftTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sCenterLeftTextColor, mContext.getResources().getColor(R.color.tv_color_main_text));
        mCenterCenterTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sCenterCenterTextColor, mContext.getResources().getColor(R.color.tv_color_main_text));
        mCenterRightTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sCenterRightTextColor, mContext.getResources().getColor(R.color.tv_color_main_text));

        // The bottom row mirrors the top: sub text on the sides and main text in the centre.
        mBottomLeftTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sBottomLeftTextColor, mContext.getResources().getColor(R.color.tv_color_sub_text));
        mBottomCenterTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sBottomCenterTextColor, mContext.getResources().getColor(R.color.tv_color_main_text));
        mBottomRightTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sBottomRightTextColor, mContext.getResources().getColor(R.color.tv_color_sub_text));

        mLineFourLeftTextColor = typedArray.getColor(R.styleable.SuperMenuItemView_sLineFourLeftTextColor, mContext.getResources().getColor(R.color.tv_color_sub_text));

        mRightTextViewColor = typedArray.getColor(R.styleable.SuperMenuItemView_sRightTextViewColor, mContext.getResources().getColor(R.color.tv_color_main_text));

        /***********************************************字体颜色属性END************************************************************************/
        /******************************************************字体大小属性START*********************************************************************/
        mTopLeftTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sTopLeftTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_13));
        // The top centre defaults to sp_15, while the top left and right default to the smaller
        // sp_13.
        mTopCenterTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sTopCenterTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_15));
        mTopRightTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sTopRightTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_13));

        mCenterLeftTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sCenterLeftTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_15));
        mCenterCenterTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sCenterCenterTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_15));
        mCenterRightTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sCenterRightTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_15));

        mBottomLeftTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sBottomLeftTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_13));
        mBottomCenterTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sBottomCenterTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_15));
        mBottomRightTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sBottomRightTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_13));

        mLineFourLeftTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sLineFourLeftTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_13));

        // The right-side TextView and EditText both default to sp_16, the largest default size
        // here.
        mRightTextViewSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRightTextViewSize, getResources().getDimensionPixelOffset(R.dimen.sp_16));
        mRightEditTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRightEditTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_16));

        /******************************************************字体大小属性END*********************************************************************/

        /******************************************************文本内容属性START*********************************************************************/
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
        /******************************************************文本内容属性END*********************************************************************/

        /******************************************************文本内容HintString属性START*********************************************************************/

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
        /******************************************************文本内容HintString属性END*********************************************************************/

        /******************************************************文本内容gravity属性START*********************************************************************/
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


        // Unlike the other right-hand slots, the right TextView and EditText default to centred
        // text.
        mRightViewGravity = typedArray.getInt(R.styleable.SuperMenuItemView_sRightViewGravity, text_gravity_center);
        mRightEditTextGravity = typedArray.getInt(R.styleable.SuperMenuItemView_sRightEditTextGravity, text_gravity_center);
        /******************************************************文本内容gravity属性END*********************************************************************/

        /******************************************************底部划线属性START*********************************************************************/
        mBottomDividerLineMarginLeft = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sBottomDividerLineMarginLeft, getResources().getDimensionPixelOffset(R.dimen.dp_15));
        mBottomDividerLineMarginRight = typedArray.getDimensionPixelSize(R.styleable.SuperMenuItemView_sBottomDividerLineMarginRight, 0);
        // The bottom divider is shown by default and the top divider is hidden by default.
        mBottomDividerLineIsShow = typedArray.getBoolean(R.styleable.SuperMenuItemView_sBottomDividerLineIsShow, true);
        mTopDividerLineIsShow = typedArray.getBoolean(R.styleable.SuperMenuItemView_sTopDividerLineIsShow, false);
        /******************************************************底部划线属性END*********************************************************************/

        /**
         * ------------------------------------EditText的属性START-------------------------------------------
         */
        mEtDeleteEnable = typedArray.getBoolean(R.styleable.SuperMenuItemView_sEtDeleteEnable, true);
        // Stays -1 when the attribute is absent. An explicit 0 would become LengthFilter(0) in
        // setDefaultMaxLength, which accepts no characters.
        mEtCenterLeftMaxLength = typedArray.getInt(R.styleable.SuperMenuItemView_sEtCenterLeftMaxLength, -1);
        mEtCenterRightMaxLength = typedArray.getInt(R.styleable.SuperMenuItemView_sEtCenterRightMaxLength, -1);
        /**
         * ------------------------------------EditText的属性END-------------------------------------------
         */

        /**
         * ------------------------------------maxLines的属性START-------------------------------------------
         */
        mCenterRightMaxLines = typedArray.getInt(R.styleable.SuperMenuItemView_sCenterRightMaxLines, Integer.MAX_VALUE);
        mCenterLeftMaxLines = typedArray.getInt(R.styleable.SuperMenuItemView_sCenterLeftMaxLines, Integer.MAX_VALUE);
        mTopLeftMaxLines = typedArray.getInt(R.styleable.SuperMenuItemView_sTopLeftMaxLines, Integer.MAX_VALUE);
        mTopRightMaxLines = typedArray.getInt(R.styleable.SuperMenuItemView_sTopRightMaxLines, Integer.MAX_VALUE);
        mBottomLeftMaxLines = typedArray.getInt(R.styleable.SuperMenuItemView_sBottomLeftMaxLines, Integer.MAX_VALUE);
        // The fourth line defaults to a single line, which setDefaultMaxLines ends with an
        // ellipsis when the text overflows.
        mLineFourLeftMaxLines = typedArray.getInt(R.styleable.SuperMenuItemView_sLineFourLeftMaxLines, 1);
        /**
         * ------------------------------------maxLines的属性END-------------------------------------------
         */
        /**
         * ------------------------------------maxWidth的属性START-------------------------------------------
         */
        mCenterLeftMaxWidth = typedArray.getInt(R.styleable.SuperMenuItemView_sCenterLeftMaxWidth, -1);
        /**
         * ------------------------------------maxWidth的属性END-------------------------------------------
         */

        /**
         * ------------------------------------限制输入类型属性START-------------------------------------------
         */
        mInputType = typedArray.getInt(R.styleable.SuperMenuItemView_sInputType, -1);
        /**
         * ------------------------------------限制输入类型属性END-------------------------------------------
         */


        typedArray.recycle();


    }

    //------------------------------------------基础类型中心左右等分的类型------------------------------------------
    public static final int TYPE_TEXTVIEW = 10;
    /**
     * The layout type codes run from 10 to 17, so none of them equals the -1 "unset" default or
     * the 0 to 2 left/right view codes.
     */
    public static final int TYPE_TWO_TEXTVIEW = 11;
    public static final int TYPE_TWO_TEXTVIEW_WEIGHT = 12;
    public static final int TYPE_THREE_TEXTVIEW = 13;
    public static final int TYPE_TEXTVIEW_DELETE = 14;
    public static final int TYPE_TEXTVIEW_EDITTEXT = 15;
    public static final int TYPE_EDITTEXT = 16;
    public static final int TYPE_THREE_TEXTVIEW_WEIGHT = 17;

    /**
     * Public divider views. This class reads only menuDivideLine, in initBottomDivide.
     */
    public View topDividerLineView;
    public View bottomDividerLineView;
    protected ImageView menuDivideLine;
    private int mDividerLineHeight = 1;

    /**
     * --------------------------------------当前MenuItemView类型为Left和Right的ImageView类型-------------------------------
     */
    private static final int TYPE_IMAGE_VIEW = 0x0000;
    private static final int TYPE_CHECKBOX = 0x0001;
    private static final int TYPE_SWITCH = 0x0002;
    private int mTopViewType;
    private int mCenterViewType;
    private int mBottomViewType;
    private int mLineFourViewType;
    private int mRightTextViewType;

    /**
     * --------------------------------------------Top区域所有的TextView----------------------------------------
     */
    protected TextView tvTopLeft;
    protected TextView tvTopCenter;
    protected TextView tvTopRight;
    private CheckBox mRightCb;
    private SwitchButton mRightSwitch;

    /**
     * ------------------------------------------ Center区域所有的TextView-------------------------------
     */
    protected TextView tvCenterLeft;
    protected TextView tvCenterCenter;
    protected TextView tvCenterRight;

    /**
     * ---------------------------------------Bottom区域所有的TextView-----------------------------------
     */
    protected TextView tvBottomLeft;
    protected TextView tvBottomCenter;
    protected TextView tvBottomRight;

    private FrameLayout.LayoutParams mLeftImgParams;
    private FrameLayout.LayoutParams mRightImgParams;
    private FrameLayout mLeftContentView;
    private FrameLayout mRightContentView;
    private CustomOnClickListener mOnLeftClickListener;
    private CustomOnClickListener mOnRightClickListener;
    /**
     * Of the gravity codes, only 0, 1 and 2 have a case in setDefaultTextGravity.
     */
    private static final int gravity_bottom = 3;
    private static final int text_gravity_Left = 0;
    private static final int text_gravity_center = 1;
    private static final int text_gravity_right = 2;
    private TextView tvLineFourLeft;

    private FrameLayout mRightTextContentView;

    /**
     * Set first in the constructor, because initAttrs reads styled attributes and resources
     * through it.
     */
    protected Context mContext;
    public ImageView mRightIv;


    /**
     * Maps a stored gravity code to an android Gravity constant. A null view is ignored, and any
     * code other than 0, 1 or 2 leaves the view's gravity unchanged. Example: mTopRightGravity = 2
     * gives Gravity.RIGHT.
     */
    private void setDefaultTextGravity(TextView textView, int topLeftGravity) {
        if (textView != null) {
            switch (topLeftGravity) {
                case text_gravity_Left:
                    textView.setGravity(Gravity.LEFT);
                    break;
                case text_gravity_center:
                    textView.setGravity(Gravity.CENTER);
                    break;
                case text_gravity_right:
                    textView.setGravity(Gravity.RIGHT);
                    break;
            }
        }
    }

    // 分支依据的是字段 mInputType，参数仅用于判断是否设置及部分类型的取值
    private void setDefaultInputType(EditTextWithDel editText, int inputType) {
        if (inputType == -1) {
            return;
        }
        switch (mInputType) {
            case InputType.TYPE_CLASS_PHONE:
            case InputType.TYPE_CLASS_NUMBER:
                editText.setInputType(inputType);
                break;
            case InputType.TYPE_NUMBER_FLAG_DECIMAL:// 限制输入小数点的数字
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // setFilters replaces the whole filter array. This call drops an earlier
                // LengthFilter, and a later setDefaultMaxLength on the same EditText would drop
                // NumInputFilter, so whichever runs last decides the filters.
                editText.setFilters(new InputFilter[]{new NumInputFilter()});
                break;
            case InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL:
                editText.setInputType(mInputType);
                editText.setFilters(new InputFilter[]{new NumInputFilter()});
                break;
            case InputType.TYPE_TEXT_VARIATION_PASSWORD://设置输入为密码
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
        }
    }


    /**
     * A null string shows as empty text, because TextView.setText treats null as an empty string.
     */
    private void setDefaultString(TextView textView, String str) {
        textView.setText(str);
    }

    private void setDefaultHintString(TextView textView, String str) {
        textView.setHint(str);
    }


    private void setDefaultColor(TextView textView, int Color) {
        textView.setTextColor(Color);
    }


    /**
     * COMPLEX_UNIT_PX because the stored size is already in pixels. Using sp here would scale it a
     * second time.
     */
    private void setDefaultSize(TextView textView, int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Ellipsize END is set together with the line limit, so overflowing text ends in an ellipsis.
     * With Integer.MAX_VALUE lines the limit never cuts text.
     */
    private void setDefaultMaxLines(TextView textView, int maxLines) {
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Fake bold is drawn by the TextView's Paint, so it works on typefaces that have no bold face.
     * Passing false turns it off again.
     */
    private void setDefaultTextBold(TextView textView, boolean textIsFakeBold) {
        textView.getPaint().setFakeBoldText(textIsFakeBold);
    }

    private void setDefaultDelEnable(EditTextWithDel editText, boolean delEnable) {
        editText.setDelEnable(delEnable);
    }

    /**
     * -1 leaves the filters untouched. Otherwise the array is replaced by a single LengthFilter;
     * for example, 20 limits input to 20 characters and removes any NumInputFilter set earlier.
     */
    private void setDefaultMaxLength(EditTextWithDel editText, int maxLength) {
        if (maxLength == -1) {
            return;
        }
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The value is treated as dp and converted by DimensionUtility.dip2px, because setMaxWidth
     * takes pixels. Text past the width ends in an ellipsis.
     */
    private void setTextViewMaxWidth(TextView textView, int maxWdith) {
        textView.setMaxWidth(DimensionUtility.dip2px(maxWdith));
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Applies every centre-left field to tvCenterLeft. Returns early when initView left the view
     * null, so layouts without it still work, and applies a maximum width only when
     * mCenterLeftMaxWidth is not -1.
     */
    protected void initCenterLeftTextView() {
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
        if (mCenterLeftMaxWidth != -1) {
            setTextViewMaxWidth(tvCenterLeft, mCenterLeftMaxWidth);
        }
    }

    /**
     * Same steps as initCenterLeftTextView except the maximum width, which has no field for the
     * right side.
     */
    protected void initCenterRightTextView() {
        if (tvCenterRight == null) {
            return;
        }
        setDefaultSize(tvCenterRight, mCenterRightTextSize);
        setDefaultColor(tvCenterRight, mCenterRightTextColor);
        setDefaultString(tvCenterRight, mCenterRightTextString);
        setDefaultHintString(tvCenterRight, mCenterRightHintString);
        setDefaultMaxLines(tvCenterRight, mCenterRightMaxLines);
        setDefaultTextGravity(tvCenterRight, mCenterRightGravity);
        setDefaultTextBold(tvCenterRight, mCenterRightTextIsFakeBold);
    }


    /**
     * Bottom-right gets no max-lines or bold setting, so those keep whatever the inflated layout
     * declares.
     */
    protected void initBottomRightTextView() {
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
     * Styles tvBottomLeft and decides its visibility from its text and
     * mBottomLeftEmptyIsVisibility before setting the text.
     */
    protected void initBottomLeftTextView() {
        if (tvBottomLeft == null) {
            return;
        }
        setDefaultSize(tvBottomLeft, mBottomLeftTextSize);
        setDefaultColor(tvBottomLeft, mBottomLeftTextColor);
        // Example: with no sBottomLeftTextString and sBottomLeftEmptyIsVisibility = false the view
        // becomes GONE. The same empty text with the default true stays VISIBLE, so the hint can
        // show.
        if (TextUtils.isEmpty(mBottomLeftTextString) && !mBottomLeftEmptyIsVisibility) {
            tvBottomLeft.setVisibility(GONE);
        } else {
            // Setting VISIBLE explicitly also undoes an earlier GONE when this method runs again
            // after the fields change.
            tvBottomLeft.setVisibility(VISIBLE);
        }
        setDefaultString(tvBottomLeft, mBottomLeftTextString);
        setDefaultHintString(tvBottomLeft, mBottomLeftHintString);
        setDefaultMaxLines(tvBottomLeft, mBottomLeftMaxLines);
        setDefaultTextGravity(tvBottomLeft, mBottomLeftGravity);
    }


    /*--------------------------------------------------设置属性START-------------------------------------------------*/
    /**
     * --------------------- 不变的 -------------------------
     */
    protected void setDefaultPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Acts only when both mLeftIv and leftIconRes are non-null. Otherwise the image view keeps the
     * drawable, size and visibility from the layout.
     */
    protected void initLeftView() {
        if (!(mLeftIv == null || leftIconRes == null)) {
            ViewGroup.LayoutParams leftLp = mLeftIv.getLayoutParams();
            // Both dimensions must be nonzero to apply. For example, a width of 48px with a height
            // of 0 keeps the layout's own size for both.
            if (leftIconHeight != 0 && leftIconWidth != 0) {
                leftLp.width = leftIconWidth;
                leftLp.height = leftIconHeight;
            }
            mLeftIv.setImageDrawable(leftIconRes);
            // setLayoutParams is called with the changed params so the new width and height
            // trigger a fresh layout pass.
            mLeftIv.setLayoutParams(leftLp);
            mLeftIv.setVisibility(VISIBLE);
        }
    }

    /**
     * Walks nested ViewGroups recursively and changes only leaf views. The ViewGroups themselves
     * keep their own enabled and clickable state.
     */
    private void setViewEnable(ViewGroup vg, boolean enabled) {
        for (int i = 0, j = vg.getChildCount(); i < j; i++) {
            View view = vg.getChildAt(i);
            if (view instanceof ViewGroup) {
                setViewEnable((ViewGroup) view, enabled);
            } else {
                view.setEnabled(enabled);
                view.setClickable(enabled);
            }
        }
    }

    /**
     * Returns early when the subclass layout has no menuDivideLine.
     */
    protected void initBottomDivide() {
        if (menuDivideLine == null) {
            return;
        }
        //如果需要显示底部的划线
        if (mBottomDividerLineIsShow) {
            // The margins are applied as padding, which insets the line's drawn content while the
            // ImageView keeps its full width. Nothing here sets VISIBLE, so the line shows only if
            // the layout or a subclass left it visible.
            menuDivideLine.setPadding(mBottomDividerLineMarginLeft, 0, mBottomDividerLineMarginRight, 0);
        } else {
            menuDivideLine.setVisibility(GONE);
        }

    }


    /**
     * Every listener is wrapped in a new ClickProxy before it reaches View, so View holds the
     * proxy, not l. A null l still produces a non-null proxy, and View.setOnClickListener with a
     * non-null listener makes the view clickable.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        ClickProxy clickProxy = new ClickProxy(l);
        super.setOnClickListener(clickProxy);
    }

    /**
     * Called from the constructor right after inflation. It must assign the protected and public
     * child fields the init methods read (tvCenterLeft, mLeftIv, menuDivideLine and others),
     * leaving null any view the layout lacks.
     */
    protected abstract void initView();

    /**
     * Returns the layout resource id the constructor inflates into this view. It is called first,
     * during super construction, before initView.
     */
    protected abstract int getResLayout();

    /**
     * Runs last in the constructor, after initAttrs has filled the attribute fields, so the init*
     * methods can be called from here to apply them.
     */
    protected abstract void initViewStatus();
}
