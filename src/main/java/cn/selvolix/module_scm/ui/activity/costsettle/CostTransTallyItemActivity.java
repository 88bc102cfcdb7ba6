/*
 * Lists the cost vouchers created by settlement and lets the user open one or delete it with a
 * swipe. Page one loads when the view is created, and handleData fills the shared list from each
 * response. A tap opens the voucher detail under request code 52. A swipe delete checks
 * permission, asks for confirmation and sends the delete through the presenter. A finished delete,
 * or RESULT_OK from the detail screen, reloads the list and reports RESULT_OK to the caller.
 */
package cn.selvolix.module_scm.ui.activity.costsettle;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostTransTallyItemBean;
import cn.selvolix.module_scm.contract.costsettle.CostTransTallyItemContract;
import cn.selvolix.module_scm.presenter.costsettle.CostTransTallyItemPresenter;
import cn.selvolix.module_scm.ui.adapter.costsettle.CostTransTallyItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 成本结转凭证 列表 (GET /scm/costSettle/vouchers). A tap opens the voucher, the swiped delete
 * removes it (DELETE /scm/costSettle/voucher/{costVoucherId}).
 */
public class CostTransTallyItemActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, CostTransTallyItemActivity.class);
    }

    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.scm_cost_voucher_list));
        return CostTransTallyItemFragment.newInstance();
    }

    public static class CostTransTallyItemFragment extends BaseMvpListFragment<CostTransTallyItemPresenter>
            implements CostTransTallyItemContract.View, CustomOnItemClickListener {

        /**
         * Final and shared with the adapter. The positions in onItemClick index this list.
         */
        private final ArrayList<CostTransTallyItemBean.CostSettleListEntity> mList = new ArrayList<>();
        private CostTransTallyItemAdapter mAdapter;

        public static CostTransTallyItemFragment newInstance() {
            CostTransTallyItemFragment fragment = new CostTransTallyItemFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_simple_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initRvView();
            loadData(1);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // A new adapter on each call, stored so onSuccess notifies the one in use.
            mAdapter = new CostTransTallyItemAdapter(mActivity, mList, this);
            return mAdapter;
        }

        @Override
        public void onSuccess(CostTransTallyItemBean bean, int loadType, int curPage) {
            // A null costSettleVoucherList is passed on as an empty list. loadFinish(curPage)
            // reports whether more pages remain.
            handleData(mList, bean.costSettleVoucherList == null ? new ArrayList<CostTransTallyItemBean.CostSettleListEntity>() : bean.costSettleVoucherList,
                    loadType, bean.getPageInfo().loadFinish(curPage), bean.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        /**
         * what 0 tap, 1 long press, 6 swiped delete.
         */
        @Override
        public void onItemClick(int position, View view, int what) {
            // Final so the dialog's listener can still read the row when the user confirms later.
            final CostTransTallyItemBean.CostSettleListEntity item = mList.get(position);
            // what 6 is the swiped delete. It checks the same "431_3" permission as undoing a
            // settlement, and nothing is deleted until the tip dialog is confirmed.
            if (what == 6) {
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "431_3")) {
                    return;
                }
                DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, Object> params = new HashMap<>();
                        // The voucher id is put under CloudApi.PLACE_HOLDER rather than a named
                        // key.
                        params.put(CloudApi.PLACE_HOLDER, item.costVoucherId);
                        mPresenter.delete(params);
                    }
                });
            } else {
                // Every other what value, tap or long press, opens the voucher detail. Using code
                // 52 lets onActivityResult refresh the list when the detail reports a change.
                startActivityForResult(CostTransTallyItemDetailActivity.newIndexIntent(mActivity, item.costVoucherId), 52);
            }
        }

        @Override
        public void onDeleteSuccess() {
            // After a delete the caller is told data changed and the list reloads, so the removed
            // voucher disappears.
            mActivity.setResult(Activity.RESULT_OK);
            onRefresh();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only RESULT_OK for 52 triggers the refresh. Other results go to the base class.
            if (resultCode == Activity.RESULT_OK && requestCode == 52) {
                mActivity.setResult(Activity.RESULT_OK);
                onRefresh();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
