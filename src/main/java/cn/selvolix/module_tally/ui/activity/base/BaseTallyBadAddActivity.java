/*
 * Base for the screens that settle items the user picked earlier. onCreate reads the picked items
 * from the extras, baseInitView finds the optional category row and list container in the subclass
 * layout, and initData lists the items and writes their total into the amount row. The category
 * comes from the picker (request code 14) or from the per-bizType cache read in readCache, and is
 * written back to that cache only after a successful save. Rows the layout lacks are null and
 * their steps are skipped, so a subclass gets only the parts its layout holds.
 */
package cn.selvolix.module_tally.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.OrOpBean;
import cn.selvolix.commonbiz.ui.activity.pick.PickCategoryActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the screens that settle receivables, payables or advances picked before (收欠款,
 * 还欠款, 转坏账, 转收入/费用, 退款, 改往来科目, 改往来单位).
 * <p>
 * The picked items come in the "orOpList" extra (a list of OrOpBean, all of one party and
 * currency) or, for the single-item screens, in "orOpBean"; mOrOpBean is the first of them. When
 * the layout has ll_orop_list the items are listed there, and miv_amount shows their total and
 * cannot be changed. miv_type picks the category of a write-off (request code 14).
 */
public class BaseTallyBadAddActivity<P extends BasePresenter> extends BaseTallyAddEditActivity<P> {

    /**
     * Starts as an empty list, not null, so isEmpty is always safe; it is replaced only when the
     * "orOpList" extra is a List.
     */
    protected List<OrOpBean> mOrOpList = new ArrayList<>();
    protected OrOpBean mOrOpBean;
    protected LinearLayout mLlOrOpList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable list = getIntent().getSerializableExtra("orOpList");
        if (list instanceof List) {
            // The list from the extra is used as it is; its first element becomes mOrOpBean only
            // when the list is not empty.
            mOrOpList = (List<OrOpBean>) list;
            if (!mOrOpList.isEmpty()) {
                mOrOpBean = mOrOpList.get(0);
            }
        }
        // Read after the list, so when both extras are present "orOpBean" replaces the first item
        // of the list as mOrOpBean.
        Serializable bean = getIntent().getSerializableExtra("orOpBean");
        if (bean instanceof OrOpBean) {
            mOrOpBean = (OrOpBean) bean;
        }
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        // mivCategory, declared in the base class, is set here and stays null when the layout has
        // no miv_type.
        mivCategory = findViewById(R.id.miv_type);
        mLlOrOpList = findViewById(R.id.ll_orop_list);
        // The click listener is attached only when the category row exists.
        if (mivCategory != null) {
            mivCategory.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after the base initData, so the total and the disabled state written here are what
        // the amount row keeps.
        showOrOpList();
    }

    /**
     * Lists the picked items and puts their total into the amount row, with the currency and rate
     * under it when the currency is foreign.
     */
    protected void showOrOpList() {
        // Without any picked item nothing is listed and the amount row is left as it is.
        if (mOrOpBean == null) {
            return;
        }
        // The single-item screens have an empty list, so mOrOpBean alone is used as a list of one.
        List<OrOpBean> list = mOrOpList.isEmpty() ? Collections.singletonList(mOrOpBean) : mOrOpList;
        double total = 0;
        if (mLlOrOpList != null) {
            // Cleared first so that calling this again does not add the rows twice.
            mLlOrOpList.removeAllViews();
        }
        for (OrOpBean bean : list) {
            // The total adds the amounts settled this time, not the amounts due; for example
            // this-time amounts of 100.5 and 49.5 give 150.
            total = MathUtil.add(total, bean.getArapAmount());
            if (mLlOrOpList != null) {
                View row = ViewUtil.getContentView(mActivity, R.layout.include_miv_hx);
                SuperMenuItemView miv = row.findViewById(R.id.miv);
                miv.setTopLeftTextString(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                // Top right shows the amount due with its currency code; center right shows this
                // time's amount without a code.
                miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(bean.getCurrencyId(), bean.getDueAmount()));
                miv.setCenterLeftTextString(bean.getRemark());
                miv.setCenterRightTextString(getString(R.string.tally_this_time_colon) + FmtUtil.fmtAmount(bean.getArapAmount()));
                mLlOrOpList.addView(row);
            }
        }
        if (mivAmount != null) {
            // The total is written only on screens that list their items; without ll_orop_list the
            // amount row is left editable.
            if (mLlOrOpList != null) {
                mivAmount.setCenterLeftTextString(FmtUtil.fmtAmount(total));
            }
            // Currency and rate are taken from mOrOpBean alone and shown for all items; the line
            // appears only for a foreign currency and when the row has a bottom-left text.
            if (mivAmount.getTvBottomLeft() != null && ExtDataKt.isWaiBi(mOrOpBean.getCurrencyId())) {
                mivAmount.setBottomLeftTextString(BizDataUtil.getCodeRate(mOrOpBean.getCurrencyId(), mOrOpBean.getRate()));
            }
            if (mLlOrOpList != null) {
                // Disabled so the amount cannot differ from the total of the listed items.
                mivAmount.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_type) {
            // The category type comes from mBizType; request code 14 is handled in
            // onActivityResult.
            startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, BizTypeUtil.getCategoryType(mBizType)), 14);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void readCache() {
        super.readCache();
        // The cache is kept per bizType; mCategory is replaced only when a cached category exists
        // and the category row is present.
        Category category = BizDataUtil.getCategoryCache(mBizType);
        if (category != null && mivCategory != null) {
            mCategory = category;
            mivCategory.setCenterLeftTextString(category.getSubjectName());
        }
    }

    /**
     * The new account of an account change depends on the kind of the item, so no earlier account
     * is offered there.
     */
    @Override
    protected boolean isReadAccountCache() {
        // Returns false only when mBizType is "210"; a null mBizType also gives true, because
        // "210".equals(null) is false.
        return !"210".equals(mBizType);
    }

    @Override
    protected void onSaveSuccess() {
        super.onSaveSuccess();
        // The category is cached only after a successful save and only on screens with a category
        // row, so readCache offers it next time.
        if (mCategory != null && mivCategory != null) {
            BizDataUtil.setCategoryCache(mBizType, mCategory);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 14) {
            // A missing result intent returns without setting anything or calling the base class.
            if (data == null) {
                return;
            }
            // A missing "data" extra sets mCategory to null and leaves the row text unchanged.
            mCategory = (Category) data.getSerializableExtra("data");
            if (mCategory != null && mivCategory != null) {
                mivCategory.setCenterLeftTextString(mCategory.getSubjectName());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
