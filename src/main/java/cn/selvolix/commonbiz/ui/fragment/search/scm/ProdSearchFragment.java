/*
 * Edits the product-list filters for barcode and for whether disabled products are shown, on top
 * of BaseProdSearchFragment. initData restores both from the ItemSearchBean. intoSubmit runs after
 * the base class's own submit, writes both back to the bean and its params map, then returns the
 * bean as the "data" extra with RESULT_OK and finishes the activity.
 */
package cn.selvolix.commonbiz.ui.fragment.search.scm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.HashMap;

public class ProdSearchFragment extends BaseProdSearchFragment implements View.OnClickListener {

    protected SuperMenuItemView mMivProdBar, mMivDisable;

    public static ProdSearchFragment newInstance(ItemSearchBean item) {
        Bundle args = new Bundle();
        args.putSerializable("data", item);
        ProdSearchFragment fragment = new ProdSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_prod_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mMivProdBar = (SuperMenuItemView) view.findViewById(R.id.miv_prod_bar);
        mMivDisable = (SuperMenuItemView) view.findViewById(R.id.miv_show_disable);
    }

    @Override
    protected void initData() {
        super.initData();
        String prodBar = mItemSearchBean.getProductBarCode();
        if (!TextUtils.isEmpty(prodBar)) {
            mMivProdBar.setCenterRightEditString(prodBar);
        }

        // An empty status filter means disabled products are shown too
        mMivDisable.getRightSwitch().setChecked(TextUtils.equals("", mItemSearchBean.getShowDisabled()));
    }

    @Override
    protected void intoSubmit() {
        super.intoSubmit();

        HashMap<String, Object> params = mItemSearchBean.getParams();

        // Example: with the switch on, status "" is sent and ShowDisabled "" is stored, so
        // initData turns the switch on next time; with it off, both get "1".
        if (mMivDisable.getRightSwitch().isChecked()) {
            params.put("status", "");
            mItemSearchBean.setShowDisabled("");
        } else {
            params.put("status", "1");
            mItemSearchBean.setShowDisabled("1");
        }

        String prodBar = mMivProdBar.getCenterRightEditString();
        // The barcode is sent under "barcode" even when empty, replacing any earlier value in the
        // map.
        params.put("barcode", prodBar);
        mItemSearchBean.setProductBarCode(prodBar);

        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

}
