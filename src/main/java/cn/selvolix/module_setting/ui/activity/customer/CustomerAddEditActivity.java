/*
 * Form for creating or editing one customer or vendor record. A Customer passed in the intent
 * switches it to edit mode; otherwise it creates a record of the type given by payeeType. initView
 * binds the fields, and initData picks the mode, title and visible buttons and fills the fields
 * from the record. onClick and the toolbar confirm item both lead to intoOperate, which checks a
 * permission code and the required fields, collects the fields into a parameter map and calls the
 * presenter's create or update. Group and use-range values come back from pick screens through
 * onActivityResult and are kept in fields that intoOperate reads later.
 */
package cn.selvolix.module_setting.ui.activity.customer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.CustomerGroupItem;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.ui.activity.pick.PickMultiPayeeGroupsActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickStaffActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.CustomerAddEditContract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新增/编辑 往来单位
 */

public class CustomerAddEditActivity extends BaseMvpActivity<CustomerAddEditContract.P> implements View.OnClickListener, CustomerAddEditContract.View {

    private SuperMenuItemView mMivCustomerType;
    private SuperMenuItemView mMivCustomerName;
    private SuperMenuItemView mMivContact;
    private SuperMenuItemView mMivMobile;
    private SuperMenuItemView mMivTel;
    private SuperMenuItemView mMivEmail;
    private SuperMenuItemView mMivWx;
    private SuperMenuItemView mMivAddress;
    private SuperMenuItemView mMivCustomerGroup;
    private SuperMenuItemView mMivIsCommon;
    private SuperMenuItemView mMivUseRange;
    private SuperMenuItemView mivDisable;
    private EditText mEtRemark;
    private ButtonWidget mBwSave, mBwEdit;

    // 数据
    private Staff mItemHeadStaff;
    /**
     * Staff chosen for the use range when several are picked; emptied when a single head staff is
     * returned instead.
     */
    private ArrayList<Staff> mRangeList;
    private Customer mEditData;
    /**
     * Comma-joined group ids sent as customerGroupIds. They are set from the record in edit mode
     * or from the group picker.
     */
    private String customerGroupIds;// 往来单位组id String
    private String groupNames;// 往来单位组名称 String
    /**
     * Current group selection. It is passed to the group picker each time it opens and replaced
     * when the picker returns.
     */
    private ArrayList<CustomerGroupItem> mSelectedGroupList = new ArrayList<>();// 选中的往来单位组

    /**
     * 操作类型：7 新增；1 编辑
     */
    private int mOperateType = 7;
    /**
     * 使用范围
     */
    private String mAuthScope = "0";
    /**
     * 往来单位类型: 1,客户；2,供应商
     */
    private String mCustomerType;

    /**
     * Type choices shown in the dialog. Position p maps to customerType p+1, so the third entry
     * gives "3".
     */
    private String[] item;
    /**
     * Type passed by the caller. It chooses the new record's type and is sent as statusType on
     * update.
     */
    private String payeeType;

    /**
     * Pass null data to create a record, with payeeType "1" for a customer or any other value for
     * a vendor; pass a Customer to edit it.
     */
    public static Intent newIndexIntent(Context context, Customer data, String payeeType) {
        Intent intent = new Intent(context, CustomerAddEditActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("payeeType", payeeType);// 新增时对应的类型
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_customer_add_edit);
    }

