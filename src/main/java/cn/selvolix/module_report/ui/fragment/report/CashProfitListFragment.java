/*
 * Shows income and expense categories for a date range as one paged list: an income header row,
 * its categories, an expense header row and its categories. The date selector, a date picker
 * screen and the search screen all feed the parameters that loadData sends, and each change of
 * range, search result or radio choice calls onRefresh. onSuccess keeps the categories of every
 * page in mIncomeList and mExpenseList and rebuilds all rows from them, placing sub-items under
 * each category when mIsExpense is true. The rows go into mList, the list the adapter was built
 * on, through the base class's handleData.
 */
package cn.selvolix.module_report.ui.fragment.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.SearchDateItem;
import cn.selvolix.commonbiz.ui.activity.search.PickSearchDateActivity;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.CashProfitListBean;
import cn.selvolix.module_report.bean.IncomeExpenseListBean;
import cn.selvolix.module_report.contract.CashProfitListContract;
import cn.selvolix.module_report.ui.adapter.CashProfitListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CashProfitListFragment extends BaseSearchListFragment<CashProfitListContract.P> implements CustomOnItemClickListener, CashProfitListContract.View {

    private int mReportType;


    /**
     * Backs the adapter; handleData fills it and notifyDataSetChanged redraws it.
     */
    private List<IncomeExpenseListBean> mList = new ArrayList<>();
    /**
     * The income and expense categories of every page loaded so far; the rows are built from them.
     */
    private List<IncomeExpenseListBean> mIncomeList = new ArrayList<>();
    private List<IncomeExpenseListBean> mExpenseList = new ArrayList<>();
    private CashProfitListAdapter mCashProfitListAdapter;
    /**
     * Optional start of the range from the arguments; used only when dateTo is also non-empty.
     */
    private String mDateFrom;
    private String mDateTo;

    private DateSelectView mDsv;
    private RadioButton mRbBig;
    private RadioButton mRbSmall;
    private RadioGroup mRg;
    /**
     * True shows each category with its sub-items below it, false shows categories only; the radio
     * group changes it.
     */
    private boolean mIsExpense = true;

    public static CashProfitListFragment newInstance(int reportType, String dateFrom, String dateTo) {
        Bundle bundle = new Bundle();
        bundle.putInt("reportType", reportType);
        bundle.putString("dateFrom", dateFrom);
        bundle.putString("dateTo", dateTo);
        CashProfitListFragment f = new CashProfitListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mReportType = arguments.getInt("reportType");
            mDateFrom = arguments.getString("dateFrom");
            mDateTo = arguments.getString("dateTo");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_fragment_cash_profit_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        initView(view);
        initEvent();
    }

    private void initView(View view) {
        mDsv = (DateSelectView) view.findViewById(R.id.dsv);
        mRbBig = (RadioButton) view.findViewById(R.id.rb_big);
        mRbSmall = (RadioButton) view.findViewById(R.id.rb_small);
        mRg = (RadioGroup) view.findViewById(R.id.rg);
        // Both argument dates must be present to override the selector; otherwise it keeps the
        // range it already holds.
        if (!TextUtils.isEmpty(mDateFrom) && !TextUtils.isEmpty(mDateTo)) {
            mDsv.setDateTextString(DateUtil.fmtDefaultDate(mDateFrom), DateUtil.fmtDefaultDate(mDateTo));
        }

        ((RadioButton) mRg.getChildAt(0)).setChecked(true);

        // The first radio button is checked above before initEvent attaches the listener, so that
        // check triggers no refresh.
        initRvView();
        // 设置请求地址
        mPresenter.setUrl(1);

        // The first load runs here after setUrl(1), before initEvent has attached any listener.
        loadData(1);
    }

    private void initEvent() {
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both buttons set the mode and then refresh, because onSuccess applies mIsExpense
                // only while it builds rows from a response.
                if (checkedId == R.id.rb_big) {
                    mIsExpense = true;
                } else if (checkedId == R.id.rb_small) {
                    mIsExpense = false;
                }
                onRefresh();
            }
        });

        mDsv.setOnArrowClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View v, int what) {
                onRefresh();
            }
        });

        mDsv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the date picker with the current range; its result returns under request
                // code 96 in onActivityResult.
                startActivityForResult(PickSearchDateActivity.newIndexIntent(mActivity,
                        new SearchDateItem(mDsv.getDateFromString(), mDsv.getDateToString())), 96);
            }
        });
    }

    @Override
    protected void loadData(int type) {
        // 查询条件处理（含日期）
        if (mItemSearchBean != null) {
            // Search parameters are merged into mParams first and the selector's dates are put
            // afterwards, so they replace any dateFrom or dateTo carried by the search.
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        mParams.put("dateFrom", mDsv.getDateFromString());
        mParams.put("dateTo", mDsv.getDateToString());
        super.loadData(type);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter holds mList itself, so rows that handleData puts into mList appear after
        // notifyDataSetChanged. onSuccess calls setTotal on this field, so getAdapter must have
        // run before the first response.
        mCashProfitListAdapter = new CashProfitListAdapter(mActivity, mList, this);
        return mCashProfitListAdapter;
    }


    @Override
    public void onItemClick(int position, View view, int what) {
    }

    @Override
    public void onSuccess(CashProfitListBean response, int type, int curPage) {
        // A further page adds its categories to those of the pages before, and every row is built
        // again from all of them, so each header stays once above its whole block.
        if (type != 3) {
            // Any load type other than 3 starts the accumulation over, so a refresh or a new range
            // does not keep the old range's categories.
            mIncomeList.clear();
            mExpenseList.clear();
        }
        mIncomeList.addAll(response.getIncomeList());
        mExpenseList.addAll(response.getExpenseList());
        // Copies, so the header rows added below never enter the accumulated lists; inserting into
        // those would add one more header on every page.
        List<IncomeExpenseListBean> data = new ArrayList<>(mIncomeList);
        List<IncomeExpenseListBean> payData = new ArrayList<>(mExpenseList);
        List<IncomeExpenseListBean> total = new ArrayList<>();
        mCashProfitListAdapter.setTotal(response.getProfit());

        // 先手动添加表头大项
        data.add(0, new IncomeExpenseListBean("收入", response.getIncomeTotal(), "-1", 1));
        // In detail mode each row of data, header included, is followed by its sub-items, each
        // retagged with title type 2; the header's getSubs result is null-checked like any other
        // row's.
        if (mIsExpense) {
            for (int i = 0; i < data.size(); i++) {
                total.add(data.get(i));
                // 获取小项
                List<IncomeExpenseListBean> subItem = data.get(i).getSubs();
                if (subItem != null) {
                    for (int j = 0; j < subItem.size(); j++) {
                        IncomeExpenseListBean itemSub = subItem.get(j);
                        // This changes the sub-item object held inside the accumulated category,
                        // so the tag stays on it across rebuilds.
                        itemSub.setTitleType(2);
                        total.add(itemSub);
                    }
                }
            }
        } else {
            // Summary mode adds the header and the categories without their sub-items.
            total.addAll(data);
        }
        payData.add(0, new IncomeExpenseListBean("支出", response.getExpenseTotal(), "-1", 1));
        if (mIsExpense) {
            for (int i = 0; i < payData.size(); i++) {
                total.add(payData.get(i));
                // 获取小项
                List<IncomeExpenseListBean> subItem = payData.get(i).getSubs();
                if (subItem != null) {
                    for (int j = 0; j < subItem.size(); j++) {
                        IncomeExpenseListBean itemSub = subItem.get(j);
                        itemSub.setTitleType(2);
                        total.add(itemSub);
                    }
                }
            }
        } else {
            total.addAll(payData);
        }

        // A list of exactly two rows is treated as the two headers alone and emptied, so headers
        // are not shown without data beneath them.
        if (total.size() == 2) {
            total.clear();
        }
        // Whether this is the last page comes from the page info for curPage. handleData receives
        // the rows built for all pages so far, so a further page replaces the rows shown.
        if (type == 3) {
            mList.clear();
        }
        handleData(mList, total, type, response.getPageInfo().loadFinish(curPage),
                response.getPageInfo().getPageSize());
        // The adapter holds mList directly, so this redraws the rows that handleData wrote.
        mCashProfitListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_search_jump;
    }

    @Override
    protected void doActionSearch() {
        // An empty search bean is created on first use so the search screen always receives one;
        // its result comes back under request code 54.
        if (mItemSearchBean == null) {
            mItemSearchBean = new ItemSearchBean();
        }
        startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 411,
                mItemSearchBean), 54);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results of any request code go to the base class unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 2 refreshes the list and also sets the host activity's result to
                // OK, so the screen that opened it sees that something changed.
                case 2:
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
                case 96:
                    // 从日期选择界面返回
                    SearchDateItem dateItem = (SearchDateItem) data.getSerializableExtra("data");
                    // The picker returns a SearchDateItem under the "data" extra. Both the stored
                    // dates and the shown text are set before onRefresh, because loadData reads
                    // the dates back from the selector.
                    mDsv.setDateFrom(dateItem.getDateFrom());
                    mDsv.setDateTo(dateItem.getDateTo());
                    mDsv.setDateTextString(dateItem.getDateFrom(), dateItem.getDateTo());
                    onRefresh();
                    break;
                // Other codes, including 54 from doActionSearch, are handled by the base class.
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
