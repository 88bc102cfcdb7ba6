/*
 * Shows a paged summary list of receivables or payables for one counterparty type, taken from the
 * "wangLaiType" argument ('1' to '6'). The type chooses which checkbox and filter keys go into
 * mParams, which search screen opens, and which detail screen a row leads to. Two checkboxes
 * rewrite the "unfinished" and "combineAdv" filters and then reload. loadData merges any saved
 * search conditions and the "arapType" before handing off to the base class. The presenter answers
 * through onSuccess or onKGSuccess; both give the adapter a total and pass the rows to handleData,
 * and a detail screen that returns RESULT_OK triggers a refresh that is passed on to the host
 * activity.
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
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.ListBean;
import cn.selvolix.module_tally.bean.ReceiveBean;
import cn.selvolix.module_tally.bean.ReceiveHZKGListBean;
import cn.selvolix.module_tally.bean.ReceiveHZListBean;
import cn.selvolix.module_tally.contract.ReceiveHZListContract;
import cn.selvolix.module_tally.ui.activity.seezhang.yingshoukuan.DuiZhangMenuListActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.yingshoukuan.HzMxListActivity;
import cn.selvolix.module_tally.ui.adapter.ReceiveHZListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应付(收)款汇总表的列表
 */

public class ReceiveHZListFragment extends BaseSearchListFragment<ReceiveHZListContract.P>
        implements CustomOnItemClickListener, ReceiveHZListContract.View {
    /**
     * Backing list the adapter was built with; handleData fills it and notifyDataSetChanged
     * redraws it, so it must stay the same instance rather than be replaced.
     */
    private List<ListBean> mList = new ArrayList<>() ;
    private ReceiveHZListAdapter mReceiveHZListAdapter;
    private CheckBox mCb;
    private CheckBox mCbHb;
    private String mWangLaiType;
    /**
     * Filter value sent as "unfinished": "1" by default and "" once the show-finished box is
     * checked. It is also copied into the ReceiveBean handed to the detail screen.
     */
    private String mUnfinished = "1";
    /**
     * "0" or "1", mirroring the combine checkbox; like mUnfinished it travels to the detail screen
     * inside ReceiveBean.
     */
    private String mCombineAdv = "0";
    public ReceiveHZListFragment() {

    }

    /**
     * The only place the type argument is set; a fragment built with the empty constructor has
     * null arguments, and getLayoutId would then throw.
     */
    public static ReceiveHZListFragment newInstance(String wangLaiType) {
        Bundle bundle = new Bundle();
        ReceiveHZListFragment fragment = new ReceiveHZListFragment();
        bundle.putString("wangLaiType", wangLaiType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The type is read here rather than in onCreate, so initView, getAdapter and the click
        // handlers all rely on getLayoutId having run before them.
        mWangLaiType = getArguments().getString("wangLaiType") ;
        return R.layout.seezhang_fragment_receivehz_list ;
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
        mCbHb = view.findViewById(R.id.cb_hb);
        mCb.setText(getString(R.string.show_finished));
        //得到往来类型
        mPresenter.setWangLaiType(mWangLaiType);
        // Types 1 and 2 show the combine checkbox with their own label, 5 and 6 add a payeeType of
        // "1" or "2", and 3 and 4 add nothing. A null type would throw at this switch.
        switch (mWangLaiType) {
            case "1":
                mCbHb.setText(getString(R.string.consolidated_advance_payment));
                mCbHb.setVisibility(View.VISIBLE);
                break;
            case "2":
                mCbHb.setText(getString(R.string.consolidated_advance));
                mCbHb.setVisibility(View.VISIBLE);
                break;
            case "5":
                mParams.put("payeeType", "1");
                break;
            case "6":
                mParams.put("payeeType", "2");
                break;
        }
        // The first load starts with unfinished = "1", which matches the unchecked box.
        mParams.put("unfinished", mUnfinished);
        loadData(1);
    }

    private void initEvent() {
        //已完结
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field is updated as well as mParams so that a later row click carries the
                // same filter state to the detail screen.
                if (isChecked) {
                    mUnfinished = "";
                    mParams.put("unfinished", mUnfinished);
                } else {
                    mUnfinished = "1";
                    mParams.put("unfinished", mUnfinished);
                }
                onRefresh();
            }
        });
        //合并预收预付
        mCbHb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCombineAdv = "1";
                    mParams.put("combineAdv", mCombineAdv);
                } else {
                    mCombineAdv = "0";
                    mParams.put("combineAdv", mCombineAdv);
                }
                onRefresh();
            }
        });

    }

    @Override
    protected void loadData(int loadType) {
        // Search conditions are merged first and arapType is put afterwards, so a search value can
        // never replace the counterparty type. Keys merged on earlier loads stay in mParams unless
        // a later value overwrites them.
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
        mReceiveHZListAdapter = new ReceiveHZListAdapter( mActivity, mList,mWangLaiType,this);
        return mReceiveHZListAdapter ;
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        // Returns at once when the user-function and VIP check returns true, before any bean is
        // built or screen opened.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "315_2"))return;
        ListBean bean = mList.get(position) ;
        ReceiveBean receiveBean = new ReceiveBean(bean.getPayeeName(), bean.getPayeeId(), mUnfinished, mCombineAdv);
        switch (mWangLaiType) {
            //应付（收）款汇总表
            case "1":
            case "2":
            case "3":
            case "4":
                // Request code 2 is the one onActivityResult reacts to when the detail screen
                // closes.
                startActivityForResult(HzMxListActivity.newIndexIntent(mActivity, receiveBean, mWangLaiType),2);
                break;
            case "5":
            case "6":
                // Types 5 and 6 also pass the current query parameters, including any merged
                // search conditions, to the menu screen.
                receiveBean.setParams(mParams);
                startActivityForResult(DuiZhangMenuListActivity.newIndexIntent(mActivity, receiveBean,mWangLaiType),2);
                break;
        }

    }

    @Override
    public void onSuccess(ReceiveHZListBean response, int loadType, int mCurPage) {
        List<ListBean> list = response.getList();
        mReceiveHZListAdapter.setTotalAmountBean(response.getTotal());
        // loadFinish receives the page just fetched to decide whether more pages remain, and the
        // page size goes along to handleData.
        handleData(mList,list,loadType,response.getPageInfo().loadFinish(mCurPage),response.getPageInfo().getPageSize()) ;
        mReceiveHZListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onKGSuccess(ReceiveHZKGListBean response, int loadType, int mCurPage) {
        List<ListBean> list = response.getList();
        // The KG response carries a single total, so it is wrapped in a new TotalBean and used as
        // both amount and due amount.
        ReceiveHZListBean.TotalBean totalAmountBean = new ReceiveHZListBean.TotalBean();
        totalAmountBean.setAmount(response.getTotal());
        totalAmountBean.setDueAmount(response.getTotal());
        mReceiveHZListAdapter.setTotalAmountBean(totalAmountBean);

        handleData(mList,list,loadType,response.getPageInfo().loadFinish(mCurPage),response.getPageInfo().getPageSize()) ;
        mReceiveHZListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_search_jump ;
    }

    @Override
    protected void doActionSearch() {
        // Created on first use so the search screen always gets a bean; loadData merges this
        // bean's params when they are present.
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
            case "6":
                startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 410,mItemSearchBean),54) ;
                break;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 2 is handled here: on RESULT_OK the list refreshes and the host activity
        // also reports RESULT_OK to its caller. Any other request code goes to the base class.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
