/*
 * Base class for the search forms. It takes the ItemSearchBean from the arguments, builds the view
 * through the initView and then initData hooks, and runs intoSubmit when either the toolbar's yes
 * action or the bw_btn_center button is pressed. Subclasses override these hooks and call super
 * first, so each level adds its own fields and params on top of the one below.
 */
package cn.selvolix.commonbiz.ui.fragment.search.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.customlib.ui.fragment.BaseFragment;

import java.util.HashMap;

/**
 * 公共搜索界面
 */
public class BaseSearchFragment extends BaseFragment implements View.OnClickListener {

    protected ItemSearchBean mItemSearchBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The bean is set only when arguments are given, and subclasses use it without null
        // checks, so the fragment needs an arguments bundle.
        if (null != bundle) {
            mItemSearchBean = (ItemSearchBean) bundle.getSerializable("data");
            if (null == mItemSearchBean) {
                mItemSearchBean = new ItemSearchBean();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);
        // initView runs before initData because initData writes into the views that initView looks
        // up.
        initView(view);
        initData();

    }

    protected void initView(View view) {
        // There is no null check here, so every layout using this class must contain
        // bw_btn_center.
        view.findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }


    protected void initData() {

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_yes, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_yes) {
            // 提交
            intoSubmit();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * 搜索提交的方法
     */
    protected void intoSubmit() {
        // The params map is created only when absent, so later submits reuse and overwrite the
        // same map.
        if (null == mItemSearchBean.getParams()) {
            HashMap<String, Object> params = new HashMap<>();
            mItemSearchBean.setParams(params);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.bw_btn_center) {
            intoSubmit();
        }
    }

}
