/*
 * Lets the user pick a closing end date, add a remark and hand both to the presenter as a map. On
 * success the screen closes with RESULT_OK. The date picker is created on the first tap of the
 * end-time row. It writes the formatted date into that row's right-hand text, which is the only
 * place the chosen date is kept and is what intoSave reads. Request code 52 ties the
 * history-screen launch to onActivityResult. That method passes a RESULT_OK from the history
 * screen on as this screen's own result, without finishing.
 */
package cn.selvolix.module_setting.ui.activity.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.FengZhangContract;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.HashMap;

/**
 * 封账：选择封账截止日期并填写备注后封账（POST "/setting/accountClose"，参数 endTime、remark），
 * 截止日期及以前的单据不能再新增、修改或删除。菜单"封账记录"打开 FengZhangHistoryActivity，在那里可以撤销最近一次封账。
 * RESULT_OK once the books were closed (or a closing was undone in the history).
 */
public class FengZhangActivity extends BaseMvpActivity<FengZhangContract.P> implements FengZhangContract.View,
        View.OnClickListener {

    /**
     * Row whose right-hand text holds the chosen end date; it stays empty until a date is picked,
     * and intoSave refuses to save while it is empty.
     */
    private SuperMenuItemView mMivEndTime;
    private EditText mEtRemark;
    /**
     * Built on the first tap of the end-time row and kept for later taps; null until then.
     */
    private TimePickerView mPickerViewDate;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, FengZhangActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.setting_activity_feng_zhang);
        setTitle(getString(R.string.setting_feng_zhang));
    }

    @Override
    protected void initView() {
        mMivEndTime = findViewById(R.id.miv_end_time);
        mEtRemark = findViewById(R.id.et_remark);
    }

    @Override
    protected void initEvent() {
        mMivEndTime.setOnClickListener(this);
        ButtonWidget bwSave = findViewById(R.id.bw_save);
        bwSave.setBtCenterClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                intoSave();
            }
        });
    }

    @Override
    public int getMenuResId() {
        return R.menu.setting_menu_feng_zhang;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_history) {
            // The value 52 must match the check in onActivityResult, which is where the history
            // screen's RESULT_OK is picked up.
            startActivityForResult(FengZhangHistoryActivity.newIndexIntent(mActivity), 52);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_end_time) {
            // The picker is built on the first tap and reused, so it keeps the last date chosen.
            if (mPickerViewDate == null) {
                // Only the first tap builds the picker; later taps take the else branch and call
                // show() on this same instance.
                mPickerViewDate = PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        // The formatted string, not the Date, is what intoSave later sends as
                        // endTime, so the request carries DateUtil's format.
                        mMivEndTime.setCenterRightTextString(DateUtil.fmtDate(date));
                    }
                });
            } else {
                mPickerViewDate.show();
            }
        }
    }

    private void intoSave() {
        // A true result from the helper stops the save before any field is checked.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "609_3")) {
            return;
        }
        // The end date is required; the warning text is built from the row's left-hand label.
        if (TextUtils.isEmpty(mMivEndTime.getCenterRightTextString())) {
            ToastUtil.toastWarning(ViewUtil.notEmptyTips(mMivEndTime.getCenterLeftTextString()));
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("endTime", mMivEndTime.getCenterRightTextString());
        // The remark is trimmed and may be empty; it has no length or content check here.
        map.put("remark", mEtRemark.getText().toString().trim());
        // A successful request comes back through onSuccess; this class has no failure callback of
        // its own.
        mPresenter.add(map);
    }

    @Override
    public void onSuccess() {
        ToastUtil.toast(getString(R.string.setting_feng_zhang_success));
        // Set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 52) {
            // Only the result is recorded and this screen stays open, so leaving it later with
            // Back still returns RESULT_OK.
            setResult(RESULT_OK);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
