/*
 * Form for creating or editing one customer group, which has only a name. A CustomerGroupItem in
 * the intent selects edit mode; its absence selects create mode. The save button, the update
 * button and the toolbar confirm item all lead to intoOperate, which requires a name and calls the
 * presenter's create or update. Delete asks for confirmation first and sends only the group id. On
 * success the screen finishes with RESULT_OK and no data.
 */
package cn.selvolix.module_setting.ui.activity.customer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.CustomerGroupItem;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.CustomerGroupAddEditContract;

import java.util.HashMap;

/**
 * 新增/编辑 往来单位组
 */

public class CustomerGroupAddEditActivity extends BaseMvpActivity<CustomerGroupAddEditContract.P> implements View.OnClickListener, CustomerGroupAddEditContract.View {
    private SuperMenuItemView mMivName;
    private ButtonWidget mBwSave, mBwEdit;

    /**
     * Group being edited; null in create mode.
     */
    private CustomerGroupItem mEditData;

    /**
     * 操作类型：7 新增；1 编辑
     */
    private int mOperateType = 7;

    /**
     * Pass null data to create a group, or an existing item to edit it.
     */
    public static Intent newIndexIntent(Context context, CustomerGroupItem data) {
        Intent intent = new Intent(context, CustomerGroupAddEditActivity.class);
        intent.putExtra("data", data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.setting_activity_customer_group_add_edit);
    }

    @Override
    protected void initData() {
        mEditData = (CustomerGroupItem) getIntent().getSerializableExtra("data");
        // The views bound in initView are used right away below, so they must be bound before this
        // runs.
        mOperateType = mEditData == null ? 7 : 1;// 操作类型
        if (mOperateType == 1) {// 编辑
            mBwEdit.setVisibility(View.VISIBLE);
            mMivName.setCenterRightEditString(mEditData.getGroupName());
            setTitle(getString(R.string.setting_customer_group_edit));
        } else {
            mBwSave.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.setting_customer_group_add));
        }
    }

    @Override
    protected void initView() {
        mMivName = (SuperMenuItemView) findViewById(R.id.miv_name);

        mBwSave = (ButtonWidget) findViewById(R.id.bw_save);
        mBwEdit = (ButtonWidget) findViewById(R.id.bw_edit);

        // Center creates, right updates, and left deletes after confirmation.
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.bw_btn_center) {//保存
            intoOperate(7);
        } else if (viewId == R.id.bw_btn_right) {//更新
            intoOperate(1);
        } else if (viewId == R.id.bw_btn_left) {//删除
            // Unlike the customer form, there is no permission check here. Deletion runs only from
            // the confirmation dialog's button.
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put(CloudApi.PLACE_HOLDER, mEditData.getCustomerGroupId());
                    mPresenter.delete(params);
                }
            });
        }
    }

    /**
     * 根据操作类型，进行对应逻辑执行
     */
    private void intoOperate(int operateType) {
        // The name is the only required field. A non-empty result is shown as a warning, and
        // nothing is sent.
        String result = ViewUtil.textIsEmpty(mMivName);
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.toastWarning(result);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("groupName", mMivName.getCenterRightEditString());
        if (operateType == 7) {// 新增
            mPresenter.create(params);
        } else if (operateType == 1) {// 修改
            // Update also sends the group id under CloudApi.PLACE_HOLDER, the same key delete
            // uses.
            params.put(CloudApi.PLACE_HOLDER, mEditData.getCustomerGroupId());
            mPresenter.update(params);
        }
    }

    //<editor-fold desc="菜单">
    @Override
    public int getMenuResId() {
        return R.menu.menu_yes;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The confirm item uses the mode chosen in initData.
        if (item.getItemId() == R.id.action_yes) {
            intoOperate(mOperateType);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //</editor-fold>

    @Override
    public void onSuccess() {
        // No extras are returned; the caller receives only RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
