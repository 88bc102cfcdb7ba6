/*
 * Builds one removable row that shows a category name and an editable amount, and reports every
 * interaction to a single listener through the third argument of onItemClick. Code 0 comes after
 * the row has removed itself from its container, code 2 when the category cell is tapped, and code
 * 3 after each change to the amount text. Only the four-argument constructor inflates the layout
 * and finds the child views. A row built through the attribute-set constructor has null fields, so
 * every other method here needs the four-argument one.
 */
package cn.selvolix.module_tally.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;

public class CategoryItemView extends FrameLayout{

    /**
     * Supplies both the displayed name and the id returned by getCategoryId, so setCategory keeps
     * the two in step.
     */
    private Category mCategory;
    /**
     * The container this row removes itself from on delete; it is expected to be the row's own
     * parent.
     */
    private LinearLayout mLlCategory;
    private CustomOnItemClickListener mListener;
    TextView mTvDelete;
    SuperMenuItemView mivCategory;
    SuperMenuItemView mivAmount;

    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryItemView(Context context, Category category,LinearLayout linearLayout,CustomOnItemClickListener listener) {
        super(context);
        // Inflation must come before initView, because findViewById only searches children already
        // attached to this view.
        inflate(context, R.layout.widget_view_type_item, this);
        mCategory = category;
        mLlCategory = linearLayout;
        mListener = listener;
        initView();
        initEvent();
    }

    private void initView() {
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mivCategory = (SuperMenuItemView) findViewById(R.id.miv_type);
        mivAmount = (SuperMenuItemView) findViewById(R.id.miv_amount);
        mivCategory.setCenterLeftTextString(mCategory.getSubjectName());
    }

    private void initEvent() {
        mTvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed before the callback runs, so the listener already sees the
                // container without this row.
                mLlCategory.removeView(CategoryItemView.this);
                mListener.onItemClick(0, CategoryItemView.this,0);
            }
        });
        mivCategory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(0, CategoryItemView.this,2);
            }
        });
        mivAmount.getEtCenterRight().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every single edit, not only when typing ends, so the listener
                // receives code 3 once per keystroke.
                mListener.onItemClick(0, CategoryItemView.this,3);
            }
        });
    }

    public void setCategory(Category category) {
        mCategory = category;
        mivCategory.setCenterLeftTextString(category.getSubjectName());
    }

    public String getCategoryId(){
        return  mCategory.getSubjectId();
    }

    public String getBalance() {
        // An empty field reads as "0", so callers never get an empty string back. Any other text
        // is returned exactly as typed, with no formatting.
        return TextUtils.isEmpty(mivAmount.getCenterRightEditString()) ? "0" : mivAmount.getCenterRightEditString();
    }

    public void setBalance(double balance) {
        mivAmount.setCenterRightEditString(FmtUtil.fmtAmount(balance));
    }
}
