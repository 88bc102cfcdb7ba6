/*
 * Adds or edits one product. onCreate picks edit mode (1) when a ProductMgr arrives under "data"
 * and add mode (7) otherwise; initData then shows the matching button bar and, when editing, fills
 * the form. Unit, group and opening stock are chosen on other screens and come back through
 * onActivityResult into mUnitName, mProductGroupItem, mBeginList and mBeginTotal. Saving takes two
 * steps: intoSave validates the form and asks the presenter to check the name, and only
 * onProdNameInExist builds the full create or update request. mIsSaving guards that span and is
 * cleared by onProdNameExist, onSuccess and onError.
 */
package cn.selvolix.module_scm.ui.activity.prod;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BookUnit;
import cn.selvolix.commonbiz.bean.ProductGroupItem;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.ui.activity.pick.PickProdGroupListActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickProdUnitActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.ProductMgr;
import cn.selvolix.module_scm.contract.prod.ProdAddEditContract;
import cn.selvolix.module_scm.ui.activity.WarehouseBeginMgsActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新增 / 编辑 商品
 * <p>
 * Started without extras (route /scm/ProductAddActivity, from the product pickers and the
 * getting-started page) it adds a product; with a ProductMgr under "data" it edits that one. The
 * name is checked first (GET /scm/checkProductName), then POST or PUT /scm/product. RESULT_OK on
 * success, so pickers reload.
 */
