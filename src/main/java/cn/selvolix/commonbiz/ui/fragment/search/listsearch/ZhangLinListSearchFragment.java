/*
 * Adds two free-text amount filters to the shared list search form. The amounts are kept only in
 * the bean's params map under "amount" and "dueAmount". initData copies them into the edit fields
 * when the form opens, and intoSubmit writes them back before returning the bean with RESULT_OK
 * and finishing the host activity.
 */
package cn.selvolix.commonbiz.ui.fragment.search.listsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.fragment.search.base.BaseSetListSearchFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.HashMap;

public class ZhangLinListSearchFragment extends BaseSetListSearchFragment {
    private SuperMenuItemView mivArAmount;
    private SuperMenuItemView mivArDueAmount;

    public static ZhangLinListSearchFragment newInstance(ItemSearchBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        ZhangLinListSearchFragment fragment = new ZhangLinListSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhanglin_list_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // These two rows are only looked up, not clicked; they are plain edit fields read back in
        // intoSubmit.
        mivArAmount = (SuperMenuItemView) view.findViewById(R.id.miv_ar_amount);
        mivArDueAmount = (SuperMenuItemView) view.findViewById(R.id.miv_ar_dueamount);
        // This replaces the label on the date row that the base class created, so it must run
        // after super.initView.
        mivDate.setCenterLeftTextString(getString(R.string.tradetime));
        mivCustomer.setBottomDividerLineVisible(4);
    }

    @Override
    protected void initData() {
        super.initData();
        // The params map may be null here, so it is checked first. The values are cast to String,
        // which holds because intoSubmit stores the edit-field strings under these keys. Empty or
        // missing values leave the fields as they are.
        HashMap<String, Object> params = mItemSearchBean.getParams();
        if (params != null) {
            if (!TextUtils.isEmpty((String) params.get("amount"))) {
                mivArAmount.setCenterRightEditString((String) params.get("amount"));
            }
            if (!TextUtils.isEmpty((String) params.get("dueAmount"))) {
                mivArDueAmount.setCenterRightEditString((String) params.get("dueAmount"));
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void intoSubmit() {
        super.intoSubmit();
        HashMap<String, Object> params = mItemSearchBean.getParams();
        // The fields are read on every submit, so clearing a field replaces the earlier amount
        // with whatever the empty field returns.
        params.put("amount", mivArAmount.getCenterRightEditString());
        params.put("dueAmount", mivArDueAmount.getCenterRightEditString());

        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    private void initEvent() {
    }

}
