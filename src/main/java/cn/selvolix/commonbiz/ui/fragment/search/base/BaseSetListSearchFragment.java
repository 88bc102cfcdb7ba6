/*
 * Adds document-level filters to the common list search: a journal number field, an amount range,
 * a tag picker, a maker picker and a maker-date range. Pickers report back through
 * onActivityResult into the shared mItemSearchBean, and initData restores the rows from the bean
 * and its existing params. intoSubmit runs after the parent chain has written the date and
 * customer keys, then adds journalNo, amounts, writerId, createTime bounds and tags. Unhandled
 * clicks and result codes go to BaseCommonListSearchFragment.
 */
package cn.selvolix.commonbiz.ui.fragment.search.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.ui.activity.pick.PickLabelActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickPayeesActivity;
import cn.selvolix.commonbiz.ui.activity.search.PickZhiDanDateActivity;
import cn.selvolix.commonbiz.widget.ItemAmountSectionView;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.HashMap;

/**
 * 非列表界面的 基础信息
 */
public class BaseSetListSearchFragment extends BaseCommonListSearchFragment implements View.OnClickListener {


    protected SuperMenuItemView mivNo;
    protected ItemAmountSectionView mivAmount;
    protected SuperMenuItemView mivLable;
    protected SuperMenuItemView mivZdMan;
    protected SuperMenuItemView mivZdDate;


    @Override
    protected void initView(View view) {
        super.initView(view);

        mivNo = (SuperMenuItemView) view.findViewById(R.id.miv_no);
        // The amount section is a different widget type from the other rows and holds both the
        // minimum and the maximum.
        mivAmount = (ItemAmountSectionView) view.findViewById(R.id.miv_account_section_search);
        mivLable = (SuperMenuItemView) view.findViewById(R.id.miv_lable);
        mivZdMan = (SuperMenuItemView) view.findViewById(R.id.miv_zd_man);
        mivZdDate = (SuperMenuItemView) view.findViewById(R.id.miv_zd_date);

        // Only the three picker rows get listeners; the number and amount rows are edited in
        // place.
        if (null != mivLable)
            mivLable.setOnClickListener(this);
        if (null != mivZdMan)
            mivZdMan.setOnClickListener(this);
        if (null != mivZdDate)
            mivZdDate.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        if (null != mivNo) {
            mivNo.setCenterRightEditString(mItemSearchBean.getJournalNo());
        }

        if (null != mItemSearchBean.getTags()) {
            mivLable.setCenterRightTextString(mItemSearchBean.getTags().getTagName());
        }

        if (null != mItemSearchBean.getzDManCustomer()) {
            mivZdMan.setCenterRightTextString(mItemSearchBean.getzDManCustomer().getPayeeName());
        }

        // The maker-date row shows a range only when a start time exists; for a start "A" and an
        // end "B" it reads "A~B".
        if (!TextUtils.isEmpty(mItemSearchBean.getCreateTimeFrom())) {
            mivZdDate.setCenterRightTextString(mItemSearchBean.getCreateTimeFrom() + "~" + mItemSearchBean.getCreateTimeTo());
        }

        HashMap<String, Object> params = mItemSearchBean.getParams();
        // Amounts are kept only in params, not as bean fields, so they are restored from the map;
        // a hidden amount section is neither restored nor submitted.
        if (null != mivAmount && mivAmount.getVisibility() == View.VISIBLE && null != params) {

            if (null != params.get("minAmount")) {
                mivAmount.setMinAmount((String) params.get("minAmount"));
            }

            if (null != params.get("maxAmount")) {
                mivAmount.setMaxAmount((String) params.get("maxAmount"));
            }
        }

    }

