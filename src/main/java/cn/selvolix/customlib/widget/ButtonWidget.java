/*
 * Bottom button bar that inflates either a two-button layout (left and right) or a layout with a
 * single centered button, chosen by the ButtonModel attribute. The constructor reads all styled
 * attributes first and then inflates and styles whichever buttons the layout contains. This order
 * matters because initView reads the fields that getAttrs fills. Clicks on any button arrive at
 * this class's onClick, which forwards them by view id to the listener set for that button,
 * together with the int given when that listener was set.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.selvolix.customlib.R;

/**
 * 自定义按钮组件
 */
public class ButtonWidget extends FrameLayout implements View.OnClickListener {

    //左侧按钮
    private Button btLeft;
    //右侧按钮
    private Button btRight;
    //中间按钮
    private Button btCenter;

    //左右两个按钮
    private LinearLayout mLayoutTwoButton;
    //竖向居中保存按钮属性
    private int mModel;

    private Drawable btLeftBg;
    private Drawable btRightBg;

    private Drawable btCenterBg;

    /**
     * The "what" value passed to the most recent listener setter; each button reports its own
     * value in onClick.
     */
    private int what;
    /**
     * Per-button values passed back to the matching listener; each stays zero until its setter
     * runs.
     */
    private int leftWhat;
    private int rightWhat;
    private int centerWhat;

    private long leftLastClickTime;
    private long rightLastClickTime;
    private long centerLastClickTime;
    private String leftText;
    private String rightText;
    private int leftTextColor;
    private int rightTextColor;

    //竖向居中保存按钮属性
    private int ONE_BUTTON_SAVE_MODEL = 0;
    /**
     * Default for the ButtonModel attribute. Any other value, such as 0, selects the layout with
     * the single centered button.
     */
    private int TWO_BUTTON_MODEL = 1;

    private Context mContext;
    //是否可用
    private boolean btCenterEnable;
    //文本颜色
    private int btCenterTextColor;
    //按钮文本
    private String btCenterText;

    /**
     * These fields use the nested OnClickListener interface declared below, which shadows
     * View.OnClickListener inside this class.
     */
    OnClickListener btLeftClickListener;
    OnClickListener btRightClickListener;
    OnClickListener btSaveClickListener;

    public ButtonWidget(Context context) {
        this(context, null);
    }

