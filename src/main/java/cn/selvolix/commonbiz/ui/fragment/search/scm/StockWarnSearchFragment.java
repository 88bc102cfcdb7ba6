/*
 * Stock-warning search form that adds only its own layout to the product search base. The form's
 * fields come from BaseProdSearchFragment. On submit, the base builds the search first, and then
 * the bean goes back to the calling activity as a RESULT_OK extra under "data" before that
 * activity finishes.
 */
package cn.selvolix.commonbiz.ui.fragment.search.scm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;

public class StockWarnSearchFragment extends BaseProdSearchFragment implements View.OnClickListener {


    public static StockWarnSearchFragment newInstance(ItemSearchBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        StockWarnSearchFragment sf = new StockWarnSearchFragment();
        sf.setArguments(bundle);

        return sf;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_warn_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    protected void initData() {
        super.initData();
    }


    /**
     * super.intoSubmit runs before the result is set, so whatever the base writes into the bean is
     * already there when the bean is returned.
     */
    @Override
    protected void intoSubmit() {
        super.intoSubmit();
        mItemSearchBean.getParams();
        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
}
