/*
 * Opens the stock-taking editor in add mode and saves the document through the presenter's create
 * call. The warehouse passed in the intent is read in onCreate and applied in initData. The center
 * button then runs intoSave, which builds parameters through getParamsMap and calls create.
 * onSuccess reports the result to the caller and closes the screen.
 */
package cn.selvolix.module_scm.ui.activity.taking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.contract.taking.StockTakingAddContract;

import java.util.HashMap;

/**
 * 新增盘点单
 * <p>
 * The warehouse passed in (the list's current filter) is preselected unless it is the "all"
 * placeholder. Saving posts /scm/stockTaking and returns RESULT_OK.
 */
public class StockTakingAddActivity extends BaseStockTakingAddEditActivity<StockTakingAddContract.P>
        implements StockTakingAddContract.View {

    private WarehouseItem mInitWarehouse;

    /**
     * warehouseItem may be null, or the "all warehouses" placeholder; neither preselects a
     * warehouse.
     */
    public static Intent newIndexIntent(Context context, WarehouseItem warehouseItem) {
        Intent intent = new Intent(context, StockTakingAddActivity.class);
        intent.putExtra("warehouse", warehouseItem);
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here and applied later in initData, once the views it writes to exist.
        mInitWarehouse = (WarehouseItem) getIntent().getSerializableExtra("warehouse");
        setContent(R.layout.scm_activity_stock_taking_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(new StringBuffer(getString(R.string.add)).append(getString(R.string.scm_stock_taking)));
        ButtonWidget bwSave = findViewById(R.id.bw_save);
        bwSave.setVisibility(View.VISIBLE);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Placeholder entries for "all" or "none" are not real warehouses, so they leave the field
        // empty.
        if (mInitWarehouse != null && !mInitWarehouse.isPickAll() && !mInitWarehouse.isPickNull()) {
            mWarehouseItem = mInitWarehouse;
            mivWarehouse.setCenterLeftTextString(mWarehouseItem.getWarehouseName());
        }
        // Run once so the count label shows zero products before anything is added.
        calculateAmount();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_center) {
            intoSave();
        } else {
            super.onClick(v);
        }
    }

    private void intoSave() {
        // When the experience dialog is shown, the save stops here.
        if (UserManager.getInstance().isShowExperienceDialog(mActivity)) {
            return;
        }
        HashMap<String, Object> params = getParamsMap();
        // A null map means validation failed and a toast was already shown.
        if (params == null) {
            return;
        }
        mPresenter.create(params);
    }

    @Override
    public void onSuccess() {
        onSaveSuccess();
        Intent intent = new Intent();
        // The caller receives 7 under "data" with RESULT_OK.
        intent.putExtra("data", 7);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
