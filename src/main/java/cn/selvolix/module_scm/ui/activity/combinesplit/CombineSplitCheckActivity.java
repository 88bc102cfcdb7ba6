/*
 * Shows one assembly or disassembly document read-only, built on BaseStockCheckActivity, whose
 * inherited fields hold the header layout, the parts list and its adapter. onCreate checks the
 * business type and passes it to the presenter, loadData asks for the document by mBizId, and
 * onSuccess picks the combine or split part of the answer. The finished product goes into a second
 * list of its own above the parts. The header rows are rebuilt into the shared mCheckTitleList on
 * each load.
 */
package cn.selvolix.module_scm.ui.activity.combinesplit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CombineSplitCheckBean;
import cn.selvolix.module_scm.bean.PodoInfo;
import cn.selvolix.module_scm.contract.combinesplit.SplitCheckContract;
import cn.selvolix.module_scm.ui.activity.base.BaseStockCheckActivity;
import cn.selvolix.module_scm.ui.adapter.CombineSplitCheckAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 组装单(308) / 拆卸单(309) 查看页面, loaded by podoId. The finished product is shown above its
 * parts: for an assembly it is what comes into stock, for a disassembly what goes out.
 */
public class CombineSplitCheckActivity extends BaseStockCheckActivity<SplitCheckContract.P>
        implements SplitCheckContract.View {

    /**
     * Finished product rows, filled in place so the adapter, which holds this same list object,
     * sees each reload.
     */
    private RecyclerView mRvChengPin;
    private final ArrayList<Product> mChengPinList = new ArrayList<>();
    private CombineSplitCheckAdapter mChengPinAdapter;

    /**
     * bizType must be "308" for the assembly path in onSuccess; any other value is treated as a
     * disassembly.
     */
    public static Intent newIndexIntent(Context context, String bizType, String podoId) {
        Intent intent = new Intent(context, CombineSplitCheckActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("podoId", podoId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When bizTypeIsNull reports true the page stops here, so the presenter never gets a URL
        // and no layout is set.
        if (ViewUtil.bizTypeIsNull(mActivity, mBizType)) {
            return;
        }
        mPresenter.setUrl(mBizType);
        setContent(R.layout.scm_activity_combine_split_check);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(CombineSplitListActivity.getBizTitle(mBizType));
        mRvChengPin = findViewById(R.id.rv_chengpin);
        mRvChengPin.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvChengPin.addItemDecoration(new ItemDecoration(mActivity));
        // This adapter takes mChengPinList itself, so onSuccess can refill the list and notify
        // without building a new adapter.
        mChengPinAdapter = new CombineSplitCheckAdapter(mActivity, mChengPinList, null);
        mRvChengPin.setAdapter(mChengPinAdapter);
        initProductRv();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // The document id is the only parameter, given under CloudApi.PLACE_HOLDER.
        params.put(CloudApi.PLACE_HOLDER, mBizId);
        mPresenter.loadData(params);
    }

    /**
     * Same rows as the base, with the warehouse as the title row instead of a customer.
     */
    @Override
    protected ArrayList<CheckItemBean> getCheckItemTitles(PodoInfo podoInfo) {
        // Clearing first keeps a reload from stacking a second set of rows; the same list object
        // is returned each time.
        mCheckTitleList.clear();
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_REJECT, podoInfo.getAuditRemark()));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_AUDIT_STATUS, podoInfo.getAuditStatus()));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_NO, podoInfo.getPodoNo()));
        mCheckTitleList.add(new CheckItemBean(podoInfo.getTagList()));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, podoInfo.getWarehouseName(), 24));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}",
                getString(R.string.date), DateUtil.fmtDefaultDate(podoInfo.getTradeTime()))));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}",
                getString(R.string.project), podoInfo.getProjectName())));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}",
                getString(R.string.department), podoInfo.getDeptName())));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}",
                getString(R.string.staff), podoInfo.getUserName())));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_REMARK, podoInfo.getRemark()));
        return mCheckTitleList;
    }

    @Override
    public void onSuccess(CombineSplitCheckBean response) {
        // A null response or a missing combine/split part leaves the page showing what it already
        // had.
        if (response == null) {
            return;
        }
        // Only exactly "308" counts as assembly; "309" or any other type reads the split part.
        boolean isCombine = TextUtils.equals("308", mBizType);
        PodoInfo podoInfo = isCombine ? response.getCombine() : response.getSplit();
        if (podoInfo == null) {
            return;
        }
        mPodoInfo = podoInfo;
        mTitleLayout.setDatas(getCheckItemTitles(podoInfo));
        initCheckCommonData(podoInfo);

        // For 308 the finished product is the in list and the parts are the out list, e.g. one
        // assembled unit comes in while its parts go out; for 309 the two sides swap.
        List<Product> chengPin = isCombine ? podoInfo.getPodoItemInList() : podoInfo.getPodoItemOutList();
        List<Product> parts = isCombine ? podoInfo.getPodoItemOutList() : podoInfo.getPodoItemInList();
        // Both lists are cleared before adding, and a null side leaves its list empty rather than
        // keeping the previous load's rows.
        mChengPinList.clear();
        if (chengPin != null) {
            mChengPinList.addAll(chengPin);
        }
        mChengPinAdapter.notifyDataSetChanged();
        mProductList.clear();
        if (parts != null) {
            mProductList.addAll(parts);
        }
        mBaseProdAdapter.notifyDataSetChanged();
        mivTotal.setCenterRightTextString(FmtUtil.fmtAmountWithCostFuncs(podoInfo.getAmount()));
    }
}
