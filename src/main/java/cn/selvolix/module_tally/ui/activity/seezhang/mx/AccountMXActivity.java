/*
 * Shows a paged account-detail list with a total amount. The list is filtered by a date range, a
 * business type and optional search criteria. loadData merges the saved search parameters and the
 * date range into mParams before the base class issues the request. onSuccess shows the total and
 * merges the returned page into mList through handleData, and the adapter then redraws that same
 * list. The type picker, detail and add screens are opened for result. Codes 95 and 52 reload the
 * list and set RESULT_OK on the host activity, so whatever opened it is told that data changed.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.mx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.activity.pick.PickBizTypeActivity;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AccountMXBean;
import cn.selvolix.module_tally.contract.AccountMXContract;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.module_tally.ui.adapter.AccountMXAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountMXActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, AccountMXActivity.class);
        intent.putExtra("tradeTime", "");
        return intent;
    }

    @Override
    public Fragment getFragment() {
        return AccountMXFragment.newInstance();
    }

    public static class AccountMXFragment extends BaseSearchListFragment<AccountMXContract.P>
            implements CustomOnItemClickListener, AccountMXContract.View {

        /**
         * The same list object is given to the adapter, so handleData's in-place changes only show
         * after notifyDataSetChanged.
         */
        private List<AccountMXBean.ListBean> mList = new ArrayList<>();
        private AccountMXAdapter mAccountMXAdapter;
        private TextView mTvAmount;
        private TextView mTvBizType;

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            initView(view);
            initEvent();
        }

        public static AccountMXFragment newInstance() {
            Bundle bundle = new Bundle();
            AccountMXFragment fragment = new AccountMXFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.seezhang_fragment_account_mx;
        }

        private void initView(View parentView) {

            mTvAmount = (TextView) parentView.findViewById(R.id.tv_amount);
            mTvBizType = (TextView) parentView.findViewById(R.id.tv_category);
            // mDsv is not declared in this class; it is assigned here to the base class field, and
            // loadData reads it.
            mDsv = (DateSelectView) parentView.findViewById(R.id.dsv);

            initRvView();
            // The first load must come after mDsv is found, because loadData reads the date range
            // from it.
            loadData(1);
        }

        private void initEvent() {
            mDsv.setOnArrowClickListener(new CustomOnClickListener() {
                @Override
                public void onClick(View view, int what) {
                    onRefresh();
                }
            });
            mTvBizType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = PickBizTypeActivity.newIndexIntent(mActivity);
                    // The result returns to onActivityResult under code 95, where the chosen type
                    // becomes the bizType parameter.
                    startActivityForResult(intent, 95);
                }
            });
        }

        @Override
        protected void loadData(int loadType) {
            // Search parameters are added with putAll, so keys from an earlier search stay in
            // mParams until overwritten. The date keys are put afterwards, so the date view always
            // wins over dates in the search bean.
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }
            mParams.put("dateFrom", mDsv.getDateFromString());
            mParams.put("dateTo", mDsv.getDateToString());
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAccountMXAdapter = new AccountMXAdapter(mActivity, mList, this);
            return mAccountMXAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            AccountMXBean.ListBean item = mList.get(position);
            // BizIntentUtil returns null for rows it has no screen for; in that case the tap does
            // nothing.
            Intent intent = BizIntentUtil.getIntent(mActivity, item.getBizType(),
                    item.getJournalId(), item.getBizId());
            if (intent != null) {
                startActivityForResult(intent, 52);
            }
        }

        @Override
        public void onSuccess(AccountMXBean response, int loadType, int mCurPage) {

            double total = response.getTotal();
            mTvAmount.setText(FmtUtil.fmtAmount(total));
            List<AccountMXBean.ListBean> list = response.getList();
            // handleData gets whether this page ends the data, via loadFinish(mCurPage), and the
            // page size along with the rows.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage),
                    response.getPageInfo().getPageSize());

            mAccountMXAdapter.notifyDataSetChanged();

        }

        @Override
        protected void doActionSearch() {
            if (mItemSearchBean == null) {
                mItemSearchBean = new ItemSearchBean();
            }
            // Copies the current date range into the search bean so the search screen starts from
            // the same range the list shows.
            mItemSearchBean.setDateFrom(mDsv.getDateFromString());
            mItemSearchBean.setDateTo(mDsv.getDateToString());

            Intent intent = SearchMgrActivity.newIndexIntent(mActivity,
                    401, mItemSearchBean);
            // Code 54 has no case in onActivityResult here, so its result goes to the super call
            // in the default branch.
            startActivityForResult(intent, 54);
        }

        @Override
        public void intoAdd() {
            startActivityForResult(JiYiBiActivity.newIndexIntent(mActivity), 52);

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 95:
                        // A null or empty bizType is stored in mParams as is and labelled as all
                        // business types.
                        String bizType = data.getStringExtra("bizType");
                        mParams.put("bizType", bizType);
                        if (TextUtils.isEmpty(bizType)) {
                            mTvBizType.setText(getString(R.string.all_biz_type));
                        } else {
                            mTvBizType.setText(BizTypeUtil.getNameFromBizType(bizType));
                        }
                        onRefresh();
                        // Tells the activity that opened this screen that the data may have
                        // changed.
                        mActivity.setResult(Activity.RESULT_OK);

                        break;
                    case 52:
                        onRefresh();
                        mActivity.setResult(Activity.RESULT_OK);
                        break;

                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
            } else {
                // Every result that is not RESULT_OK goes to the base class, whatever its request
                // code.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
