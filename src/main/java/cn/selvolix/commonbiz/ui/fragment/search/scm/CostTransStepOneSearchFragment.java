/*
 * Edits the filters for a cost-transfer step-one search and hands them back to the hosting
 * activity. initView wires the rows and initData fills them from the ItemSearchBean shared with
 * BaseSearchFragment. Clicks open pickers for product group, warehouse and a deadline date, and
 * each result is written both to its row and to the bean. intoSubmit lets the base class fill its
 * params first, then adds its own keys to the bean's params map, returns the bean as the "data"
 * extra with RESULT_OK and finishes the activity.
 */
package cn.selvolix.commonbiz.ui.fragment.search.scm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.ProductGroupItem;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.ui.activity.pick.PickProdGroupListActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickWarehouseActivity;
import cn.selvolix.commonbiz.ui.fragment.search.base.BaseSearchFragment;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CostTransStepOneSearchFragment extends BaseSearchFragment implements View.OnClickListener {

    private SuperMenuItemView mMivWarehouse;
    /**
     * Built on the first date click and reused after that, so later clicks only call show().
     */
    private TimePickerView mPickerView;
    private SuperMenuItemView mMivNo;
    protected SuperMenuItemView mMivProdGroup, mMivRemark;
    protected SuperMenuItemView mivDate;

    public static CostTransStepOneSearchFragment newInstance(ItemSearchBean item) {
        Bundle args = new Bundle();
        args.putSerializable("data", item);
        CostTransStepOneSearchFragment fragment = new CostTransStepOneSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_costtrans_step_one_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mMivProdGroup = (SuperMenuItemView) view.findViewById(R.id.miv_prod_group);
        mMivNo = (SuperMenuItemView) view.findViewById(R.id.miv_no);
        mMivNo.setCenterLeftTextString(getString(R.string.scm_biz_no));
        mMivWarehouse = (SuperMenuItemView) view.findViewById(R.id.miv_warehouse);
        mMivWarehouse.setOnClickListener(this);
        mMivProdGroup.setOnClickListener(this);
        mivDate = (SuperMenuItemView) view.findViewById(R.id.miv_date);
        // If the layout has no miv_date row, its label and click listener are skipped.
        if (mivDate != null) {
            mivDate.setCenterLeftTextString(getString(R.string
                    .deadline));
            mivDate.setOnClickListener(this);
        }
        mMivRemark = (SuperMenuItemView) view.findViewById(R.id.miv_remark);
    }

    @Override
    protected void initData() {
        super.initData();
        // Each row is filled only when the bean already holds a value, so reopening the search
        // shows the earlier choices; null or empty values leave the row as the layout set it.
        String endDate = mItemSearchBean.getEndTime();
        if (!TextUtils.isEmpty(endDate)) {
            mivDate.setCenterRightTextString(DateUtil.fmtDefaultDate(endDate));
        }

        ProductGroupItem group = mItemSearchBean.getProductGroupItem();
        if (group != null) {
            mMivProdGroup.setCenterRightTextString(group.getProductGroupName());
        }
        String remark = mItemSearchBean.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            mMivRemark.setCenterRightEditString(remark);
        }
        WarehouseItem wh = mItemSearchBean.getWarehouseItem();
        if (wh != null) {
            mMivWarehouse.setCenterRightTextString(wh.getWarehouseName());
        }
        // Unlike the other rows, the number row is always written, with an empty string when the
        // bean holds no number.
        String no = mItemSearchBean.getBizNo();
        if (!TextUtils.isEmpty(no)) {
            mMivNo.setCenterRightEditString(no);
        } else {
            mMivNo.setCenterRightEditString("");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.miv_prod_group) {
            // Request codes 53 here and 56 for the warehouse pick are the ones onActivityResult
            // matches to read the picked item.
            startActivityForResult(PickProdGroupListActivity.newIndexIntent(mActivity, 2, false), 53);
        } else if (id == R.id.miv_date) {
            Calendar startDate, endDate;
            // The selectable range runs from the helper's default start date to the bean's final
            // end time, parsed from its string form.
            startDate = PickViewHelper.getDefaultStartDate();
            endDate = DateUtil.strToCal(mItemSearchBean.getFinalEndTime());
            // The range is fixed when the picker is built, so a final end time that changes later
            // does not reach it on later clicks.
            if (mPickerView == null) {
                mPickerView = PickViewHelper.showYearMonthDay(mActivity, startDate, endDate, new
                        TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // The chosen day is stored both in the row and as the bean's end
                                // time, which intoSubmit later sends as toVoucherEndTime.
                                mivDate.setCenterRightTextString(DateUtil.fmtDate(date));
                                mItemSearchBean.setEndTime(DateUtil.fmtDate(date));
                            }
                        });
            } else {
                mPickerView.show();
            }
        } else if (id == R.id.miv_warehouse) {
            startActivityForResult(PickWarehouseActivity.newIndexIntent(mActivity, 2), 56);
        } else {
            super.onClick(view);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results with code 53 or 56 update rows here; cancelled picks and other codes go
        // to the base class.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 53) {
                ProductGroupItem item = (ProductGroupItem) data.getSerializableExtra("data");
                mMivProdGroup.setCenterRightTextString(item.getProductGroupName());
                mItemSearchBean.setProductGroupItem(item);
            } else if (requestCode == 56) {
                if (data == null) {
                    return;
                }
                WarehouseItem item = (WarehouseItem) data.getSerializableExtra("data");
                mMivWarehouse.setCenterRightTextString(item.getWarehouseName());
                mItemSearchBean.setWarehouseItem(item);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void intoSubmit() {
        super.intoSubmit();

        // This runs after the base class's intoSubmit, so keys put here are added to, or replace,
        // whatever the base put in the same map.
        HashMap<String, Object> params = mItemSearchBean.getParams();
        // Remark and number are read from the editable rows only at submit and copied into the
        // bean, so the next opening shows them again.
        String remark = mMivRemark.getCenterRightEditString();
        mItemSearchBean.setRemark(remark);
        params.put("remark", remark);

        String billNo = mMivNo.getCenterRightEditString();
        mItemSearchBean.setBizNo(billNo);
        params.put("podoNo", billNo);

        ProductGroupItem item = mItemSearchBean.getProductGroupItem();
        // Example: a group whose isPickCommon() is true sends productGroupId "" and isCommon "1";
        // another group sends its id and isCommon ""; with no group only productGroupId "" is set,
        // and isCommon keeps whatever the map held.
        if (item != null) {
            if (item.isPickCommon()) {
                params.put("productGroupId", "");
                params.put("isCommon", "1");
            } else {
                params.put("productGroupId", item.getProductGroupId());
                params.put("isCommon", "");
            }
        } else {
            params.put("productGroupId", "");
        }
        params.put("toVoucherEndTime", mItemSearchBean.getEndTime());

        WarehouseItem whItem = mItemSearchBean.getWarehouseItem();
        // With no warehouse chosen, warehouseId is not touched, so any value already in params
        // stays.
        if (whItem != null) {
            params.put("warehouseId", whItem.getWarehouseId());
        }

        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
}
