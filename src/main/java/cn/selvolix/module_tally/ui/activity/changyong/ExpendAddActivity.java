/*
 * Records a new expense on top of the shared product/category add screen. The base getParamsMap
 * builds the common fields. save then adds the paying account, the product mode and the optional
 * amortisation fields, and passes the map to the presenter, whose success lands in onAddSuccess.
 * Both buttons save, but only the left one sets isSaveAgain, which decides whether a fresh add
 * screen follows. The amortisation rows stay hidden until their checkbox is ticked, and the
 * checkbox itself is hidden when the book lacks that function.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.bean.ArApBean;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.ExpendAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductTypeAddEditActivity;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.HashMap;

/**
 * 支出新增
 */

public class ExpendAddActivity extends BaseTallyProductTypeAddEditActivity<ExpendAddContract.P> implements ExpendAddContract.View {

    /**
     * Two-button bar: the left button is save and add another, the right one is plain save.
     */
    ButtonWidget mBw;
    /**
     * 分期摊销：the expense is spread over mivTanXiaoMonths months from mivTanXiaoData.
     */
    private CheckBox mCbTanXiao;
    private LinearLayout mLlMonthDate;
    private SuperMenuItemView mivTanXiaoData;
    private SuperMenuItemView mivTanXiaoMonths;

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, ExpendAddActivity.class);
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContent so the base setup sees the expense business type "201".
        mBizType = "201";
        setContent(R.layout.tally_activity_expend_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        mBw = (ButtonWidget) findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);

        mCbTanXiao = findViewById(R.id.cb_tanxiao);
        mLlMonthDate = findViewById(R.id.ll_month_date);
        mivTanXiaoData = findViewById(R.id.miv_tanxiao_data);
        mivTanXiaoMonths = findViewById(R.id.miv_tanxiao_months);
        // The amortisation start defaults to today, and the month/date rows start hidden to match
        // the unticked checkbox.
        mivTanXiaoData.setCenterLeftTextString(DateUtil.getToday());
        mLlMonthDate.setVisibility(View.GONE);
        // Spreading an expense belongs to the deferred-expense function of the book.
        if (UserManager.getInstance().isNoBookFuncs("251")) {
            mCbTanXiao.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                isSaveAgain = true;
                save();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                save();
            }
        });
        mivTanXiaoData.setOnClickListener(this);
        mCbTanXiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A true result from the rights check is treated as a refusal. setChecked(false)
                // fires this listener again with false, which hides the rows. Unticking skips the
                // check entirely.
                if (isChecked && UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "251_3")) {
                    buttonView.setChecked(false);
                    return;
                }
                mLlMonthDate.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the start-date row is handled here; any other view goes to the base class.
        if (v.getId() == R.id.miv_tanxiao_data) {
            PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View view) {
                    mivTanXiaoData.setCenterLeftTextString(DateUtil.fmtDate(date));
                }
            });
        } else {
            super.onClick(v);
        }
    }

    private void save() {
        HashMap<String, Object> map = super.getParamsMap();
        // A null map stops the save; the base class decides when that happens.
        if (map == null) return;
        // Money paid out leaves the account, so it is the credit side.
        map.put("subjectCr", mAccount.getSubjectId());

        // productMode follows which lists have children: neither gives 0, only categories gives 1,
        // only products gives 2. When both have children, no branch matches and no productMode is
        // put.
        if (mLlCategory.getChildCount() == 0 && mLlProduct.getChildCount() == 0) {
            map.put("productMode", "0");
        } else if (mLlCategory.getChildCount() != 0 && mLlProduct.getChildCount() == 0) {
            map.put("productMode", "1");
        } else if (mLlCategory.getChildCount() == 0 && mLlProduct.getChildCount() != 0) {
            map.put("productMode", "2");
        }

        if (mCbTanXiao.isChecked()) {
            String months = mivTanXiaoMonths.getCenterLeftEditString();
            // The count must be a positive whole number. Empty text, "-3" (the minus is not a
            // digit) and "0" all show the toast and send nothing. "12" passes and is sent as the
            // string "12", together with the start date shown on the row.
            if (TextUtils.isEmpty(months) || !TextUtils.isDigitsOnly(months) || Integer.parseInt(months) <= 0) {
                ToastUtil.toastFail(getString(R.string.tally_please_input_months));
                return;
            }
            map.put("deferred", "1");
            map.put("months", months);
            map.put("startTime", mivTanXiaoData.getCenterLeftTextString());
        } else {
            map.put("deferred", "0");
        }

        mPresenter.add(map);
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess(ArApBean response) {
        super.onSaveSuccess();
        // A null response leaves mArApBean null, which skips the offset step below.
        mArApBean = response == null ? null : response.getArap();
        setResult(RESULT_OK);
        // An expense on a payable account may offer to offset it against advances paid at once.
        if (mAccount.isApAccount() && mArApBean != null) {
            liJiCx();
        } else if (isSaveAgain) {
            // The branches are exclusive, so offsetting takes precedence over save-again.
            // Save-again opens a fresh add screen and then closes this one.
            startActivityForResult(ExpendAddActivity.newIndexIntent(mActivity), 2);
            finish();
        } else {
            finish();
        }
    }
}
