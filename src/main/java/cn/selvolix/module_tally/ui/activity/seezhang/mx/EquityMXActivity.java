/*
 * Lists equity details under a total amount, and lets the user add a capital increase or decrease
 * from a menu dialog. The fragment loads through the base class. onSuccess shows the total, puts
 * the built opening rows in front of the server's capital rows, and merges the result into mList
 * through handleData. Opening a row and adding an entry both use request code 52. An OK result
 * reloads the list and sets RESULT_OK on the host activity.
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

import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.EquityMXBean;
import cn.selvolix.module_tally.contract.EquityMXContract;
import cn.selvolix.module_tally.ui.activity.fenhong.EquityMinusAddActivity;
import cn.selvolix.module_tally.ui.activity.fenhong.EquityPlusAddActivity;
import cn.selvolix.module_tally.ui.adapter.EquityMXAdapter;

import java.util.ArrayList;
import java.util.List;

public class EquityMXActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, EquityMXActivity.class);
    }

    @Override
    public Fragment getFragment() {
        return EquityMXFragment.newInstance();
    }

    /**
     * Equity detail list; the opening equity rows are inserted above the server's capital rows on
     * every load but load more.
     */
    public static class EquityMXFragment extends BaseMvpListFragment<EquityMXContract.P>
            implements CustomOnItemClickListener, EquityMXContract.View {

        private List<EquityMXBean.CapitalBean> mList = new ArrayList<>();
        private EquityMXAdapter mEquityMXAdapter;
        private TextView mTvAmount;
        private TextView mTvHjName;
        /**
         * Dialog entries carry ids 1 and 2, and dialog() switches on those ids, not on the tapped
         * position.
         */
        protected List<BuildDialogItem> mDialogList = new ArrayList<>();

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            initView(view);
        }

        public static EquityMXFragment newInstance() {
            Bundle bundle = new Bundle();
            EquityMXFragment fragment = new EquityMXFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.seezhang_fragment_equity_mx_list;
        }

        private void initView(View parentView) {
            mTvAmount = parentView.findViewById(R.id.tv_amount);
            mTvHjName = (TextView) parentView.findViewById(R.id.tv_heji_name);
            mTvHjName.setText(mActivity.getString(R.string.equity_total_m));
            mDialogList.add(new BuildDialogItem(getString(R.string.equity_plus), 1));
            mDialogList.add(new BuildDialogItem(getString(R.string.equity_minus), 2));
            initRvView();
            loadData(1);
        }

        @Override
        protected void loadData(int action) {
            super.loadData(action);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mEquityMXAdapter = new EquityMXAdapter(mActivity, mList, this);
            return mEquityMXAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            EquityMXBean.CapitalBean item = mList.get(position);
            // A null intent means BizIntentUtil has no screen for that row, so nothing opens.
            Intent intent = BizIntentUtil.getIntent(mActivity, item.getBizType(), item.getJournalId(), item.getBizId());
            if(intent!=null){
                startActivityForResult(intent,52);}
        }

        @Override
        public void onSuccess(EquityMXBean response, int action, int mCurPage) {

            double amount = response.getTotalAmount();
            mTvAmount.setText(FmtUtil.fmtAmount(amount));
            // Rows are inserted into this list below, so the list returned by getCapital must be
            // modifiable.
            List<EquityMXBean.CapitalBean> list = response.getCapital();

            if (action != 3) {
            // getCapitalBegin() is dereferenced whenever action is not 3, so the response must
            // carry it on those loads.
            List<EquityMXBean.CapitalBeginBean.ListBean> beginList = response.getCapitalBegin().getList();

           // Rows built with "1" carry a 0.0 amount and only label a section; rows built with "2"
           // carry amounts.
           EquityMXBean.CapitalBean beginCapital  = new EquityMXBean.CapitalBean(ViewUtil.getString(R.string.initial_equity),0.0,"1");
           list.add(0,beginCapital);
          if(!beginList.isEmpty()) {
              int index = 1;
              for(int i = 0;i<beginList.size(); i++ ){
                  EquityMXBean.CapitalBeginBean.ListBean listBean = beginList.get(i);
                  // Opening entries take indexes 1 to beginList.size(), directly under the first
                  // heading.
                  EquityMXBean.CapitalBean capital1  = new EquityMXBean.CapitalBean(listBean.getPayeeName(),listBean.getAmount(),"2");
                   list.add(index,capital1);
                    index ++;
              }
          }
            EquityMXBean.CapitalBean capital2 = new EquityMXBean.CapitalBean(ViewUtil.getString(R.string.equity_total_m),response.getCapitalBegin().getTotalAmount(),"2");
            // Example: with 2 opening entries the subtotal lands at index 3, right after them.
            // With none it lands at index 1.
            list.add(beginList.size()+1,capital2);
         // A second heading is added only if there is something after the subtotal. Example: 0
         // opening entries and 0 server rows give a size of 2, so it is skipped. 2 entries and 3
         // server rows give a size of 7, so the heading goes at index 4 and the server rows follow
         // at 5 to 7.
         if(list.size()>2){
           EquityMXBean.CapitalBean capital  = new EquityMXBean.CapitalBean(ViewUtil.getString(R.string.equity_zj),0.0,"1");
           list.add(beginList.size()+2,capital);
         }
            }

            // The opening rows are built only for a load that replaces the list, so appended pages
            // carry only server rows.
            handleData(mList, list, action, response.getPageInfo().loadFinish(mCurPage),
                    response.getPageInfo().getPageSize());
            mEquityMXAdapter.notifyDataSetChanged();

        }
        @Override
        protected int getMenuResId() {
            return R.menu.menu_add;
        }
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.action_add) {
                dialog();
            }
            return super.onOptionsItemSelected(item);
        }
        private void dialog() {
            // Each UserManager check that returns true stops here, before the dialog is shown.
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "247")) {//功能模板权限
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "247_3")) {
                return;
            }
            DialogUtil.show(mActivity, mDialogList, new CustomOnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, int what) {
                    int id = mDialogList.get(position).id;
                    switch (id) {
                        case 1: //添加增资
                            // Both add screens report back under code 52, the same code as the
                            // detail screens, so any OK result reloads the list.
                            Intent intent =  EquityPlusAddActivity.newIndexIntent(mActivity);
                            startActivityForResult(intent,52);
                            break;
                        case 2: //添加减资
                            Intent intent2 =  EquityMinusAddActivity.newIndexIntent(mActivity);
                            startActivityForResult(intent2,52);

                            break;
                    }

                }
            });
        }
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            // Only an OK result for code 52 is handled here; every other combination goes to the
            // base class.
            switch (requestCode) {

                case 52:
                    if (resultCode == Activity.RESULT_OK) {
                        onRefresh();
                        mActivity.setResult(Activity.RESULT_OK);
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
