/*
 * Gives BaseMenuView a row layout, looks up that layout's child views into the shared fields in
 * initView, and applies the padding and show flags to them in initViewStatus.
 */
package cn.selvolix.customlib.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.customlib.R;

/**
 * 首页菜单项：左侧图标、左侧名称、右侧数值和右箭头，底部分隔线
 * <p>
 * Reads the SuperMenuItemView attributes through BaseMenuView (sLeftIconRes, sCenterLeftTextString,
 * sCenterRightTextString, sRightArrowIconIsShow, sBottomDividerLineIsShow, …).
 */
public class HMenuTextView extends BaseMenuView {
    /**
     * Set in initView, which runs inside the super constructor, so it must not have an
     * initializer.
     */
    private View mContentView;

    public HMenuTextView(Context context) {
        super(context);
    }

    public HMenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        // Each id must exist in customlib_h_menu_text_view, because initViewStatus uses these
        // fields without null checks.
        mContentView = findViewById(R.id.ll_h_menu_content);
        mLeftIv = findViewById(R.id.iv_h_menu_left);
        tvCenterLeft = findViewById(R.id.tv_h_menu_center_left);
        tvCenterRight = findViewById(R.id.tv_h_menu_center_right);
        mRightIv = findViewById(R.id.iv_h_menu_right_arrow);
        menuDivideLine = findViewById(R.id.iv_h_menu_divide_line);
    }

    @Override
    protected int getResLayout() {
        return R.layout.customlib_h_menu_text_view;
    }

    @Override
    protected void initViewStatus() {
        // Only the top and bottom padding come from the root settings; the left and right keep the
        // content view's own padding.
        setDefaultPadding(mContentView, mContentView.getPaddingLeft(), mRootPaddingTop,
                mContentView.getPaddingRight(), mRootPaddingBottom);
        initLeftView();
        initCenterLeftTextView();
        initCenterRightTextView();
        // GONE rather than INVISIBLE, so a hidden arrow takes no space in the row.
        mRightIv.setVisibility(rightArrowIconIsShow ? VISIBLE : GONE);
        initBottomDivide();
    }

    /**
     * 设置右侧文本，null 时保留原内容
     */
    public void setCenterRightTextString(CharSequence text) {
        if (text != null) {
            tvCenterRight.setText(text);
        }
    }
}
