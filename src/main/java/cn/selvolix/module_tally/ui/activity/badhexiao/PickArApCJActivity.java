/*
 * Lets the user pick open receivable or payable entries of one counterparty to write off against a
 * single passed-in record. The activity copies the record and biz type from its intent into static
 * fields inside getFragment. The nested fragment reads those fields, so getFragment has to run
 * before the fragment's views are built. The fragment loads candidates through getHXList and shows
 * them as OrOpItemHxTwoView rows with itself as their listener. onItemClick rebuilds the selection
 * and its total, and save sends them as arapDrs/arapCrs arrays through add. On success the
 * activity returns RESULT_OK and closes.
 */
package cn.selvolix.module_tally.ui.activity.badhexiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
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
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.PickOrOpBean;
import cn.selvolix.module_tally.contract.PickArApCJContract;
import cn.selvolix.module_tally.ui.widget.OrOpItemHxTwoView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PickArApCJActivity extends BaseShellContentActivity {
    /**
     * Static so that the static nested fragment can read it; each run of getFragment overwrites
     * it, so the last launch wins.
     */
    private static OrOpBean mOrOpBean;
    private static String mBizType;

    /**
     * The bean is read back with getSerializableExtra, so OrOpBean has to be Serializable for the
     * cast in getFragment to work.
     */
    public static Intent newIndexIntent(Context context, OrOpBean orOpBean, String type) {
        Intent intent = new Intent(context, PickArApCJActivity.class);
        intent.putExtra("orOpBean", orOpBean);
        intent.putExtra("bizType", type);
        return intent;
    }

    @Override
    protected int setLayout() {
        return R.layout.common_activity_fragment_layout;
    }

    @Override
    public Fragment getFragment() {
        // The statics are assigned before the fragment is created, so they are ready when
        // onViewCreated uses them.
        mOrOpBean = (OrOpBean) getIntent().getSerializableExtra("orOpBean");
        mBizType = getIntent().getStringExtra("bizType");
        return PickArApCJFragment.newInstance();
    }

    public static class PickArApCJFragment extends BaseMvpFragment<PickArApCJContract.P>
            implements PickArApCJContract.View, CustomOnItemClickListener, View.OnClickListener {
        TextView mTvDate;
        SuperMenuItemView mivCustomer;
        LinearLayout mLlList;
        TextView mTvEmptyPage;
        ButtonWidget mBw;
        TextView mTvTitle;
        TextView mTvDueAmount;

        /**
         * Checked rows as rebuilt by onItemClick; each holds only the row's arap id (as arapIdTwo)
         * and its write-off amount.
         */
        private List<OrOpBean> mList = new ArrayList<>();

        public static PickArApCJFragment newInstance() {
            // The arguments bundle stays empty; all input reaches the fragment through the
            // activity's statics.
            Bundle args = new Bundle();
            PickArApCJFragment fragment = new PickArApCJFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.tally_activity_pick_arap_cj;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
            initEvent();
        }

        private void initView(View view) {
            mTvDate = (TextView) view.findViewById(R.id.tv_date);
            mTvDueAmount = (TextView) view.findViewById(R.id.tv_dueAmount);
            mivCustomer = (SuperMenuItemView) view.findViewById(R.id.miv_customer);
            mTvEmptyPage = (TextView) view.findViewById(R.id.tv_empty_page);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mLlList = (LinearLayout) view.findViewById(R.id.ll_list);
            // Depends on mOrOpBean having been set by getFragment.
            mivCustomer.setCenterLeftTextString(mOrOpBean.getPayeeName());

            mBw = (ButtonWidget) view.findViewById(R.id.bw_save);
            mBw.setVisibility(View.VISIBLE);
            // Sends the list request once every view is bound, since onSuccess writes to mLlList
            // and mTvEmptyPage.
            initData();
        }

        private void initData() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("payeeId", mOrOpBean.getPayeeId());
            // rpType and sign are fixed. arapType is "1" for "220" and "2" for "221"; any other
            // type sends no arapType and sets no title or labels.
            params.put("rpType", "0");
            params.put("sign", "1");
            switch (mBizType) {
                case "220":
                    mActivity.setTitle(getString(R.string.cj_ar));
                    params.put("arapType", "1");
                    mTvDate.setText("日期：" + DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()));
                    // The due amount is shown after a literal minus sign, so a due amount of 300
                    // displays as "-" followed by the formatted 300.
                    mTvDueAmount.setText("应收余额：-" + FmtUtil.fmtAmount(mOrOpBean.getDueAmount()));
                    break;
                case "221":
                    mActivity.setTitle(getString(R.string.cj_ap));
                    params.put("arapType", "2");
                    mTvDate.setText("日期：" + DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()));
                    mTvDueAmount.setText("应付余额：-" + FmtUtil.fmtAmount(mOrOpBean.getDueAmount()));
                    break;
            }
            mPresenter.getHXList(params);
        }

        private void initEvent() {
            mBw.setBtCenterClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
                @Override
                public void onClick(int id, View v) {
                    save();
                }
            });
        }

        /**
         * Posts only when the record's hxAmount is positive; onItemClick sets that value to the
         * total of the checked rows. For "220" the record goes into arapDrs and each checked row
         * into arapCrs, while "221" swaps the two arrays. For example, under "220" with rows of
         * 100 and 50, it sends amount 150, arapDrs [{first id, 150}] and arapCrs [{row1, 100},
         * {row2, 50}].
         */
        private void save() {
            if (mOrOpBean.getHxAmount() > 0) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("amount", mOrOpBean.getHxAmount());
                JsonArray arrayAdd = new JsonArray();
                JsonArray arrayDel = new JsonArray();
                switch (mBizType) {
                    case "220":
                        JsonObject objDr = new JsonObject();
                        objDr.addProperty("arapId", mOrOpBean.getArapIdFirst());
                        objDr.addProperty("amount", mOrOpBean.getHxAmount());
                        arrayAdd.add(objDr);
                        params.put("arapDrs", arrayAdd);

                        for (OrOpBean obj : mList) {
                            JsonObject objCr = new JsonObject();
                            objCr.addProperty("arapId", obj.getArapIdTwo());
                            objCr.addProperty("amount", obj.getHxAmount());
                            arrayDel.add(objCr);
                        }
                        params.put("arapCrs", arrayDel);
                        break;
                    case "221":
                        JsonObject objDrAp = new JsonObject();
                        objDrAp.addProperty("arapId", mOrOpBean.getArapIdFirst());
                        objDrAp.addProperty("amount", mOrOpBean.getHxAmount());
                        arrayDel.add(objDrAp);
                        params.put("arapCrs", arrayDel);

                        for (OrOpBean obj : mList) {
                            JsonObject objCR = new JsonObject();
                            objCR.addProperty("arapId", obj.getArapIdTwo());
                            objCR.addProperty("amount", obj.getHxAmount());
                            arrayAdd.add(objCR);
                        }
                        params.put("arapDrs", arrayAdd);
                        break;
                }
                // The response comes back through onAddSuccess.
                mPresenter.add(params, mBizType);
            } else {
                ToastUtil.customToast("核销金额不能为0！");
            }
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }

        @Override
        public void onItemClick(int position, View view, int data) {
            // Recomputes the selection from every row's checkbox instead of patching it, so
            // unchecked rows drop out. The cast holds because onSuccess adds only
            // OrOpItemHxTwoView children.
            mList.clear();
            double tEHXAmount = 0;
            for (int i = 0; i < mLlList.getChildCount(); i++) {
                OrOpItemHxTwoView ll = (OrOpItemHxTwoView) mLlList.getChildAt(i);
                if (ll.getCbIsChecked()) {
                    tEHXAmount = MathUtil.add(tEHXAmount, ll.getHXAmount());
                    OrOpBean or = new OrOpBean();
                    or.setArapIdTwo(ll.getArapsBean().getArapId());
                    or.setHxAmount(ll.getHXAmount());
                    mList.add(or);
                }
            }
            // Storing the total on the shared record is how save learns the amount to check and
            // send.
            mOrOpBean.setHxAmount(tEHXAmount);
        }


        @Override
        public void onAddSuccess(PickOrOpBean response) {
            // Returns RESULT_OK to the caller and closes the host activity.
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }

        @Override
        public void onSuccess(PickOrOpBean response) {
            List<PickOrOpBean.ArapsBean> arapsList = response.getAraps();
            // The empty-page text is shown exactly when the server returns no entries.
            if (arapsList.size() > 0) mTvEmptyPage.setVisibility(View.GONE);
            else mTvEmptyPage.setVisibility(View.VISIBLE);

            switch (mBizType) {
                case "-2":
                    mTvTitle.setText(getString(R.string.details_receivables));
                    mTvEmptyPage.setText("该往来单位没有待核销的应收款");
                    break;
                case "-3":
                    mTvTitle.setText(getString(R.string.details_payments));
                    mTvEmptyPage.setText("该往来单位没有待核销的应付款");
                    break;
            }
            // Rebuilds the rows from scratch. Each row gets the record's currency and its due
            // amount as a non-negative value (for example, -300 becomes 300), plus this fragment
            // as its click listener.
            mLlList.removeAllViews();
            for (int i = 0; i < arapsList.size(); i++) {
                PickOrOpBean.ArapsBean bean = arapsList.get(i);
                OrOpItemHxTwoView ll = new OrOpItemHxTwoView(mActivity, bean, mOrOpBean.getCurrencyId(),
                        Math.abs(mOrOpBean.getDueAmount()), mLlList, this);
                mLlList.addView(ll);
            }
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_yes;
        }

        /**
         * The menu's action_yes runs the same save as the bottom button, and the event is still
         * passed on to super.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            final int itemId = item.getItemId();
            if (itemId == R.id.action_yes) {
                save();
            }
            return super.onOptionsItemSelected(item);
        }

        /**
         * For request code 52, RESULT_OK is passed up to the activity's caller and the activity
         * closes; every other result goes to super.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode==52){
                if (resultCode==Activity.RESULT_OK){
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                }else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
