/*
 * Lists a user's data-permission items and changes them through the presenter's createData. Lazy
 * load puts type 2 and userId into mParams and loads page 1, and the replies are merged into mList
 * by handleData. Tapping an item depends on its kind: management data sends codes directly,
 * business data opens a dialog of its function items, and basic data opens one of three detail
 * activities under request code 52. That activity's result becomes a createData call for the item
 * saved in mItem. Each successful createData refreshes the list and sets RESULT_OK on the
 * activity.
 */
package cn.selvolix.module_setting.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.UserAuthItem;
import cn.selvolix.commonbiz.bean.UserAuthListBean;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.user.UserAuthListContract;
import cn.selvolix.module_setting.ui.activity.user.SetCustomerAuthActivity;
import cn.selvolix.module_setting.ui.activity.user.UserAuthBizDataCategoryListActivity;
import cn.selvolix.module_setting.ui.activity.user.UserAuthBizDataListActivity;
import cn.selvolix.module_setting.ui.adapter.DataPermissionAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户权限列表
 */
public class DataPermissionFragment extends BaseMvpListFragment<UserAuthListContract.P>
        implements CustomOnItemClickListener, UserAuthListContract.View {
    private String mUserId;
    private DataPermissionAdapter mAdapter;
    /**
     * Created in onViewCreated before initRvView, because getAdapter hands this list to the
     * adapter.
     */
    private ArrayList<UserAuthItem> mList;
    /**
     * Last tapped item; onActivityResult needs it to know which module the returned selection
     * belongs to.
     */
    private UserAuthItem mItem;
    /**
     * Updated from onCreateSuccess; the pick-all action sends the opposite of this value.
     */
    private boolean mIsPickAll = false;
    /**
     * Reused for every createData request and cleared before each one, so no keys carry over
     * between requests.
     */
    private HashMap<String, Object> mOperateMap = new HashMap<>();
    private MenuItem mPickAllMenuItem;
    /**
     * Rebuilt each time showBizDialog runs, so the dialog click handler indexes into the current
     * item's functions.
     */
    private ArrayList<BuildDialogItem> mBizDialogItems = new ArrayList<>();

    public static DataPermissionFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        DataPermissionFragment fragment = new DataPermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (null != bundle) {
            mUserId = bundle.getString("userId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_fragment_user_permission_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(false);
        mList = new ArrayList<>();
        initRvView();
    }

    @Override
    protected void getLazyData() {
        // Every page request carries type 2 and this user's id.
        mParams.put("type", 2);
        mParams.put("userId", mUserId);
        loadData(1);
    }


    @Override
    protected void initRvView() {
        // The divider decoration is added before the base setup runs.
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
        super.initRvView();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mAdapter = new DataPermissionAdapter(mActivity, mList, this);
        return mAdapter;
    }

    private void createData(HashMap<String, Object> params) {
        // Every change request gets the user id added here, after the caller has filled module and
        // codes.
        params.put("userId", mUserId);
        mPresenter.createData(params);
    }

    //快速选择
    private void quickPick(boolean isPickedAll) {
        mOperateMap.clear();
        // Module "0" with codes "all" or "none" selects or clears everything in one request.
        mOperateMap.put("module", "0");
        if (isPickedAll) {
            mOperateMap.put("codes", "all");
            createData(mOperateMap);
        } else {
            mOperateMap.put("codes", "none");
            createData(mOperateMap);
        }
    }

    @Override
    public void onSuccess(UserAuthListBean response, int state, int page) {
        // handleData merges the page into mList according to state before the adapter redraws.
        handleData(mList, response.getUserAuth(), state, true, 1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateSuccess(boolean isPickedAll) {
        // The menu title offers the opposite action: after everything is picked it shows
        // pick_bu_xuan, otherwise pick_all. It is skipped while the menu item is null.
        mIsPickAll = isPickedAll;
        if (mPickAllMenuItem != null) {
            if (isPickedAll) {
                mPickAllMenuItem.setTitle(getString(R.string.pick_bu_xuan));
            } else {
                mPickAllMenuItem.setTitle(getString(R.string.pick_all));
            }
        }
        onRefresh();
        mActivity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        mItem = mList.get(position);
        if (mItem.isMgData()) {
            mOperateMap.clear();
            mOperateMap.put("module", mItem.getModuleCode());
            // Codes are sent only when own is empty, e.g. own "" with codes "a,b" sends "a,b",
            // while own "x" sends "".
            mOperateMap.put("codes", TextUtils.isEmpty(mItem.getOwn()) ? mItem.getCodes() : "");
            createData(mOperateMap);
        } else if (mItem.isBizData()) {
            showBizDialog(mItem);
        } else if (mItem.isBasicData()) {
            if (mItem.isCategoryData()) {
                // All three detail screens share request code 52, so onActivityResult handles
                // their results the same way.
                startActivityForResult(UserAuthBizDataCategoryListActivity.newIndexIntent(mActivity, mItem, mUserId), 52);
            } else if (mItem.isCustomerData()) {
                startActivityForResult(SetCustomerAuthActivity.newIndexIntent(mActivity, mItem, mUserId), 52);
            } else {
                startActivityForResult(UserAuthBizDataListActivity.newIndexIntent(mActivity, mItem, mUserId), 52);
            }
        }
    }

    private void showBizDialog(final UserAuthItem mItem) {
        mBizDialogItems.clear();
        // Each function becomes a dialog entry whose id is later sent as codes for the tapped
        // item's module.
        for (UserAuthItem.FuncItem funcItem : mItem.getFuncItemList()) {
            mBizDialogItems.add(new BuildDialogItem(funcItem.getName(), funcItem.getId()));
        }
        DialogUtil.show(mActivity, mBizDialogItems, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int what) {
                BuildDialogItem item = mBizDialogItems.get(position);
                mOperateMap.clear();
                // Uses the item passed to showBizDialog, which shadows the field of the same name.
                mOperateMap.put("module", mItem.getModuleCode());
                mOperateMap.put("codes", item.getsId());
                createData(mOperateMap);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pick_all, menu);
        // Kept so onCreateSuccess can change the title after each change.
        mPickAllMenuItem = menu.findItem(R.id.action_pick_all);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_pick_all) {
            // Sends "all" when not everything is picked, and "none" when it is.
            quickPick(!mIsPickAll);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only request 52 with RESULT_OK is handled here; every other result goes to the base
            // class.
            if (requestCode == 52) {
                // Both the returned intent and the tapped item are needed; without either, nothing
                // is sent.
                if (data != null && mItem != null) {
                    mOperateMap.clear();
                    mOperateMap.put("module", mItem.getModuleCode());
                    // Optional extras are copied only when the detail screen supplied them.
                    if (data.hasExtra("dataType")) {
                        mOperateMap.put("dataType", data.getStringExtra("dataType"));
                    }
                    if (data.hasExtra("allIds")) {
                        mOperateMap.put("allIds", data.getStringExtra("allIds"));
                    }
                    // An "isAll" extra is sent as is; without it, the individual ids are taken
                    // from the "data" extra.
                    if (data.hasExtra("isAll")) {
                        mOperateMap.put("isAll", data.getStringExtra("isAll"));
                    } else {
                        mOperateMap.put("ids", data.getStringExtra("data"));
                    }
                    createData(mOperateMap);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
