/*
 * Base form for product searches, built on the date search form. It adds text rows for product
 * number, name, spec and remark, plus picker rows for the product group and, when present in the
 * layout, the warehouse. initData copies the bean's saved values into the rows. Picker results
 * come back through onActivityResult with request codes 53 (group) and 56 (warehouse) and are
 * stored in the bean. intoSubmit writes every value to both the bean and its params map. It
 * neither sets a result nor finishes the activity, leaving that to the caller of this method.
 */
package cn.selvolix.commonbiz.ui.fragment.search.scm;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ProductGroupItem;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.ui.activity.pick.PickProdGroupListActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickWarehouseActivity;
import cn.selvolix.commonbiz.ui.fragment.search.base.BaseDateSearchFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.HashMap;

public class BaseProdSearchFragment extends BaseDateSearchFragment {
    /**
     * Text rows are read in intoSubmit; the group and warehouse rows hold picker results instead.
     */
    protected SuperMenuItemView mMivProdNo;
    protected SuperMenuItemView mMivProdName;
    protected SuperMenuItemView mMivProdSpec;
    protected SuperMenuItemView mMivProdGroup;
    protected SuperMenuItemView mMivWarehouse;
    protected SuperMenuItemView mMivRemark;

    @Override
    protected void initView(View view) {
        super.initView(view);

        // The prod-no and prod-name lookups are null-checked before relabelling, so layouts may
        // leave them out at this step.
        mMivProdNo = (SuperMenuItemView) view.findViewById(R.id.miv_prod_no);
        mMivProdName = (SuperMenuItemView) view.findViewById(R.id.miv_prod_name);
        mMivProdSpec = (SuperMenuItemView) view.findViewById(R.id.miv_prod_spec);
        mMivRemark = (SuperMenuItemView) view.findViewById(R.id.miv_remark);

        // The group row is required: a listener is set on it without a null check.
        mMivProdGroup = (SuperMenuItemView) view.findViewById(R.id.miv_prod_group);
        mMivProdGroup.setOnClickListener(this);

        // Subclass layouts may omit the warehouse row, so its click listener is attached only when
        // the view exists.
        mMivWarehouse = (SuperMenuItemView) view.findViewById(R.id.miv_warehouse);
        if (mMivWarehouse != null)
            mMivWarehouse.setOnClickListener(this);

        if (mMivProdNo != null)
            mMivProdNo.setCenterLeftTextString(getString(R.string.scm_prod_no));
        if (mMivProdName != null)
            mMivProdName.setCenterLeftTextString(getString(R.string.scm_prod_name));
    }

    @Override
    protected void initData() {
        super.initData();

        // Text fields are filled only for non-empty saved values, so empty saved values leave the
        // layout's default text in place.
        String prodNo = mItemSearchBean.getProductNo();
        if (!TextUtils.isEmpty(prodNo))
            mMivProdNo.setCenterRightEditString(prodNo);

        String prodName = mItemSearchBean.getProductName();
        if (!TextUtils.isEmpty(prodName))
            mMivProdName.setCenterRightEditString(prodName);

        String prodSpec = mItemSearchBean.getProductSpec();
        if (!TextUtils.isEmpty(prodSpec))
            mMivProdSpec.setCenterRightEditString(prodSpec);

        // The group and warehouse rows show names taken from the picked items stored in the bean,
        // not from params.
        ProductGroupItem productGroupItem = mItemSearchBean.getProductGroupItem();
        if (productGroupItem != null) {
            mMivProdGroup.setCenterRightTextString(productGroupItem.getProductGroupName());
        }

        String remark = mItemSearchBean.getRemark();
        if (!TextUtils.isEmpty(remark))
            mMivRemark.setCenterRightEditString(remark);


        WarehouseItem warehouseItem = mItemSearchBean.getWarehouseItem();
        if (warehouseItem != null) {
            mMivWarehouse.setCenterRightTextString(warehouseItem.getWarehouseName());
        }
    }

    @Override
    public void onClick(View v) {
        // A group tap opens the group picker with code 53, and a warehouse tap opens the warehouse
        // picker with code 56. Other clicks, such as the date rows of the base form, go to
        // super.onClick.
        if (v.getId() == R.id.miv_prod_group) {
            Intent newIndexIntent = PickProdGroupListActivity.newIndexIntent(mActivity, 2, false);
            startActivityForResult(newIndexIntent, 53);
        } else if (v.getId() == R.id.miv_warehouse) {
            Intent openWareHouseList = PickWarehouseActivity.newIndexIntent(mActivity, 2);
            startActivityForResult(openWareHouseList, 56);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with code 56 or 53 is handled here; anything else goes to the date form's
        // handler.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 56:

                        // With no result intent on the warehouse pick, the method returns early
                        // and leaves the earlier choice in place.
                        if (data == null) return;
                        WarehouseItem wareItem = (WarehouseItem) data.getSerializableExtra("data");

                        mMivWarehouse.setCenterRightTextString(wareItem.getWarehouseName());

                        mItemSearchBean.setWarehouseItem(wareItem);
                        break;

                    case 53:
                        // The picked group is stored in the bean; intoSubmit later turns it into
                        // "productGroupId" and "isCommon".
                        ProductGroupItem productGroupItem = (ProductGroupItem) data.getSerializableExtra("data");
                        mMivProdGroup.setCenterRightTextString(productGroupItem.getProductGroupName());

                        mItemSearchBean.setProductGroupItem(productGroupItem);

                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void intoSubmit() {
        // The base date parameters are filled first, then the product keys are added to the same
        // map.
        super.intoSubmit();
        HashMap<String, Object> mapParams = mItemSearchBean.getParams();
        // Each text value goes both to the bean, which initData reads, and to params under the
        // query key. For example, the prod-no field is stored as "productCode".
        String prodNo = mMivProdNo.getCenterRightEditString();
        mItemSearchBean.setProductNo(prodNo);
        mapParams.put("productCode", prodNo);

        String prodName = mMivProdName.getCenterRightEditString();
        mItemSearchBean.setProductName(prodName);
        mapParams.put("productName", prodName);

        String prodSpec = mMivProdSpec.getCenterRightEditString();
        mItemSearchBean.setProductSpec(prodSpec);
        mapParams.put("spec", prodSpec);

        String remark = mMivRemark.getCenterRightEditString();
        mItemSearchBean.setRemark(remark);
        mapParams.put("remark", remark);


        ProductGroupItem productGroupItem = mItemSearchBean.getProductGroupItem();
        if (productGroupItem != null) {
            // A group picked as the common choice sends an empty "productGroupId" with "isCommon"
            // set to "1". A normal group sends its id with "isCommon" set to "".
            if (productGroupItem.isPickCommon()) {
                mapParams.put("productGroupId", "");
                mapParams.put("isCommon", "1");
            } else {
                mapParams.put("productGroupId", productGroupItem.getProductGroupId());
                mapParams.put("isCommon", "");
            }
        } else {
            // With no group, only "productGroupId" is cleared, and "isCommon" keeps whatever value
            // it had.
            mapParams.put("productGroupId", "");
        }
        WarehouseItem warehouseItem = mItemSearchBean.getWarehouseItem();
        // "warehouseId" is written only when a warehouse was picked; otherwise no entry is written
        // for it.
        if (warehouseItem != null) {
            mapParams.put("warehouseId", warehouseItem.getWarehouseId());
        }
    }
}
