/*
 * Lets the user pick an account and returns it under "data". getFragment copies the extras
 * (business type, search mode and two valid-code strings) into static fields, and the nested list
 * fragment reads those statics when loadData builds the request params, so getFragment must run
 * before the first load. onSuccess merges the response's cash accounts and other accounts into one
 * list, putting a synthetic account with id "-1" at the head of each group; search mode 54 also
 * puts an entry with id "-2" at the very top. The menu opens an account management screen, and a
 * successful return from it reloads the list.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.PickAccountBean;
import cn.selvolix.commonbiz.contract.PickAccountContract;
import cn.selvolix.commonbiz.ui.adapter.PickAccountAdapter;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;

import java.util.ArrayList;
import java.util.List;

public class PickAccountActivity extends BaseShellContentActivity {

    /**
     * These fields are static, so each holds the value from the last getFragment call, whichever
     * screen made it.
     */
    public static String mBizType;

    public static int mSearch;
    public static String sArapValidCodes;
    public static String sCashValidCodes;


    public static Intent newIndexIntent(Context context, String bizType) {
        Intent intent = new Intent(context, PickAccountActivity.class);
        intent.putExtra("bizType", bizType);
        return intent;
    }
    /**
     * No bizType is set here, so mBizType becomes null and onSuccess takes the default label for
     * the other-account header.
     */
    public static Intent newIndexIntent(Context context, String cashValidCodes, String arapValidCodes) {
        Intent intent = new Intent(context, PickAccountActivity.class);
        intent.putExtra("cashValidCodes", cashValidCodes);
        intent.putExtra("arapValidCodes", arapValidCodes);
        return intent;
    }

    public static Intent newIndexIntent(Context context, String bizType,int search) {
        Intent intent = new Intent(context, PickAccountActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("search", search);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        mBizType = getIntent().getStringExtra("bizType");
        // The value is -1 when absent, so only callers that pass 54 get the extra top entry.
        mSearch = getIntent().getIntExtra("search",-1);
        sArapValidCodes =  getIntent().getStringExtra("arapValidCodes");
        sCashValidCodes =  getIntent().getStringExtra("cashValidCodes");
        return PickAccountFragment.newInstance();
    }

    public static class PickAccountFragment extends BaseMvpListFragment<PickAccountContract.P> implements PickAccountContract.View, CustomOnItemClickListener {
        private List<Account> mList = new ArrayList<>();
        private PickAccountAdapter mPickAccountAdapter;


        /**
         * The arguments are empty, and all input comes from the activity's static fields.
         */
        public static PickAccountFragment newInstance() {
            Bundle args = new Bundle();
            PickAccountFragment fragment = new PickAccountFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_pick_account;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The list is set up before initView starts the first load with tag 1.
            initRvView();
            initView(view);
        }


        private void initView(View view) {
            loadData(1);
        }

        @Override
        protected void loadData(int tag) {
            // The business type and both code strings are written into mParams on every load,
            // refreshes included, before the base class sends the request.
            LocalModelUtil.setAccountParam(mParams, PickAccountActivity.mBizType, sCashValidCodes, sArapValidCodes);
            super.loadData(tag);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mPickAccountAdapter = new PickAccountAdapter(mActivity, mList, this);
            return mPickAccountAdapter;
        }

        @Override
        public void onItemClick(int position, View v, int what) {
            // The position indexes mList directly, so the synthetic "-1" and "-2" entries can also
            // be returned as the picked account.
            Account account = mList.get(position);
            Intent intent = new Intent();
            intent.putExtra("data", account);
            mActivity.setResult(RESULT_OK, intent);
            mActivity.finish();
        }

        @Override
        public void onSuccess(PickAccountBean response, int tag) {
            List<Account> result = new ArrayList<>();
            List<Account> cash = response.getCashAccount();
            List<Account> other = response.getOtherAccount();
            // Each group is added only when it is non-empty, and its header is inserted into the
            // response's own list before copying.
            if (cash != null && cash.size() != 0) {
                cash.add(0, new Account("现结", "-1"));
                result.addAll(cash);
            }
            if (other != null && other.size() != 0) {
                Account account;
                // String.valueOf turns a null mBizType into "null", which falls to the default
                // label, so the switch never sees null.
                switch (String.valueOf(mBizType)) {
                    case "205":
                    case "305":
                        account = new Account("冲减应付", "-1");
                        break;
                    case "206":
                    case "303":
                        account = new Account("冲减应收", "-1");
                        break;
                    default:
                        account = new Account("挂账", "-1");
                        break;
                }
                other.add(0, account);
                result.addAll(other);
            }
            // Example: 2 cash and 3 other accounts with search 54 give 1+2+1+3+1 = 8 items, with
            // the "-2" entry first.
            if(mSearch==54){
                result.add(0, new Account("全部", "-2"));
            }
            // The merged list goes to the base handleData with mList and the load tag, and the
            // adapter is redrawn afterwards.
            handleData(mList, result, tag, true, 1);
            mPickAccountAdapter.notifyDataSetChanged();
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_mgr;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_mgr) {
                // Request code 52 is matched in onActivityResult to refresh after managing
                // accounts.
                startActivityForResult(ARouterHub.Utils.getIntent(mActivity, "/tally/AccountMangerActivity"), 52);
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only an OK result from request 52 reloads; any other result is passed to the base
            // class.
            if (requestCode == 52) {
                if (resultCode == RESULT_OK) {
                    onRefresh();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
}
