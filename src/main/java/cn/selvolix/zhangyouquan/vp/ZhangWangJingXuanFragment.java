/*
 * Shows a paged list of featured posts that loads lazily, asking for page one from getLazyData
 * rather than when the view is created. The fragment's own refresh layout only loads more pages.
 * Pull-to-refresh belongs to an outer SmartRefreshLayout passed in through setRefresh, and
 * onSuccess and onErrorSuccess finish it. Tapping a post logs an analytics event carrying its
 * title and opens the post in MyQuestionAnswerWebActivity. An OK return reloads the list and
 * passes an OK result on to the host activity.
 */
package cn.selvolix.zhangyouquan.vp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.adapter.ZhangWangJingXuanAdapter;
import cn.selvolix.zhangyouquan.bean.ZhangWangJingXuanBean;
import cn.selvolix.zhangyouquan.contract.ZhangWangJingXuanContract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhangWangJingXuanFragment extends BaseMvpListFragment<ZhangWangJingXuanContract.P> implements CustomOnItemClickListener, ZhangWangJingXuanContract.View {

    /**
     * Must be set through setRefresh before any response arrives, since onSuccess and
     * onErrorSuccess call it without a null check.
     */
    public SmartRefreshLayout mRefresh;
    private List<ZhangWangJingXuanBean.ListBean> mList = new ArrayList<>();
    private ZhangWangJingXuanAdapter mZhangWangJingXuanAdapter;

    public static ZhangWangJingXuanFragment newInstance() {
        Bundle args = new Bundle();

        ZhangWangJingXuanFragment fragment = new ZhangWangJingXuanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhang_wang_jing_xuan;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        initRvView();
        // Pull-down is turned off on the inner layout and load-more is turned on; refresh
        // completion runs through mRefresh instead.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void getLazyData() {
        super.getLazyData();
        // The first page is fetched here rather than in initView, so nothing loads until the base
        // class triggers lazy loading.
        loadData(1);
    }

    @Override
    public void loadData(int loadType) {
        super.loadData(loadType);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mZhangWangJingXuanAdapter = new ZhangWangJingXuanAdapter(mActivity, mList, this);
        return mZhangWangJingXuanAdapter;
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        ZhangWangJingXuanBean.ListBean cacheBean = mList.get(position);
        // A null row is skipped entirely: no event is logged and no page opens.
        if (cacheBean != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("postsname", cacheBean.getTitle());
            EventUtil.onEvent(mActivity, "zw_community_postsname", hashMap);
            // Arguments go as url, content, title; request code 52 is matched in onActivityResult
            // below.
            startActivityForResult(MyQuestionAnswerWebActivity.newIndexIntent(mActivity, cacheBean.getUrl(), cacheBean.getContent(), cacheBean.getTitle()), 52);
        }
    }


    @Override
    public void onSuccess(ZhangWangJingXuanBean response, int loadType, int mCurPage) {
        List<ZhangWangJingXuanBean.ListBean> list = response.getList();
        handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        mZhangWangJingXuanAdapter.notifyDataSetChanged();
        // Stops both animations: the outer pull-to-refresh and this list's load-more.
        mRefresh.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onErrorSuccess() {
        // On error only the outer refresh is finished; finishLoadMore is not called on this path.
        mRefresh.finishRefresh();
    }

    public void setRefresh(SmartRefreshLayout refreshLayout) {
        this.mRefresh = refreshLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK return from request 52 reloads the list and reports OK upward; every
            // other case goes to the superclass.
            if (requestCode == 52) {
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
