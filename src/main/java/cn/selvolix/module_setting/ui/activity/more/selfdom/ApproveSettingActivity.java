/*
 * Shows and edits two setting records: whether remarks may be edited, and an auto-approval day
 * count. initData asks the presenter for both records, and the success callbacks set the switches
 * with setCheckedNoEvent so that loading does not send updates back. User changes build a map with
 * module "setting" and the record code, then pass it to mPresenter.upDate. Edits to the day count
 * are debounced by 1.5 seconds through a Runnable on the app handler. Each switch handler first
 * returns early when UserManager reports the user lacks function "621".
 */
package cn.selvolix.module_setting.ui.activity.more.selfdom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.support.FunControlCompiler;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.annotation.FunControl;
import cn.selvolix.customlib.bean.MemoryBean;
import cn.selvolix.customlib.bean.SelfdomSettingBean;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.ApproveSettingContract;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 审核设置
 */

public class ApproveSettingActivity extends BaseMvpActivity<ApproveSettingContract.P> implements View.OnClickListener, ApproveSettingContract.View {

    private SwitchButton mSbShenPi;
    private EditTextWithDel mEtAutoDay;
    private SwitchButton mSb;
    /**
     * These three rows carry module code 621 and are passed to FunControlCompiler.inject at the
     * end of initView.
     */
    @FunControl(moduleCode = "621")
    private SuperMenuItemView mivEditRemark;
    @FunControl(moduleCode = "621")
    private SuperMenuItemView mivAutoSp;
    @FunControl(moduleCode = "621")
    private SuperMenuItemView mivDay;

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, ApproveSettingActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.mine_activity_approve_setting);
        setTitle("审核设置");
    }

    @Override
    protected void initView() {
        // Each line finds the row, stores it in its field, and takes the row's inner switch or
        // edit field, all in one expression.
        mSb = (mivEditRemark = (SuperMenuItemView) findViewById(R.id.miv_spEditRemark)).getRightSwitch();
        mSbShenPi = (mivAutoSp = (SuperMenuItemView) findViewById(R.id.miv_autoSp)).getRightSwitch();
        mEtAutoDay = (mivDay = (SuperMenuItemView) findViewById(R.id.miv_day)).getEtCenterRight();
        // Two options with ids 1 and 2 are added to mDialogList.
        mDialogList.add(new BuildDialogItem(getString(R.string.the_latest_cost_of_the_product), 1));
        mDialogList.add(new BuildDialogItem(getString(R.string.total_associated_purchases_or_expenditures),2));
        // Called after the annotated fields above have been assigned.
        FunControlCompiler.inject(this);
    }

    @Override
    protected void initData() {
        mPresenter.autoApprove();//是否免审批
        mPresenter.modifyRemark();//是否修改备注
    }

    @Override
    protected void initEvent() {
        // Turning it off cancels any pending day-count save and sends value2 "0" at once. Turning
        // it on sends no request here; it only shows the day row filled with "1".
        mSbShenPi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Users without function 621 get no request sent.
                if (UserManager.getInstance().isNoBookFuncs(mActivity, "621")) {
                    return;
                }
                if (!isChecked) {
                    BaseApp.getHandler().removeCallbacks(settingDataRunnable);
                    HashMap<String, Object> reqMap = new HashMap<>();
                    reqMap.put("module", "setting");
                    reqMap.put("code", "autoApprove");
                    mivDay.setVisibility(View.GONE);
                    reqMap.put("value2", "0");
                    mPresenter.upDate(reqMap);
                } else {
                    mivDay.setVisibility(View.VISIBLE);
                    mivDay.setCenterRightEditString("1");
                }
            }
        });

        mSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (UserManager.getInstance().isNoBookFuncs(mActivity, "621")) {
                    return;
                }
                // The remark setting is sent as value "1" for on and "0" for off.
                HashMap<String, Object> reqMap = new HashMap<>();
                if (isChecked) {
                    reqMap.put("module", "setting");
                    reqMap.put("code", "modifyRemark");
                    reqMap.put("value", "1");
                } else {
                    reqMap.put("module", "setting");
                    reqMap.put("code", "modifyRemark");
                    reqMap.put("value", "0");
                }
                mPresenter.upDate(reqMap);
            }
        });
        mEtAutoDay.setCustomTextWatcher(mCustomTextWatcher);
    }

    /**
     * Debounces edits: each change cancels the pending save and schedules it again 1500 ms later.
     * Typing "1" then "2" within that time sends one request with "12".
     */
    CustomTextWatcher mCustomTextWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

            BaseApp.getHandler().removeCallbacks(settingDataRunnable);
            BaseApp.getHandler().postDelayed(settingDataRunnable, 1500);
        }
    };

    /**
     * Reads the day text when it runs, not when it was scheduled.
     */
    private Runnable settingDataRunnable = new Runnable() {
        public void run() {
            HashMap<String, Object> reqMap = new HashMap<>();
            reqMap.put("module", "setting");
            reqMap.put("code", "autoApprove");
            reqMap.put("value2", mivDay.getCenterRightEditString());
            mPresenter.upDate(reqMap);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The print row always opens its screen, while the precision row is guarded by function
        // 625.
        if (id == R.id.miv_print) {

            startActivity(PrintSettingActivity.newIndexIntent(mActivity));

        } else if (id == R.id.miv_weishu) {
            //功能控制-精度设置
            if (UserManager.getInstance().isNoBookFuncs(mActivity,"625")){
                return;
            }
            startActivity(WeiShuSettingActivity.newIndexIntent(mActivity));

        }
    }

    @Override
    public void onAutoApproveSuccess(SelfdomSettingBean response) {

        MemoryBean memory = response.getMemory();
        // A value2 of "0" or empty means off, which hides the row and sets the switch off. Any
        // other value, such as "3", turns the switch on and shows "3". The watcher is removed
        // while the text is set, so loading does not schedule a save.
        if (TextUtils.equals(memory.getValue2(), "0") || TextUtils.isEmpty(memory.getValue2())) {
            mivDay.setVisibility(View.GONE);
            mSbShenPi.setCheckedNoEvent(false);
        } else {
            mSbShenPi.setCheckedNoEvent(true);
            mivDay.setVisibility(View.VISIBLE);
            mEtAutoDay.setCustomTextWatcher(null);
            mivDay.setCenterRightEditString("" + memory.getValue2());
            mEtAutoDay.setCustomTextWatcher(mCustomTextWatcher);
        }

    }

    @Override
    public void onModifyRemarkSuccess(SelfdomSettingBean response) {

        // Only "1" counts as on; any other value, including null, sets the switch off.
        if (TextUtils.equals(response.getMemory().getValue(), "1")) {
            mSb.setCheckedNoEvent(true);
        } else {
            mSb.setCheckedNoEvent(false);
        }
    }

    protected List<BuildDialogItem> mDialogList = new ArrayList<>();

}
