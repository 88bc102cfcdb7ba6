/*
 * Lets the user create a new project or edit an existing one, then submits it through the
 * presenter. initData picks the mode from the intent: a missing "data" extra gives add mode (7), a
 * present one gives edit mode (1) and fills the form from it. The toolbar confirm item and the
 * center and right buttons all lead into intoOperate, which runs a permission check, validates the
 * form and builds the request map for create or update. The left button deletes through the
 * presenter after a confirmation dialog. ownerIds and ownerNames hold the chosen leader and are
 * replaced when the staff picker returns; onSuccess closes the screen with RESULT_OK.
 */
package cn.selvolix.module_setting.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.ui.activity.pick.PickStaffActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.ProjectAddEditContract;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ProjectAddEditActivity extends BaseMvpActivity<ProjectAddEditContract.P>
        implements View.OnClickListener, ProjectAddEditContract.View {
    private EditText mEtRemark;
    private SuperMenuItemView mMivProjectName, mMivStartTime, mMivEndTime, mMivLeader,
            mMivIsCommon, mMivIsDisable;
    private ButtonWidget mBwSave, mBwEdit;

    private TimePickerView mStartPv, mEndPv;

    /**
     * Project read from the "data" extra, null in add mode; update and delete both take its
     * project id from here.
     */
    private Project mEditData;

    // 7 = add, 1 = edit
    private int mOperateType = 7;

    /**
     * Leader selection kept as plain strings so intoOperate can send ownerIds as is; add mode
     * starts with the current book user, edit mode with the project's owners, and onActivityResult
     * overwrites both.
     */
    private String ownerIds = "", ownerNames = "";
    private ArrayList<Staff> mRangeList;

    /**
     * Passing null opens add mode, a non-null project opens edit mode, because initData only tests
     * this extra for null.
     */
    public static Intent newIndexIntent(Context context, Project project) {
        Intent intent = new Intent(context, ProjectAddEditActivity.class);
        intent.putExtra("data", project);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_project_add_edit);
    }

    @Override
    protected void initView() {
        mMivProjectName = findViewById(R.id.miv_project_name);

        mMivStartTime = findViewById(R.id.miv_start_time);
        mMivStartTime.setOnClickListener(this);

        mMivEndTime = findViewById(R.id.miv_end_time);
        mMivEndTime.setOnClickListener(this);

        mMivLeader = findViewById(R.id.miv_leader);
        mMivLeader.setOnClickListener(this);

        mMivIsCommon = findViewById(R.id.miv_is_common);
        mMivIsDisable = findViewById(R.id.miv_is_disabled);

        mEtRemark = findViewById(R.id.et_remark);
        mBwSave = findViewById(R.id.bw_save);
        mBwEdit = findViewById(R.id.bw_edit);

        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mEditData = (Project) getIntent().getSerializableExtra("data");
        mOperateType = mEditData == null ? 7 : 1;

        if (mOperateType== 1){
            mBwEdit.setVisibility(View.VISIBLE);
            initProject(mEditData);
            setTitle(getString(R.string.setting_project_edit));
        }else {
            mBwSave.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.setting_project_add));
            // A new project defaults its leader to the current book's user and its start date to
            // today, so the form starts with those two rows filled.
            BookInfo book = UserInfo.getInstance().getBook();
            ownerIds = book.getUserId();
            ownerNames = book.getUserName();
            mMivLeader.setCenterRightTextString(ownerNames);

            mMivStartTime.setCenterRightTextString(DateUtil.fmtDate(new Date()));
        }
    }

    /**
     * Edit mode only: besides filling the fields, it shows the disable switch and presets it, then
     * locks it when the permission check for "603_6" returns true.
     */
    private void initProject(Project data) {
        mMivProjectName.setCenterRightEditString(data.getProjectName());
        mMivStartTime.setCenterRightTextString(DateUtil.fmtDefaultDate(data.getStartTime()));
        mMivEndTime.setCenterRightTextString(DateUtil.fmtDefaultDate(data.getEndTime()));
        mMivLeader.setCenterRightTextString(data.getOwnerNames());
        // Appending "" turns whatever getOwnerIds returns into a String for the request map.
        ownerIds = data.getOwnerIds()+"";
        ownerNames = data.getOwnerNames();

        mMivIsCommon.getRightSwitch().setChecked(data.isCommon());
        mEtRemark.setText(data.getRemark());

        mMivIsDisable.setVisibility(View.VISIBLE);
        mMivIsDisable.getRightSwitch().setChecked(data.isDisable());
        boolean b = UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "603_6");
        mMivIsDisable.getRightSwitch().setEnabled(!b);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_start_time) {
            // The picker is built on the first click and kept, so later clicks only call show()
            // and keep writing into the same row.
            if (mStartPv == null)
                mStartPv = PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mMivStartTime.setCenterRightTextString(DateUtil.fmtDate(date));
                    }
                });
            else
                mStartPv.show();
        } else if (id == R.id.miv_end_time) {
            if (mEndPv == null)
                mEndPv = PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mMivEndTime.setCenterRightTextString(DateUtil.fmtDate(date));
                    }
                });
            else
                mEndPv.show();
        } else if (id == R.id.bw_btn_center) {
            intoOperate(7);
        } else if (id == R.id.bw_btn_right) {
            intoOperate(1);
        } else if (id == R.id.bw_btn_left) {
            // A true result from the permission check stops the delete before any dialog is shown.
            boolean vip = UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "603_5");
            if (vip) return;
            DialogUtil.showSettingDelTip(mActivity, getString(R.string.project), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String, Object> map = new HashMap<>();
                    // The project id goes under CloudApi.PLACE_HOLDER rather than a named key, the
                    // same slot that update uses.
                    map.put(CloudApi.PLACE_HOLDER, mEditData.getProjectId());
                    mPresenter.delete(map);
                }
            });
        }else if (id==R.id.miv_leader){
            // Opens the staff picker and passes the current ownerIds along; the picked list comes
            // back under request code 18.
            startActivityForResult(PickStaffActivity.newIndexIntent(mActivity,0,true,ownerIds,"1"),18);
        }
    }

    /**
     * Shared submit path: type 7 checks "603_3" and creates, type 1 checks "603_4" and updates; a
     * true check result ends the call before validation.
     */
    private void intoOperate(int type) {
        if (type == 7) {
            boolean vip = UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "603_3");
            if (vip) return;
        } else if (type == 1) {
            boolean vip = UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "603_4");
            if (vip) return;
        }

        // A non-empty return from textIsEmpty is used as the warning text and stops the submit, so
        // name, start and end must all be filled.
        String tv = ViewUtil.textIsEmpty(mMivProjectName, mMivStartTime, mMivEndTime);
        if (!TextUtils.isEmpty(tv)) {
            ToastUtil.toastWarning(tv);
            return;
        }

        String startTime = mMivStartTime.getCenterRightTextString();
        String endTime = mMivEndTime.getCenterRightTextString();

        // When dateCompare returns true for start against end, the submit is rejected with the
        // start-later-than-end warning and nothing is sent.
        if (DateUtil.dateCompare(DateUtil.getDate(startTime), DateUtil.getDate(endTime))) {
            ToastUtil.toastWarning(getString(R.string.setting_start_time_greater_than_end_time));
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("projectName", mMivProjectName.getCenterRightEditString());
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("ownerIds",ownerIds);
        map.put("remark", mEtRemark.getText().toString());
        // Switch states travel as string flags: a checked common switch sends "1", an unchecked
        // one "0".
        map.put("isCommon", mMivIsCommon.getRightSwitch().isChecked() ? "1" : "0");

        if (type == 7) {
            mPresenter.create(map);
        } else if (type == 1) {
            // The status flag is the inverse of the switch: a checked disable switch sends "0", an
            // unchecked one "1".
            map.put("status",mMivIsDisable.getRightSwitch().isChecked()?"0":"1");
            map.put(CloudApi.PLACE_HOLDER, mEditData.getProjectId());
            mPresenter.update(map);
        }
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_yes;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_yes) {
            // The toolbar confirm uses the mode fixed in initData, whereas the bottom buttons pass
            // a fixed type.
            intoOperate(mOperateType);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess() {
        // RESULT_OK tells the caller that a create, update or delete finished.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 18 is handled here; every other case goes to
        // the base class.
        if (resultCode==Activity.RESULT_OK){
            if (requestCode==18){
                mRangeList = (ArrayList<Staff>) data.getSerializableExtra("list");
                // A null "list" extra leaves the current leader and its ids unchanged.
                if (mRangeList!=null){
                    // getAuthScopes is read as ids at index 0 and names at index 1; the names also
                    // replace the leader row text.
                    String []ids = BizDataUtil.getAuthScopes(mRangeList);
                    ownerIds = ids[0];
                    ownerNames = ids[1];
                    mMivLeader.setCenterRightTextString(ownerNames);
                }
            }else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
