/*
 * Shows the paged community Q&A list that forms the first tab of CircleWenDaFragment, and asks for
 * page one as soon as the view exists. The inner refresh layout only pages forward.
 * Pull-to-refresh belongs to the parent fragment's mRefresh, which this class reaches after each
 * load or error by casting getParentFragment. Tapping a row opens it in
 * MyQuestionAnswerWebActivity for a result. An OK return reloads the list and sets an OK result on
 * the host activity.
 */
package cn.selvolix.zhangyouquan.vp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.adapter.ZhangYouWenDaListAdapter;
import cn.selvolix.zhangyouquan.bean.ZhangYouWenDaListBean;
import cn.selvolix.zhangyouquan.contract.ZhangYouWenDaListContract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ZhangYouWenDaListFragment extends BaseMvpListFragment<ZhangYouWenDaListContract.P> implements CustomOnItemClickListener, ZhangYouWenDaListContract.View {

    private List<ZhangYouWenDaListBean.ListBean> mList = new ArrayList<>();
    private ZhangYouWenDaListAdapter mZhangYouWenDaListAdapter;

    public static ZhangYouWenDaListFragment newInstance() {
        Bundle args = new Bundle();

        ZhangYouWenDaListFragment fragment = new ZhangYouWenDaListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhang_you_wenda;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        initRvView();
        // Pull-down is off here; the parent's layout handles refresh and is stopped from onSuccess
        // and onErrorSuccess.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        // Page one is requested as soon as the view is created, with no lazy-load step.
        loadData(1);
    }


    @Override
    public void loadData(int loadType) {
        super.loadData(loadType);
    }


    @Override
    protected RecyclerView.Adapter getAdapter() {
        mZhangYouWenDaListAdapter = new ZhangYouWenDaListAdapter(mActivity, mList, this);
        return mZhangYouWenDaListAdapter;
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        ZhangYouWenDaListBean.ListBean listBean = mList.get(position);
        // Arguments go as url, content, title; request code 52 is what onActivityResult matches.
        startActivityForResult(MyQuestionAnswerWebActivity.newIndexIntent(mActivity, listBean.getUrl(), listBean.getContent(), listBean.getTitle()), 52);
    }

    @Override
    public void onSuccess(ZhangYouWenDaListBean response, int loadType, int mCurPage) {
        List<ZhangYouWenDaListBean.ListBean> list = response.getList();
        handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        mZhangYouWenDaListAdapter.notifyDataSetChanged();
        // The cast requires this fragment to be a child of CircleWenDaFragment. The parent's
        // mRefresh stays null until setRefresh is called, which is why it is checked first.
        SmartRefreshLayout refresh = ((CircleWenDaFragment) getParentFragment()).mRefresh;
        if (refresh != null) {
            refresh.finishRefresh();
        }
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onErrorSuccess() {
        // Same parent lookup as in onSuccess; only the outer refresh is finished on error, and the
        // inner load-more is left as it is.
        SmartRefreshLayout refresh = ((CircleWenDaFragment) getParentFragment()).mRefresh;
        if (refresh != null) {
            refresh.finishRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK return from request 52 triggers onRefresh; any other request or result
            // code goes to the base class.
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
