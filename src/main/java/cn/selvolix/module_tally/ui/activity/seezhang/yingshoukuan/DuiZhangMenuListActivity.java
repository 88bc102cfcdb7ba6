/*
 * Lists reconciliation entries for one payee, chosen by the ReceiveBean and type string that the
 * caller puts in the intent. The host activity copies both extras into static fields, then builds
 * the fragment, whose newInstance reads those fields into its arguments, so getFragment must set
 * them first. The fragment merges the bean's parameters with a payeeType and payeeId into each
 * list request. It shows the opening, period and closing amounts from each response, and it can
 * fetch a share link or open an entry's own screen. A RESULT_OK return from an entry screen
 * refreshes the list and is passed on to the host's caller.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.yingshoukuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.util.ShareUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.DuiZhangMenuListBean;
import cn.selvolix.module_tally.bean.DuiZhangMenuListShareBean;
import cn.selvolix.module_tally.bean.ListBean;
import cn.selvolix.module_tally.bean.ReceiveBean;
import cn.selvolix.module_tally.contract.DuiZhangMenuListContract;
import cn.selvolix.module_tally.ui.adapter.DuiZhangMenuListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//含供应商对账菜单、客户对账菜单
public class DuiZhangMenuListActivity extends BaseShellContentActivity {

    /**
     * Held in static fields so the nested fragment's newInstance can copy them into its arguments;
     * a second instance of this activity overwrites the values, but not the first one's fragment.
     */
    private static ReceiveBean mReceiveBean;
    private static String mWangLaiType;

    public static Intent newIndexIntent(Context context, ReceiveBean receiveBean, String wangLaiType) {
        Intent intent = new Intent(context, DuiZhangMenuListActivity.class);
        intent.putExtra("receiveBean", receiveBean);
        intent.putExtra("wangLaiType", wangLaiType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // These assignments must come before newInstance below, since it copies the static fields
        // into the fragment's arguments.
        mReceiveBean = (ReceiveBean) getIntent().getSerializableExtra("receiveBean");
        mWangLaiType = getIntent().getStringExtra("wangLaiType");
        // The title is the menu name plus the payee's name, so the receiveBean extra must be
        // present.
        setTitle(getString(R.string.dui_zhang_menu) + "-" + mReceiveBean.getPayeeName());
        return DuiZhangMenuListFragment.newInstance();
    }

    public static class DuiZhangMenuListFragment extends BaseMvpListFragment<DuiZhangMenuListContract.P> implements CustomOnItemClickListener, DuiZhangMenuListContract.View {

        private List<ListBean> mList = new ArrayList<>();
        private DuiZhangMenuListAdapter mDuiZhangMenuListAdapter;
        SuperMenuItemView mivYuE;
        SuperMenuItemView mivTotal; //期末余额
        protected PermissionHelper mHelper;
        private ReceiveBean mReceiveBean;
        private String mWangLaiType;

        public static DuiZhangMenuListFragment newInstance() {
            Bundle args = new Bundle();
            args.putSerializable("receiveBean", DuiZhangMenuListActivity.mReceiveBean);
            args.putString("wangLaiType", DuiZhangMenuListActivity.mWangLaiType);
            DuiZhangMenuListFragment fragment = new DuiZhangMenuListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Arguments are read before super.onCreate, so both fields are already set when the
            // base fragment's own creation code runs.
            mReceiveBean = (ReceiveBean) getArguments().getSerializable("receiveBean");
            mWangLaiType = getArguments().getString("wangLaiType");
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.seezhang_fragment_dui_zhang_menu_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
            initEvent();
        }

        private void initView(View view) {
            mivYuE = view.findViewById(R.id.miv_yue);
            mivTotal = view.findViewById(R.id.miv_total);
            mHelper = new PermissionHelper(this);
            initRvView();
            // The presenter receives the type before the first request is sent.
            mPresenter.setWangLaiType(mWangLaiType);
            loadData(1);
        }

        @Override
        protected void loadData(int loadType) {
            // The bean's own parameters are merged in first; the payeeType and payeeId written
            // afterwards override any matching keys.
            HashMap<String, Object> params = mReceiveBean.getParams();
            if (params != null) mParams.putAll(params);
            // Type "5" sends payeeType "1" and type "6" sends "2"; any other type adds no
            // payeeType here.
            switch (mWangLaiType) {
                case "5":
                    mParams.put("payeeType", "1");
                    break;
                case "6":
                    mParams.put("payeeType", "2");
                    break;
            }
            mParams.put("payeeId", mReceiveBean.getPayeeId());
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            return mDuiZhangMenuListAdapter = new DuiZhangMenuListAdapter(mActivity, mList, mWangLaiType, this);
        }

        private void initEvent() {

        }

        @Override
        public void onItemClick(int position, View view, int what) {
            ListBean bean = mList.get(position);
            // The entry's business type and ids pick the detail screen; when no intent comes back,
            // the click does nothing.
            Intent intent = BizIntentUtil.getIntent(mActivity, bean.getBizType(), bean.getJournalId(), bean.getBizId());
            if (intent != null) {
                startActivityForResult(intent, 52);
            }
        }

        /**
         * The date range of the last loaded page, written by onKGSuccess and used in the share
         * title.
         */
        private String datePeriod;

        @Override
        public int getMenuResId() {
            return R.menu.menu_share;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // For types "5" and "6", a true result from the function check consumes the menu
            // selection before the item id is looked at; other types skip the check.
            switch (mWangLaiType) {
                case "5":
                    if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "314_10")) {
                        return true;
                    }
                    break;
                case "6":
                    if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "316_10")) {
                        return true;
                    }
                    break;
            }
            if (item.getItemId() == R.id.action_share) {
                // The same parameters as the list request are sent, so the shared link covers the
                // payee and range shown.
                mPresenter.getShareUrl(mParams);
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onShareUrlSuccess(DuiZhangMenuListShareBean response) {
            String shareTitle = "";

            switch (mWangLaiType) {
                case "5":
                    shareTitle = getString(R.string.client_reconciliation_menu);
                    break;
                case "6":
                    shareTitle = getString(R.string.supplier_reconciliation_menu);
                    break;
            }
            // The share title joins the type's reconciliation title and the loaded date range with
            // "--", and the payee's name is the second text.
            ShareUtil.share(mActivity, mHelper, shareTitle + "--" + datePeriod, mReceiveBean.getPayeeName(), R.drawable.ic_share_launcher,
                    response.getShareUrl());
        }

        @Override
        public void onKGSuccess(DuiZhangMenuListBean response, int loadType, int mCurPage) {
            if (response == null) {
                return;
            }
            // The opening balance, the period total and the closing balance each come from the
            // response and are formatted as amounts.
            double beginTotal = response.getBeginTotal();
            mivYuE.setCenterRightTextString(FmtUtil.fmtAmount(beginTotal));

            double total = response.getTotal();
            mivTotal.setTopRightTextString(FmtUtil.fmtAmount(total));

            double endTotal = response.getEndTotal();
            mivTotal.setCenterRightTextString(FmtUtil.fmtAmount(endTotal));

            String dateTo = response.getDateTo();

            String endDateText;

            // With no end date, the end falls back to the first day of the book's starting period.
            // The range then runs from the formatted start date to that day, and the
            // closing-balance label shows "..." in its place.
            if (TextUtils.isEmpty(dateTo)) {
                String periodByYearAndMonth = PeriodUtil.getPeriodByYearAndMonth(Integer.valueOf(UserInfo.getInstance().getUserInfo().getBook().getBookInitPeriod()));
                mivYuE.setCenterLeftTextString("截止" + periodByYearAndMonth + "-01");
                endDateText = "...";
                datePeriod = DateUtil.fmtDefaultDate(response.getDateFrom()) + "--" + periodByYearAndMonth + "-01";
            } else {
                endDateText = DateUtil.fmtDefaultDate(dateTo);
                mivYuE.setCenterLeftTextString("截止" + DateUtil.fmtDefaultDate(response.getDateTo()));
                datePeriod = DateUtil.fmtDefaultDate(response.getDateFrom()) + "--" + DateUtil.fmtDefaultDate(response.getDateTo());
            }

            // Builds the closing-balance label, with the end date in smaller text in the secondary
            // text color.
            SpannableStringBuilder build = SpannableUtils.getBuilder("期末余额")
                    .append("（截止" + endDateText + "）").setSize(12).setForegroundColor(ViewUtil.getColor(R.color.tv_color_sub_text)).create();
            mivTotal.setCenterLeftTextString(build);

            List list = response.getList();

            // handleData merges this page into mList according to the load type; loadFinish tells
            // it whether the current page is the last one.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());

            mDuiZhangMenuListAdapter.notifyDataSetChanged();
        }


        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // mHelper is created in initView, so a result that arrives before the view exists is
            // ignored.
            if (mHelper != null) {
                mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Code 52 is consumed here even when the result is not OK; only an OK result refreshes
            // the list and marks the host activity's result as OK.
            switch (requestCode) {
                case 52:
                    if (resultCode == Activity.RESULT_OK) {
                        onRefresh();
                        mActivity.setResult(Activity.RESULT_OK);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
