/*
 * Edit screen for an existing deferred expense record, which arrives serialized in the intent.
 * onCreate reads the record, takes its business type ("105" and "203" each set a title) and
 * inflates the same layout as the add screen. initView binds the views and ends with bindView,
 * which fills them from the record. Save builds the same exinItems, months and startTime map as
 * the add screen, adds journalId, and calls the presenter's add. The delete button goes through
 * the base class's intoDelete. The screen returns RESULT_OK after a save and
 * BaseTallyCheckActivity.RESULT_DELETED after a delete, which the check screen treats as a
 * removal.
 */
package cn.selvolix.module_tally.ui.activity.begin;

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
import cn.selvolix.module_tally.contract.BeginDeferredEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyEditCheckActivity;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.HashMap;

public class BeginDeferredEditActivity extends BaseTallyEditCheckActivity<BeginDeferredEditContract.P> implements BeginDeferredEditContract.View {

    SuperMenuItemView mivTanXiaoData;
    SuperMenuItemView mivTanXiaoMonths;
    LinearLayout mLlMonthDate;
    SuperMenuItemView mivCategory;

    ButtonWidget mBw;
    Category mCategory;
    private BaseTallyCheckTitleBean mBean;

    /**
     * The bean is passed whole as a Serializable extra, and onCreate reads it back under the same
     * key.
     */
    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        Intent intent = new Intent(context, BeginDeferredEditActivity.class);
        intent.putExtra("baseTallyCheckTitleBean", baseTallyCheckTitleBean);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean must be present. Its getBizType is called right away with no null check.
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");
        mBizType = mBean.getBizType();

        // Other business types keep whatever title the activity already had.
        switch (mBizType) {
            case "105":
                setTitle(getString(R.string.edit_initial_unamortized_expense));
                break;
            case "203":
                setTitle(getString(R.string.edit_unamortized_expense));
                break;
        }

        setContent(R.layout.tally_activity_begin_deferred_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();


        mivTanXiaoData = (SuperMenuItemView) findViewById(R.id.miv_tanxiao_data);
        // Today's date is only a placeholder, since bindView overwrites it with the record's start
        // date.
        mivTanXiaoData.setCenterLeftTextString(DateUtil.getToday());
        mivTanXiaoData.setOnClickListener(this);

        mivTanXiaoMonths = (SuperMenuItemView) findViewById(R.id.miv_tanxiao_months);
        mLlMonthDate = (LinearLayout) findViewById(R.id.ll_month_date);
        mLlMonthDate.setVisibility(View.VISIBLE);

        mivCategory = (SuperMenuItemView) findViewById(R.id.miv_type);
        mivCategory.setOnClickListener(this);


        mBw = (ButtonWidget) findViewById(R.id.bw_save_delete);
        mBw.setVisibility(View.VISIBLE);

        // bindView runs last so that every view it writes to has already been found.
        bindView();

    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // On this button pair, left deletes and right saves.
        mBw.setBtLeftClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View v) {
                intoDelete();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View v) {
                save();
            }
        });
    }

    private void bindView() {

        // The record goes to the base class first, then this class fills its own fields.
        setBaseTallyEditCheck(mBean);
        mivCategory.setCenterLeftTextString(mBean.getSubjectName());
        // mCategory is rebuilt from the record so a save without a new pick still sends the
        // original category id, turned into a string by concatenation with "".
        mCategory = new Category(mBean.getSubjectName(), "" + mBean.getCategoryId());

        mivTanXiaoData.setCenterLeftTextString(DateUtil.fmtDefaultDate(mBean.getStartTime()));
        // The months number becomes text through concatenation with "".
        mivTanXiaoMonths.setCenterLeftEditString(mBean.getMonths() + "");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.miv_type) {
            startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, BizTypeUtil.getCategoryType(mBizType)), 14);
        } else if (i == R.id.miv_tanxiao_data) {
            PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    mivTanXiaoData.setCenterLeftTextString(DateUtil.fmtDate(date));
                }
            });

        } else {
            super.onClick(v);
        }
    }


    private void save() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null) {
            return;
        }
        // With no record there is no journalId, so the save stops here.
        if (mBean == null) {
            return;
        }
        // journalId is the one entry this map has that the add screen's map does not.
        paramsMap.put("journalId", mBean.getJournalId());
        String s = ViewUtil.textIsEmpty(mivTanXiaoMonths, mivTanXiaoData, mivCategory);
        if (!TextUtils.isEmpty(s)) {
            ToastUtil.toastFail(s);
            return;
        }

        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        // If mCategory is null, the item is sent with an amount but no categoryId.
        if (mCategory != null) {
            jsonObject.addProperty("categoryId", mCategory.getSubjectId());
        }
        jsonObject.addProperty("amount", FmtUtil.removeTs(mivAmount.getCenterLeftTextString()));
        jsonArray.add(jsonObject);

        paramsMap.put("exinItems", jsonArray);
        paramsMap.put("months", mivTanXiaoMonths.getCenterLeftEditString());
        paramsMap.put("startTime", mivTanXiaoData.getCenterLeftTextString());
        // The edit is submitted through the presenter's add call, carrying the journalId set
        // above.
        mPresenter.add(paramsMap);
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess() {
        // The caller gets RESULT_OK. The check screen answers that by reloading the record.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Non-OK results, and request codes other than 14, are left to the superclass.
        if (resultCode == RESULT_OK) {


            switch (requestCode) {

                case 14:
                    // An OK result with no data returns here without reaching the superclass.
                    if (data == null) {
                        return;
                    }
                    // The picker's Category replaces the one built from the record, so its id is
                    // sent on the next save.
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
        // BaseTallyCheckActivity.RESULT_DELETED is the code the check screen tests for in order to
        // close itself.
        setResult(BaseTallyCheckActivity.RESULT_DELETED);
        finish();
    }
}
