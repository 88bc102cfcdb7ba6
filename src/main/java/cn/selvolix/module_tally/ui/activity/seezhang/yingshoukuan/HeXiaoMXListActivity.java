/*
 * Shows a paged list of write-off detail rows in a fragment hosted by a shell activity. The
 * activity needs no extras, and the fragment's arguments bundle is empty. When the view is
 * created, the fragment builds its list view and asks for the first load. Each page the presenter
 * returns through onSuccess is merged into mList by the base class's handleData. Tapping a row has
 * no effect.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.yingshoukuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.HeXiaoMXListBean;
import cn.selvolix.module_tally.contract.HeXiaoMXListContract;
import cn.selvolix.module_tally.ui.adapter.HeXiaoMXListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HeXiaoMXListActivity extends BaseShellContentActivity {


    public static Intent newIndexIntent(Context context) {
        return new Intent(context, HeXiaoMXListActivity.class);
    }

    @Override
    public Fragment getFragment() {
        return HeXiaoMXListFragment.newInstance();
    }

    /**
     * The shared mList is handed to the adapter in getAdapter, so the rows that handleData merges
     * into it are the ones the adapter shows.
     */
    public static class HeXiaoMXListFragment extends BaseMvpListFragment<HeXiaoMXListContract.P> implements CustomOnItemClickListener, HeXiaoMXListContract.View {

        private List<HeXiaoMXListBean.ListBean> mList = new ArrayList<>();
        private HeXiaoMXListAdapter mHeXiaoMXListAdapter;

        public static HeXiaoMXListFragment newInstance() {
            Bundle args = new Bundle();
            HeXiaoMXListFragment fragment = new HeXiaoMXListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.seezhang_fragment_hexiaomx_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView();
        }

        private void initView() {
            // The list view is set up before the first load, so the adapter already exists when
            // the first page arrives.
            initRvView();
            loadData(1);
        }

        @Override
        protected void loadData(int loadType) {
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            return mHeXiaoMXListAdapter = new HeXiaoMXListAdapter(mActivity, mList, this);
        }

        @Override
        public void onSuccess(HeXiaoMXListBean response, int loadType, int mCurPage) {
            List<HeXiaoMXListBean.ListBean> list = response.getList();
            // loadFinish(mCurPage) tells handleData whether this page is the last one.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        }

        @Override
        public void onItemClick(int position, View view, int what) {

        }
    }

}
