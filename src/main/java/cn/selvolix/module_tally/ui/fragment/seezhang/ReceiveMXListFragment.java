/*
 * Shows a paged detail list of receivable or payable entries for the counterparty type passed as
 * "wangLaiType". Types 1 to 4 get a show-finished checkbox that toggles the "unfinished" filter,
 * while types 5 and 6 hide it and filter by payeeType instead. loadData merges saved search
 * conditions and the "arapType" into mParams before the base class loads. The presenter's
 * onSuccess or onKGSuccess then sets the adapter total and hands the rows to handleData. Tapping a
 * row opens the business document screen for that entry, and a RESULT_OK from that screen
 * refreshes the list and is passed on to the host activity.
 */
package cn.selvolix.module_tally.ui.fragment.seezhang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.ListBean;
import cn.selvolix.module_tally.bean.ReceiveMXKGListBean;
import cn.selvolix.module_tally.bean.ReceiveMXListBean;
import cn.selvolix.module_tally.contract.ReceiveMXListContract;
import cn.selvolix.module_tally.ui.adapter.ReceiveMXListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应付(收)款明细表
 */

public class ReceiveMXListFragment extends BaseSearchListFragment<ReceiveMXListContract.P>
        implements CustomOnItemClickListener, ReceiveMXListContract.View {
    /**
     * The same list instance the adapter was built with; only its contents change, through
     * handleData.
     */
    private List<ListBean> mList = new ArrayList<>() ;
    private ReceiveMXListAdapter mReceiveMXListAdapter;
    private CheckBox mCb;
    private String mWangLaiType;

    public ReceiveMXListFragment() {

    }

    /**
     * Must be used to create the fragment, because getLayoutId reads the type from these
     * arguments.
     */
    public static ReceiveMXListFragment newInstance(String wangLaiType) {
        Bundle bundle = new Bundle();
        ReceiveMXListFragment fragment = new ReceiveMXListFragment();
        bundle.putString("wangLaiType", wangLaiType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Read here, so initView, loadData and getAdapter depend on getLayoutId having run before
        // them.
        mWangLaiType = getArguments().getString("wangLaiType") ;
        return R.layout.seezhang_fragment_receivemx_list ;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initView(view);
        initEvent();
    }

    private void initView(View view) {
        initRvView();
        mCb = view.findViewById(R.id.cb);
        //得到往来类型
        mPresenter.setWangLaiType(mWangLaiType);
        // Only types 1 to 4 start with unfinished = "1"; types 5 and 6 start without that key and
        // with a payeeType of "1" or "2". Any other value leaves mParams untouched.
        switch (mWangLaiType) {
            case "1":
            case "2":
            case "3":
            case "4":
                mCb.setText(getString(R.string.show_finished));
                mParams.put("unfinished", "1");
                break;
            case "5":
                mCb.setVisibility(View.GONE);
                mParams.put("payeeType", "1");
                break;
            case "6":
                mCb.setVisibility(View.GONE);
                mParams.put("payeeType", "2");
                break;
        }
        loadData(1);
    }

    private void initEvent() {
        //已完结
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends an empty "unfinished" value and unchecked sends "1"; either way
                // the list then reloads through onRefresh.
                if (isChecked) {
                    mParams.put("unfinished", "");
                } else {
                    mParams.put("unfinished", "1");
                }
                onRefresh();
            }
        });
    }

    @Override
    protected void loadData(int loadType) {
        // Saved search params are merged before arapType is put, so the fragment's type always
        // wins over a search value with the same key.
        if (mItemSearchBean != null){
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null){
                mParams.putAll(params);
            }
        }
        mParams.put("arapType", mWangLaiType);
        super.loadData(loadType);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mReceiveMXListAdapter = new ReceiveMXListAdapter( mActivity, mList,mWangLaiType,this);
        return mReceiveMXListAdapter ;
    }

    @Override
    public void onSuccess(ReceiveMXListBean response, int loadType, int mCurPage) {
        List<ListBean> list = response.getList();
        mReceiveMXListAdapter.setTotalAmountBean(response.getTotal());
        handleData(mList,list,loadType,response.getPageInfo().loadFinish(mCurPage),response.getPageInfo().getPageSize()) ;
        mReceiveMXListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onKGSuccess(ReceiveMXKGListBean response, int loadType, int mCurPage) {
        List<ListBean> list = response.getList();
        // The KG response has only one total, so a fresh TotalBean carries it as both amount and
        // due amount.
        ReceiveMXListBean.TotalBean totalAmountBean = new ReceiveMXListBean.TotalBean();
        totalAmountBean.setAmount(response.getTotal());
        totalAmountBean.setDueAmount(response.getTotal());
        mReceiveMXListAdapter.setTotalAmountBean(totalAmountBean);
        handleData(mList,list,loadType,response.getPageInfo().loadFinish(mCurPage),response.getPageInfo().getPageSize()) ;
        mReceiveMXListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_search_jump ;
    }

    @Override
    protected void doActionSearch() {
        if (mItemSearchBean == null){
            mItemSearchBean = new ItemSearchBean() ;
        }

        //跳转到搜索列表页面
        switch (mWangLaiType){
            case "1":
            case "2":
            case "3":
            case "4":
                startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 401,mItemSearchBean),54) ;
                break;
            case "5":
                startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 408,mItemSearchBean),54) ;
                break;
            case "6":
                startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 409,mItemSearchBean),54) ;
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 52 comes from the document screen opened by a row click. On RESULT_OK the list
        // refreshes and the host activity returns RESULT_OK as well; any other outcome goes to the
        // base class.
        if (requestCode ==52) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);

            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        ListBean bean = mList.get(position);
        // BizIntentUtil picks the screen from the entry's business type, journal id and business
        // id; when it returns null the tap does nothing.
        Intent intent = BizIntentUtil.getIntent(mActivity, bean.getBizType(), bean.getJournalId(), bean.getBizId());
        if (intent != null){
            startActivityForResult(intent,52);
        }
    }
}
