/*
 * Shows a paged list of income, expense or combined ledger entries, chosen by an rpType of "1",
 * "2" or "3". The activity copies its intent extras into the arguments of an inner fragment, which
 * reads them in onCreate and then sets the title and category label and fills mParams. loadData
 * then adds search filters and the date range to mParams before the base list fragment fetches a
 * page. Presenter results arrive in onSuccess, which updates the totals and merges the page into
 * mList, a list shared with the adapter. Child screens started with request codes 14, 52 and 54
 * return through onActivityResult, which refreshes the list and marks this activity's result OK.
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

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.activity.pick.PickCategoryActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickCategorySearchActivity;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.IncomeExpenseMXBean;
import cn.selvolix.module_tally.contract.IncomeExpenseMXContract;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.module_tally.ui.activity.changyong.ExpendAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.IncomeAddActivity;
import cn.selvolix.module_tally.ui.adapter.IncomeExpenseMXAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收支明细/收入明细/支出明细
 */
public class IncomeExpenseMXActivity extends BaseShellContentActivity {


    /**
     * Static, so one value is shared by every instance of this activity and is overwritten each
     * time getFragment runs; the fragment keeps its own copy taken from its arguments.
     */
    static String mType;

    /**
     * Null when the activity was started through newIndexIntent, because that intent carries no
     * date extras.
     */
    static String mDateFrom;
    static String mDateTo;

    /**
     * Leaves out dateFrom and dateTo, so initView keeps the date view's own range instead of
     * setting one.
     */
    public static Intent newIndexIntent(Context context, String rpType) {
        Intent intent = new Intent(context, IncomeExpenseMXActivity.class);
        intent.putExtra("rpType", rpType);
        return intent;
    }

    /**
     * Always opens the combined list (rpType "3") limited to the given date range.
     */
    public static Intent newIntentPush(Context context, String dateFrom, String dateTo) {
        Intent intent = new Intent(context, IncomeExpenseMXActivity.class);
        intent.putExtra("rpType", "3");
        intent.putExtra("dateFrom", dateFrom);
        intent.putExtra("dateTo", dateTo);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // A missing extra reads as null, and that null is passed through unchanged into the
        // fragment arguments.
        mType = getIntent().getStringExtra("rpType");
        mDateFrom = getIntent().getStringExtra("dateFrom");
        mDateTo = getIntent().getStringExtra("dateTo");
        IncomeExpenseMXFragment fragment = IncomeExpenseMXFragment.newInstance();
        // newInstance always attaches a Bundle, so getArguments is non-null here, and the values
        // can still be added because the fragment is not yet attached.
        fragment.getArguments().putString("rpType", mType);
        fragment.getArguments().putString("dateFrom", mDateFrom);
        fragment.getArguments().putString("dateTo", mDateTo);
        return fragment;
    }


    public static class IncomeExpenseMXFragment extends BaseSearchListFragment<IncomeExpenseMXContract.P>
            implements CustomOnItemClickListener, IncomeExpenseMXContract.View {
        private IncomeExpenseMXAdapter mIncomeExpenseMXAdapter;
        private TextView mTvCategory;
        private String mType;
        private String mDateFrom;
        private String mDateTo;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The arguments are read before super.onCreate, so these fields are already set when
            // any base-class setup runs.
            Bundle args = getArguments();
            if (args != null) {
                mType = args.getString("rpType");
                mDateFrom = args.getString("dateFrom");
                mDateTo = args.getString("dateTo");
            }
            super.onCreate(savedInstanceState);
        }

        public static IncomeExpenseMXFragment newInstance() {
            Bundle args = new Bundle();
            IncomeExpenseMXFragment fragment = new IncomeExpenseMXFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The adapter holds this same list; handleData changes it in place, so the adapter sees
         * new rows without getting a new list.
         */
        private List<IncomeExpenseMXBean.ListBean> mList = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return R.layout.seezhang_fragment_inexmx_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            initView(view);
            initEvent();
        }

        private void initView(View view) {
            mTvCategory = view.findViewById(R.id.tv_category);
            mDsv = view.findViewById(R.id.dsv);
            // The range is applied only when both dates are present; each one is formatted with
            // DateUtil.fmtDefaultDate before it is shown.
            if (!TextUtils.isEmpty(mDateFrom) && !TextUtils.isEmpty(mDateTo)) {
                mDsv.setDateTextString(DateUtil.fmtDefaultDate(mDateFrom), DateUtil.fmtDefaultDate(mDateTo));
            }
            initRvView();
            // mType must be non-null, because a switch on a null String throws
            // NullPointerException. Any value other than "1", "2" or "3" leaves the title, the
            // label and the rpType parameter unset.
            switch (mType) {
                case "1":
                    mActivity.setTitle(getString(R.string.income_detail));
                    mTvCategory.setText(getString(R.string.category_in));
                    mParams.put("rpType", mType);
                    break;
                case "2":
                    mActivity.setTitle(getString(R.string.expense_detail));
                    mTvCategory.setText(getString(R.string.setting_category_out));
                    mParams.put("rpType", mType);
                    break;
                case "3":
                    mActivity.setTitle(getString(R.string.income_expense_detail));
                    mTvCategory.setText(getString(R.string.all_category));
                    mParams.put("rpType", mType);
                    break;
                default:
                    break;
            }
            // Loads the first page; at this point mParams already holds rpType.
            loadData(1);
        }

