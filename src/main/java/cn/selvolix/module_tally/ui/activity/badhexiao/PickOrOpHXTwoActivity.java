/*
 * Hosts a single fragment that lets the user pick counterpart records to settle against one source
 * record. The activity receives an OrOpBean and a biz type string and copies them into static
 * fields when the shell asks for its fragment. The fragment reads those statics to show a summary
 * of the source record and to request a filtered list from its presenter. It builds one item view
 * per returned record and totals the checked ones on every item click. "Next" sends the selection
 * to HxAddActivity with request code 52, and an OK result from there closes this screen with OK as
 * well.
 */
package cn.selvolix.module_tally.ui.activity.badhexiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.OrOpBean;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.PickOrOpBean;
import cn.selvolix.module_tally.contract.PickOrOpContract;
import cn.selvolix.module_tally.ui.widget.OrOpItemHxTwoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PickOrOpHXTwoActivity extends BaseShellContentActivity {
    /**
     * Static so the nested static fragment can read them without arguments. They are written in
     * getFragment, so they hold whatever the most recently started instance of this activity
     * received.
     */
    private static OrOpBean mOrOpBean;
    private static String mBizType;

    /**
     * The extra keys must match the ones read back in getFragment. The bean travels as a
     * Serializable extra, since it is read back with getSerializableExtra and cast.
     */
    public static Intent newIndexIntent(Context context, OrOpBean orOpBean, String bizType) {
        Intent intent = new Intent(context, PickOrOpHXTwoActivity.class);
        intent.putExtra("orOpBean", orOpBean);
        intent.putExtra("bizType", bizType);
        return intent;
    }


    @Override
    protected int setLayout() {
        return R.layout.common_activity_fragment_layout;
    }

    @Override
    public Fragment getFragment() {
        // The statics are filled before the fragment is created, because the fragment's initData
        // reads both of them as soon as its view exists.
        mOrOpBean = (OrOpBean)getIntent().getSerializableExtra("orOpBean");
        mBizType = getIntent().getStringExtra("bizType");
        return PickOrOpHXTwoFragment.newInstance();
    }


    /**
     * Acts as the presenter's view (onSuccess) and as the click listener both for the next button
     * and for every item row it creates.
     */
    public static class PickOrOpHXTwoFragment extends BaseMvpFragment<PickOrOpContract.P> implements PickOrOpContract.View, CustomOnItemClickListener, View.OnClickListener {

        SuperMenuItemView mivHeXiao;
        TextView mTvContent;
        AlphaTextView mAtvNext;
        TextView mTvCustomer;
        TextView mTvEmptyPage;
        TextView mTvTitle;
        TextView mTvTitleTop;
        LinearLayout mLlList;

        /**
         * The arguments bundle stays empty; all input comes through the outer activity's static
         * fields.
         */
        public static PickOrOpHXTwoFragment newInstance() {
            Bundle args = new Bundle();
            PickOrOpHXTwoFragment fragment = new PickOrOpHXTwoFragment();
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        protected int getLayoutId() {
            return R.layout.tally_activity_pick_orop_hx_two;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // initView ends by calling initData, so views are bound before texts are set and the
            // list request is sent.
            initView(view);
            initEvent();
        }

        private void initView(View view) {
            mivHeXiao = (SuperMenuItemView) view.findViewById(R.id.miv_hexiao);
            mTvContent = (TextView) view.findViewById(R.id.tv_content);
            mAtvNext = (AlphaTextView) view.findViewById(R.id.atv_next);
            mTvCustomer = (TextView) view.findViewById(R.id.tv_customer);
            mTvEmptyPage = (TextView) view.findViewById(R.id.tv_empty_page);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvTitleTop = (TextView) view.findViewById(R.id.tv_title_top);
            mLlList = (LinearLayout) view.findViewById(R.id.ll_list);
            initData();
        }


        /**
         * Fills the header from the source bean and builds the list-request parameters. The switch
         * picks the titles and the arapType filter from the biz type; for example "227" requests
         * arapType "3" and labels the list 预收款明细. Negative codes pick the opposite side; for
         * example "-226" requests arapType "1". An unmatched type leaves the texts untouched and
         * sends no arapType, but the request is still made. mBizType must not be null, because
         * switching on a null String throws NullPointerException.
         */
        private void initData() {
            mTvCustomer.setText(mOrOpBean.getPayeeName());
            HashMap<String, Object> params = new HashMap<>();
            params.put("payeeId", mOrOpBean.getPayeeId());
            switch (mBizType) {
                case "226":
                    mActivity.setTitle("选择应付款");
                    mTvTitle.setText("应付款明细");
                    mTvTitleTop.setText("应收款");
                    mTvEmptyPage.setText("该往来单位没有待核销的应付款");
                    params.put("arapType", "2");
                    mTvContent.setText("日期：" + DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()) + "\n应收金额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n应收余额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount()) + "\n备注：" + mOrOpBean.getRemark());

                    break;
                case "227":
                    mActivity.setTitle("选择预收款");
                    mTvTitle.setText("预收款明细");
                    mTvTitleTop.setText("应收款");
                    mTvEmptyPage.setText("该往来单位没有待核销的预收款");
                    params.put("arapType", "3");
                    mTvContent.setText("日期：" + DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()) + "\n应收金额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n应收余额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount()) + "\n备注：" + mOrOpBean.getRemark());

                    break;
                case "228":
                    mActivity.setTitle("选择预付款");
                    mTvTitle.setText("预付款明细");
                    mTvTitleTop.setText("应付款");
                    mTvEmptyPage.setText("该往来单位没有待核销的预付款");
                    params.put("arapType", "4");
                    mTvContent.setText("日期：" + DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()) + "\n应付金额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n应付余额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount()) + "\n备注：" + mOrOpBean.getRemark());
                    break;
                case "229":
                    mActivity.setTitle("选择预付款");
                    mTvTitle.setText("预付款明细");
                    mTvTitleTop.setText("预收款");
                    mTvEmptyPage.setText("该往来单位没有待核销的预付款");
                    params.put("arapType", "4");
                    mTvContent.setText("日期：" + DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()) + "\n预收金额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n预收余额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount()) + "\n备注：" + mOrOpBean.getRemark());

                    break;
                case "-226":
                    mActivity.setTitle("选择应收款");
                    mTvTitle.setText("应收款明细");
                    mTvTitleTop.setText("应付款");
                    mTvEmptyPage.setText("该往来单位没有待核销的应收款");
                    params.put("arapType", "1");
                    mTvContent.setText("日期：" + mOrOpBean.getTradeTime() + "\n应付金额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n应付余额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount()) + "\n备注：" + mOrOpBean.getRemark());

                    break;
                case "-227":
                    mActivity.setTitle("选择应收款");
                    mTvTitle.setText("应收款明细");
                    mTvTitleTop.setText("预收款");
                    mTvEmptyPage.setText("该往来单位没有待核销的应收款");
                    params.put("arapType", "1");
                    mTvContent.setText("日期：" + DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()) + "\n预收金额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n预收余额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount()) + "\n备注：" + mOrOpBean.getRemark());

                    break;
                case "-228":
                    mActivity.setTitle("选择预付款");
                    mTvTitle.setText("应付款明细");
                    mTvTitleTop.setText("预付款");
                    mTvEmptyPage.setText("该往来单位没有待核销的应付款");
                    params.put("arapType", "2");
                    mTvContent.setText("日期：" + mOrOpBean.getTradeTime() + "\n预付金额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n预付余额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount()) + "\n备注：" + mOrOpBean.getRemark());

                    break;
                case "-229":
                    mActivity.setTitle("选择预收款");
                    mTvTitle.setText("预收款明细");
                    mTvTitleTop.setText("预付款");
                    mTvEmptyPage.setText("该往来单位没有待核销的预收款");
                    params.put("arapType", "3");
                    mTvContent.setText("日期：" + DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()) + "\n预付金额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n预付余额：" + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount()) + "\n备注：" + mOrOpBean.getRemark());

                    break;
                default:
                    break;
            }

            // These parameters are added for every biz type, including the default branch, so the
            // list is always limited to the source record's currency.
            params.put("sign", "1");
            params.put("currencyId", mOrOpBean.getCurrencyId());
            // The reply arrives in onSuccess, which rebuilds the list.
            mPresenter.getHXList(params);
        }

        private void initEvent() {
            mAtvNext.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The total from the last item click is written onto the shared source bean before the
            // check. If no item was ever clicked, mHxTotal is still 0.0, which gives the toast;
            // mSecondList is therefore only passed when onItemClick has built it.
            if (v.getId() == R.id.atv_next) {
                mOrOpBean.setHxAmount(mHxTotal);
                if (mHxTotal > 0) {
                    // Request code 52 must match the case handled in onActivityResult.
                    startActivityForResult(HxAddActivity.newIndexIntent(mActivity, PickOrOpHXTwoActivity.mOrOpBean, mSecondList, mBizType), 52);
                } else {
                    ToastUtil.customToast("核销金额不能为0！");
                }
            }
        }

        /**
         * Both fields are recomputed from scratch on each item click and are read by onClick when
         * the user presses next.
         */
        private double mHxTotal;
        private List<OrOpBean> mSecondList;

        /**
         * Ignores position and id and rescans every row instead, so the total always reflects the
         * current check state. The cast needs every child of mLlList to be an OrOpItemHxTwoView,
         * which onSuccess ensures. For example, if rows with amounts 30 and 20.5 are checked,
         * mHxTotal becomes 50.5 and mSecondList holds two beans, each carrying its row's arapId as
         * arapIdTwo and its amount as hxAmount.
         */
        @Override
        public void onItemClick(int position, View view, int id) {
            mHxTotal = 0;
            mSecondList = new ArrayList<>();
            for (int i = 0; i < mLlList.getChildCount(); i++) {
                OrOpItemHxTwoView childAt = (OrOpItemHxTwoView) mLlList.getChildAt(i);
                if (childAt.getCbIsChecked()) {
                    OrOpBean orOpBean = new OrOpBean();
                    mHxTotal = MathUtil.add(mHxTotal, childAt.getHXAmount());
                    orOpBean.setArapIdTwo(childAt.getArapsBean().getArapId());
                    orOpBean.setHxAmount(childAt.getHXAmount());
                    mSecondList.add(orOpBean);
                }
            }
            // Shows the running total formatted with the source record's currency.
            mivHeXiao.setCenterLeftTextString(FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mHxTotal));
        }



        @Override
        public void onSuccess(PickOrOpBean bean) {

            // getAraps must not be null here; an empty list only reveals the empty-page text.
            List<PickOrOpBean.ArapsBean> araps = bean.getAraps();
            if (araps.size() > 0) {
                mTvEmptyPage.setVisibility(View.GONE);
            } else {
                mTvEmptyPage.setVisibility(View.VISIBLE);

            }
            // Clears old rows first so that a repeated result does not append duplicates.
            mLlList.removeAllViews();
            for (int i = 0; i < araps.size(); i++) {
                PickOrOpBean.ArapsBean arapsBean = araps.get(i);
                // Each row gets the source record's due amount and this fragment as its listener,
                // so row interactions call back into onItemClick.
                OrOpItemHxTwoView view = new OrOpItemHxTwoView(mActivity, arapsBean, mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount(), mLlList, this);
                mLlList.addView(view);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only a request-52 result with RESULT_OK propagates OK to the caller and finishes,
            // closing this picker once the add step succeeds. Every other case falls through to
            // the base handling.
            switch (requestCode) {
                case 52:
                    if (resultCode == Activity.RESULT_OK) {
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    } else {
                        super.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }
}
