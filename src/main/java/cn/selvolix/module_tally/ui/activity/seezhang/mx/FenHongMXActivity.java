/*
 * Shows one year's dividend records along with four profit figures: period-begin, total, allotted
 * and unallotted. loadData turns the year chosen in the date view into that year's first and last
 * day before the base class issues the request. onSuccess fills the four figures and merges the
 * page into mList through handleData. Tapping a record opens a check screen, and the menu's add
 * item opens an add screen. Both use request code 52, which on RESULT_OK reloads the list and
 * passes RESULT_OK to the host activity. UserManager permission checks can stop either action
 * first.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.mx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.FenHongMXBean;
import cn.selvolix.module_tally.contract.FenHongMXContract;
import cn.selvolix.module_tally.ui.activity.fenhong.FenHongAddActivity;
import cn.selvolix.module_tally.ui.activity.fenhong.FenHongCheckActivity;
import cn.selvolix.module_tally.ui.adapter.FenHongMXAdapter;

import java.util.ArrayList;
import java.util.List;

public class FenHongMXActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, FenHongMXActivity.class);
    }

    @Override
    public Fragment getFragment() {
        return FenHongMXFragment.newInstance();
    }

    public static class FenHongMXFragment extends BaseMvpListFragment<FenHongMXContract.P>
            implements CustomOnItemClickListener, FenHongMXContract.View {

        private List<FenHongMXBean.DividendListBean> mList = new ArrayList<>();
        private FenHongMXAdapter mFhMXAdapter;
        private TextView mTvCurUnAllotProfit;
        private TextView mTvAllotProfit;
        private TextView mTvTotalProfit;
        private TextView mTvPeriodBeginProfit;
        private DateSelectView mDsv;

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            initView(view);
            iniEvent();
        }

        public static FenHongMXFragment newInstance() {
            Bundle bundle = new Bundle();
            FenHongMXFragment fragment = new FenHongMXFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.seezhang_activity_fenhongmx;
        }

        private void initView(View parentView) {
            mDsv = (DateSelectView) parentView.findViewById(R.id.dsv);

            mTvCurUnAllotProfit = (TextView) parentView.findViewById(R.id.tv_cur_unallot_profit);
            mTvAllotProfit = (TextView) parentView.findViewById(R.id.tv_allot_profit);
            mTvTotalProfit = (TextView) parentView.findViewById(R.id.tv_total_profit);
            mTvPeriodBeginProfit = (TextView) parentView.findViewById(R.id.tv_period_begin_profit);

            initRvView();
            // The first load must come after mDsv is found, because loadData reads the year from
            // it.
            loadData(1);
        }

        @Override
        protected void loadData(int action) {
            // The year text is parsed with Integer.parseInt, so a non-numeric value throws
            // NumberFormatException before any request is made.
            mParams.put("dateFrom", DateUtil.getFirstDayOfYear(Integer.parseInt(mDsv.getYear())));
            mParams.put("dateTo", DateUtil.getLastDayOfYear(Integer.parseInt(mDsv.getYear())));
            super.loadData(action);
        }

        private void iniEvent() {
            mDsv.setOnArrowClickListener(new CustomOnClickListener() {
                @Override
                public void onClick(View view, int what) {
                    // Clicking an arrow changes the year in the date view; onRefresh then reloads
                    // with the new year's bounds.
                    onRefresh();
                }
            });
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mFhMXAdapter = new FenHongMXAdapter(mActivity, mList, this);
            return mFhMXAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // A true result from the check ends the tap before the record is read or any screen
            // opens.
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "249_2")) {
                return;
            }

            FenHongMXBean.DividendListBean item = mList.get(position);

            // The check screen is opened with the record's journal id, and its result comes back
            // under code 52.
            startActivityForResult(FenHongCheckActivity.newIndexIntent(mActivity, item.getJournalId()), 52);

        }

        @Override
        public void onSuccess(FenHongMXBean response, int action, int mCurPage) {

            // getProfitCount() is dereferenced without a check, so every successful response must
            // carry it.
            FenHongMXBean.ProfitCountBean profitCount = response.getProfitCount();
            mTvCurUnAllotProfit.setText(FmtUtil.fmtAmount(profitCount.getUnAllotProfit()));
            mTvTotalProfit.setText(FmtUtil.fmtAmount(profitCount.getTotalProfit()));
            mTvAllotProfit.setText(FmtUtil.fmtAmount(profitCount.getAllotProfit()));
            mTvPeriodBeginProfit.setText(FmtUtil.fmtAmount(profitCount.getBeginProfit()));

            List<FenHongMXBean.DividendListBean> list = response.getDividendList();
            handleData(mList, list, action, response.getPageInfo().loadFinish(mCurPage),
                    response.getPageInfo().getPageSize());
            // The adapter holds the same mList that handleData changed, so this redraw shows the
            // merged page.
            mFhMXAdapter.notifyDataSetChanged();

        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_add;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.action_add) {
                // Returning true consumes the menu event, so when a check blocks the add, the base
                // class never sees it.
                if (UserManager.getInstance().isNoBookFuncs(mActivity, "249")) {//功能模板权限
                    return true;
                }
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "249_3")) {
                    return true;
                }

                // The add screen's result arrives under code 52, and an OK result reloads the
                // list.
                startActivityForResult(FenHongAddActivity.newIndexIntent(mActivity), 52);

            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            switch (requestCode) {

                case 52:
                    // A code-52 result that is not RESULT_OK is dropped without calling super,
                    // unlike every other request code.
                    if (resultCode == Activity.RESULT_OK) {
                        onRefresh();
                        mActivity.setResult(Activity.RESULT_OK);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }
}