    @Override
    protected void initView() {
        // 往来类型：1、客户；2、供应商
        mMivCustomerType = (SuperMenuItemView) findViewById(R.id.miv_customer_type);
        mMivCustomerType.setOnClickListener(this);
        // 往来名称，必填
        mMivCustomerName = (SuperMenuItemView) findViewById(R.id.miv_customer_name);
        // 联系人
        mMivContact = (SuperMenuItemView) findViewById(R.id.miv_contact);
        // 手机
        mMivMobile = (SuperMenuItemView) findViewById(R.id.miv_mobile);
        // 电话
        mMivTel = (SuperMenuItemView) findViewById(R.id.miv_tel);
        // 电子邮箱
        mMivEmail = (SuperMenuItemView) findViewById(R.id.miv_email);
        // 微信
        mMivWx = (SuperMenuItemView) findViewById(R.id.miv_wx);
        // 地址
        mMivAddress = (SuperMenuItemView) findViewById(R.id.miv_address);
        // 往来单位组，PickMultiPayeeGroupsActivity 必填,支持多选
        mMivCustomerGroup = (SuperMenuItemView) findViewById(R.id.miv_customer_group);
        mMivCustomerGroup.setOnClickListener(this);
        // 设为常用
        mMivIsCommon = (SuperMenuItemView) findViewById(R.id.miv_is_common);
        // 使用范围，PickStaffActivity
        mMivUseRange = (SuperMenuItemView) findViewById(R.id.miv_use_range);
        mMivUseRange.setOnClickListener(this);
        // 禁用
        mivDisable = (SuperMenuItemView) findViewById(R.id.miv_disable);
        // 备注
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        // 保存按钮，新增时
        mBwSave = (ButtonWidget) findViewById(R.id.bw_save);
        // 编辑和删除按钮，编辑时
        mBwEdit = (ButtonWidget) findViewById(R.id.bw_edit);

        // The three buttons are wired once: center saves a new record, right updates and left
        // deletes.
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        item = new String[]{getString(R.string.customer), getString(R.string.vendor), getString(R.string.setting_customer_and_vendor)};
        // A non-null Customer means edit mode (1); null means create mode (7). The views used
        // below must already be bound by initView.
        mEditData = (Customer) getIntent().getSerializableExtra("data");
        payeeType = getIntent().getStringExtra("payeeType");
        mOperateType = mEditData == null ? 7 : 1;// 操作类型
        String tvType = null;
        StringBuilder titleStr = new StringBuilder();
        if (mOperateType == 1) {//编辑
            // customerType is parsed as a number and used as a 1-based index into item; for
            // example "2" picks item[1], the vendor label.
            int index = Integer.parseInt(mEditData.getCustomerType());
            tvType = item[index - 1];
            titleStr.append(getString(R.string.edit));
            titleStr.append(tvType);
            mCustomerType = mEditData.getCustomerType();
            mBwEdit.setVisibility(View.VISIBLE);
            mivDisable.setVisibility(View.VISIBLE);
            // 初始化编辑数据
            initEditData();
        } else {//新增
            // Only "1" yields a customer; null or any other payeeType falls through to vendor.
            if (TextUtils.equals("1", payeeType)) {
                mCustomerType = "1";
                tvType = getString(R.string.customer);
                titleStr.append(getString(R.string.add));
                titleStr.append(getString(R.string.customer));
            } else {
                mCustomerType = "2";
                tvType = getString(R.string.vendor);
                titleStr.append(getString(R.string.add));
                titleStr.append(getString(R.string.vendor));
            }
            mivDisable.setVisibility(View.GONE);
            mBwSave.setVisibility(View.VISIBLE);

        }
        mMivCustomerType.setCenterRightTextString(tvType);
        setTitle(titleStr);
    }

    /**
     * 初始化编辑数据
     */
    private void initEditData() {
        mMivCustomerName.setCenterRightEditString(mEditData.getCustomerName());
        mMivContact.setCenterRightEditString
                (mEditData.getContact());
        mMivMobile.setCenterRightEditString
                (mEditData.getMobile());
        mMivTel.setCenterRightEditString(mEditData.getCorpTel());
        mMivEmail.setCenterRightEditString(mEditData.getEmail());
        mMivWx.setCenterRightEditString(mEditData.getWeiXin());
        mMivAddress.setCenterRightEditString(mEditData.getAddress());
        // The common switch is on only when isCommon is exactly "1".
        mMivIsCommon.getRightSwitch().setChecked(TextUtils.equals("1", mEditData.getIsCommon()));
        // With no stored group ids the selection is emptied and customerGroupIds keeps its current
        // value. It is then left out of the request unless a group is picked later.
        if (TextUtils.isEmpty(mEditData.getCustomerGroupIds())) {
            mSelectedGroupList.clear();
            mMivCustomerGroup.setCenterRightTextString("");
        } else {
            customerGroupIds = mEditData.getCustomerGroupIds();
            idsNamesToList();
            mMivCustomerGroup.setCenterRightTextString(mEditData.getGroupNames());
        }
        mAuthScope = mEditData.getAuthScope();
        mMivUseRange.setCenterRightTextString(mEditData.getAuthScopeNames());
        mEtRemark.setText(mEditData.getRemark());
        // The disable switch is shown on when status is "0"; intoOperate maps it back the same
        // way.
        mivDisable.getRightSwitch().setChecked(TextUtils.equals("0", mEditData.getStatus()));
    }