    public ButtonWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The array is recycled at the end of getAttrs, so nothing may read it after that call.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ButtonWidget);
        getAttrs(ta);
        // initView reads mModel and the color, text and background fields, so it must run after
        // getAttrs.
        initView();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        //是否展示竖向居中一个按钮
        if (mModel == TWO_BUTTON_MODEL) {
            inflate(mContext, R.layout.widget_button_view_two_button, this);
        } else {
            inflate(mContext, R.layout.widget_button_view_one_button, this);
        }
        // findViewById returns null for an id the inflated layout lacks. That is why the two init
        // methods below check for null and skip any buttons that are absent.
        btLeft = getView(R.id.bw_btn_left);
        btRight = getView(R.id.bw_btn_right);
        btCenter = getView(R.id.bw_btn_center);

        initOneButton();
        initTwoButton();


    }

    /**
     * 初始化一个居中按钮
     */
    private void initOneButton() {
        if (btCenter == null) {
            return;
        }
        btCenter.setOnClickListener(this);
        //设置是否可用，默认true
        btCenter.setEnabled(btCenterEnable);
        btCenter.setTextColor(btCenterTextColor);
        // A missing or empty text attribute keeps whatever text the layout defines; a null
        // background likewise keeps the layout's background.
        if (!TextUtils.isEmpty(btCenterText)) {
            btCenter.setText(btCenterText);
        }
        if (btCenterBg != null) {
            btCenter.setBackground(btCenterBg);
        }

    }

    /**
     * 初始化两个按钮
     */
    private void initTwoButton() {
        if (btLeft == null || btRight == null) {
            return;
        }
        btRight.setOnClickListener(this);
        btLeft.setOnClickListener(this);
        btLeft.setTextColor(leftTextColor);
        btRight.setTextColor(rightTextColor);
        if (btLeftBg != null) {
            btLeft.setBackground(btLeftBg);
        }
        if (btRightBg != null) {
            btRight.setBackground(btRightBg);
        }
        if (!TextUtils.isEmpty(leftText)) {
            btLeft.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            btRight.setText(rightText);
        }
    }

    /**
     * 获取属性信息
     *
     * @param ta 属性组
     */
    private void getAttrs(TypedArray ta) {
        // Defaults are two-button mode, the center button enabled, the left text color from
        // wolf_color_FF3B30, and white text for the right and center buttons.
        mModel = ta.getInt(R.styleable.ButtonWidget_ButtonModel, TWO_BUTTON_MODEL);
        btCenterEnable = ta.getBoolean(R.styleable.ButtonWidget_btCenterEnable, true);
        leftTextColor = ta.getColor(R.styleable.ButtonWidget_btLeftTextColor, getResources().getColor(R.color.wolf_color_FF3B30));
        rightTextColor = ta.getColor(R.styleable.ButtonWidget_btRightTextColor, getResources().getColor(R.color.white));
        btLeftBg = ta.getDrawable(R.styleable.ButtonWidget_btLeftBg);
        btRightBg = ta.getDrawable(R.styleable.ButtonWidget_btRightBg);
        btCenterBg = ta.getDrawable(R.styleable.ButtonWidget_btCenterBg);
        leftText = ta.getString(R.styleable.ButtonWidget_btLeftText);
        rightText = ta.getString(R.styleable.ButtonWidget_btRightText);
        btCenterTextColor = ta.getColor(R.styleable.ButtonWidget_btCenterTextColor, getResources().getColor(R.color.white));
        btCenterText = ta.getString(R.styleable.ButtonWidget_btCenterText);
        ta.recycle();
    }

    private <T extends View> T getView(int id) {
        return findViewById(id);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; a button with no listener does nothing. Example: after
        // setBtRightClickListener(7, l), tapping the right button calls l.onClick(7, view).
        int id = view.getId();
        if (id == R.id.bw_btn_left) {
            if (btLeftClickListener != null) {
                btLeftClickListener.onClick(leftWhat, view);
            }
        } else if (id == R.id.bw_btn_right) {
            if (btRightClickListener != null) {
                btRightClickListener.onClick(rightWhat, view);
            }
        } else if (id == R.id.bw_btn_center) {
            if (btSaveClickListener != null) {
                btSaveClickListener.onClick(centerWhat, view);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the center button follows the container's enabled state; the left and right buttons
        // keep their own state.
        if (btCenter != null) {
            btCenter.setEnabled(enabled);

        }
        super.setEnabled(enabled);
    }

    private long getDelTime(long btnLeftLastClickTime) {
        return System.currentTimeMillis() - btnLeftLastClickTime;
    }

    public void setRightBtnVisibility(int visibility) {
        btRight.setVisibility(visibility);
    }

    public void setLeftBtnVisibility(int visibility) {
        btLeft.setVisibility(visibility);
    }

    /**
     * Each call replaces both the listener and the int it reports; passing null stops clicks on
     * that button from being forwarded.
     */
    public void setBtLeftClickListener(int what, OnClickListener btLeftClickListener) {
        this.btLeftClickListener = btLeftClickListener;
        this.leftWhat = what;
        this.what = what;
    }

    public void setBtRightClickListener(int what, OnClickListener btRightClickListener) {
        this.btRightClickListener = btRightClickListener;
        this.rightWhat = what;
        this.what = what;
    }

    public void setBtCenterClickListener(int what, OnClickListener btSaveClickListener) {
        this.btSaveClickListener = btSaveClickListener;
        this.centerWhat = what;
        this.what = what;
    }

    public void setBtCenterText(String s) {
        btCenter.setText(s);
    }

    public void setLeftText(String text) {
        btLeft.setText(text);
    }

    public void setRightText(String text) {
        btRight.setText(text);
    }

    public void setBtCenterEnabled(boolean enabled) {
        btCenter.setEnabled(enabled);
    }

    /**
     * Receives the int registered with the matching setter, plus the Button view that was clicked.
     */
    public interface OnClickListener {
        void onClick(int what, View view);
    }

    public Button getBtLeft() {
        return btLeft;
    }

    public Button getBtRight() {
        return btRight;
    }

    public Button getBtCenter() {
        return btCenter;
    }
}
