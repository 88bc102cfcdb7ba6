/*
 * Shows the functions of one module as a list of switches and returns the ids that are switched
 * on. onCreate reads the UserAuthItem, builds the list around an empty mList and then copies the
 * item's function list into it. Each switch writes its state straight into its FuncItem, so the
 * selection lives in those objects until the center button gathers the selected ids into a
 * comma-separated result.
 */
package cn.selvolix.module_setting.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.UserAuthItem;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_setting.R;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：用户模块功能选择
 */
public class UserFuncsSelectActivity extends BaseActivity implements View.OnClickListener {
    private UserAuthItem mAuthItem;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    /**
     * Backing list of the adapter; it holds the same FuncItem objects as the UserAuthItem, so
     * toggling a switch changes them too.
     */
    private ArrayList<UserAuthItem.FuncItem> mList;

    public static Intent newIndexIntent(Context context, UserAuthItem role) {

        Intent intent = new Intent(context, UserFuncsSelectActivity.class);
        intent.putExtra("data", role);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContent(R.layout.setting_activity_user_funcs_select);

        mAuthItem = (UserAuthItem) getIntent().getSerializableExtra("data");

        mList = new ArrayList<>();
        // initView must run before initData, because initData refreshes mAdapter and mAdapter is
        // only assigned through getAdapter inside initView.
        initView();

        initData();
    }

    private void initData() {

        List<UserAuthItem.FuncItem> funcItemList = mAuthItem.getFuncItemList();
        // A null function list leaves the list empty.
        if (funcItemList != null) {

            // Cleared and refilled in place because the adapter holds this exact list.
            mList.clear();
            mList.addAll(funcItemList);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {

        setTitle(mAuthItem.getModuleName() + "权限设置");
        mRecyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
        mRecyclerView.setAdapter(getAdapter());
    }

    private RecyclerView.Adapter getAdapter() {

        mAdapter = new BaseQuickAdapter<UserAuthItem.FuncItem>(mActivity, mList, R.layout.setting_item_user_funcs) {

            @Override
            public void convert(ViewHolder holder, final UserAuthItem.FuncItem funcItem, int position) {

                SuperMenuItemView view = (SuperMenuItemView) holder.getView(R.id.miv_item);
                view.setCenterLeftTextString(funcItem.getName());

                final SwitchButton switchCompat = view.getRightSwitch();
                // The tag is set before setChecked, so the change callback that setChecked may
                // fire writes this item's own value back to this same item rather than to the item
                // the recycled row showed before.
                switchCompat.setTag(funcItem);
                switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        UserAuthItem.FuncItem item = (UserAuthItem.FuncItem) switchCompat.getTag();
                        item.setSelect(b);
                    }
                });
                switchCompat.setChecked(funcItem.isSelect());
            }
        };
        return mAdapter;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.bw_btn_center) {

            // With items a (on), b (off) and c (on), the builder gets a and c with a comma
            // separator.
            BizDataUtil.Builder builder = new BizDataUtil.Builder(",");
            for (UserAuthItem.FuncItem item : mList) {
                if (item.isSelect()) {
                    builder.addValue(item.getId());
                }
            }
            Intent intent = new Intent();
            String s = builder.create().toString();
            // When no item is on, the result carries "none" rather than an empty string.
            if (TextUtils.isEmpty(s)) {
                intent.putExtra("data", "none");
            } else {
                intent.putExtra("data", s);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
