/*
 * Lists a user's permission items from the UserAuthListContract presenter and lets them be changed
 * in two ways. Tapping a row opens UserFuncsSelectActivity for that item. The pick-all menu entry
 * sends a grant-all or grant-none request. Both paths build a userId/module/codes map and pass it
 * through createFunc to the presenter. onCreateSuccess then retitles the menu entry, marks the
 * host activity RESULT_OK and reloads the list. mUserId comes from newInstance's arguments and is
 * put into every request.
 */
package cn.selvolix.module_setting.ui.fragment.user;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.UserAuthItem;
import cn.selvolix.commonbiz.bean.UserAuthListBean;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.user.UserAuthListContract;
import cn.selvolix.module_setting.ui.activity.user.UserFuncsSelectActivity;
import cn.selvolix.module_setting.ui.adapter.OperateAuthAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class OperateAuthFragment extends BaseMvpListFragment<UserAuthListContract.P> implements CustomOnItemClickListener, UserAuthListContract.View {

    /**
     * The row last tapped. It is kept so that onActivityResult can read its module code when the
     * chooser returns.
     */
    private UserAuthItem mUserAuthItem;
    private ArrayList<UserAuthItem> mList;
    private OperateAuthAdapter mAdapter;
    private String mUserId;
    /**
     * Mirrors the state last reported to onCreateSuccess, not the last tap; the menu action sends
     * its inverse.
     */
    private boolean mIsPickAll = false;
    /**
     * Captured when the menu is inflated and null until then, which is why onCreateSuccess checks
     * it before retitling.
     */
    private MenuItem mPickAllMenuItem;

    /**
     * Stores the id under "userId", the key onCreate reads back.
     */
    public static OperateAuthFragment newInstance(String mUserId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", mUserId);
        OperateAuthFragment fragment = new OperateAuthFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString("userId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_fragment_user_permission_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without this, onCreateOptionsMenu is not called and the pick-all entry never appears.
        setHasOptionsMenu(true);
        // The adapter wraps this same list, so onSuccess fills it in place and then notifies.
        mList = new ArrayList<>();
        initRvView();

    }

    @Override
    protected void getLazyData() {

        // These query parameters are fixed; loadData(1) then requests the first page.
        mParams.put("type", 1);
        mParams.put("userId", mUserId);
        loadData(1);

    }

    @Override
    protected void initRvView() {
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter = new OperateAuthAdapter(mActivity, mList, this));
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return mAdapter = new OperateAuthAdapter(mActivity, mList, this);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pick_all, menu);
        mPickAllMenuItem = menu.findItem(R.id.action_pick_all);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_pick_all) {
            // Requests the opposite of the current state; mIsPickAll changes only once
            // onCreateSuccess reports back.
            quickPick(!mIsPickAll);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        mUserAuthItem = mList.get(position);
        // Request code 52 must match the case in onActivityResult, or the returned codes are
        // ignored.
        startActivityForResult(UserFuncsSelectActivity.newIndexIntent(mActivity, mUserAuthItem), 52);
    }

    @Override
    public void onSuccess(UserAuthListBean response, int loadType, int currentPage) {
        // Handled as one complete page: true and 1 are passed where SetCustomerAuthListFragment
        // passes its page info's finish flag and page size.
        handleData(mList, response.getUserAuth(), loadType, true, 1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateSuccess(boolean isAll) {
        mIsPickAll = isAll;
        if (mPickAllMenuItem != null) {
            // With everything picked the entry shows pick_bu_xuan, otherwise pick_all, matching
            // the inverse that a tap sends.
            if (isAll) {
                mPickAllMenuItem.setTitle(getString(R.string.pick_bu_xuan));
            } else {
                mPickAllMenuItem.setTitle(getString(R.string.pick_all));
            }
        }

        // The host activity returns RESULT_OK to its caller even if the user then backs out
        // without further changes.
        mActivity.setResult(RESULT_OK);
        onRefresh();
    }

    /**
     * The single path to the presenter for writes from both quickPick and onActivityResult.
     */
    private void createFunc(HashMap<String, Object> params) {
        mPresenter.createFunc(params);
    }

    /**
     * @param isAll 是否全选
     */
    private void quickPick(boolean isAll) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", mUserId);
        // The menu sends module "0" with codes "all" or "none"; row edits send the item's own
        // module code instead.
        params.put("module", "0");
        if (isAll) {
            params.put("codes", "all");
            createFunc(params);
        } else {
            params.put("codes", "none");
            createFunc(params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only successful returns are acted on; anything else goes to the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 52:
                    // Both are needed: the codes come from the "data" extra and the module comes
                    // from the remembered row.
                    if (data != null && mUserAuthItem != null) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("userId", mUserId);
                        params.put("module", mUserAuthItem.getModuleCode());
                        params.put("codes", data.getStringExtra("data"));
                        createFunc(params);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
