/*
 * Shows a paged list of exchange rates with a top-right currency filter, and lets the user add or
 * delete a rate. On view creation it asks the presenter for two currency lists. The "book" scope
 * fills the filter dialog, headed by an all-currencies entry with id "0". The empty scope fills
 * the add dialog, headed by a placeholder with id "-1". Picking a filter stores mPickedCurrencyId,
 * writes it into the shared mParams as currencyId and refreshes; adding either asks for a currency
 * or uses the picked one. Each successful add or delete refreshes the list and sets the host
 * activity's result to RESULT_OK.
 */
package cn.selvolix.module_setting.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.listener.CustomRateListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.RateManageCurrencyBean;
import cn.selvolix.module_setting.bean.RateManageRateBean;
import cn.selvolix.module_setting.contract.RateManageContract;
import cn.selvolix.module_setting.ui.adapter.RateManageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 汇率管理
 */

public class RateManageFragment extends BaseMvpListFragment<RateManageContract.P> implements
        CustomOnItemClickListener, View.OnClickListener,RateManageContract.View {
    /**
     * Filter choices, rebuilt by onGetCurrencySuccess for the "book" scope; entry 0 always has id
     * "0", meaning all currencies.
     */
    protected ArrayList<BuildDialogItem> mDialogList = new ArrayList<>();
    /**
     * Currencies offered when adding under the all-currencies filter; entry 0 is the "-1"
     * placeholder, which addRate ignores.
     */
    protected ArrayList<BuildDialogItem> mDialogAddList = new ArrayList<>();
    private AlphaTextView mAtvAll;
    private AlphaTextView mAtvAdd;

    private List<RateManageRateBean.ListBean> mList = new ArrayList<>();
    private RateManageAdapter mRateManageAdapter;
    /**
     * "0" stands for all currencies; set only by mRightTopDialogListener and read by addRate to
     * choose its branch.
     */
    private String mPickedCurrencyId = "0";//选择的币种id

    public static RateManageFragment newInstance() {
        Bundle args = new Bundle();
        RateManageFragment fragment = new RateManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_rate_manage;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onGetRateSuccess calls notifyDataSetChanged on mRateManageAdapter, which getAdapter
        // creates, so the list is set up before initView requests the first page.
        initRvView();
        initView(mContentView);
    }


    /**
     * 上面部分
     * @param view
     */
    private void initView(View view) {
        mAtvAll = (AlphaTextView) view.findViewById(R.id.atv_all);
        mAtvAll.setOnClickListener(this);
        mAtvAdd = (AlphaTextView) view.findViewById(R.id.atv_add);
        mAtvAdd.setOnClickListener(this);
        // Until the currency replies reach onGetCurrencySuccess, both dialog lists are still
        // empty, so opening a dialog early shows nothing.
        initData();
        loadData(1);

    }

    /**
     * 币种类型数据
     */
    private void initData() {
        // Two requests differ only in scope; onGetCurrencySuccess tells the replies apart by
        // reading "scope" from the params it gets back.
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("scope", "book");
        mPresenter.getCurrency(map1);
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("scope", "");
        mPresenter.getCurrency(map2);

    }

    @Override
    protected void loadData(int loadType) {
        // Only delegates; initView calls it with loadType 1 for the first page.
        super.loadData(loadType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.atv_all) {
            // The filter dialog reports the chosen position to mRightTopDialogListener.
            DialogUtil.show(mActivity, mDialogList, mRightTopDialogListener);
        } else if (id == R.id.atv_add) {
            //点击添加逻辑
            if(UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "613_3")) return;
            // Reached only when userFuncsAndVipExpiredJudge with code "613_3" returned false.
            addRate();
        }
    }

    private void addRate() {
        // With the all-currencies filter, the user must first choose a currency from
        // mDialogAddList; otherwise the filtered currency is used directly.
        if (TextUtils.equals(mPickedCurrencyId, "0")) {
            //合并所有后
            DialogUtil.show(mActivity, mDialogAddList, new CustomOnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, int what) {
                    final BuildDialogItem bean = mDialogAddList.get(position);
                    // Tapping the "-1" placeholder at position 0 does nothing.
                    if (!TextUtils.equals(bean.sId, "-1")) {
                        BizViewUtil.setRateTimeDialog(mActivity, new View(mActivity),  FmtUtil.fmtCode(bean.sId), new CustomRateListener() {
                            @Override
                            public void onItemClick(double rate, View view, String time, int what) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("currencyId", bean.sId);
                                // The rate is sent as text through string concatenation, e.g. 7.1
                                // becomes "7.1".
                                map.put("rate", "" + rate);
                                map.put("updateTime", time);
                                mPresenter.addRate(map);
                            }
                        });
                    }
                }
            });
        } else {
            //当前币种(合并所有前)
            BizViewUtil.setRateTimeDialog(mActivity, new View(mActivity), FmtUtil.fmtCode( mPickedCurrencyId), new CustomRateListener() {
                @Override
                public void onItemClick(double rate, View view, String time, int what) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("currencyId", mPickedCurrencyId + "");
                    map.put("rate", "" + rate);
                    map.put("updateTime", time);
                    mPresenter.addRate(map);
                }
            });
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter holds the same mList instance that handleData fills, and reports item clicks
        // back to onItemClick here.
        mRateManageAdapter = new RateManageAdapter(mActivity, mList, this);
        return mRateManageAdapter;
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        RateManageRateBean.ListBean bean = mList.get(position);
        // what == 1 leads to deleting that row's exchangeId; other values are ignored.
        if (what == 1) {
            // Deletion stops here when userFuncsAndVipExpiredJudge with code "613_5" returns true.
            if(UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "613_5"))return;
            HashMap<String, Object> map = new HashMap<>();
            map.put("exchangeId", bean.getExchangeId());
            mPresenter.deleteRate(map);
        }
    }



    private CustomOnItemClickListener mRightTopDialogListener = new CustomOnItemClickListener() {
        @Override
        public void onItemClick(int position, View view, int what) {
            //右上部的币种选择处理逻辑
            BuildDialogItem item = mDialogList.get(position);
            // Choosing "0" sends an empty currencyId; any other id is sent as is. The id is also
            // kept for addRate.
            mPickedCurrencyId = item.sId;
            if (TextUtils.equals(mPickedCurrencyId, "0")) {
                //合并所有后
                mParams.put("currencyId", "");
            } else {
                //合并所有前
                mParams.put("currencyId", mPickedCurrencyId);
            }
            // The button shows the chosen entry's name, and onRefresh reloads with the updated
            // mParams.
            mAtvAll.setText(item.name);
            onRefresh();
        }
    };

    @Override
    public void onGetCurrencySuccess(RateManageCurrencyBean response, HashMap<String, Object> params) {
        List<RateManageCurrencyBean.ListBean> list = response.getList();
        // A reply whose request scope was "book" rebuilds the filter list; any other scope
        // rebuilds the add list.
        if (TextUtils.equals((String) params.get("scope"), "book")) {
            mDialogList.clear();
            // The "0" id here matches the checks in addRate and mRightTopDialogListener.
            mDialogList.add(new BuildDialogItem("全部币种", "0"));
            for (int i = 0; i < list.size(); i++) {
                RateManageCurrencyBean.ListBean bean = list.get(i);
                // Null entries are skipped in both lists.
                if (bean == null) continue;
                // Only currencies accepted by ExtDataKt.isWaiBi are offered as filters, while the
                // add list takes every entry.
                if (ExtDataKt.isWaiBi(bean.getCurrencyId())) {
                    mDialogList.add(new BuildDialogItem(bean.getCurrencyName() + "(" + bean.getCode() + ")", bean.getCurrencyId()));
                }
            }
        } else {
            mDialogAddList.clear();
            // The "-1" id marks this entry as a non-selectable heading for addRate.
            mDialogAddList.add(new BuildDialogItem("选择币种", "-1"));
            for (int i = 0; i < list.size(); i++) {
                RateManageCurrencyBean.ListBean bean = list.get(i);
                if (bean == null) continue;
                mDialogAddList.add(new BuildDialogItem(bean.getCurrencyName() + "(" + bean.getCode() + ")", bean.getCurrencyId()));
            }
        }
    }

    @Override
    public void onGetRateSuccess(RateManageRateBean response, int loadType) {
        List<RateManageRateBean.ListBean> list = response.getList();
        // handleData merges the page into mList according to loadType before the adapter is told
        // to redraw.
        handleData(mList, list, loadType, true, 1);
        mRateManageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteRateSuccess() {
        // After a delete or add, the list is reloaded and RESULT_OK tells the caller that rates
        // changed.
        onRefresh();
        mActivity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onAddRateSuccess() {
        onRefresh();
        mActivity.setResult(Activity.RESULT_OK);
    }
}
