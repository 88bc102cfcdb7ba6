/*
 * Lists accounting entries for one audit tab, chosen by the "page" argument: 1 pending, 2 passed,
 * 3 rejected, sent as auditStatus 0, 1 or 2. Loading is lazy: getLazyData calls loadData, which
 * merges saved search conditions and the date selector's range into mParams. Row checkboxes feed
 * calcTotal, which shows the count and sum of the checked rows. The buttons open an audit dialog
 * whose callback fills the shared params map with a status and remark, and setAudit adds the
 * checked journal ids before asking the presenter. When the audit succeeds the list refreshes, the
 * host activity reports RESULT_OK, and AuditActivity is told to refresh its other tabs.
 */
package cn.selvolix.module_tally.ui.fragment.seezhang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AccountMXBean;
import cn.selvolix.module_tally.contract.ToAuditListContract;
import cn.selvolix.module_tally.ui.activity.seezhang.audit.AuditActivity;
import cn.selvolix.module_tally.ui.adapter.ToAuditListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待审核列表
 */

public class ToAuditListFragment extends BaseSearchListFragment<ToAuditListContract.P>
        implements CustomOnItemClickListener, ToAuditListContract.View {

    /**
     * Shared with the adapter; each row's checked flag is the selection that calcTotal and
     * setAudit read.
     */
    private List<AccountMXBean.ListBean> mList = new ArrayList<>() ;
    private ToAuditListAdapter mToAuditListAdapter;
    /**
     * Tab number from the arguments; 1, 2 and 3 are the only values initView handles, and only
     * they give mBw a view before initEvent uses it.
     */
    private int mPage;
    private TextView mTvSelectedItem;
    private TextView mTvSelectedAmount;
    ButtonWidget mBw;
    /**
     * Request body reused by every audit dialog; it is cleared at the start of each callback so
     * keys from an earlier action do not carry over.
     */
    private HashMap<String, Object> params = new HashMap<>();
    /**
     * Kept in a field so the dialog's own callback can dismiss it.
     */
    private BuilderDialog mAuditDialog;

    public ToAuditListFragment() {

    }

    public static ToAuditListFragment newInstance(int page) {
        Bundle bundle = new Bundle();
        ToAuditListFragment fragment = new ToAuditListFragment();
        bundle.putInt("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPage = getArguments().getInt("page");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.seezhang_fragment_toaudit_list ;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mDsv is bound before initView and initEvent, which both use it, and super.onViewCreated
        // runs only after them.
        mDsv = (DateSelectView)view.findViewById(R.id.dsv);
        setHasOptionsMenu(true);
        initView(view);
        initEvent();
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void getLazyData() {
        super.getLazyData();
        // Loads with type 2 when isRefreshData is set and type 1 otherwise.
        loadData(isRefreshData ? 2 : 1);

    }

    private void initView(View view) {
        mTvSelectedItem = view.findViewById(R.id.tv_selected_item);
        mTvSelectedAmount = view.findViewById(R.id.tv_selectedAmount);
        initRvView();
        // The pending tab uses the two-button widget; the passed and rejected tabs use the
        // single-button widget and also show the date selector.
        switch (mPage){
            //待审核
            case 1:
                mParams.put("auditStatus", 0);
                mBw = view.findViewById(R.id.bw_two_save);
                mBw.setVisibility(View.VISIBLE);
                break;
            //已通过
            case 2:
                mParams.put("auditStatus", 1);
                mBw = view.findViewById(R.id.bw_save);
                mBw.setVisibility(View.VISIBLE);
                mDsv.setVisibility(View.VISIBLE);
                break;
            //未通过
            case 3:
                mParams.put("auditStatus", 2);
                mBw = view.findViewById(R.id.bw_save);
                mBw.setVisibility(View.VISIBLE);
                mDsv.setVisibility(View.VISIBLE);
                break;
        }


    }

    private void initEvent() {
        // 点击日期箭头
        mDsv.setOnArrowClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View v, int what) {
                onRefresh();
            }
        });
        //左按钮（通过）
        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                showAuditDialog(mActivity, "6*");
            }
        });
        //右按钮（不通过）
        mBw.setBtRightClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                showAuditDialog(mActivity, "7*");
            }
        });
        //中按钮（改回待审核）
        mBw.setBtCenterClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                showAuditDialog(mActivity, "8*");
            }
        });
    }
    @Override
    protected void loadData(int loadType) {
        if (mItemSearchBean != null){
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null){
                mParams.putAll(params);
            }
        }
        // The dates are read from the selector on every load, after the search params, so they
        // replace any dateFrom or dateTo the search had set.
        mParams.put("dateFrom", mDsv.getDateFromString());
        mParams.put("dateTo", mDsv.getDateToString());
        super.loadData(loadType);
    }

    private void setAudit(HashMap<String, Object> params) {
        // Adds the journal id of each checked row to a builder given the ',' separator. An empty
        // result is taken to mean nothing is selected, so a toast is shown and no request is sent.
        BizDataUtil.Builder builder = new BizDataUtil.Builder(",");
        for (int i = 0; i < mList.size(); i++) {
            AccountMXBean.ListBean listBean = mList.get(i);
            if (listBean.isChecked()){
                builder.addValue(listBean.getJournalId());
            }
        }
        if (TextUtils.isEmpty(builder.create().toString())) {
            ToastUtil.customToast(getString(R.string.only_one_account_to_select));
            return;
        }
        // The joined ids are added to the status and remark already put there by the dialog
        // callback, and the whole map goes to the presenter.
        params.put("journalIds", builder.create().toString());
        mPresenter.setAudit(params);
    }


    @Override
    protected RecyclerView.Adapter getAdapter() {
        mToAuditListAdapter = new ToAuditListAdapter( mActivity, mList, mPage,this);
        return mToAuditListAdapter ;

    }

    @Override
    public void onItemClick(int position, View view, int what) {
        AccountMXBean.ListBean listBean = mList.get(position);
        // A what of 0 is a tap on the row, which opens the document screen under request 52; a
        // what of 1 is a checkbox change, after which the footer is recomputed.
        switch (what){
            //点击条目
            case 0:
                Intent intent = BizIntentUtil.getIntent(mActivity, listBean.getBizType(), listBean.getJournalId(), listBean.getBizId());
                if (intent != null){
                    startActivityForResult(intent,52);
                }
                break;
            //点击勾选
            case 1:
                calcTotal();
                break;
        }
    }
    /**
     * Counts the checked rows and sums their amounts. For example, two checked rows of 10.5 and
     * 4.5 make the footer read 已选2条 and show 15.0 formatted by FmtUtil, while no checked rows give
     * 0 and 0.
     */
    private void calcTotal() {
        double selectedAmount = 0;
        int selectedItem = 0;
        for (AccountMXBean.ListBean bean : mList) {
            if (bean.isChecked()){
                selectedItem++;
                selectedAmount += bean.getAmount();
            }
        }
        mTvSelectedItem.setText("已选" + selectedItem + "条");
        mTvSelectedAmount.setText(FmtUtil.fmtAmount(selectedAmount));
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
        // The selector's dates are copied into the search bean so the search screen opens with the
        // same range.
        mItemSearchBean.setDateFrom(mDsv.getDateFromString());
        mItemSearchBean.setDateTo(mDsv.getDateToString());
        //跳转到搜索列表页面
        startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 401,mItemSearchBean),54) ;

    }

    @Override
    public void onSuccess(AccountMXBean response, int loadType, int mCurPage) {
        List<AccountMXBean.ListBean> list = response.getList();
        handleData(mList,list,loadType,response.getPageInfo().loadFinish(mCurPage),response.getPageInfo().getPageSize()) ;
        mToAuditListAdapter.notifyDataSetChanged();
        // Recomputed after every load so the footer matches the rows now in the list.
        calcTotal();
    }

    @Override
    public void onAudioSuccess() {
        mActivity.setResult(Activity.RESULT_OK);
        onRefresh();
        ((AuditActivity) mActivity).refreshOthers(mPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request 52 is handled here, by refreshing and reporting RESULT_OK
        // to the host activity. Everything else goes to the base class, including search results
        // under request 54.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 52) {
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            }else{
                super.onActivityResult(requestCode, resultCode, data);

            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void showAuditDialog(Context context, final String auditType) {
        // The action code decides the body: "6*" sends status "1" with the remark, "7*" sends "2"
        // with the remark, and any other code ("8*" here) sends "0" with no remark. The dialog
        // closes before setAudit runs, and setAudit may still stop at the empty-selection toast.
        mAuditDialog = BizViewUtil.showAuditDialog(mActivity, auditType, new CustomOnClickCallBack<String>() {
            @Override
            public void callBack(String value) {
                params.clear();
                if (auditType.equals("6*")) {
                    params.put("auditRemark", value);
                    params.put("auditStatus", "1");
                } else if (auditType.equals("7*")) {
                    params.put("auditRemark", value);
                    params.put("auditStatus", "2");
                } else {
                    params.put("auditStatus", "0");
                }
                mAuditDialog.dismiss();
                setAudit(params);
            }
        });
    }
}
