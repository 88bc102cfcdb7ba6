/*
 * Lets the user choose a source and a target staff member, confirm, and start a user merge through
 * the presenter. Each choice comes back from PickStaffActivity as a Staff in the "data" extra,
 * under request code 1 for the source and 2 for the target, and is kept in a field and shown on
 * its menu row. Once the presenter reports the created job, the activity marks itself RESULT_OK
 * and opens the merge progress screen with request code 108. That screen's reply decides whether
 * this one closes.
 */
package cn.selvolix.module_setting.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.ui.activity.pick.PickStaffActivity;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.CheckUserMergeBean;
import cn.selvolix.module_setting.contract.user.StaffMergeContract;

import java.util.HashMap;

/**
 * 描述：用户合并
 */

public class StaffMergeActivity extends BaseMvpActivity<StaffMergeContract.P> implements View.OnClickListener, StaffMergeContract.View {

    private TextView mTvTips;
    private SuperMenuItemView mMivMergeStaff;
    private SuperMenuItemView mMivMergeToStaff;
    /**
     * Source and target of the merge; both stay null until picked, and are read by toMerge and
     * onCreateSuccess.
     */
    private Staff mMergeStaff;
    private Staff mMergeToStaff;

    public static Intent newInstance(Context context) {
        return new Intent(context, StaffMergeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.setting_activity_staff_merge);
        setTitle(getString(R.string.setting_staff_merge));
    }

    @Override
    protected void initView() {
        mTvTips = (TextView) findViewById(R.id.tv_tip);
        mMivMergeStaff = (SuperMenuItemView) findViewById(R.id.miv_merge_staff);
        mMivMergeStaff.setOnClickListener(this);
        mMivMergeToStaff = (SuperMenuItemView) findViewById(R.id.miv_merge_to_staff);
        mMivMergeToStaff.setOnClickListener(this);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Builds the tip text from five strings separated by blank lines, with a red foreground
        // colour set on the builder before it is created.
        SpannableStringBuilder builder = SpannableUtils.getBuilder(getString(R.string.setting_staff_merge_tip1))
                .append("\n\n")
                .append(getString(R.string.setting_staff_merge_tip2))
                .append("\n\n")
                .append(getString(R.string.setting_staff_merge_tip3))
                .append("\n\n")
                .append(getString(R.string.setting_staff_merge_tip4))
                .append("\n\n")
                .append(getString(R.string.setting_staff_merge_tip5))
                .setForegroundColor(ViewUtil.getColor(R.color.dot_bg_red))
                .create();
        mTvTips.setText(builder);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.miv_merge_staff) {
            // Both rows open the same picker with argument 0; only the request code tells
            // onActivityResult which field to fill.
            startActivityForResult(PickStaffActivity.newIndexIntent(mActivity, 0), 1);
        } else if (viewId == R.id.miv_merge_to_staff) {
            startActivityForResult(PickStaffActivity.newIndexIntent(mActivity, 0), 2);
        } else if (viewId == R.id.bw_btn_center) {
            toMerge();
        }
    }

    private void toMerge() {
        // textIsEmpty yields a non-empty message when either row is without text; that message is
        // shown and the merge stops, so both rows must be filled before the ID check below reads
        // the Staff fields.
        String string = ViewUtil.textIsEmpty(mMivMergeStaff, mMivMergeToStaff);
        if (!TextUtils.isEmpty(string)) {
            ToastUtil.customToast(string);
            return;
        }
        // Refuses to merge a user into itself by comparing user IDs.
        if (TextUtils.equals(mMergeStaff.getUserId(), mMergeToStaff.getUserId())) {
            ToastUtil.customToast("合并用户ID不能相同");
            return;
        }
        // The dialog text takes the names four times, in the order source, target, source, target.
        // The listener passed in builds the request map from sourceUserId and targetUserId and
        // hands it to the presenter's create.
        DialogUtil.showTwo(mActivity, getString(R.string.tips), getString(R.string.setting_staff_merge_dialog_tip, mMergeStaff.getUserName(),
                mMergeToStaff.getUserName(), mMergeStaff.getUserName(), mMergeToStaff.getUserName()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("sourceUserId", mMergeStaff.getUserId());
                map.put("targetUserId", mMergeToStaff.getUserId());
                mPresenter.create(map);
            }
        }, 3);
    }

    @Override
    public void onCreateSuccess(CheckUserMergeBean response) {
        // RESULT_OK is set before the progress screen opens, so a later close still reports
        // success unless the result is replaced.
        setResult(Activity.RESULT_OK);
        startActivityForResult(UserMergingActivity.newInstance(mActivity, response.jobId, mMergeStaff.getUserName()), 108);
    }

    @Override
    public void onError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Picker results: a missing Intent leaves the current choice as it was.
                case 1:
                    if (data == null) {
                        return;
                    }
                    mMergeStaff = (Staff) data.getSerializableExtra("data");
                    mMivMergeStaff.setCenterRightTextString(mMergeStaff.getUserName());
                    break;
                case 2:
                    if (data == null) {
                        return;
                    }
                    mMergeToStaff = (Staff) data.getSerializableExtra("data");
                    mMivMergeToStaff.setCenterRightTextString(mMergeToStaff.getUserName());
                    break;
                case 108:
                    // From the progress screen, no reply data or no "data" extra closes this
                    // screen with success. A "2" also closes it, and any other value keeps the
                    // form open.
                    if (data == null || !data.hasExtra("data")) {
                        setResult(Activity.RESULT_OK);
                        finish();
                        return;
                    }
                    if (TextUtils.equals("2", data.getStringExtra("data"))) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
