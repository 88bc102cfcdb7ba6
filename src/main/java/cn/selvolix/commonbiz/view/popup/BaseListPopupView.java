/*
 * Base popup for a paged list with load-more. onCreate builds the presenter from the class's
 * generic argument, finds the refresh, loading and recycler views, and wires listeners. Subclasses
 * supply getAdapter and call initRvView or initHeadFootRvView. Load types are plain ints shared
 * with the presenter. Types 1 and 6 replace the list behind a loading state, 2 and 5 replace it
 * and end a refresh, and 3 appends and ends a load-more. Retry uses 6, pull-to-refresh 2 and
 * loadMore 3.
 */
package cn.selvolix.commonbiz.view.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.helper.RefreshHelper;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.recycleview.HeaderAndFooterRecyclerViewAdapter;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;

/**
 * P must be a concrete class with a public no-argument constructor, given directly as the type
 * argument by the concrete subclass.
 */
public class BaseListPopupView<P extends BaseListPresenter> extends PartShadowPopupView implements
        OnRefreshLoadMoreListener
{
    public P mPresenter;
    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected LoadingLayout mLoadingLayout;

    protected HeaderAndFooterRecyclerViewAdapter mOuterAdapter;
    /**
     * Passed to the presenter before every load, so any changes a subclass makes apply from the
     * next load on.
     */
    protected HashMap<String, String> mParams = new HashMap<>();
    protected Context mContext;

    public BaseListPopupView(@NonNull Context context)
    {
        super(context);
        this.mContext = context;
    }

    /**
     * Order matters: mPresenter must exist before subclass onCreate code uses it, and the views
     * must be found before initRvEvent sets listeners on them.
     */
    @Override
    protected void onCreate()
    {
        super.onCreate();
        createPresenter();
        getRvView();
        initRvEvent();
    }

    protected void createPresenter()
    {
        try
        {
            // Reads only the direct generic superclass. A class that extends a subclass of this
            // one, or that has no concrete argument, fails the cast. On any exception the stack
            // trace is printed, mPresenter stays null, and loadData will then throw.
            Class presenterClass =
                (Class) ((ParameterizedType) this.getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[0];
            mPresenter = (P) presenterClass.newInstance();
            mPresenter.attachView(mContext, this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void getRvView()
    {
        // The layout must contain refresh_layout, loading_layout and recycler_view.
        // Pull-to-refresh is switched off here, while load-more stays enabled.
        if (mRefreshLayout == null)
        {
            mRefreshLayout = findViewById(R.id.refresh_layout);
            mLoadingLayout = findViewById(R.id.loading_layout);
            mRecyclerView = findViewById(R.id.recycler_view);
        }
        mRefreshLayout.setEnableRefresh(false);
        RefreshHelper.setStyleBgWhite(mRefreshLayout);
    }

    private void initRvEvent()
    {
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener()
        {
            @Override
            public void onReload(View v)
            {
                // Both the error and empty retry paths reload with type 6, which shows loading and
                // replaces the list.
                loadData(6);
            }

            @Override
            public void emptyOnReload(View v)
            {
                loadData(6);
            }
        });
    }

    protected void initRvView()
    {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(getAdapter());
    }

    /**
     * Calls getAdapter twice. A subclass that builds a new adapter on each call ends with the
     * second instance wrapped for headers and footers.
     */
    protected void initHeadFootRvView()
    {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(getAdapter());
        mOuterAdapter = new HeaderAndFooterRecyclerViewAdapter(getAdapter());
        mRecyclerView.setAdapter(mOuterAdapter);
    }

    protected RecyclerView.Adapter getAdapter()
    {
        return null;
    }

    /**
     * 处理数据
     *
     * @param loadType    加载类型
     * @param responsList 响应数据
     * @param loadFinish  加载是否结束
     */
    protected <T> void handleData(
        List<T> tList,
        List<T> responsList,
        int loadType,
        boolean loadFinish,
        int pageSize
    )
    {
        // Fills tList in place. Example: type 3 with 10 items already held and 10 more returned
        // gives 20 and ends the load-more spinner. With loadFinish set, the footer also switches
        // to "no more data". An empty result shows EMPTY.
        switch (loadType)
        {
            case 1:
                tList.clear();
                tList.addAll(responsList);
                break;
            case 2:
            case 5:
                tList.clear();
                tList.addAll(responsList);
                mRefreshLayout.finishRefresh();
                break;
            case 3:
                tList.addAll(responsList);
                mRefreshLayout.finishLoadMore();
                break;
            case 6:
                tList.clear();
                tList.addAll(responsList);
                break;
            default:
                break;
        }
        if (loadFinish)
        {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (tList == null || tList.size() == 0)
        {
            mLoadingLayout.setStatus(LoadingLayout.EMPTY);
        } else
        {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
    }

    public void onListStart(int loadType)
    {
        if (loadType == 1)
        {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        } else if (loadType == 2 || loadType == 5)
        {
            // For types 2 and 5 the loading state is shown only when the current status is not 0.
            // Type 3 never changes the status.
            if (mLoadingLayout.getStatus() != 0)
            {
                mLoadingLayout.setStatus(LoadingLayout.LOADING);
            }
        } else if (loadType == 6)
        {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        }
    }

    public void onListFail(int loadType)
    {
        handlerError(loadType);
    }

    public void onListError(int loadType)
    {
        handlerError(loadType);
    }

    /**
     * Types 1, 5 and 6 show the error page. Type 2 only stops the refresh spinner. Type 3 ends the
     * load-more immediately, marked unsuccessful with no-more-data false, so load-more can be
     * tried again.
     */
    public void handlerError(int loadType)
    {
        switch (loadType)
        {
            case 1:
            case 5:
            case 6: {
                mLoadingLayout.setStatus(LoadingLayout.ERROR);
                break;
            }
            case 2: {
                //加载失败
                mRefreshLayout.finishRefresh();
                break;
            }
            case 3: {
                mRefreshLayout.finishLoadMore(0, false, false);
                break;
            }

            default:
                break;
        }
    }

    protected void loadMore()
    {
        loadData(3);
    }

    // 加载数据
    protected void loadData(int loadType)
    {
        // Parameters are pushed on every call, so the presenter always loads with the current map.
        mPresenter.setParams(mParams);
        mPresenter.loadData(loadType);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout)
    {
        loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout)
    {
        loadData(2);
    }
}
