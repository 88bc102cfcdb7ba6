/*
 * Drives a read-only record screen with three optional sections: product line items, write-off
 * detail rows and a credit log view. baseInitView runs the parent setup, looks up whichever
 * section views the layout contains, attaches adapters, and then wires the credit log callbacks.
 * After data loads, subclasses pass a BaseTallyCheckTitleBean to setProductList, setHxMxList and
 * setHxHistoryList. Those methods refill the lists that the adapters hold by reference and toggle
 * each section's visibility. Opening a linked record from the credit log and coming back with
 * RESULT_OK, or deleting a credit log entry, triggers loadData and sets RESULT_OK for this
 * screen's caller.
 */
package cn.selvolix.module_tally.ui.activity.base;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.CreditLogItem;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.ui.activity.check.ProductItemCheckActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.commonbiz.widget.CreditLogView;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.HeXiaoMXBean;
import cn.selvolix.module_tally.ui.adapter.HxMxAdapter;
import cn.selvolix.module_tally.ui.adapter.MXAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseTallyProductHxCheckActivity<P extends BasePresenter> extends BaseTallyCheckActivity<P> implements CustomOnItemClickListener {

    // 明细
    protected TextView mTvMXTitleL;
    private LinearLayout mLlMx;
    protected TextView mTvMXTitleR;
    protected MXAdapter mMxAdapter;
    protected RecyclerView mRvMx;
    /**
     * MXAdapter holds this same list, so it is always cleared and refilled in place rather than
     * reassigned.
     */
    protected List<Product> mMxList = new ArrayList<>();
    // 类别
    protected SuperMenuItemView mivTitlyCategory;

    //核销明细
    protected TextView mTvHxMxL;
    protected TextView mTvHxMxR;
    protected HxMxAdapter mHxMxAdapter;
    private RecyclerView mRvHxMx;
    /**
     * HxMxAdapter holds this same list, so it is refreshed in place in the same way as mMxList.
     */
    protected List<HeXiaoMXBean> mHxMxList = new ArrayList<>();

    protected CreditLogView mClv;

    @Override
    protected void setContent(int resLayoutId) {
        super.setContent(resLayoutId);
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        // Views are looked up before events are bound, because the event setup reads mClv.
        BaseTallyProductHxCheckInitView();
        BaseTallyProductHxCheckInitEvent();

    }

    private void BaseTallyProductHxCheckInitView() {

        // 查看商品
        mRvMx = findViewById(R.id.recycler_view);
        // The product section is set up only when the layout has recycler_view; otherwise mLlMx,
        // both titles and mMxAdapter stay null.
        if (mRvMx != null) {
            mLlMx = findViewById(R.id.ll_mx);
            mTvMXTitleL = findViewById(R.id.tv_mx_title_left);
            mTvMXTitleR = findViewById(R.id.tv_mx_title_right);

            mRvMx.setLayoutManager(new LinearLayoutManager(mActivity));
            // A click with what == 1 is ignored; any other value opens ProductItemCheckActivity
            // with the whole list and the clicked position.
            mMxAdapter = new MXAdapter(mActivity, mMxList, mBizType, (position, view, what) -> {
                if (what != 1) {
                    startActivity(ProductItemCheckActivity.newInstance(mActivity, mMxList, position, mBizType));
                }
            });
            mRvMx.setAdapter(mMxAdapter);
        }

        mivTitlyCategory = findViewById(R.id.miv_title_category);

        //核销明细
        mTvHxMxL = findViewById(R.id.tv_hx_mx_left);
        mTvHxMxR = findViewById(R.id.tv_hx_mx_right);
        mRvHxMx = findViewById(R.id.rv_hx_mx);
        if (mRvHxMx != null) {
            mRvHxMx.setLayoutManager(new LinearLayoutManager(mActivity));
            // This activity is the row listener, so row clicks arrive in onItemClick below.
            mHxMxAdapter = new HxMxAdapter(mActivity, mHxMxList, this);
            mRvHxMx.setAdapter(mHxMxAdapter);
        }
        mClv = findViewById(R.id.clv);

    }

    private void BaseTallyProductHxCheckInitEvent() {
        if (mClv != null) {
            mClv.setCreditCallBack(new CreditLogView.CallBack() {
                @Override
                public void onCheck(CreditLogItem creditLogItem) {
                    // Opens the record behind the log entry with request code 102, which
                    // onActivityResult turns into a reload.
                    Intent intent = BizIntentUtil.getIntent(mActivity, creditLogItem.getBizType(), creditLogItem.getJournalId(), creditLogItem.getBizId());
                    BizIntentUtil.startActivityForResult(mActivity, intent, 102);
                }

                @Override
                public void onDeleteSuccess() {
                    // After a log entry is deleted, the screen reloads and reports RESULT_OK so
                    // the caller can refresh too.
                    loadData();
                    setResult(RESULT_OK);
                }
            });
        }
    }

    /**
     * 设置商品明细
     */
    protected void setProductList(BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        // The section is hidden when the bean is null or has no items; mMxList is not cleared in
        // that case.
        if (baseTallyCheckTitleBean == null || baseTallyCheckTitleBean.getExinItems() == null || baseTallyCheckTitleBean.getExinItems().isEmpty()) {
            if (mLlMx != null) {
                mLlMx.setVisibility(View.GONE);
            }
        } else {
            if (mLlMx != null) {
                mLlMx.setVisibility(View.VISIBLE);
            }
            // 外币
            if (ExtDataKt.isWaiBi(baseTallyCheckTitleBean.getCurrencyId())) {
                // The right title shows code and rate only when isWaiBi is true; otherwise it
                // keeps its earlier text.
                mTvMXTitleR.setText(BizDataUtil.getCodeRate(baseTallyCheckTitleBean.getCurrencyId(), baseTallyCheckTitleBean.getRate()));
            }
            List<Product> itemSizeList = baseTallyCheckTitleBean.getExinItems();
            if (baseTallyCheckTitleBean.getExinItems() != null) {
                mMxList.clear();
                mMxList.addAll(itemSizeList);
                mMxAdapter.notifyDataSetChanged();
            }
        }

    }

    protected void setHxMxList(BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        if (baseTallyCheckTitleBean == null) {
            return;
        }
        // Unlike the product title, this code-and-rate text is set whatever the currency.
        mTvHxMxR.setText(BizDataUtil.getCodeRate(baseTallyCheckTitleBean.getCurrencyId(), baseTallyCheckTitleBean.getRate()));
        List<HeXiaoMXBean> itemSizeList = baseTallyCheckTitleBean.getArapLogList();
        // A null log list leaves the titles and rows as they were. An empty list hides both titles
        // but still clears the rows.
        if (baseTallyCheckTitleBean.getArapLogList() != null) {
            if (baseTallyCheckTitleBean.getArapLogList().size() == 0) {
                mTvHxMxL.setVisibility(View.GONE);
                mTvHxMxR.setVisibility(View.GONE);
            } else {
                mTvHxMxL.setVisibility(View.VISIBLE);
                mTvHxMxR.setVisibility(View.VISIBLE);
            }
            mHxMxList.clear();
            mHxMxList.addAll(itemSizeList);
            mHxMxAdapter.notifyDataSetChanged();
        }

    }

    protected void setHxHistoryList(BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        // The view is hidden when the bean or its credit log list is null or empty. Otherwise the
        // list is cast to ArrayList for setData, which requires the getter to return an ArrayList
        // at runtime.
        if (baseTallyCheckTitleBean == null || baseTallyCheckTitleBean.getCreditLogList() == null || baseTallyCheckTitleBean.getCreditLogList().isEmpty()) {
            mClv.setVisibility(View.GONE);
        } else {
            mClv.setVisibility(View.VISIBLE);
            mClv.setData(mBizType,(ArrayList) baseTallyCheckTitleBean.getCreditLogList(), baseTallyCheckTitleBean.getCurrencyId(), baseTallyCheckTitleBean.getDueAmount(), baseTallyCheckTitleBean.getCreditAmount());
        }
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        // Only what == 2 (a write-off detail row) is handled; if BizIntentUtil returns null,
        // nothing is started.
        switch (what) {
            case 2:// 核销明细
                HeXiaoMXBean bean = mHxMxList.get(position);
                Intent intentHXDetail = BizIntentUtil.getIntent(mActivity, bean.getBizType(), bean.getJournalId(), bean.getBizId());
                if (intentHXDetail != null) {
                    // Request code 52 is not matched in onActivityResult, so its result goes to
                    // the superclass.
                    startActivityForResult(intentHXDetail, 52);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result for request 102 is handled here; every other code or result goes to
        // the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    loadData();
                    setResult(RESULT_OK);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
