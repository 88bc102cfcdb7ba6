/*
 * Shows an account balance list as a single fragment inside a shell activity. On view creation the
 * fragment asks a currency presenter for the book's currencies to fill a picker dialog, then
 * requests the first page filtered by the BenBi currency. Tapping the date or currency label
 * writes dateTo or currencyId into the inherited mParams and refreshes. Each load result is
 * regrouped by subject type into header rows followed by their entries, merged into mList, which
 * the adapter shares, and then redrawn.
 */
package cn.selvolix.module_report.ui.activity.zichan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.CurrencyBean;
import cn.selvolix.commonbiz.contract.CurrencyContract;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.AccountBalanceBean;
import cn.selvolix.module_report.bean.AccountYuEBean;
import cn.selvolix.module_report.contract.AccountYuEContract;
import cn.selvolix.module_report.ui.adapter.AccountYuEAdapter;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AccountYuEActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context, int reportType) {
        return new Intent(context, AccountYuEActivity.class);
    }

    @Override
    public Fragment getFragment() {
        return AccountYuEFragment.newInstance();
    }

    public static class AccountYuEFragment extends BaseMvpListFragment<AccountYuEContract.P>
            implements CustomOnItemClickListener, AccountYuEContract.View, CurrencyContract.View {

        private AlphaTextView mTvCurrency;
        private AlphaTextView mTvDate;
        private AccountYuEAdapter mAccountYuEAdapter;
        /**
         * Backing list handed to the adapter in getAdapter; onSuccess fills it through handleData
         * and then notifies the adapter.
         */
        private List<AccountBalanceBean> mList = new ArrayList<>();
        /**
         * Currency choices for the picker dialog, rebuilt on each currency response; it stays
         * empty until the first response arrives.
         */
        protected ArrayList<BuildDialogItem> mDialogList = new ArrayList<>();

        public static AccountYuEFragment newInstance() {
            Bundle args = new Bundle();
            AccountYuEFragment fragment = new AccountYuEFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_account_yue;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            initView(view);
            initEvent();
        }

        private void initView(View view) {
            mTvCurrency = (AlphaTextView) view.findViewById(R.id.tv_currency);
            mTvCurrency.setText(FmtUtil.getBenBiName());
            mTvDate = (AlphaTextView) view.findViewById(R.id.tv_date);
            mTvDate.setText(DateUtil.getToday());

            // A separate currency presenter takes this fragment as its view, so its result comes
            // back through onGetCurrencySuccess.
            CurrencyContract.P pCurrency = new CurrencyContract.P();
            pCurrency.attachView(mActivity, this);
            HashMap<String, Object> params = new HashMap<>();
            params.put("scope", "book");
            pCurrency.getCurrency(params);

            initRvView();
            // currencyId is seeded with the BenBi id before the first load, so page one matches
            // the currency label set above.
            mParams.put("currencyId", FmtUtil.getBenBiId());
            loadData(1);
        }

        private void initEvent() {
            mTvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String dateStr = DateUtil.fmtDate(date);
                            mTvDate.setText(dateStr);
                            mParams.put("dateTo", dateStr);
                            onRefresh();
                        }
                    });
                }
            });

            mTvCurrency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtil.show(mActivity, mDialogList, new CustomOnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view, int what) {
                            // The position indexes mDialogList in response order; the chosen
                            // item's sId becomes the currencyId filter.
                            BuildDialogItem item = mDialogList.get(position);
                            mTvCurrency.setText(item.name);
                            mParams.put("currencyId", item.sId);
                            onRefresh();
                        }
                    });
                }
            });
        }

        @Override
        protected void loadData(int loadType) {
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // Kept in a field because onSuccess notifies it after each load; it wraps mList
            // itself, so changes to mList show after that notify.
            mAccountYuEAdapter = new AccountYuEAdapter(mActivity, mList, this);
            return mAccountYuEAdapter;
        }

        @Override
        public void onGetCurrencySuccess(CurrencyBean response) {
            // Clearing first stops repeated responses from duplicating entries; each label reads
            // name(code) and carries the currency id.
            mDialogList.clear();
            List<CurrencyBean.ListBean> list = response.getList();
            for (int i = 0; i < list.size(); i++) {
                CurrencyBean.ListBean bean = list.get(i);
                mDialogList.add(new BuildDialogItem(bean.getCurrencyName() + "(" + bean.getCode() + ")", bean.getCurrencyId()));
            }
        }

        @Override
        public void onSuccess(AccountYuEBean response, int loadType, int mCurPage) {
            List<AccountBalanceBean> accountBalance = response.getAccountBalance();
            //总账-明细账
            List<AccountBalanceBean> detail = new ArrayList<>();

            for (int i = 0; i < 16; i++) {
                //分类的总额
                double sum = 0;
                int size = 0;
                for (int j = 0; j < accountBalance.size(); j++) {
                    //每一条数据
                    AccountBalanceBean bean = accountBalance.get(j);
                    // The cast of Math.pow is exact up to 2^15; an entry whose subject type is not
                    // one of these sixteen powers of two is never added to detail, so it is not
                    // shown.
                    if (bean.getSubjectType() == (int) Math.pow(2, i)) {
                        // The group total adds inAmount minus outAmount per entry; for example
                        // entries with 100 in and 30 out and 50 in and 0 out give 120.
                        sum = MathUtil.add(sum, MathUtil.sub(bean.getInAmount(), bean.getOutAmount()));
                        size++;
                        detail.add(bean);
                    }
                }
                if (size != 0) {
                    // insert the category header before its entries
                    AccountBalanceBean zlBean = new AccountBalanceBean(sum, LocalModelUtil.accountTypeMap.get((int) Math.pow(2, i)), true);
                    // Inserting at detail.size() - size puts the header just before the entries
                    // appended for this type. Example: types [1,2,1] give [H1,a,c] after i=0; then
                    // b is appended and its header goes to index 4-1=3, giving [H1,a,c,H2,b].
                    detail.add(detail.size() - size, zlBean);
                }
            }
            handleData(mList, detail, loadType, true, 1);
            mAccountYuEAdapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only request code 52 with RESULT_OK is handled here: the list reloads and RESULT_OK
            // is passed on to the host activity; every other case goes to the superclass.
            if (requestCode == 52) {
                if (resultCode == Activity.RESULT_OK) {
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onItemClick(int position, View view, int what) {
        }
    }
}
