/*
 * Reuses the shared list search form with two relabelled rows and adds no filters of its own.
 * Submit runs the base logic, then returns the bean to the calling activity with RESULT_OK and
 * finishes it.
 */
package cn.selvolix.commonbiz.ui.fragment.search.listsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.fragment.search.base.BaseSetListSearchFragment;

public class ProjectDeptStaffListSearchFragment extends BaseSetListSearchFragment {

    public static ProjectDeptStaffListSearchFragment newInstance(ItemSearchBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        ProjectDeptStaffListSearchFragment fragment = new ProjectDeptStaffListSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_dept_staff_list_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // These rows are created by the base initView, so these label overrides only work after
        // super.initView has run. They set a fixed default text on the date row and rename the
        // remark row.
        mivDate.setCenterRightTextString("本年");
        mivRemark.setCenterLeftTextString("明细备注");
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void intoSubmit() {
        super.intoSubmit();
        mItemSearchBean.getParams();

        // The bean goes back under "data", the same key the other search fragments use for their
        // result.
        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    private void initEvent() {
    }
}
