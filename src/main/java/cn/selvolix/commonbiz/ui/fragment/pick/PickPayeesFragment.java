/*
 * Shows a searchable, paged list of payees of one type and hands the tapped Customer back to the
 * host activity as its result. The type and pick mode come from the arguments set by newInstance
 * and read in onCreate. loadData merges any group or search filters from mItemSearchBean into
 * mParams, adds payeeType, and lets the base class fetch. The contract presenter answers through
 * onSuccess, which merges pages into mList, the list the inner adapter displays. On the staff tab
 * ("only_staff" or "4"), grouping, advanced search and adding are turned off.
 */
package cn.selvolix.commonbiz.ui.fragment.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.CustomerGroupItem;
import cn.selvolix.commonbiz.bean.CustomerListBean;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.contract.PickPayeeListContract;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.commonbiz.view.popup.PickPayeesGroupPopupView;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import com.alibaba.android.arouter.facade.Postcard;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;

public class PickPayeesFragment extends BaseSearchListFragment<PickPayeeListContract.P>
        implements CustomOnItemClickListener,
        View.OnClickListener, CustomOnClickCallBack<CustomerGroupItem>, PickPayeeListContract.View {
    /**
     * Set in getAdapter; it renders mList rows and forwards clicks to this fragment.
     */
    private BaseQuickAdapter mInnerAdapter;
    private String mPayeeType;
    /**
     * One list instance is handed to the adapter in getAdapter and filled in place by handleData;
     * onItemClick indexes it with the adapter position, so it must not be replaced.
     */
    private ArrayList<Customer> mList;
    /**
     * Built on the first group click and then reused, so each later click toggles the same popup
     * open or closed.
     */
    private PickPayeesGroupPopupView mPickPayeesGroupView;
    private TextView mTvGroup;
    /**
     * Passed to the header Customer and to BizViewUtil.addPickHead to shape the pick header row.
     */
    private int mPickType;


    /**
     * The argument keys written here must match the ones onCreate reads back.
     */
    public static PickPayeesFragment newInstance(String type, int pickType) {
        Bundle args = new Bundle();
        args.putString("payeeType", type);
        args.putInt("pickType", pickType);
        PickPayeesFragment fragment = new PickPayeesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments mPayeeType stays null, so isStaffTab is false and no custom empty text
        // is set.
        if (args != null) {
            mPayeeType = args.getString("payeeType");
            mPickType = args.getInt("pickType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pick_payees;
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        mList = new ArrayList<>();
        initHeadFootRvView();

        loadData(1);
    }

    /**
     * Gates the group button, advanced search and the add menu item.
     */
    private boolean isStaffTab() {
        return TextUtils.equals(mPayeeType, "only_staff") || TextUtils.equals(mPayeeType, "4");
    }

    @Override
    protected void initHeadFootRvView() {
        super.initHeadFootRvView();
        // Null is mapped to "" because a switch on a null String throws NullPointerException;
        // types other than "1" and "2" keep the base empty text.
        switch (mPayeeType == null ? "" : mPayeeType) {
            case "1": {
                mLoadingLayout.setEmptyText("您还未添加客户的信息哦，" +
                        "\n赶紧点击右上角添加按钮，" +
                        "\n新增客户信息吧");
            }
            break;
            case "2": {
                mLoadingLayout.setEmptyText("您还未添加供应商的信息哦，" +
                        "\n赶紧点击右上角添加按钮，" +
                        "\n新增供应商信息吧");
            }
            break;
        }


        mTvGroup = mContentView.findViewById(R.id.tv_group);
        mTvGroup.setOnClickListener(this);
        // onClick checks isStaffTab again as well, so a staff tab never opens the group popup.
        mTvGroup.setEnabled(!isStaffTab());
        addHeader();

    }

    @Override
    protected void loadData(int loadType) {
        // Filter params are copied first and payeeType is put afterwards, so a payeeType key
        // inside the filter params is always overwritten with this tab's type.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        mParams.put("payeeType", mPayeeType);
        super.loadData(loadType);
    }

    private void addHeader() {
        // The header row is a Customer made from mPickType, and its payee name is the text shown.
        Customer header = new Customer(mPickType);
        BizViewUtil.addPickHead(mActivity, mOuterAdapter, mPickType, header, header.getPayeeName());
    }

    @Override
    public void onClick(android.view.View v) {
        int id = v.getId();
        if (id == R.id.tv_group) {
            if (isStaffTab()) {
                return;
            }
            //分组
            if (mPickPayeesGroupView == null) {
                // atView anchors the popup under the tapped group label.
                mPickPayeesGroupView = (PickPayeesGroupPopupView) new XPopup.Builder(mActivity)
                        .atView(v)
                        .asCustom(new PickPayeesGroupPopupView(mActivity, true, this));
            }
            mPickPayeesGroupView.toggle();
        } else {
            super.onClick(v);
        }

    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return mInnerAdapter = new BaseQuickAdapter<Customer>(mActivity, mList,
                this, R.layout.item_miv_center_tv_pick) {
            @Override
            public void convert(ViewHolder holder, Customer customer, int position) {
                SuperMenuItemView smivItem = (SuperMenuItemView) holder.getView(R.id.miv_item);
                smivItem.setCenterLeftTextString(customer.getPayeeName());
                // The position is captured when the row is bound, and what is always 0; the click
                // reaches onItemClick through mItemClickListener.
                holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(position, v, 0);
                        }
                    }
                });
            }
        };
    }

    @Override
    public void callBack(CustomerGroupItem customerGroupItem) {
        // The label updates at once; the search bean and its params map are created on demand so
        // the puts below never hit a null map.
        mTvGroup.setText(customerGroupItem.getGroupName());
        if (mItemSearchBean == null) {
            mItemSearchBean = new ItemSearchBean();
            mItemSearchBean.setParams(new HashMap<>());

        }
        // A common pick sends isCommon "1", any other group sends an empty isCommon; both send the
        // group id. For example, picking a common group with id 7 gives customerGroupId 7 and
        // isCommon "1", and loadData(5) then merges these into the request.
        if (customerGroupItem.isPickCommon()) {
            mItemSearchBean.setCustomerGroupItem(customerGroupItem);
            mItemSearchBean.getParams().put("customerGroupId", customerGroupItem.getCustomerGroupId());
            mItemSearchBean.getParams().put("isCommon", "1");
        } else {
            mItemSearchBean.setCustomerGroupItem(customerGroupItem);
            mItemSearchBean.getParams().put("customerGroupId", customerGroupItem.getCustomerGroupId());
            mItemSearchBean.getParams().put("isCommon", "");
        }
        loadData(5);
    }

    @Override
    public void onItemClick(int position, android.view.View v, int what) {
        //item 点击事件
        Customer customer = mList.get(position);
        Intent intent = new Intent();
        // The caller reads the Customer from the "data" extra after finish delivers RESULT_OK.
        intent.putExtra("data", customer);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (isStaffTab()) {
            // The add item is hidden on the staff tab and shown on every other tab.
            menu.findItem(R.id.action_add).setVisible(false);
        } else {
            menu.findItem(R.id.action_add).setVisible(true);
        }

    }

    @Override
    protected void intoSuperSearch() {
        // The current search bean is passed along so the search screen opens with the active group
        // and filters; request code 54 is left to the base onActivityResult.
        startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 201,
                mItemSearchBean), 54);
    }

    @Override
    protected CharSequence getQueryHint() {
        return getString(R.string.setting_customer_query_hint);
    }


    @Override
    protected void initSearchView() {
        super.initSearchView();
        // Advanced search is disabled on the staff tab, matching the group button.
        mTvSuperSearch.setEnabled(!isStaffTab());
    }


    @Override
    public void intoAdd() {
        // When the check returns true the add screen is not opened.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "601_3")) {
            return;
        }
        Postcard postcard = ARouterHub.Utils.getPostcard("/setting/CustomerAddEditActivity");
        Intent intent = ARouterHub.Utils.getIntent(mActivity, postcard);
        intent.putExtra("payeeType", mPayeeType);
        // Request code 23 is handled in onActivityResult to refresh this tab or notify the others.
        startActivityForResult(intent, 23);
    }

    @Override
    public void onSuccess(CustomerListBean response, int loadType, final int currentPage) {
        // loadFinish(currentPage) tells handleData whether more pages remain; the outer adapter is
        // notified because it wraps the inner list plus the pick header.
        handleData(mList, response.getList(), loadType, response.getPageInfo().loadFinish(currentPage),
                response.getPageInfo().getPageSize());

        mOuterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 23: {
                    if (data != null) {
                        String customerType = data.getStringExtra("customerType");
                        // Same type as this tab means the new or edited entry belongs here, so
                        // only this tab reloads.
                        if (TextUtils.equals(customerType, mPayeeType)) {
                            onRefresh();
                        }
                        //类型已变，通知其他tab刷新
                        else if (!TextUtils.equals(customerType, mPayeeType)
                                || TextUtils.equals(customerType, "3")) {
                            // Any other type, including null when this tab has a type, sends 2
                            // over RxBus so the other tabs can reload.
                            RxBus.getInstance().send(2);
                        }


                    }
                }
                break;
                // Other OK results, such as the advanced search request 54, go to the base class.
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // Cancelled or failed results are passed on unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }


    }

    @Override
    protected void superSearchCallBack() {
        // After an advanced search the label shows the group stored in the search bean; with no
        // group the label keeps its text.
        if (mItemSearchBean != null && mItemSearchBean.getCustomerGroupItem() != null) {
            mTvGroup.setText(mItemSearchBean.getCustomerGroupItem().getGroupName());
        }
    }


}
