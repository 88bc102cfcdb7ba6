/*
 * Lists customers of one payee type with search and a group filter, and opens the add/edit screen
 * for new or tapped customers. The payee type comes from newInstance's arguments. Every loadData
 * call writes it as "customerType" into the request parameters, after copying any parameters held
 * by the search bean. Picking a group in the popup stores the group in that search bean and
 * reloads with load type 5, so the filter stays in place for later loads. A successful add/edit
 * result is sent on RxBus instead of reloading here.
 */
package cn.selvolix.module_setting.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.CustomerGroupItem;
import cn.selvolix.commonbiz.bean.CustomerListBean;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.view.popup.PickPayeesGroupPopupView;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.CustomerListContract;
import cn.selvolix.module_setting.ui.activity.customer.CustomerAddEditActivity;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 客户列表
 */

public class CustomerListFragment extends BaseSearchListFragment<CustomerListContract.P> implements
        CustomerListContract.View, CustomOnItemClickListener, CustomOnClickCallBack<CustomerGroupItem> {

    private BaseQuickAdapter mAdapter;
    private ArrayList<Customer> mList;
    private TextView mTvGroup;
    private PickPayeesGroupPopupView mPickPayeesGroupView;
    /**
     * Null when the fragment has no arguments, yet it is still sent as customerType in every
     * request.
     */
    private String mPayeeType;

    public static CustomerListFragment newInstance(String payeeType) {
        Bundle args = new Bundle();
        args.putString("payeeType", payeeType);
        CustomerListFragment fragment = new CustomerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPayeeType = bundle.getString("payeeType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pick_payees;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = new ArrayList<>();
        initRvView();
        loadData(1);
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity, true));
        mTvGroup = mContentView.findViewById(R.id.tv_group);
        mTvGroup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_group) {
            // The popup is built on the first tap of the group label and reused afterwards, so
            // each later tap just toggles the same popup.
            if (mPickPayeesGroupView == null) {
                PickPayeesGroupPopupView view = new PickPayeesGroupPopupView(mActivity, false, this);
                mPickPayeesGroupView = (PickPayeesGroupPopupView) new XPopup.Builder(mActivity).atView(v).asCustom(view);
            }
            mPickPayeesGroupView.toggle();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void loadData(int loadType) {
        // Search-bean parameters are copied first and customerType last, so a customerType key
        // inside the search parameters is always overwritten by mPayeeType.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        mParams.put("customerType", mPayeeType);
        super.loadData(loadType);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return mAdapter = new BaseQuickAdapter<Customer>(mActivity, mList, this, R.layout.item_customer) {
            @Override
            public void convert(ViewHolder holder, Customer bean, int position) {
                holder.setText(R.id.tv_name, bean.getCustomerName());
                // The status label is shown only when the status is exactly "0".
                holder.setVisible(R.id.tv_status, TextUtils.equals("0", bean.getStatus()));
                String customerInfo;
                // If contact and mobile are both empty, the info line is empty. If only the mobile
                // is present, it shows the mobile alone. Otherwise it shows contact, three spaces
                // and mobile; for example, contact "A" with mobile "123" shows "A   123".
                if (TextUtils.isEmpty(bean.getContact()) && TextUtils.isEmpty(bean.getMobile())) {
                    customerInfo = "";
                } else if (TextUtils.isEmpty(bean.getContact()) && !TextUtils.isEmpty(bean.getMobile())) {
                    customerInfo = bean.getMobile();
                } else {
                    customerInfo = bean.getContact() + "   " + bean.getMobile();
                }
                holder.setText(R.id.tv_customer_info, customerInfo);
                holder.setOnItemClickListener(mItemClickListener);
            }
        };
    }

    @Override
    public void callBack(CustomerGroupItem customerGroupItem) {
        mTvGroup.setText(customerGroupItem.getGroupName());

        // The search bean is created on demand with an empty parameter map, so the group filter
        // can be stored before any advanced search has run.
        if (mItemSearchBean == null) {
            mItemSearchBean = new ItemSearchBean();
            mItemSearchBean.setParams(new HashMap<>());
        }
        // Both branches store the group and its id. They differ only in isCommon, which is "1" for
        // the common pick and an empty value otherwise.
        if (customerGroupItem.isPickCommon()) {
            mItemSearchBean.setCustomerGroupItem(customerGroupItem);
            mItemSearchBean.getParams().put("customerGroupId", customerGroupItem.getCustomerGroupId());
            mItemSearchBean.getParams().put("isCommon", "1");
        } else {
            mItemSearchBean.setCustomerGroupItem(customerGroupItem);
            mItemSearchBean.getParams().put("customerGroupId", customerGroupItem.getCustomerGroupId());
            mItemSearchBean.getParams().put("isCommon", "");
        }
        // Load type 5 reloads the list, and loadData's merge brings the group id into the request.
        loadData(5);
    }

    @Override
    public void onItemClick(int position, View v, int action) {
        // Only action 0 opens the tapped customer for editing under request code 23; other actions
        // are ignored here.
        if (action == 0) {
            Customer customer = mList.get(position);
            Intent intent = CustomerAddEditActivity.newIndexIntent(mActivity, customer, mPayeeType);
            startActivityForResult(intent, 23);
        }
    }

    @Override
    public void onSuccess(CustomerListBean response, int loadType, int currentPage) {
        List<Customer> data = response.getCustomerList();
        // The page info decides, for currentPage, whether loading is finished, and it also
        // supplies the page size.
        handleData(mList, data, loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected CharSequence getQueryHint() {
        return getString(R.string.setting_customer_query_hint);
    }

    @Override
    public void intoAdd() {
        // When this check with the "601_3" key returns true, the add screen is not opened.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "601_3")) {
            return;
        }
        // A null customer opens the screen for adding; editing uses the same request code 23.
        startActivityForResult(CustomerAddEditActivity.newIndexIntent(mActivity, null, mPayeeType), 23);
    }

    @Override
    protected void intoSuperSearch() {
        // The advanced search opens with mode 201 and the current search bean, so an existing
        // group filter carries over. Request code 54 is left to the base class.
        Intent intent = SearchMgrActivity.newIndexIntent(mActivity, 201, mItemSearchBean);
        startActivityForResult(intent, 54);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // An OK result for code 23 sends event 2 on RxBus, and only when data came back; with
            // no data nothing happens. Every other result goes to the base class.
            if (requestCode == 23) {
                if (data != null) {
                    RxBus.getInstance().send(2);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void superSearchCallBack() {
        // The group label is restored from the search bean only when the bean holds a group;
        // otherwise the label stays as it was.
        if (mItemSearchBean != null && mItemSearchBean.getCustomerGroupItem() != null) {
            mTvGroup.setText(mItemSearchBean.getCustomerGroupItem().getGroupName());
        }

    }
}
