/*
 * Shows a paged, searchable list of business log entries inside a container activity. getFragment
 * sets the title and supplies the list fragment. The fragment loads pages through its
 * BizLogListContract presenter and merges the current search parameters into mParams before each
 * load. onSuccess adds each page to mList for the adapter, and the search action opens
 * SearchMgrActivity.
 */
package cn.selvolix.module_setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.BizLogListBean;
import cn.selvolix.module_setting.contract.BizLogListContract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * desc   :  业务日志
 */
public class BusinessLogActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, BusinessLogActivity.class);
    }


    @Override
    public Fragment getFragment() {
        // The title is set here because the container asks for its fragment through this method.
        setTitle(getString(R.string.business_log));
        return BusinessLogListFragment.newInstance();
    }

    public static class BusinessLogListFragment extends BaseSearchListFragment<BizLogListContract.P>
            implements BizLogListContract.View {

        private BaseQuickAdapter mAdapter;
        private ArrayList<BizLogListBean.BizLogItem> mList;

        public static BusinessLogListFragment newInstance() {
            Bundle bundle = new Bundle();
            BusinessLogListFragment fragment = new BusinessLogListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_list_view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The list is created before initRvView and the first load, so getAdapter and
            // onSuccess work on this same list.
            mList = new ArrayList<>();
            initRvView();
            loadData(1);
        }

        @Override
        protected void loadData(int loadType) {
            // Search parameters are copied into mParams before every load; putAll overwrites keys
            // that already exist but never removes keys that are no longer in the search.
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null)
                    mParams.putAll(params);
            }
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new BaseQuickAdapter<BizLogListBean.BizLogItem>(mActivity, mList, R.layout.item_business_log) {
                @Override
                public void convert(ViewHolder holder, BizLogListBean.BizLogItem entity, int position) {
                    SuperMenuItemView view = (SuperMenuItemView) holder.getView(R.id.miv_item);
                    // Shows writer name and operation name separated by three spaces, with the
                    // create time formatted down to the minute.
                    view.setCenterLeftTextString(entity.getWriterName() + "   " + entity.getOperName());
                    view.setCenterRightTextString(DateUtil.fmtTextDate(entity.getCreateTime(), "yyyy-MM-dd HH:mm"));
                    view.setBottomLeftTextString(entity.getDescription());
                }
            };
            return mAdapter;
        }

        @Override
        public void onSuccess(BizLogListBean response, int loadType, int currentPage) {
            // handleData merges the page into mList according to loadType, using
            // pageInfo.loadFinish(currentPage) as the end-of-data flag; notifyDataSetChanged then
            // redraws the list.
            handleData(mList, response.getList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_search_jump;
        }

        @Override
        protected void doActionSearch() {
            //跳转搜索
            startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 203, mItemSearchBean), 54);
        }
    }
}
