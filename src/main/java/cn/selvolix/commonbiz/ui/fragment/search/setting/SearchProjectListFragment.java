/*
 * Project-list search form built on the date search base, with name, remark, principal and
 * show-disabled filters. initData fills the rows from the bean. Tapping the principal row starts a
 * staff picker under request code 18, and the chosen staff is stored in the bean straight away.
 * Name, remark and the switch are read only in intoSubmit. Submit lets the base fill params first,
 * then adds projectName, ownerId, showDisabled and remark, writes the map back to the bean, and
 * finishes the host activity with RESULT_OK and the bean under "data".
 */
package cn.selvolix.commonbiz.ui.fragment.search.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.ui.activity.pick.PickStaffActivity;
import cn.selvolix.commonbiz.ui.fragment.search.base.BaseDateSearchFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.HashMap;

public class SearchProjectListFragment extends BaseDateSearchFragment implements View.OnClickListener {
    private SuperMenuItemView mMivName;
    /**
     * The remark and staff rows are looked up in this class's own initView, not in the base.
     */
    protected SuperMenuItemView mivRemark;
    protected SuperMenuItemView mivStaff;

    private SuperMenuItemView mMivDisable;


    public static SearchProjectListFragment newInstance(ItemSearchBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        SearchProjectListFragment sf = new SearchProjectListFragment();
        sf.setArguments(bundle);

        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_project_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mMivName = (SuperMenuItemView) view.findViewById(R.id.miv_name);
        mivRemark = (SuperMenuItemView) view.findViewById(R.id.miv_remark);
        mMivDisable = (SuperMenuItemView) view.findViewById(R.id.miv_show_disable);
        mivStaff = (SuperMenuItemView) view.findViewById(R.id.miv_staff);
        // The staff row is relabelled as project principal and opens the staff picker through
        // onClick.
        mivStaff.setOnClickListener(this);
        mivStaff.setCenterLeftTextString(getString(R.string.setting_project_principal));
    }

    @Override
    protected void initData() {
        super.initData();
        String projectName = mItemSearchBean.getProjectName();
        if (!TextUtils.isEmpty(projectName)) {
            mMivName.setCenterRightEditString(projectName);
        }


        String remark = mItemSearchBean.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            mivRemark.setCenterRightEditString(remark);
        }


        Staff staff = mItemSearchBean.getStaff();
        if (staff != null) {
            mivStaff.setCenterRightTextString(staff.getUserName());
        }

        // The switch starts from the bean's isDisabled value, while intoSubmit writes the "1"/"0"
        // showDisabled flag.
        mMivDisable.getRightSwitch().setChecked(mItemSearchBean.isDisabled());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_staff) {
            // Request code 18 links this launch to the matching case in onActivityResult.
            startActivityForResult(PickStaffActivity.newIndexIntent(mActivity, 2), 18);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 18:
                    // A missing result intent leaves the previous principal in the bean and on the
                    // row.
                    if (data != null) {
                        Staff staff = (Staff) data.getSerializableExtra("data");
                        mivStaff.setCenterRightTextString(staff.getUserName());
                        mItemSearchBean.setStaff(staff);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            // Non-OK results and request codes other than 18 go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void intoSubmit() {
        super.intoSubmit();
        HashMap<String, Object> params = mItemSearchBean.getParams();
        String projectName = mMivName.getCenterRightEditString();
        params.put("projectName", projectName);
        mItemSearchBean.setProjectName(projectName);

        // The principal comes from the bean, since onActivityResult already stored the pick there.
        Staff staff = mItemSearchBean.getStaff();
        // With no principal, ownerId is sent as an empty string. The key is always present, so an
        // earlier owner filter in the same map is replaced.
        if (staff == null) {
            params.put("ownerId", "");
        } else {
            params.put("ownerId", staff.getUserId());
        }

        // The switch becomes "1" or "0" in both params and the bean.
        if (mMivDisable.getRightSwitch().isChecked()) {
            params.put("showDisabled", "1");
            mItemSearchBean.setShowDisabled("1");
        } else {
            params.put("showDisabled", "0");
            mItemSearchBean.setShowDisabled("0");
        }


        String remark = mivRemark.getCenterRightEditString();
        mItemSearchBean.setRemark(remark);
        params.put("remark", remark);

        mItemSearchBean.setParams(params);

        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();

    }


}
