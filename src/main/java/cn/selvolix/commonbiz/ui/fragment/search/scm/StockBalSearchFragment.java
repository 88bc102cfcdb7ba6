/*
 * Adds a show-zero-quantity switch to BaseProdSearchFragment's filters for a stock balance search.
 * initData sets it from the bean's isShowZero(). intoSubmit runs after the base class fills
 * params, records the choice and returns the bean as the "data" extra with RESULT_OK before
 * finishing the activity.
 */
package cn.selvolix.commonbiz.ui.fragment.search.scm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.HashMap;

public class StockBalSearchFragment extends BaseProdSearchFragment implements View.OnClickListener {

    protected SuperMenuItemView mMivShowZero;

    public static StockBalSearchFragment newInstance(ItemSearchBean item) {
        Bundle args = new Bundle();
        args.putSerializable("data", item);
        StockBalSearchFragment fragment = new StockBalSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_bal_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mMivShowZero = (SuperMenuItemView) view.findViewById(R.id.miv_show_quantity_zero);
    }

    @Override
    protected void initData() {
        super.initData();
        mMivShowZero.getRightSwitch().setChecked(mItemSearchBean.isShowZero());
    }

    @Override
    protected void intoSubmit() {
        super.intoSubmit();

        HashMap<String, Object> params = mItemSearchBean.getParams();
        // The switch maps to the string flags "1" for on and "0" for off, written to params under
        // showZero and to the bean, so the key is always present and the state is restored next
        // time.
        if (mMivShowZero.getRightSwitch().isChecked()) {
            params.put("showZero", "1");
            mItemSearchBean.setShowZero("1");
        } else {
            params.put("showZero", "0");
            mItemSearchBean.setShowZero("0");
        }

        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

}
