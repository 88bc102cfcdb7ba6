/*
 * Shows a paged list of data items for one module, user and customer type, and hands the choice
 * back to the host activity as a result instead of saving it here. The bottom button returns the
 * ids of owned items. The pick-all menu returns every loaded id as chosen. Both finish the
 * activity with RESULT_OK and the extras "allIds", "data" and "dataType". Arguments from
 * newInstance are read in onCreate and used in onViewCreated to build the query.
 */
package cn.selvolix.module_setting.ui.fragment.user;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.UserAuthItem;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.AuthBizDataItem;
import cn.selvolix.module_setting.bean.BizDataListBean;
import cn.selvolix.module_setting.contract.user.UserAuthBizDataListContract;
import cn.selvolix.module_setting.ui.adapter.UserAuthBizDataAdapter;

import java.util.ArrayList;

public class SetCustomerAuthListFragment extends BaseMvpListFragment<UserAuthBizDataListContract.P> implements UserAuthBizDataListContract.View {
    private ArrayList<AuthBizDataItem> mList;
    private String customerType;
    private String mUserId;
    private UserAuthItem mUserAuthItem;
    private BaseQuickAdapter mAdapter;

    /**
     * The UserAuthItem travels as a Serializable under "data", and onCreate casts it back.
     */
    public static SetCustomerAuthListFragment newInstance(String customerType, UserAuthItem userAuthItem, String mUserId) {
        Bundle bundle = new Bundle();
        bundle.putString("customerType", customerType);
        bundle.putString("userId", mUserId);
        bundle.putSerializable("data", userAuthItem);
        SetCustomerAuthListFragment fragment = new SetCustomerAuthListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            customerType = getArguments().getString("customerType");
            mUserId = getArguments().getString("userId");
            mUserAuthItem = (UserAuthItem) getArguments().getSerializable("data");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_fragment_set_customer_auth_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = new ArrayList<>();
        initRvView();
        initView(view);
        // mUserAuthItem is dereferenced here, so the "data" argument must be present by this
        // point.
        mParams.put("moduleCode", mUserAuthItem.getModuleCode());
        mParams.put("userId", mUserId);
        mParams.put("customerType", customerType);
        // Loads page 1 as soon as the query parameters are set.
        loadData(1);
    }

    private void initView(View view) {
        view.findViewById(R.id.bw_btn_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoAdd();
            }
        });
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter gets null for its listener, so this fragment receives no row click
        // callbacks.
        return mAdapter = new UserAuthBizDataAdapter(mActivity, mList, null);
    }

    @Override
    public void onSuccess(BizDataListBean response, int loadType, int currentPage) {
        // Completion is decided by the response's page info for currentPage, and the page size
        // also comes from it.
        handleData(mList, response.getList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
    }

    private void intoAdd() {
        // With nothing loaded, the button does nothing and the activity stays open without a
        // result.
        if (mList.isEmpty()) return;

        BizDataUtil.Builder data = new BizDataUtil.Builder(",");
        BizDataUtil.Builder allIds = new BizDataUtil.Builder(",");
        // Every loaded item goes into allIds, but only owned ones go into data. For example, with
        // ids 3, 5 and 8 where only 5 is owned, data gets 5 and allIds gets all three; both
        // builders use "," as separator.
        for (AuthBizDataItem item : mList) {
            if (item.isOwn()) {
                // Concatenating with "" turns the id into the string the builder takes.
                data.addValue(item.getDataId() + "");
            }
            allIds.addValue(item.getDataId() + "");
        }

        Intent intent = new Intent();
        intent.putExtra("allIds", allIds.create().toString());
        intent.putExtra("data", data.create().toString());
        intent.putExtra("dataType", customerType);
        // The result is set before finish so that the caller receives it in its onActivityResult.
        mActivity.setResult(RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * Gives the same result as intoAdd, but counts every item as chosen, so data matches allIds.
     * Only items already loaded into mList are included.
     */
    private void pickAll() {
        if (mList.isEmpty()) return;

        BizDataUtil.Builder data = new BizDataUtil.Builder(",");
        BizDataUtil.Builder allIds = new BizDataUtil.Builder(",");
        for (AuthBizDataItem item : mList) {
            data.addValue(item.getDataId() + "");
            allIds.addValue(item.getDataId() + "");
        }

        Intent intent = new Intent();
        intent.putExtra("allIds", allIds.create().toString());
        intent.putExtra("data", data.create().toString());
        intent.putExtra("dataType", customerType);
        mActivity.setResult(RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    protected int getMenuResId() {
        // Supplies the menu resource to the base class, since this fragment has no
        // onCreateOptionsMenu of its own.
        return R.menu.menu_pick_all;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_pick_all) {
            pickAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
