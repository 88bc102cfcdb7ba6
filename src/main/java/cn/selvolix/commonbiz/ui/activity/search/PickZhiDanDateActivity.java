/*
 * Picker for the document creation date range. It prefills the two ends from extras, lets the user
 * set each end through a year-month-day picker, and returns both ends inside a Bundle under
 * "data". "Clear", or confirming with both ends empty, returns two empty strings. Confirming with
 * only one end set is refused, and a filled pair is normalised through DateUtil.fmtDefaultDate and
 * checked for order before returning.
 */
package cn.selvolix.commonbiz.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

/**
 * 选择制单日期区间（单据的创建日期）。传入 "createTimeFrom"、"createTimeTo" 作为当前值。
 * “确定”返回 RESULT_OK，结果 "data" 是一个 Bundle，里面是 "createTimeFrom"、"createTimeTo"
 * （yyyy-MM-dd）；“清空”返回两个空串，表示不限制单日期。两端要么都选要么都不选。
 */
public class PickZhiDanDateActivity extends BaseActivity implements View.OnClickListener {

    private SuperMenuItemView mMivStart;
    private SuperMenuItemView mMivEnd;
    /**
     * Holds either the caller's string or a fmtDate result. Display and submit both pass it
     * through fmtDefaultDate, so the two sources end up in one format.
     */
    private String mFrom;
    private String mTo;

    public static Intent newIndexIntent(Context context, String createTimeFrom, String createTimeTo) {
        Intent intent = new Intent(context, PickZhiDanDateActivity.class);
        intent.putExtra("createTimeFrom", createTimeFrom);
        intent.putExtra("createTimeTo", createTimeTo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.common_activity_pick_zhidan_date);
        setTitle(getString(R.string.pick_zhidan_date));
        mFrom = getIntent().getStringExtra("createTimeFrom");
        // May be null when the caller passed nothing. The empty checks treat null like "".
        mTo = getIntent().getStringExtra("createTimeTo");
        mMivStart = (SuperMenuItemView) findViewById(R.id.miv_start_time);
        mMivEnd = (SuperMenuItemView) findViewById(R.id.miv_end_time);
        mMivStart.setOnClickListener(this);
        mMivEnd.setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
        showDates();
    }

    private void showDates() {
        // Empty ends show blank instead of going through fmtDefaultDate.
        mMivStart.setCenterRightTextString(TextUtils.isEmpty(mFrom) ? "" : DateUtil.fmtDefaultDate(mFrom));
        mMivEnd.setCenterRightTextString(TextUtils.isEmpty(mTo) ? "" : DateUtil.fmtDefaultDate(mTo));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_start_time) {
            pickDate(true);
        } else if (id == R.id.miv_end_time) {
            pickDate(false);
        } else if (id == R.id.bw_btn_left) {
            // Clearing succeeds with RESULT_OK and two empty strings, meaning no creation-date
            // limit.
            finishWith("", "");
        } else if (id == R.id.bw_btn_right) {
            submit();
        }
    }

    private void pickDate(final boolean isStart) {
        PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isStart) {
                    mFrom = DateUtil.fmtDate(date);
                } else {
                    mTo = DateUtil.fmtDate(date);
                }
                showDates();
            }
        });
    }

    private void submit() {
        boolean noFrom = TextUtils.isEmpty(mFrom);
        boolean noTo = TextUtils.isEmpty(mTo);
        // Confirming with nothing picked is the same as clearing.
        if (noFrom && noTo) {
            finishWith("", "");
            return;
        }
        // A half-filled range is refused, so the caller never gets one open end.
        if (noFrom || noTo) {
            ToastUtil.toast(getString(R.string.tip_pick_start_end_date));
            return;
        }
        // Both ends are normalised before the lexical comparison, so a caller-supplied value and a
        // picked value compare in one format.
        String from = DateUtil.fmtDefaultDate(mFrom);
        String to = DateUtil.fmtDefaultDate(mTo);
        if (from.compareTo(to) > 0) {
            ToastUtil.toast(getString(R.string.tip_start_date_after_end_date));
            return;
        }
        finishWith(from, to);
    }

    private void finishWith(String from, String to) {
        // Unlike the amount picker, the two values are nested in a Bundle under "data" rather than
        // set as top-level extras.
        Bundle bundle = new Bundle();
        bundle.putString("createTimeFrom", from);
        bundle.putString("createTimeTo", to);
        Intent intent = new Intent();
        intent.putExtra("data", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
