/*
 * Runs a login call through the presenter before fetching any course page. While mIsLogin is
 * false, loadData stores the requested load type in mPendingLoadType and calls loading().
 * onLoadingSuccess then sets the flag and runs that load. After that, loads go straight to the
 * base class. onSuccess merges each page into mList and stops both the host's refresh indicator
 * and the inner load-more.
 */
package cn.selvolix.zhangyouquan.vp.kecheng;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.adapter.CircleKeChengAdapter;
import cn.selvolix.zhangyouquan.bean.KeChengBean;
import cn.selvolix.zhangyouquan.contract.CircleKeChengContract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程 tab of the circle: the online courses. The course platform is logged into first (once per
 * page instance); any load asked for before that waits for the login. As on the other tabs,
 * pull-to-refresh belongs to the outer mRefresh given by setRefresh and the inner layout only
 * pages. A course opens its detail, where the user signs up and then takes it.
 */
public class CircleKeChengFragment extends BaseMvpListFragment<CircleKeChengContract.P> implements CustomOnItemClickListener, CircleKeChengContract.View {

    /**
     * Given by the host through setRefresh and may still be null, so every use goes through
     * finishOuterRefresh.
     */
    public SmartRefreshLayout mRefresh;
    private List<KeChengBean.ListBean> mList = new ArrayList<>();
    private CircleKeChengAdapter mCircleKeChengAdapter;
    private boolean mIsLogin;
    /**
     * Only the latest load type asked for before login is kept, so two early requests lead to one
     * load.
     */
    private int mPendingLoadType = 1;

    public static CircleKeChengFragment newInstance() {
        Bundle args = new Bundle();

        CircleKeChengFragment fragment = new CircleKeChengFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zhangyou_fragment_circle_ke_cheng;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        initRvView();
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void getLazyData() {
        super.getLazyData();
        loadData(1);
    }

    /**
     * Logs into the course platform first when that has not succeeded yet.
     */
    @Override
    public void loadData(int loadType) {
        // Before the presenter is attached, a request is dropped, not queued.
        if (mPresenter == null) {
            return;
        }
        if (!mIsLogin) {
            mPendingLoadType = loadType;
            mPresenter.loading();
            return;
        }
        super.loadData(loadType);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mCircleKeChengAdapter = new CircleKeChengAdapter(mActivity, mList, this);
        return mCircleKeChengAdapter;
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        KeChengBean.ListBean bean = mList.get(position);
        if (bean != null) {
            startActivity(KeChengDetailActivity.newIndexIntent(mActivity, bean.getCourseId()));
        }
    }

    @Override
    public void onLoadingSuccess(String data) {
        mIsLogin = true;
        // Calls super directly so the login check is not repeated, and the load uses the type
        // saved in loadData.
        super.loadData(mPendingLoadType);
    }

    @Override
    public void onLoadingError() {
        // mIsLogin stays false after a failed login, so the next loadData tries the login again.
        mLoadingLayout.setStatus(LoadingLayout.ERROR);
        finishOuterRefresh();
    }

    @Override
    public void onSuccess(KeChengBean response, int loadType, int curPage) {
        List<KeChengBean.ListBean> list = response.getList();
        // A null page counts as an empty one. loadFinish(curPage) tells handleData whether further
        // pages remain.
        if (list == null) {
            list = new ArrayList<>();
        }
        handleData(mList, list, loadType, response.getPageInfo().loadFinish(curPage), response.getPageInfo().getPageSize());
        mCircleKeChengAdapter.notifyDataSetChanged();
        finishOuterRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onGetDataError() {
        finishOuterRefresh();
    }

    private void finishOuterRefresh() {
        if (mRefresh != null) {
            mRefresh.finishRefresh();
        }
    }

    public void setRefresh(SmartRefreshLayout refreshLayout) {
        this.mRefresh = refreshLayout;
    }
}
