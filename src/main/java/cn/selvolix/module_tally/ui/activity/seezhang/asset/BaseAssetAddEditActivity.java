/*
 * Base form for entering or editing a fixed asset and its depreciation terms. baseInitView looks
 * up the rows once and then attaches watchers and pickers. Any edit to original value, salvage
 * rate, term or total depreciation, or a newly picked date, reruns calculateAmount, which fills
 * the depreciated-months, net-salvage, remaining-months, monthly-depreciation and current-value
 * rows. getParamsMap checks the required rows and builds the request map, and the category picked
 * through request 4 is kept in mCategory. Subclasses supply the layout and presenter.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.asset;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.ui.activity.pick.PickCategoryActivity;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.ui.activity.imagepick.BaseAttachmentActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.HashMap;

public class BaseAssetAddEditActivity<P extends BasePresenter> extends BaseAttachmentActivity<P> implements View.OnClickListener {


    protected SuperMenuItemView mivAssetNo;
    protected SuperMenuItemView mivAssetName;
    protected SuperMenuItemView mivDate;
    protected SuperMenuItemView mivInitPeriod;
    protected SuperMenuItemView mivAssetOriginalValue;
    protected SuperMenuItemView mivSalvageRate;
    protected SuperMenuItemView mivNetSalvage;
    protected SuperMenuItemView mivDepreciateMonths;
    protected SuperMenuItemView mivDepreciatedMonths;
    protected SuperMenuItemView mivRemainingMonths;

    protected SuperMenuItemView mivTotalDepreciate;
    protected SuperMenuItemView mivCurValue;
    protected SuperMenuItemView mivDepreciateMonthValue;

    protected SuperMenuItemView mivCategory;
    protected SuperMenuItemView mivRemark;


    protected EditTextWithDel mEtOriginalValue;
    protected EditTextWithDel mEtSalvageRate;
    protected EditTextWithDel mEtDepreciateMonths;

    protected EditTextWithDel mEtTotalDepreciate;

    /**
     * This stays null until a category is picked; while it is null, getParamsMap omits categoryId.
     */
    protected Category mCategory;


    @Override
    protected void setContent(int layoutId) {
        super.setContent(layoutId);
    }

    @Override
    protected void baseInitView() {
        // Views are bound before events because the watchers attach to edit fields found in
        // initBaseAssetAddEditView. The reverse order would call setCustomTextWatcher on null
        // fields.
        super.baseInitView();
        initBaseAssetAddEditView();
        initBaseAssetAddEditEvent();
    }

    protected void initBaseAssetAddEditView() {
        // Every id must exist in the subclass layout. The date, initial-period and category rows
        // get this activity as their click listener.
        mivAssetNo = findViewById(R.id.miv_asset_no);
        mivAssetName = findViewById(R.id.miv_asset_name);
        mivDate = findViewById(R.id.miv_date);
        mivDate.setOnClickListener(this);
        mivInitPeriod = findViewById(R.id.miv_init_period);
        mivInitPeriod.setOnClickListener(this);
        mivAssetOriginalValue = findViewById(R.id.miv_asset_original_value);
        mivSalvageRate = findViewById(R.id.miv_salvage_rate);
        mivNetSalvage = findViewById(R.id.miv_net_salvage);
        mivDepreciateMonths = findViewById(R.id.miv_depreciate_months);
        mivDepreciatedMonths = findViewById(R.id.miv_depreciated_months);
        mivRemainingMonths = findViewById(R.id.miv_remain_depreciate_months);

        mivTotalDepreciate = findViewById(R.id.miv_total_depreciate);
        mivCurValue = findViewById(R.id.miv_cur_value);
        mivDepreciateMonthValue = findViewById(R.id.miv_depreciate_month_value);

        mivCategory = findViewById(R.id.miv_category);
        mivCategory.setOnClickListener(this);
        mivRemark = findViewById(R.id.miv_remark);

        // The four edit fields are the inner editors of their rows, so typing in a row fires that
        // field's watcher.
        mEtOriginalValue = mivAssetOriginalValue.getEtCenterLeft();

        mEtDepreciateMonths = mivDepreciateMonths.getEtCenterLeft();
        mEtSalvageRate = mivSalvageRate.getEtCenterLeft();
        mEtTotalDepreciate = mivTotalDepreciate.getEtCenterLeft();


    }

    protected void initBaseAssetAddEditEvent() {
        mEtOriginalValue.setCustomTextWatcher(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                calculateAmount();
            }
        });
        mEtSalvageRate.setCustomTextWatcher(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                calculateAmount();
            }
        });

        mEtDepreciateMonths.setCustomTextWatcher(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                calculateAmount();
            }
        });
        mEtTotalDepreciate.setCustomTextWatcher(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                calculateAmount();
            }
        });
    }

    protected void calculateAmount() {
        // Nothing is computed until both the trade date and the initial period are filled.
        if (TextUtils.isEmpty(mivDate.getCenterLeftTextString())) {
            return;
        }
        if (TextUtils.isEmpty(mivInitPeriod.getCenterLeftTextString())) {
            return;
        }
        int day = PeriodUtil.getPeriod(mivDate.getCenterLeftTextString());
        int date = PeriodUtil.getPeriod(mivInitPeriod.getCenterLeftTextString());
        // 初始期间-业务时间 - 1
        int days = PeriodUtil.getSubMonth(date, day).intValue() - 1;
        // The initial period is cleared on rejection, so later calls stop at the empty-period
        // check until a new period is picked.
        if (days < -1) {
            ToastUtil.toastWarning(getString(R.string.lu_ru_date_bi_xu_da_yu));
            mivInitPeriod.setCenterLeftTextString("");
            return;
        }
        if (days == -1) {
            days = 0;
        }
        mivDepreciatedMonths.setCenterLeftTextString(days + "");


        String originalValueStr = mEtOriginalValue.getText().toString();
        String salvageRateStr = mEtSalvageRate.getText().toString();

        // Without a valid original value the method ends here, skipping current value too. Rows
        // filled by earlier calls keep their old text.
        if (!RegularUtil.IsPNDNumber(originalValueStr)) {
            return;
        }
        double originalValue = Double.parseDouble(originalValueStr);
        double salvage;
        // An invalid salvage rate skips net salvage, remaining months and monthly value, but
        // current value is still computed. A numeric rate that valueIsRight rejects for 0 to 100
        // warns and returns before current value.
        if (RegularUtil.IsPNDNumber(salvageRateStr)) {
            double salvageRate = Double.parseDouble(salvageRateStr);
            if (!RegularUtil.valueIsRight(salvageRate, 0, 100)) {
                ToastUtil.toastWarning("已超出残值率范围 0 ~ 100");
                return;
            }
            // The rate is a percentage: 12000 at 5 gives 600.
            salvage = originalValue * salvageRate / 100;
            mivNetSalvage.setCenterLeftTextString(FmtUtil.fmtAmount(salvage));
            String times = mEtDepreciateMonths.getText().toString();
            // The term must be a positive number without a leading zero, such as 36 or 0.5. Values
            // like 0, 036, 0.05 or an empty field skip this block.
            if (RegularUtil.match("^(0\\.[1-9]\\d*|[1-9]\\d*(\\.\\d+)?)$", times)) {
                double t = Double.parseDouble(times);
                // When the term is used up, for example 12 months against 12 depreciated, the
                // method returns before remaining months, monthly value and current value.
                if (MathUtil.sub(t, days) <= 0) {
                    return;
                }
                mivRemainingMonths.setCenterLeftTextString(FmtUtil.fmtNum(t - days));
                // This spreads the depreciable base over the whole term, not the remaining months:
                // (12000 - 600) / 36 is about 316.67.
                double monthValue = (originalValue - salvage) / t;
                mivDepreciateMonthValue.setCenterLeftTextString(FmtUtil.fmtAmount(monthValue));

            }
        }
        String totalDepreciateStr = mEtTotalDepreciate.getText().toString();
        if (RegularUtil.IsPNDNumber(totalDepreciateStr)) {
            double tDepreciate = Double.parseDouble(totalDepreciateStr);
            // Current value is original value minus accumulated depreciation: 12000 - 3000 = 9000.
            // It is reached only when no earlier return was hit.
            double curValue = originalValue - tDepreciate;
            mivCurValue.setCenterLeftTextString(FmtUtil.fmtAmount(curValue));
        }
    }

    @Override
    public void onClick(View v) {
        // Both date rows use the same year-month-day picker. Each writes the formatted date into
        // its row and recomputes at once, because no watcher is attached to these rows.
        int id = v.getId();
        if (id == R.id.miv_date) {
            PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    mivDate.setCenterLeftTextString(DateUtil.fmtDate(date));
                    calculateAmount();
                }
            });
        } else if (id == R.id.miv_init_period) {
            PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    mivInitPeriod.setCenterLeftTextString(DateUtil.fmtDate(date));
                    calculateAmount();
                }
            });
        } else if (id == R.id.miv_category) {
            // Request code 4 is matched in onActivityResult, and the same 4 is passed to the
            // picker.
            startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, 4), 4);
        }
    }


    protected HashMap<String, Object> getParamsMap() {
        // All eight required rows are checked together. Any empty one produces a warning toast and
        // a null return, so callers must check for null before submitting.
        String warnings = ViewUtil.textIsEmpty(mivAssetNo, mivAssetName, mivDate, mivInitPeriod, mivAssetOriginalValue, mivSalvageRate, mivDepreciateMonths, mivTotalDepreciate);
        if (!TextUtils.isEmpty(warnings)) {
            ToastUtil.toast(warnings);
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("assetName", mivAssetName.getCenterLeftEditString());
        map.put("assetNo", mivAssetNo.getCenterLeftEditString());

        map.put("tradeTime", mivDate.getCenterLeftTextString());
        // The trade date is sent as displayed, while the initial period is first converted to its
        // int period.
        map.put("initPeriod", PeriodUtil.getPeriod(mivInitPeriod.getCenterLeftTextString()) + "");
        map.put("originalValue", FmtUtil.removeTs(mivAssetOriginalValue.getCenterLeftEditString()));
        map.put("salvageRate", FmtUtil.removeTs(mivSalvageRate.getCenterLeftEditString()));
        map.put("depreciateMonths", mivDepreciateMonths.getCenterLeftEditString());
        map.put("totalDepreciate", FmtUtil.removeTs(mivTotalDepreciate.getCenterLeftEditString()));
        // Monthly depreciation is read from the computed row, so it is whatever calculateAmount
        // last wrote there, or the row's initial text if it never got that far.
        map.put("monthDepreciate", FmtUtil.removeTs(mivDepreciateMonthValue.getCenterLeftTextString()));
        map.put("remark", mivRemark.getCenterLeftEditString());
        if (mCategory != null) {
            map.put("categoryId", mCategory.getSubjectId());
        }
        // The attachment URLs come from the inherited mUploadedList.
        map.put("attachments", ImagePicker.getInstance().getUploadedImageUrls(mUploadedList));
        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4:
                    // The picker returns the chosen category as the serializable "data" extra. Its
                    // subject id goes into categoryId on submit.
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

}