        private void initEvent() {
            // Tapping a date arrow calls onRefresh, which goes through loadData and so picks up
            // the new dates from the date view.
            mDsv.setOnArrowClickListener(new CustomOnClickListener() {
                @Override
                public void onClick(View view, int what) {
                    onRefresh();
                }
            });
            mTvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three picker screens use request code 14, so onActivityResult handles
                    // their returned Category the same way.
                    switch (mType) {
                        case "1":
                            startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, 3), 14);
                            break;
                        case "2":
                            startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, 4), 14);
                            break;
                        case "3":
                            startActivityForResult(PickCategorySearchActivity.newIndexIntent(mActivity), 14);
                            break;
                    }
                }
            });
        }

        @Override
        protected void loadData(int loadNextPage) {
            // putAll overwrites keys that are already in mParams. The dates are written
            // afterwards, so the date view always wins: if the search params hold one dateFrom and
            // the date view shows another, the date view's value is sent.
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }
            mParams.put("dateFrom", mDsv.getDateFromString());
            mParams.put("dateTo", mDsv.getDateToString());
            super.loadData(loadNextPage);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // The adapter is given mList and this fragment as its click listener, so positions in
            // onItemClick index into mList.
            mIncomeExpenseMXAdapter = new IncomeExpenseMXAdapter(mActivity, mList, mType, this);
            return mIncomeExpenseMXAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // BizIntentUtil returns null when it has no screen for the bizType; the tap then does
            // nothing. Code 52 makes a return with RESULT_OK refresh the list.
            IncomeExpenseMXBean.ListBean listBean = mList.get(position);
            Intent intent = BizIntentUtil.getIntent(mActivity, listBean.getBizType(), listBean.getJournalId(), listBean.getBizId());
            if (intent != null) {
                startActivityForResult(intent, 52);
            }
        }

        @Override
        public void onSuccess(IncomeExpenseMXBean response, int load_type, int mCurPage) {
            // The totals are set before the page is merged; loadFinish(mCurPage) tells handleData
            // whether more pages remain.
            IncomeExpenseMXBean.TotalBean total = response.getTotal();
            mIncomeExpenseMXAdapter.setTotalAmount(total);
            List<IncomeExpenseMXBean.ListBean> localList = response.getList();
            handleData(mList, localList, load_type, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mIncomeExpenseMXAdapter.notifyDataSetChanged();
        }

        @Override
        protected void doActionSearch() {
            // The search bean is created on first use and always carries the current date range.
            // Request code 54 is not handled here, so its result goes to super.onActivityResult.
            if (mItemSearchBean == null) {
                mItemSearchBean = new ItemSearchBean();
            }
            mItemSearchBean.setDateFrom(mDsv.getDateFromString());
            mItemSearchBean.setDateTo(mDsv.getDateToString());
            startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 401, mItemSearchBean), 54);
        }

        @Override
        public void intoAdd() {
            switch (mType) {
                case "1":
                    // When the judge returns true, the method returns at once and the add screen
                    // is not opened.
                    if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "201_3")) {
                        return;
                    }
                    startActivityForResult(IncomeAddActivity.newIndexIntent
                            (mActivity), 52);

                    break;
                case "2":
                    if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "203_3")) {
                        return;
                    }
                    startActivityForResult(ExpendAddActivity.newIndexIntent
                            (mActivity), 52);
                    break;
                case "3":
                    // The combined list opens the entry screen without any permission check.
                    startActivityForResult(JiYiBiActivity.newIndexIntent(mActivity), 52);
                    break;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only RESULT_OK results are handled here; every other result, and request code 54,
            // goes to the base class.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 52) {
                    onRefresh();
                    // Marks this activity's own result OK, so its caller learns that the entries
                    // may have changed.
                    mActivity.setResult(Activity.RESULT_OK);
                } else if (requestCode == 14) {
                    if (data != null) {
                        Serializable serializableExtra = data.getSerializableExtra("data");
                        // A result that is not a Category is ignored. A valid one replaces any
                        // earlier categoryIds filter and reloads from the first page through
                        // onRefresh.
                        if (serializableExtra instanceof Category) {
                            Category category = (Category) serializableExtra;
                            mTvCategory.setText(category.getSubjectName());
                            mParams.put("categoryIds", category.getSubjectId());
                            onRefresh();
                            mActivity.setResult(Activity.RESULT_OK);
                        }
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

}