    /**
     * Rebuilds mSelectedGroupList from the record's comma-separated names and ids, pairing them by
     * position; for example names "A,B" with ids "3,9" give (A,3) and (B,9). The loop counts over
     * the names, so both strings need the same number of entries. The local groupNames shadows the
     * field, which is left unchanged.
     */
    private void idsNamesToList() {
        String groupNames = mEditData.getGroupNames();
        String ids = mEditData.getCustomerGroupIds();

        String[] group = BizDataUtil.stringToArray(groupNames, ",");
        String[] id = BizDataUtil.stringToArray(ids, ",");
        mSelectedGroupList.clear();
        for (int i = 0; i < group.length; i++) {
            mSelectedGroupList.add(new CustomerGroupItem(group[i], id[i]));
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.miv_customer_type) {

            // Choosing position p sets the type to the string p+1; for example the third choice
            // gives "3".
            DialogUtil.show(mActivity, item, new CustomOnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, int what) {
                    mMivCustomerType.setCenterRightTextString(item[position]);
                    mCustomerType = (position + 1) + "";
                }
            });
        } else if (viewId == R.id.miv_customer_group) {// 往来单位组，PickMultiPayeeGroupsActivity 必填,支持多选
            // Request code 62 is matched in onActivityResult to read the returned groups.
            startActivityForResult(PickMultiPayeeGroupsActivity.newIndexIntent(mActivity, mSelectedGroupList),
                    62);
        } else if (viewId == R.id.miv_use_range) {// 使用范围，PickStaffActivity
            // Request code 18 is matched in onActivityResult; the current mAuthScope is passed
            // along to the picker.
            startActivityForResult(PickStaffActivity.newIndexIntent(mActivity, 2,
                    true, mAuthScope, "1"), 18);
        } else if (viewId == R.id.bw_btn_center) {// 保存
            intoOperate(7);
        } else if (viewId == R.id.bw_btn_right) {// 更新
            intoOperate(1);
        } else if (viewId == R.id.bw_btn_left) {// 删除
            // Deleting stops here when the check for code 601_5 returns true.
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "601_5")) {
                return;
            }
            DialogUtil.showSettingDelTip(mActivity, getString(R.string.setting_customer_or_vendor), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String, Object> params = new HashMap<>();
                    // The record id goes under CloudApi.PLACE_HOLDER, the same key update uses for
                    // it.
                    params.put(CloudApi.PLACE_HOLDER, mEditData.getCustomerId());
                    mPresenter.delete(params);
                }
            });
        }
    }

    /**
     * 根据操作类型，进行对应逻辑执行
     */
    private void intoOperate(int operateType) {
        // Each mode checks its own code first (601_3 to create, 601_4 to update) and stops if the
        // check returns true.
        if (operateType == 7) {
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "601_3")) {
                return;
            }
        } else if (operateType == 1) {
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "601_4")) {
                return;
            }
        }
        // 必填项校验
        String result = ViewUtil.textIsEmpty(mMivCustomerName, mMivCustomerGroup);
        // Name and group are required. A non-empty result is the warning text to show, and nothing
        // is sent.
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.toastWarning(result);
            return;
        }

        String email = mMivEmail.getCenterRightEditString();

        HashMap<String, Object> params = new HashMap<>();
        params.put("customerName", mMivCustomerName.getCenterRightEditString());
        params.put("contact", mMivContact.getCenterRightEditString());
        params.put("mobile", mMivMobile.getCenterRightEditString());
        params.put("corpTel", mMivTel.getCenterRightEditString());
        params.put("email", email);
        params.put("customerType", mCustomerType + "");
        // Ids are added only when present, because an empty value must not be sent.
        if (!TextUtils.isEmpty(customerGroupIds)) {
            params.put("customerGroupIds", customerGroupIds);//不能传空
        }
        params.put("weiXin", mMivWx.getCenterRightEditString());
        params.put("address", mMivAddress.getCenterRightEditString());
        // Switch states are sent as "1" or "0".
        params.put("isCommon", mMivIsCommon.getRightSwitch().isChecked() ? "1" : "0");
        params.put("authScope", mAuthScope);
        params.put("remark", mEtRemark.getText().toString());

        if (operateType == 7) {// 新增
            mPresenter.create(params);
        } else if (operateType == 1) {// 修改
            // Status, statusType and the record id are sent only on update. A checked disable
            // switch sends status "0".
            params.put("status", mivDisable.getRightSwitch().isChecked() ? "0" : "1");
            params.put("statusType", payeeType);//对应类型
            params.put(CloudApi.PLACE_HOLDER, mEditData.getCustomerId());
            mPresenter.update(params);
        }
    }


    @Override
    public void onSuccess() {
        Intent intent = new Intent();
        // The final type, which the type dialog may have changed, is returned with RESULT_OK.
        intent.putExtra("customerType", mCustomerType);
        setResult(RESULT_OK, intent);
        finish();
    }

    //<editor-fold desc="菜单">
    @Override
    public int getMenuResId() {
        return R.menu.menu_yes;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar confirm item runs the mode chosen in initData instead of a fixed one.
        if (item.getItemId() == R.id.action_yes) {
            intoOperate(mOperateType);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //</editor-fold>


    //<editor-fold desc="点击控件返回后设置控件文本">

    /**
     * 控件点击按钮后回调，主要用于MenuItemView 需要携带值并对文本进行显示
     *
     * @param requestCode 62 往来单位组；18 使用范围
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK go straight to super.
        if (resultCode == RESULT_OK) {// 返回成功
            if (requestCode == 62) { // 往来单位组，PickMultiPayeeGroupsActivity 必填,支持多选
                if (data != null) {
                    // The group picker returns the full selection under "data". It replaces the
                    // local list and is joined into comma-separated ids and names.
                    ArrayList<CustomerGroupItem> selectedGroupList = (ArrayList<CustomerGroupItem>) data.getSerializableExtra("data");
                    if (selectedGroupList != null) {
                        mSelectedGroupList.clear();
                        mSelectedGroupList.addAll(selectedGroupList);

                        BizDataUtil.Builder groupIdsBuilder = new BizDataUtil.Builder(",");
                        BizDataUtil.Builder groupNamesBuilder = new BizDataUtil.Builder(",");
                        for (CustomerGroupItem item : selectedGroupList) {
                            groupIdsBuilder.addValue(item.getCustomerGroupId());
                            groupNamesBuilder.addValue(item.getGroupName());
                        }
                        mMivCustomerGroup.setCenterRightTextString(groupNamesBuilder.create());

                        // These joined ids are what intoOperate sends; groupNames is kept
                        // alongside them.
                        this.customerGroupIds = groupIdsBuilder.create().toString();
                        this.groupNames = groupNamesBuilder.create().toString();
                    } else {
                        // 重置
                        this.customerGroupIds = "";
                        this.groupNames = "";
                        mMivCustomerGroup.setCenterRightTextString("");
                    }
                }
            } else if (requestCode == 18) {// 返回使用范围
                // A single Staff under "data" means one head person was chosen: the range list is
                // emptied, mAuthScope becomes "0" and that person's name is shown.
                mItemHeadStaff = (Staff) data.getSerializableExtra("data");
                if (mItemHeadStaff != null) {// 如果人员不为null
                    if (mRangeList != null) {
                        mRangeList.clear();
                    }
                    mAuthScope = "0";
                    mMivUseRange.setCenterRightTextString(mItemHeadStaff.getUserName());
                } else { // 人员为null
                    // Otherwise BizDataUtil.getAuthScopes turns the list under "list" into the
                    // scope value (index 0) and the display text (index 1).
                    mRangeList = (ArrayList<Staff>) data.getSerializableExtra("list");
                    if (mRangeList != null) {
                        String[] authScopes = BizDataUtil.getAuthScopes(mRangeList);
                        mAuthScope = authScopes[0];
                        mMivUseRange.setCenterRightTextString(authScopes[1]);
                    }
                    mItemHeadStaff = null;
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    //</editor-fold>


}