    @Override
    protected void intoSubmit() {
        super.intoSubmit();

        if (null != mivNo) {
            // The typed number is copied into the bean first, so the check below and a later
            // reopen both see it.
            mItemSearchBean.setJournalNo(mivNo.getCenterRightEditString());
        }

        HashMap<String, Object> params = mItemSearchBean.getParams();
        if (!TextUtils.isEmpty(mItemSearchBean.getJournalNo())) {
            params.put("journalNo", mItemSearchBean.getJournalNo());
        } else {
            params.put("journalNo", "");
        }

        // 金额
        if (null != mivAmount && mivAmount.getVisibility() == View.VISIBLE) {
            params.put("minAmount", mivAmount.getMinAmount());
            params.put("maxAmount", mivAmount.getMaxAmount());
        }

        // 制单人
        if (null != mItemSearchBean.getzDManCustomer()) {
            // The maker is sent by its object id, not by its payee id as the customer row is.
            params.put("writerId", mItemSearchBean.getzDManCustomer().getObjectId());
        } else {
            params.put("writerId", "");
        }

        // 创建时间
        if (!TextUtils.isEmpty(mItemSearchBean.getCreateTimeFrom())) {
            params.put("createTimeFrom", mItemSearchBean.getCreateTimeFrom());
            params.put("createTimeTo", mItemSearchBean.getCreateTimeTo());
        } else {
            params.put("createTimeFrom", "");
            params.put("createTimeTo", "");
        }

        // 标签 tags
        if (null != mItemSearchBean.getTags() && !TextUtils.equals(mItemSearchBean.getTags().getTagId(), "-1")) {
            params.put("tags", mItemSearchBean.getTags().getTagId());
            params.put("tagId", mItemSearchBean.getTags().getTagId());
        } else {
            params.put("tags", "");
            params.put("tagId", "");
        }

        mItemSearchBean.setParams(params);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.miv_lable) {// 标签
            // 建立户未启用功能
            if (UserManager.getInstance().isNoBookFuncs(mActivity,
                    "631")) {
                return;
            }
            startActivityForResult(PickLabelActivity.newIndexIntent(mActivity, mItemSearchBean.getTags(), true),
                    69);

        // 制单人
        } else if (id == R.id.miv_zd_man) {
            // The payee picker is reused with the "only_staff" argument under request code 93, so
            // its result is kept apart from the customer row's code 23.
            startActivityForResult(
                    PickPayeesActivity.newIndexIntent(mActivity, 0, "only_staff", "")
                    , 93);

        //  制单日期
        } else if (id == R.id.miv_zd_date) {
            // The picker is seeded with the current bounds, so it opens on the previous choice.
            startActivityForResult(
                    PickZhiDanDateActivity.newIndexIntent(
                            mActivity, mItemSearchBean.getCreateTimeFrom(), mItemSearchBean.getCreateTimeTo()), 94);

        } else {
            super.onClick(v);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // 标签
                case 69:
                    // The selected TagsBean replaces the previous one, including a "-1" tag, which
                    // intoSubmit then sends as empty.
                    TagsBean tagsBean = (TagsBean) data.getSerializableExtra("data");
                    mivLable.setCenterRightTextString(tagsBean.getTagName());
                    mItemSearchBean.setTags(tagsBean);
                    break;


                // 制单人
                case 93:
                    // A missing intent ends the method at once instead of breaking out of the
                    // switch.
                    if (null == data) return;
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    mivZdMan.setCenterRightTextString(customer.getPayeeName());
                    mItemSearchBean.setzDManCustomer(customer);
                    break;

                // 制单日期
                case 94:
                    if (null == data) return;

                    // The date picker returns its bounds in a nested Bundle under "data" rather
                    // than as a serializable object.
                    Bundle bundle = data.getBundleExtra("data");
                    if (null == bundle) return;

                    String createTimeFrom = bundle.getString("createTimeFrom");
                    String createTimeTo = bundle.getString("createTimeTo");

                    // The bounds are stored even when empty, so clearing the range in the picker
                    // also clears the filter.
                    mItemSearchBean.setCreateTimeFrom(createTimeFrom);
                    mItemSearchBean.setCreateTimeTo(createTimeTo);

                    // Only a range with both ends shows as "A~B"; anything else shows the "all"
                    // label.
                    if (!TextUtils.isEmpty(createTimeFrom) && !TextUtils.isEmpty(createTimeTo)) {
                        mivZdDate.setCenterRightTextString(createTimeFrom + "~" + createTimeTo);
                    } else {
                        mivZdDate.setCenterRightTextString(getString(R.string.all));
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
