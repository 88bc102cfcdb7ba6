/*
 * Edits one amortization record passed in as a serialized BaseTallyCheckTitleBean. initView finds
 * the date, months and category rows, and bindView fills them from the bean. The category picker
 * (request 14) and a date picker then change mCategory and the date text. save runs from the right
 * button or from baseTallyAddEditSave. It adds journal, subject, item, month and start-time fields
 * to the base class's parameter map, then calls the presenter's update. A successful update
 * finishes with RESULT_OK, and a delete finishes with result code 92.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.tanxiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.ui.activity.pick.PickCategoryActivity;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.AmortizeEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyEditCheckActivity;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.HashMap;

/**
 * 摊销编辑-编辑
 */
public class AmortizeEditActivity extends BaseTallyEditCheckActivity<AmortizeEditContract.P> implements AmortizeEditContract.View {


    /**
     * Stored under "baseTallyCheckTitleBean", the key onCreate reads back.
     */
    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean bean) {
        Intent intent = new Intent(context, AmortizeEditActivity.class);
        intent.putExtra("baseTallyCheckTitleBean", bean);
        return intent;
    }

    private BaseTallyCheckTitleBean mBean;
    ButtonWidget mBw;
    Category mCategory;
    LinearLayout mLlMonthDate;
    SuperMenuItemView mivCategory;
    SuperMenuItemView mivTanXiaoData;
    SuperMenuItemView mivTanXiaoMonths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mBean is used on the next line, so the intent must carry the bean. mBizType is set here
        // for the category picker's type filter.
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");
        mBizType = mBean.getBizType();
        setTitle(getString(R.string.edit_unamortized_expense));
        setContent(R.layout.tally_activity_amortize_edit);
    }

    @Override
    protected void initView() {
        super.initView();

        mivTanXiaoData = findViewById(R.id.miv_tanxiao_data);
        // Today's date is shown at first; bindView below replaces it with the bean's start time.
        mivTanXiaoData.setCenterLeftTextString(DateUtil.getToday());
        mivTanXiaoData.setOnClickListener(this);
        mivTanXiaoMonths = findViewById(R.id.miv_tanxiao_months);
        mLlMonthDate = findViewById(R.id.ll_month_date);
        mLlMonthDate.setVisibility(View.VISIBLE);
        mivCategory = findViewById(R.id.miv_type);
        mivCategory.setOnClickListener(this);
        mBw = findViewById(R.id.bw_save_delete);
        mBw.setVisibility(View.VISIBLE);
        // bindView comes after the findViewById calls because it writes into those views.
        bindView();

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The left button deletes the record and the right button saves it; both use the same
        // widget id.
        mBw.setBtLeftClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                intoDelete();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                save();
            }
        });
    }

    private void bindView() {
        setBaseTallyEditCheck(mBean);
        mivCategory.setCenterLeftTextString(mBean.getSubjectName());
        // mCategory starts from the bean's subject name and category id, so a save without a new
        // pick still sends the original category.
        mCategory = new Category(mBean.getSubjectName(), mBean.getCategoryId());
        mivTanXiaoData.setCenterLeftTextString(DateUtil.fmtDefaultDate(mBean.getStartTime()));
        mivTanXiaoMonths.setCenterLeftEditString(mBean.getMonths() + "");
        // The currency row is shown only when the base class has provided mivCurrency.
        if (mivCurrency != null) {
            mivCurrency.setVisibility(View.VISIBLE);
            mivCurrency.setCurrencyListCheck((String) getText(R.string.all_currencyids));
        }
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.miv_type) {
            // The picker is filtered by the category type derived from mBizType. Its result comes
            // back as request 14.
            startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, BizTypeUtil.getCategoryType(mBizType)), 14);
        } else if (id == R.id.miv_tanxiao_data) {
            PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked date is kept only as this view's text, and save reads it from
                    // there.
                    mivTanXiaoData.setCenterLeftTextString(DateUtil.fmtDate(date));
                }
            });
        } else {
            super.onClick(view);
        }
    }

    /**
     * Builds the update request. A null map from the base class or a missing mBean ends the save
     * without a request.
     */
    private void save() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null) {
            return;
        }
        if (mBean == null) {
            return;
        }
        paramsMap.put("journalId", mBean.getJournalId());
        paramsMap.put("subjectCr", mBean.getSubjectCr());

        // A non-empty message means a required row is blank. It is shown as a failure toast and
        // the save stops.
        String string = ViewUtil.textIsEmpty(mivTanXiaoMonths, mivTanXiaoData, mivCategory);
        if (!TextUtils.isEmpty(string)) {
            ToastUtil.toastFail(string);
            return;
        }

        // exinItems always holds a single item: the chosen category's subject id and the amount
        // text with FmtUtil.removeTs applied.
        JsonArray array = new JsonArray();
        JsonObject objItem = new JsonObject();
        objItem.addProperty("categoryId", mCategory.getSubjectId());
        objItem.addProperty("amount", FmtUtil.removeTs(mivAmount.getCenterLeftTextString()));
        array.add(objItem);

        paramsMap.put("exinItems", array);
        // Months go as the raw edit text and startTime as the displayed date string, both
        // unparsed.
        paramsMap.put("months", mivTanXiaoMonths.getCenterLeftEditString());
        paramsMap.put("startTime", mivTanXiaoData.getCenterLeftTextString());
        mPresenter.update(paramsMap);
    }

    @Override
    protected void baseTallyAddEditSave() {
        // The base class's save hook goes to the same save path as the right button.
        save();
    }

    @Override
    public void onAddSuccess() {
        // RESULT_OK makes the check page's request-52 handler reload the record.
        setResult(Activity.RESULT_OK);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 14:
                    // With no result data, the current category is kept.
                    if (data == null) {
                        return;
                    }
                    // The category comes from the "data" extra and replaces the one from the bean.
                    mCategory = (Category) data.getSerializableExtra("data");
                    mivCategory.setCenterLeftTextString(mCategory.getSubjectName());
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDeleteSuccess() {
        // Code 92 is not RESULT_OK, so the check page hands it to its base class instead of
        // reloading.
        setResult(92);
        finish();
    }
}
