/*
 * Customer-list search form that collects text filters, a customer group and a show-disabled
 * switch, then returns the filled search bean. initData copies earlier values from the bean into
 * the rows. If there is no bean, the group row shows "all groups". The group picker (request code
 * 62) writes only to mGroupItem. intoSubmit then copies every field into both the bean and its
 * params map, turns the group into customerGroupId and isCommon keys, writes the map back, and
 * finishes the host activity with RESULT_OK and the bean under "data".
 */
package cn.selvolix.commonbiz.ui.fragment.search.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.CustomerGroupItem;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.activity.pick.PickPayeeGroupListActivity;
import cn.selvolix.commonbiz.ui.fragment.search.base.BaseSearchFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.HashMap;

public class SearchCustomListFragment extends BaseSearchFragment implements View.OnClickListener {
    protected SuperMenuItemView mivRemark;
    private SuperMenuItemView mMivCustomerName;
    private SuperMenuItemView mMivContact;
    private SuperMenuItemView mMivMobile;
    private SuperMenuItemView mMivEmail;
    private SuperMenuItemView mMivWx;
    private SuperMenuItemView mMivCustomerGroup;
    private SuperMenuItemView mivShowDisable;


    /**
     * Holds the group choice while the form is open; the bean gets it only in intoSubmit.
     */
    private CustomerGroupItem mGroupItem;

    public static SearchCustomListFragment newInstance(ItemSearchBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        SearchCustomListFragment sf = new SearchCustomListFragment();
        sf.setArguments(bundle);

        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_customer_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mMivCustomerName = (SuperMenuItemView) view.findViewById(R.id.miv_name);
        mMivContact = (SuperMenuItemView) view.findViewById(R.id.miv_contact);
        mMivMobile = (SuperMenuItemView) view.findViewById(R.id.miv_mobile);
        mMivEmail = (SuperMenuItemView) view.findViewById(R.id.miv_email);
        mMivWx = (SuperMenuItemView) view.findViewById(R.id.miv_wx);
        mMivCustomerGroup = (SuperMenuItemView) view.findViewById(R.id.miv_customer_group);
        mMivCustomerGroup.setOnClickListener(this);
        // The group row is clickable and handled in onClick below; the remaining text rows are
        // read in intoSubmit.
        mMivCustomerGroup.setBottomDividerLineVisible(View.GONE);
        mivRemark = (SuperMenuItemView) view.findViewById(R.id.miv_remark);
        mivShowDisable = (SuperMenuItemView) view.findViewById(R.id.miv_show_disable);
    }

    @Override
    protected void initData() {
        super.initData();
        if (mItemSearchBean != null) {
            String customerName = mItemSearchBean.getCustomerName();
            if (!TextUtils.isEmpty(customerName)) {
                mMivCustomerName.setCenterRightEditString(customerName);
            }

            String contact = mItemSearchBean.getContact();
            if (!TextUtils.isEmpty(contact)) {
                mMivContact.setCenterRightEditString(contact);
            }

            String mobile = mItemSearchBean.getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                mMivMobile.setCenterRightEditString(mobile);
            }

            String email = mItemSearchBean.getEmail();
            if (!TextUtils.isEmpty(email)) {
                mMivEmail.setCenterRightEditString(email);
            }

            String wx = mItemSearchBean.getWx();
            if (!TextUtils.isEmpty(wx)) {
                mMivWx.setCenterRightEditString(wx);
            }

            CustomerGroupItem customerGroupItem = mItemSearchBean.getCustomerGroupItem();
            // Starts from the saved group, so submitting without picking again keeps the earlier
            // group filter.
            mGroupItem = customerGroupItem;
            if (customerGroupItem != null) {
                mMivCustomerGroup.setCenterRightTextString(customerGroupItem.getGroupName());
            } else {
                // A missing group is shown as "all groups", which matches the empty
                // customerGroupId that intoSubmit sends when mGroupItem is null.
                mMivCustomerGroup.setCenterRightTextString(getString(R.string.all_group));
            }

            String remark = mItemSearchBean.getRemark();
            if (!TextUtils.isEmpty(remark)) {
                mivRemark.setCenterRightEditString(remark);
            }
            // The switch is on only when the stored flag equals "1". A null or "0" flag leaves it
            // off, because TextUtils.equals accepts null.
            mivShowDisable.getRightSwitch().setChecked(TextUtils.equals("1", mItemSearchBean.getShowDisabled()));


        } else {
            // With no bean, none of the text rows are filled and only the group label is set.
            mMivCustomerGroup.setCenterRightTextString(getString(R.string.all_group));
        }


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_customer_group) {
            startActivityForResult(PickPayeeGroupListActivity.newIndexIntent(mActivity, 2, false), 62);
        } else if (id != R.id.miv_date) {
            super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 62:
                    // A missing result intent keeps the previous group choice and label.
                    if (data != null) {
                        mGroupItem = (CustomerGroupItem) data.getSerializableExtra("data");
                        mMivCustomerGroup.setCenterRightTextString(mGroupItem.getGroupName());
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            // Non-OK results and request codes other than 62 go to the base class unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void intoSubmit() {
        super.intoSubmit();
        HashMap<String, Object> params = mItemSearchBean.getParams();
        // Each text value is stored in the bean, so initData can restore it, and also put in
        // params for the query. An empty field is still written, which replaces any earlier value.
        String customerName = mMivCustomerName.getCenterRightEditString();
        mItemSearchBean.setCustomerName(customerName);
        params.put("customerName", customerName);
        String contact = mMivContact.getCenterRightEditString();
        mItemSearchBean.setContact(contact);
        params.put("contact", contact);

        String mobile = mMivMobile.getCenterRightEditString();
        mItemSearchBean.setMobile(mobile);
        params.put("mobile", mobile);


        String email = mMivEmail.getCenterRightEditString();
        mItemSearchBean.setEmail(email);
        params.put("email", email);


        String wx = mMivWx.getCenterRightEditString();
        mItemSearchBean.setWx(wx);
        // The value read from the wx row is sent under the key "weiXin".
        params.put("weiXin", wx);

        mItemSearchBean.setCustomerGroupItem(mGroupItem);

        // The common choice sends customerGroupId "" with isCommon "1". A specific group sends its
        // id with isCommon "". No group sends only customerGroupId "" and does not write isCommon.
        if (mGroupItem != null) {
            if (mGroupItem.isPickCommon()) {
                params.put("customerGroupId", "");
                params.put("isCommon", "1");
            } else {
                params.put("customerGroupId", mGroupItem.getCustomerGroupId());
                params.put("isCommon", "");
            }
        } else {
            params.put("customerGroupId", "");
        }



        String remark = mivRemark.getCenterRightEditString();
        mItemSearchBean.setRemark(remark);
        params.put("remark", remark);

        // Writes showAll as "1" or "0" and mirrors it into the bean's showDisabled flag, which
        // initData reads to restore the switch.
        if (mivShowDisable.getRightSwitch().isChecked()) {
            params.put("showAll", "1");
            mItemSearchBean.setShowDisabled("1");
        } else {
            params.put("showAll", "0");
            mItemSearchBean.setShowDisabled("0");
        }

        mItemSearchBean.setParams(params);


        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
}
