/*
 * Shows a read-only list of one user's data permissions. newInstance puts the user id into the
 * fragment arguments, onCreate copies it into mUserId, and onViewCreated sets the tip text,
 * creates mList and sets up the list. When the base class asks for data, getLazyData puts type 2
 * and the user id into mParams and loads page 1. onSuccess merges the returned items into mList
 * and redraws the adapter.
 */
package cn.selvolix.module_setting.ui.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.UserAuthItem;
import cn.selvolix.commonbiz.bean.UserAuthListBean;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.user.UserAuthListContract;
import cn.selvolix.module_setting.ui.adapter.DataPermissionAdapter;

import java.util.ArrayList;

/**
 * 主账号的数据权限：主账号可以查看和操作全部数据，这里只列出各项数据权限（"/setting/userAuth"，type 2），不能修改。
 */
public class MainDataAuthFragment extends BaseMvpListFragment<UserAuthListContract.P> implements UserAuthListContract.View {

    private ArrayList<UserAuthItem> mList;
    private DataPermissionAdapter mAdapter;
    /**
     * Null if the fragment was built without arguments; it is then put into mParams as null.
     */
    private String mUserId;

    /**
     * The id goes into the arguments under the same "userId" key that onCreate reads, so it is
     * kept when Android recreates the fragment, which a constructor parameter would not be.
     */
    public static MainDataAuthFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        MainDataAuthFragment fragment = new MainDataAuthFragment();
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
        return R.layout.setting_fragment_main_auth;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing can be changed here, so no menu.
        setHasOptionsMenu(false);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setText(R.string.setting_main_data_auth_tip);
        // A new list each time the view is created; getAdapter gives this instance to the adapter
        // and onSuccess fills it.
        mList = new ArrayList<>();
        initRvView();
    }

    @Override
    protected void getLazyData() {
        // type 2 selects data permissions; MainOperateAuthFragment sends 1 to the same contract
        // for operate permissions.
        mParams.put("type", 2);
        mParams.put("userId", mUserId);
        loadData(1);
    }

    @Override
    protected void initRvView() {
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
        super.initRvView();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // No item listener: the rows only show what the master account owns.
        mAdapter = new DataPermissionAdapter(mActivity, mList, null);
        return mAdapter;
    }

    @Override
    public void onSuccess(UserAuthListBean response, int loadType, int curPage) {
        // handleData decides from loadType how the returned items enter mList; the whole list is
        // then redrawn because the adapter is not told which rows changed.
        handleData(mList, response.getUserAuth(), loadType, true, 1);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Required by UserAuthListContract.View, so it has to exist even with an empty body.
     */
    @Override
    public void onCreateSuccess(boolean isAll) {
        // Nothing is granted from this page.
    }
}
