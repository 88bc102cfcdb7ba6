/*
 * Adds a product-category filter to the shared list search form and returns the edited search bean
 * to the activity that opened it. Tapping the category row opens the multi-category picker with
 * request code 14. The picker's result updates both the row label and the bean. On submit, the
 * base class fills its parameters first, then this class writes "categoryIds", sets RESULT_OK with
 * the bean and finishes the host activity.
 */
package cn.selvolix.commonbiz.ui.fragment.search.listsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.activity.pick.PickMultiCategoryActivity;
import cn.selvolix.commonbiz.ui.fragment.search.base.BaseSetListSearchFragment;
import cn.selvolix.customlib.bean.CommonItem;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.HashMap;

public class ProfitListSearchFragment extends BaseSetListSearchFragment {
    protected SuperMenuItemView mivCategory;

    /**
     * Putting the bean in the fragment arguments under "data" keeps it available after the system
     * recreates the fragment.
     */
    public static ProfitListSearchFragment newInstance(ItemSearchBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        ProfitListSearchFragment fragment = new ProfitListSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profit_list_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The category row may be missing from the layout, so the click listener is attached only
        // when the view is found; its clicks reach the onClick override below.
        mivCategory = (SuperMenuItemView) view.findViewById(R.id.miv_category);
        if (mivCategory != null)
            mivCategory.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Shows the name of a category already stored in the bean, so reopening the form keeps the
        // earlier choice visible.
        if (mItemSearchBean.getCommonItem() != null)
            mivCategory.setCenterRightTextString(mItemSearchBean.getCommonItem().getName());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_category) {
            // The current category is passed to the picker, or null when there is no bean; code 14
            // is the one that onActivityResult matches.
            Intent intent = PickMultiCategoryActivity.newIndexIntent(mActivity, mItemSearchBean == null ? null : mItemSearchBean.getCommonItem());
            startActivityForResult(intent, 14);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 14 is handled here; a cancelled pick or any other code
        // goes to the base class unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 14:
                        // The label and the bean are both updated, so intoSubmit and a later
                        // reopen both see the new choice.
                        CommonItem commonItem = (CommonItem) data.getSerializableExtra("data");
                        mivCategory.setCenterRightTextString(commonItem.getName());
                        mItemSearchBean.setCommonItem(commonItem);

                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void intoSubmit() {
        super.intoSubmit();
        HashMap<String, Object> mapParams = mItemSearchBean.getParams();
        if (mItemSearchBean.getCommonItem() != null) {
            // When no category is picked, an empty string is written, so the key is always present
            // after submit.
            mapParams.put("categoryIds", mItemSearchBean.getCommonItem().getsId());
        } else {
            mapParams.put("categoryIds", "");
        }

        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }


    private void initEvent() {
    }
}