public class ProductAddActivity extends BaseMvpActivity<ProdAddEditContract.P>
        implements ProdAddEditContract.View, View.OnClickListener {

    /**
     * Distinct request codes let onActivityResult tell the unit, group and opening-stock results
     * apart.
     */
    private static final int REQUEST_UNIT = 67;
    private static final int REQUEST_GROUP = 53;
    private static final int REQUEST_BEGIN = 66;

    private SuperMenuItemView mivName;
    private SuperMenuItemView mivCode;
    private SuperMenuItemView mivSpec;
    private SuperMenuItemView mivUnit;
    private SuperMenuItemView mivGroup;
    private SuperMenuItemView mivBarcode;
    private SuperMenuItemView mivSalePrice;
    private SuperMenuItemView mivPurchasePrice;
    private SuperMenuItemView mivBeginStock;
    private SuperMenuItemView mivBeginCostPrice;
    private SuperMenuItemView mivMinQuantity;
    private SuperMenuItemView mivMaxQuantity;
    private SuperMenuItemView mivRemark;
    private View mBwSave;
    private View mBwEdit;

    /**
     * Null when adding. In edit mode it is always set, because mode 1 is chosen only when it was
     * passed.
     */
    private ProductMgr mEditData;
    /**
     * 7 adds and 1 edits. It picks the title, the visible bar, the permission code and whether
     * create or update is called.
     */
    private int mOperateType = 7;
    /**
     * Starts empty rather than null, so the opening-stock row can be built before any unit is
     * picked.
     */
    private String mUnitName = "";
    /**
     * Replaced by the edited product's group or by a picked group. Its id is read on every save,
     * so it must never be left null.
     */
    private ProductGroupItem mProductGroupItem;
    /**
     * Per-warehouse opening quantities. It may stay null, which saves an empty list.
     */
    private ArrayList<WarehouseItem> mBeginList;
    /**
     * Sum shown on the opening-stock row and sent as beginQuantity; it is 0 until set.
     */
    private double mBeginTotal;
    /**
     * Set while a name check runs for a save, so a second tap does not send twice.
     */
    private boolean mIsSaving;

    /**
     * data null adds a product, otherwise it is edited.
     */
    public static Intent newIndexIntent(Context context, ProductMgr data) {
        Intent intent = new Intent(context, ProductAddActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("operateType", data == null ? 7 : 1);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditData = (ProductMgr) getIntent().getSerializableExtra("data");
        // The mode follows whether "data" was passed; the "operateType" extra is not read here.
        mOperateType = mEditData == null ? 7 : 1;
        setContent(R.layout.scm_activity_product_add);
    }

    @Override
    protected void initView() {
        mivName = findViewById(R.id.miv_prod_name);
        mivCode = findViewById(R.id.miv_prod_code);
        mivSpec = findViewById(R.id.miv_prod_spec);
        mivUnit = findViewById(R.id.miv_prod_unit);
        mivGroup = findViewById(R.id.miv_prod_group);
        mivBarcode = findViewById(R.id.miv_barcode);
        mivSalePrice = findViewById(R.id.miv_sale_price);
        mivPurchasePrice = findViewById(R.id.miv_purchase_price);
        mivBeginStock = findViewById(R.id.miv_begin_stock);
        mivBeginCostPrice = findViewById(R.id.miv_begin_cost_price);
        mivMinQuantity = findViewById(R.id.miv_min_quantity);
        mivMaxQuantity = findViewById(R.id.miv_max_quantity);
        mivRemark = findViewById(R.id.miv_remark);
        mBwSave = findViewById(R.id.bw_save);
        mBwEdit = findViewById(R.id.bw_edit);

        mivUnit.setOnClickListener(this);
        mivGroup.setOnClickListener(this);
        mivBeginStock.setOnClickListener(this);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Default group before any pick; fillEditData replaces it when the product has a group id.
        mProductGroupItem = new ProductGroupItem(1);
        if (mOperateType == 1) {
            setTitle(getString(R.string.edit) + getString(R.string.scm_product));
            mBwEdit.setVisibility(View.VISIBLE);
            mBwSave.setVisibility(View.GONE);
            // Only reached in edit mode, where mEditData is present.
            fillEditData();
        } else {
            setTitle(getString(R.string.add) + getString(R.string.scm_product));
            mBwSave.setVisibility(View.VISIBLE);
            mBwEdit.setVisibility(View.GONE);
        }
    }

    private void fillEditData() {
        mivName.setCenterRightEditString(mEditData.getProductName());
        mivCode.setCenterRightEditString(mEditData.getProductCode());
        mivSpec.setCenterRightEditString(mEditData.getSpec());
        // A null unit becomes "", matching the field's starting value.
        mUnitName = mEditData.getUnit() == null ? "" : mEditData.getUnit();
        mivUnit.setCenterRightTextString(mUnitName);
        if (!TextUtils.isEmpty(mEditData.getProductGroupId())) {
            mProductGroupItem = new ProductGroupItem(mEditData.getProductGroupName(), mEditData.getProductGroupId());
            mivGroup.setCenterRightTextString(mEditData.getProductGroupName());
        }
        mivBarcode.setCenterRightEditString(mEditData.getBarcode());
        mivSalePrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(mEditData.getSalePrice()));
        mivPurchasePrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(mEditData.getPurchasePrice()));
        mivBeginCostPrice.setCenterRightEditString(FmtUtil.fmtCostPriceNoTs(mEditData.getBeginCostPrice()));
        // An unset limit stays empty rather than showing 0.
        mivMinQuantity.setCenterRightEditString(mEditData.getMinQuantity() == null ? "" : FmtUtil.fmtNumNoTs(mEditData.getMinQuantity()));
        mivMaxQuantity.setCenterRightEditString(mEditData.getMaxQuantity() == null ? "" : FmtUtil.fmtNumNoTs(mEditData.getMaxQuantity()));
        mivRemark.setCenterRightEditString(mEditData.getRemark());
        mBeginList = mEditData.getBeginQuantityList();
        // A missing opening quantity counts as 0 both on screen and in the save request.
        mBeginTotal = mEditData.getBeginQuantity() == null ? 0 : mEditData.getBeginQuantity();
        showBeginTotal();
        // After a cost settlement the opening stock is history and can no longer change.
        if (mEditData.isSettle()) {
            mivBeginCostPrice.setCenterRightEditTextIsEdit(false);
        }
    }

    private void showBeginTotal() {
        // Joins the formatted total with the unit name, so it must run again whenever either one
        // changes.
        mivBeginStock.setCenterRightTextString(BizDataUtil.getProductNum(FmtUtil.fmtNum(mBeginTotal), mUnitName));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_prod_unit) {
            startActivityForResult(PickProdUnitActivity.newIndexIntent(mActivity), REQUEST_UNIT);
        } else if (id == R.id.miv_prod_group) {
            startActivityForResult(PickProdGroupListActivity.newIndexIntent(mActivity, 1, false), REQUEST_GROUP);
        } else if (id == R.id.miv_begin_stock) {
            // Only an edited, settled product passes true; a new product always passes false.
            boolean isSettle = mEditData != null && mEditData.isSettle();
            startActivityForResult(WarehouseBeginMgsActivity.newIndexIntent(mActivity, mBeginList, isSettle), REQUEST_BEGIN);
        } else if (id == R.id.bw_btn_center || id == R.id.bw_btn_right) {
            intoSave();
        } else if (id == R.id.bw_btn_left) {
            intoDelete();
        }
    }

    private void intoDelete() {
        if (mEditData == null) {
            return;
        }
        // A true result from the permission check ends the delete before the confirm dialog opens.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "401_5")) {
            return;
        }
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> params = new HashMap<>();
                // The product id travels under the placeholder key, not under a named field.
                params.put(CloudApi.PLACE_HOLDER, mEditData.getProductId());
                mPresenter.delete(params);
            }
        });
    }

    /**
     * Checks the form, then asks whether the name is taken; the save itself runs in
     * onProdNameInExist.
     */
    private void intoSave() {
        // Blocks a second tap while the name check is still pending.
        if (mIsSaving) {
            return;
        }
        // Adding and editing are checked against different function codes.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, mOperateType == 7 ? "401_3" : "401_4")) {
            return;
        }
        String emptyTip = ViewUtil.textIsEmpty(mivName);
        if (!TextUtils.isEmpty(emptyTip)) {
            ToastUtil.toastWarning(emptyTip);
            return;
        }
        // Empty number fields pass. A filled field that fails the format check names its row label
        // in the warning, and checking stops at the first bad row.
        SuperMenuItemView[] numberRows = {mivSalePrice, mivPurchasePrice, mivBeginCostPrice, mivMinQuantity, mivMaxQuantity};
        for (SuperMenuItemView row : numberRows) {
            String text = row.getCenterRightEditString();
            if (!TextUtils.isEmpty(text) && !RegularUtil.IsPNDNumber(text)) {
                ToastUtil.toastWarning(getString(R.string.scm_number_format_wrong, row.getCenterLeftTextString()));
                return;
            }
        }
        String min = mivMinQuantity.getCenterRightEditString();
        String max = mivMaxQuantity.getCenterRightEditString();
        // The limits are compared only when both are given, and equal values pass: min 10 with max
        // 5 is refused, while 10 with 10 is kept.
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max) && FmtUtil.parseDouble(min) > FmtUtil.parseDouble(max)) {
            ToastUtil.toastWarning(getString(R.string.scm_stock_warn_range_wrong));
            return;
        }
        SystemUtil.hideInputKey(mActivity);
        // Set only after every check has passed, so a refused form can be submitted again at once.
        mIsSaving = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("productName", mivName.getCenterRightEditString());
        // productId is sent with the name only when editing.
        if (mEditData != null) {
            params.put("productId", mEditData.getProductId());
        }
        mPresenter.checkProductName(params);
    }

    @Override
    public void onProdNameExist() {
        // Clearing the flag lets the user change the name and save again.
        mIsSaving = false;
        ToastUtil.toastWarning(getString(R.string.scm_prod_name_exist));
    }

    @Override
    public void onProdNameInExist() {
        // Every field is read again here, so the values saved are those on screen when the check
        // returns.
        HashMap<String, Object> params = new HashMap<>();
        params.put("productName", mivName.getCenterRightEditString());
        params.put("productCode", mivCode.getCenterRightEditString());
        params.put("spec", mivSpec.getCenterRightEditString());
        params.put("unit", mUnitName);
        params.put("productGroupId", mProductGroupItem.getProductGroupId());
        // With an empty group id the group name is sent empty, so a name is only ever sent
        // together with an id.
        params.put("productGroupName", mProductGroupItem.getProductGroupId().isEmpty() ? "" : mProductGroupItem.getProductGroupName());
        params.put("barcode", mivBarcode.getCenterRightEditString());
        putNumber(params, "salePrice", mivSalePrice);
        putNumber(params, "purchasePrice", mivPurchasePrice);
        putNumber(params, "beginCostPrice", mivBeginCostPrice);
        putNumber(params, "minQuantity", mivMinQuantity);
        putNumber(params, "maxQuantity", mivMaxQuantity);
        params.put("remark", mivRemark.getCenterRightEditString());
        // Always sent, even when 0, unlike the optional numbers above.
        params.put("beginQuantity", mBeginTotal);
        params.put("beginQuantityList", getBeginListJson());
        if (mOperateType == 7) {
            // Only a new product gets status "1"; an update leaves status out.
            params.put("status", "1");
            mPresenter.create(params);
        } else {
            // The update branch is reached only in edit mode, where mEditData is set.
            params.put(CloudApi.PLACE_HOLDER, mEditData.getProductId());
            mPresenter.update(params);
        }
    }

    /**
     * Numbers go as numbers; an empty field is left out, so it stays unset.
     */
    private void putNumber(HashMap<String, Object> params, String key, SuperMenuItemView row) {
        String text = row.getCenterRightEditString();
        if (!TextUtils.isEmpty(text)) {
            // "12.50" is put as the double 12.5, so the value goes as a number rather than as
            // text.
            params.put(key, FmtUtil.parseDouble(text));
        }
    }

    /**
     * Each warehouse becomes an object with warehouseId, warehouseName and quantity; a null list
     * gives an empty array.
     */
    private JsonArray getBeginListJson() {
        JsonArray array = new JsonArray();
        if (mBeginList != null) {
            for (WarehouseItem item : mBeginList) {
                JsonObject object = new JsonObject();
                object.addProperty("warehouseId", item.getWarehouseId());
                object.addProperty("warehouseName", item.getWarehouseName());
                object.addProperty("quantity", item.getQuantity());
                array.add(object);
            }
        }
        return array;
    }

    @Override
    public void onSuccess() {
        // The caller gets RESULT_OK with no extras before this screen closes.
        mIsSaving = false;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError() {
        // Clearing the flag lets the user try again after a failed request.
        mIsSaving = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results without data fall through to super unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_UNIT:
                    BookUnit unit = (BookUnit) data.getSerializableExtra("data");
                    if (unit != null) {
                        mUnitName = unit.getUnitName();
                        mivUnit.setCenterRightTextString(mUnitName);
                        // The opening-stock row shows the unit, so it is redrawn with the new one.
                        showBeginTotal();
                    }
                    // Each handled case returns, so super only sees results this screen does not
                    // use.
                    return;
                case REQUEST_GROUP:
                    ProductGroupItem group = (ProductGroupItem) data.getSerializableExtra("data");
                    if (group != null) {
                        mProductGroupItem = group;
                        // A group picked as none shows a blank row, but the item is still stored
                        // and its id is sent on save.
                        mivGroup.setCenterRightTextString(group.isPickNull() ? "" : group.getProductGroupName());
                    }
                    return;
                case REQUEST_BEGIN:
                    // The list may come back null, and getBeginListJson then sends an empty array;
                    // a missing total reads as 0.
                    mBeginList = (ArrayList<WarehouseItem>) data.getSerializableExtra("list");
                    mBeginTotal = data.getDoubleExtra("total", 0);
                    showBeginTotal();
                    return;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
