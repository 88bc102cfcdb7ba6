/*
 * List screen base that wires a SmartRefreshLayout, a LoadingLayout and a RecyclerView, found by
 * fixed ids in the inflated layout, to a BaseListPresenter. Every load goes through
 * loadData(type), which first hands the shared mParams map to the presenter. onListStart,
 * handleData, onListFail and onListError take the same type code, and each updates the list, the
 * refresh header or footer, or the loading state for it. This class sends 3 for load-more, 7 for a
 * pull refresh, 2 from onRefresh() and 6 from the loading layout's retry; types 1 and 5 are
 * handled but not sent from here.
 */
package cn.selvolix.customlib.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.helper.RefreshHelper;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.recycleview.HeaderAndFooterRecyclerViewAdapter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;

public class BaseMvpListFragment<P extends BaseListPresenter> extends BaseMvpFragment<P> implements OnRefreshLoadMoreListener {

    protected LoadingLayout mLoadingLayout;
    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected HeaderAndFooterRecyclerViewAdapter mOuterAdapter;
    /**
     * Shared query parameters. They are handed to the presenter on every load, so edits apply to
     * the next request.
     */
    protected HashMap<String, Object> mParams = new HashMap<>();


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates mContentView, which getRvView searches next.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        setStatusBar();
        getRvView();
        initRvEvent();
        return view;
    }

    protected void setStatusBar() {
        isOpenForSwipeBack();
    }

    private void getRvView() {
        // Views are looked up only while mRefreshLayout is still null. If the layout has no
        // refresh_layout, the later null checks simply skip the refresh calls.
        if (mRefreshLayout == null) {
            mRefreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
            mLoadingLayout = (LoadingLayout) mContentView.findViewById(R.id.loading_layout);
            mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_view);
        }
        if (mRefreshLayout != null) {
            RefreshHelper.setStyleBgWhite(mRefreshLayout);
        }
    }

    private void initRvEvent() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
        // Unlike the refresh layout, loading_layout is not null-checked, so the layout must
        // contain it.
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Both the error retry and the empty retry reload with type 6.
                loadData(6);
            }

            @Override
            public void emptyOnReload(View v) {
                loadData(6);
            }
        });
    }


    protected RecyclerView.Adapter getAdapter() {
        return null;
    }

    // 单独rv
    protected void initRvView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(getAdapter());
    }

    // 带有头尾的rv
    protected void initHeadFootRvView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(getAdapter());
        // The wrapper takes getAdapter() and becomes the RecyclerView's adapter, so headers and
        // footers go through mOuterAdapter.
        mOuterAdapter = new HeaderAndFooterRecyclerViewAdapter(getAdapter());
        mRecyclerView.setAdapter(mOuterAdapter);
    }

    public void onListStart(int type) {
        switch (type) {
            case 1:
                mLoadingLayout.setStatus(LoadingLayout.LOADING);
                break;
            case 7:
                // A pull refresh (type 7) leaves the loading layout as it is, so the list stays
                // shown under the refresh header. Type 3 is not listed and changes nothing.
                break;
            case 2:
                mLoadingLayout.setStatus(LoadingLayout.LOADING);
                break;
            case 5:
                mLoadingLayout.setStatus(LoadingLayout.LOADING);
                break;
            case 6:
                mLoadingLayout.setStatus(LoadingLayout.LOADING);
                break;
        }
    }

    /**
     * @param list         当前页修改过的list
     * @param responseList 返回的数据
     * @param type         加载的类型
     * @param isLoadAll    数据是否加载完
     * @param dataSize     请求的数据大小
     * @param <T>          数据类型
     */
    protected <T> void handleData(List<T> list, List<T> responseList, int type, boolean isLoadAll, int dataSize) {
        // Types 1 and 6 replace the list without touching the refresh header. Types 2, 5 and 7
        // replace it and end the refresh. Type 3 appends and ends the load-more footer.
        switch (type) {
            case 1:
                list.clear();
                list.addAll(responseList);
                break;
            case 2:
            case 5:
            case 7:
                list.clear();
                list.addAll(responseList);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                break;
            case 3:
                list.addAll(responseList);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                }
                break;
            case 6:
                list.clear();
                list.addAll(responseList);
                break;
        }
        // Applied for every type: a complete load blocks further load-more, and otherwise any
        // earlier no-more state is reset.
        if (isLoadAll) {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (mRefreshLayout != null) {
                mRefreshLayout.resetNoMoreData();
            }
        }
        // Example: type 3 with 20 items held and 10 returned, isLoadAll true, leaves 30 items,
        // puts the footer in the no-more state and sets the loading layout to SUCCESS. Type 6
        // returning an empty list shows EMPTY.
        if (list == null || list.size() == 0) {
            mLoadingLayout.setStatus(LoadingLayout.EMPTY);
            return;
        }
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
    }

    public void handlerError(int type) {
        switch (type) {
            case 1:
                mLoadingLayout.setStatus(LoadingLayout.ERROR);
                break;
            case 2:
                // Type 2 shows the error page only when the loading layout's status is not 0, and
                // otherwise leaves the status in place.
                if (mLoadingLayout.getStatus() != 0) {
                    mLoadingLayout.setStatus(LoadingLayout.ERROR);
                }
                break;
            case 3:
                if (mRefreshLayout != null) {
                    // Ends load-more at once, marked as failed and without the no-more state, so
                    // loading more can be tried again.
                    mRefreshLayout.finishLoadMore(0, false, false);
                }
                break;
            case 5:
                mLoadingLayout.setStatus(LoadingLayout.ERROR);
                break;
            case 6:
                mLoadingLayout.setStatus(LoadingLayout.ERROR);
                break;
            case 7:
                if (mRefreshLayout != null) {
                    // A failed pull refresh only closes the header. The list and the loading
                    // layout stay as they were.
                    mRefreshLayout.finishRefresh();
                }
                break;
        }
    }

    public void onListFail(int type) {
        handlerError(type);
    }

    public void onListError(int type) {
        handlerError(type);
    }

    protected void loadMore() {
        loadData(3);
    }

    protected void loadData(int type) {
        // With no presenter, for example after createPresenter failed, every load does nothing.
        if (mPresenter == null) {
            return;
        }
        mPresenter.setParams(mParams);
        mPresenter.loadData(type);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The pull gesture uses 7 while the public onRefresh() uses 2. handleData treats the two
        // the same, but onListStart and handlerError handle them differently.
        loadData(7);
    }

    public void onRefresh() {
        loadData(2);
    }

    protected boolean isOpenForSwipeBack() {
        return true;
    }
}
