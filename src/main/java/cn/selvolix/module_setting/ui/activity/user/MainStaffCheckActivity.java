/*
 * A read-only screen that shows one staff member's code, name, mobile number and email. The caller
 * passes a Serializable Staff under "data" through newIndexIntent. onCreate reads it, sets the
 * layout, then binds the rows and fills them, in that order.
 */
package cn.selvolix.module_setting.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;

public class MainStaffCheckActivity extends BaseActivity {

    private Staff mStaff;//员工信息
    private SuperMenuItemView mMivId;                // 编码
    private SuperMenuItemView mMivStaffName;        // 姓名
    private SuperMenuItemView mMivMobile;            // 手机号
    private SuperMenuItemView mMivStaffEmail;        // 邮箱

    public static Intent newIndexIntent(Context context, Staff staff) {
        Intent intent = new Intent(context, MainStaffCheckActivity.class);
        intent.putExtra("data", staff);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The staff is read before setContent, but initView and initData need the layout, so they
        // run after it.
        mStaff = (Staff) getIntent().getSerializableExtra("data");
        setContent(R.layout.activity_staff_check);
        setTitle(getString(R.string.setting_user_info));
        initView();
        initData();
    }

    private void initView() {
        mMivId = (SuperMenuItemView) findViewById(R.id.miv_id);
        mMivStaffName = (SuperMenuItemView) findViewById(R.id.miv_staff_name);
        mMivMobile = (SuperMenuItemView) findViewById(R.id.miv_mobile);
        mMivStaffEmail = (SuperMenuItemView) findViewById(R.id.miv_staff_email);
    }

    private void initData() {
        // With no staff extra, the rows keep their layout text.
        if (mStaff == null) return;
        // The code row shows the staff's userId.
        mMivId.setCenterRightTextString(mStaff.getUserId());

        mMivStaffName.setCenterRightTextString(mStaff.getUserName());
        mMivMobile.setCenterRightTextString(mStaff.getMobile());
        mMivStaffEmail.setCenterRightTextString(mStaff.getCorpEmail());
    }

}
