/*
 * Shows a paged list of FengZhang history records and lets the user revoke one. On view creation
 * the fragment asks its presenter for page 1. The presenter answers through onSuccess(response, i,
 * mCurPage), which merges the returned rows into mList and refreshes the adapter. Tapping a row
 * first passes a function/VIP gate, then shows a confirm dialog, then sends that row's
 * accountCloseId to presenter.delete. A successful delete arrives in the no-argument onSuccess,
 * which reloads from page 1 and marks the host activity's result as RESULT_OK.
 */
package cn.selvolix.module_setting.ui.activity.more;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.FengZhangHistoryBean;
import cn.selvolix.module_setting.contract.FengZhangHistoryContract;
import cn.selvolix.module_setting.ui.adapter.FengZhangHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 封帐记录
 */
public class FengZhangHistoryActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, FengZhangHistoryActivity.class);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        return FengZhangHistoryFragment.newInstance();
    }

    public static class FengZhangHistoryFragment extends BaseMvpListFragment<FengZhangHistoryContract.P> implements CustomOnItemClickListener, FengZhangHistoryContract.View {

        private FengZhangHistoryAdapter mFengZhangHistoryAdapter;
        /**
         * The backing list, shared by the adapter and by handleData; rows are read from it by
         * position in onItemClick.
         */
        private List<FengZhangHistoryBean.ListBean> mList = new ArrayList<>();

        /**
         * Arguments are set to an empty Bundle; nothing is read back from them in this fragment.
         */
        public static FengZhangHistoryFragment newInstance() {
            Bundle bundle = new Bundle();
            FengZhangHistoryFragment fragment = new FengZhangHistoryFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_list_view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
            initData();
        }

        private void initView(View view) {
            initRvView();
        }

        private void initData() {
            // Always requests page 1, so both the first load and the reload after a delete start
            // from the top of the list.
            mPresenter.loadData(1);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // The adapter is created with this fragment as its item click listener, which routes
            // taps to onItemClick with the row position.
            mFengZhangHistoryAdapter = new FengZhangHistoryAdapter(mActivity, mList, this);
            return mFengZhangHistoryAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int i) {
            // The row is captured at tap time as a final local, so the dialog listener deletes the
            // row that was tapped even though it runs later.
            final FengZhangHistoryBean.ListBean bean = mList.get(position);
            // A true result blocks the action, so for code "609_4" the confirm dialog is never
            // shown.
            boolean isNeedReturn = UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "609_4");
            if (isNeedReturn) {
                return;
            }
            DialogUtil.showTwo(mActivity, getString(R.string.tips), getString(R.string.confirm_repeal), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("accountCloseId", bean.getAccountCloseId());
                    mPresenter.delete(map);
                }
            });
        }

        @Override
        public void onSuccess(FengZhangHistoryBean response, int i, int mCurPage) {
            List<FengZhangHistoryBean.ListBean> list = response.getList();
            // handleData gets the shared list, the new rows, the load mode i, whether pageInfo
            // reports the last page for mCurPage, and the page size, and decides how to merge
            // them.
            handleData(mList, list, i, response.getPageInfo().loadFinish(mCurPage),response.getPageInfo().getPageSize());
            mFengZhangHistoryAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSuccess() {
            // Reloads page 1 rather than removing the row locally. The setResult call tells the
            // screen that opened this activity that records changed.
            initData();
            mActivity.setResult(RESULT_OK);
        }
    }
}
