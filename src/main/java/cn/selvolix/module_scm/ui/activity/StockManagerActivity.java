/*
 * Shows the stock-management menu, where each function has a list entry and most also have an
 * "add" icon, and each tap opens the matching screen. onCreate inflates the layout, initView binds
 * every view and registers this activity as their click listener, and then
 * FunControlCompiler.inject processes the @FunControl-annotated fields. onClick checks the module
 * code and function code for the tapped view through UserManager, and stops if either check
 * reports a block. Every screen is started with request code 52. onActivityResult passes an OK
 * result from any of them on as this activity's own result.
 */
package cn.selvolix.module_scm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.commonbiz.support.FunControlCompiler;
import cn.selvolix.customlib.annotation.FunControl;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.ui.activity.adjust.AdjustCostListActivity;
import cn.selvolix.module_scm.ui.activity.adjust.StockInAdjustAddEditActivity;
import cn.selvolix.module_scm.ui.activity.allocation.AllocationAddEditActivity;
import cn.selvolix.module_scm.ui.activity.allocation.AllocationListActivity;
import cn.selvolix.module_scm.ui.activity.combinesplit.CombineAddActivity;
import cn.selvolix.module_scm.ui.activity.combinesplit.CombineSplitListActivity;
import cn.selvolix.module_scm.ui.activity.combinesplit.SplitAddActivity;
import cn.selvolix.module_scm.ui.activity.otherstock.OtherStockActivity;
import cn.selvolix.module_scm.ui.activity.otherstock.OtherStockAddEditActivity;
import cn.selvolix.module_scm.ui.activity.taking.StockTakingAddActivity;
import cn.selvolix.module_scm.ui.activity.taking.StockTakingListActivity;
import cn.selvolix.module_scm.ui.activity.warehouse.WarehouseMgrActivity;

/**
 * Handles every menu view in the single onClick method, telling them apart by view id.
 */
public class StockManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each entry has a menu item, an add icon and a divider line, all tagged with the same module
     * code. The adjust-cost and warehouse-management entries declare fewer views.
     */
    @FunControl(moduleCode = "415")
    private SuperMenuItemView mMivOtherStockIn;
    @FunControl(moduleCode = "415")
    private ImageView mIvOtherStockInAdd;
    @FunControl(moduleCode = "415")
    private View lineOtherStockIn;
    @FunControl(moduleCode = "417")
    private SuperMenuItemView mMivOtherStockOut;
    @FunControl(moduleCode = "417")
    private ImageView mIvOtherStockOutAdd;
    @FunControl(moduleCode = "417")
    private View lineOtherStockOut;
    @FunControl(moduleCode = "419")
    private SuperMenuItemView mMivAllocate;
    @FunControl(moduleCode = "419")
    private ImageView mIvAllocateAdd;
    @FunControl(moduleCode = "419")
    private View lineAllocate;
    @FunControl(moduleCode = "421")
    private SuperMenuItemView mMivStockTaking;
    @FunControl(moduleCode = "421")
    private ImageView mIvStockTakingAdd;
    @FunControl(moduleCode = "421")
    private View lineStockTaking;
    @FunControl(moduleCode = "427")
    private SuperMenuItemView mMivAssembly;
    @FunControl(moduleCode = "427")
    private ImageView mIvAssemblyAdd;
    @FunControl(moduleCode = "427")
    private View lineAssembly;
    @FunControl(moduleCode = "425")
    private SuperMenuItemView mMivSplit;
    @FunControl(moduleCode = "425")
    private ImageView mIvSplitAdd;
    @FunControl(moduleCode = "425")
    private View lineSplit;
    @FunControl(moduleCode = "423")
    private SuperMenuItemView mMivAdjustCost;
    @FunControl(moduleCode = "423")
    private ImageView mIvAdjustCost;
    @FunControl(moduleCode = "429")
    private SuperMenuItemView mMivWarehouseMgr;
    /**
     * Builds the launch intent with no extras, because the screen needs no input.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, StockManagerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.scm_fragment_stock_manager);

        initView();
        // Runs after initView, so every @FunControl field already holds its view, not null, when
        // inject receives this activity.
        FunControlCompiler.inject(this);
    }

    /**
     * Each click handler below depends on the listener set here, so a new view must be registered
     * here and given an id branch in onClick.
     */
    private void initView() {
        mMivOtherStockIn = findViewById(R.id.miv_other_stock_in);
        mMivOtherStockIn.setOnClickListener(this);
        mIvOtherStockInAdd = findViewById(R.id.iv_other_stock_in_add);
        mIvOtherStockInAdd.setOnClickListener(this);
        // The divider lines are only looked up and get no click listener, so they never reach
        // onClick.
        lineOtherStockIn = findViewById(R.id.line_other_stock_in);
        mMivOtherStockOut = findViewById(R.id.miv_other_stock_out);
        mMivOtherStockOut.setOnClickListener(this);
        mIvOtherStockOutAdd = findViewById(R.id.iv_other_stock_out_add);
        mIvOtherStockOutAdd.setOnClickListener(this);
        lineOtherStockOut = findViewById(R.id.line_other_stock_out);
        mMivAllocate = findViewById(R.id.miv_allocate);
        mMivAllocate.setOnClickListener(this);
        mIvAllocateAdd = findViewById(R.id.iv_allocate_add);
        mIvAllocateAdd.setOnClickListener(this);
        lineAllocate = findViewById(R.id.line_allocate);
        mMivStockTaking = findViewById(R.id.miv_stock_taking);
        mMivStockTaking.setOnClickListener(this);
        mIvStockTakingAdd = findViewById(R.id.iv_stock_taking_add);
        mIvStockTakingAdd.setOnClickListener(this);
        lineStockTaking = findViewById(R.id.line_stock_taking);
        mMivAssembly = findViewById(R.id.miv_assembly);
        mMivAssembly.setOnClickListener(this);
        mIvAssemblyAdd = findViewById(R.id.iv_assembly_add);
        mIvAssemblyAdd.setOnClickListener(this);
        lineAssembly = findViewById(R.id.line_assembly);
        mMivSplit = findViewById(R.id.miv_split);
        mMivSplit.setOnClickListener(this);
        mIvSplitAdd = findViewById(R.id.iv_split_add);
        mIvSplitAdd.setOnClickListener(this);
        lineSplit = findViewById(R.id.line_split);
        mMivAdjustCost = findViewById(R.id.miv_adjust_cost);
        mMivAdjustCost.setOnClickListener(this);
        mIvAdjustCost = findViewById(R.id.iv_adjust_cost);
        mIvAdjustCost.setOnClickListener(this);
        mMivWarehouseMgr = findViewById(R.id.miv_warehouse_mgr);
        mMivWarehouseMgr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch runs up to two checks and returns early when a check returns true, so the
        // target screen opens only when both pass.
        int id = v.getId();
        if (id == R.id.miv_other_stock_in) {
            // The first check takes the bare module code, here "415", which matches the
            // @FunControl code on this entry's views.
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "415")){
                return;
            }
            // The second check takes the module code plus a suffix. List entries use "_2" and add
            // icons use "_3", so viewing and creating are checked separately.
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "415_2")){
                return;
            }
            // The in and out entries open the same list screen and differ only in the code passed,
            // "313" here and "312" for the out entry.
            startActivityForResult(OtherStockActivity.newInstance(mActivity, "313"), 52);
        } else if (id == R.id.iv_other_stock_in_add) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "415")){
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "415_3")){
                return;
            }
            // The add icons pass 7 and a null fourth argument to the add/edit screen. The same 7
            // appears in every add branch below.
            startActivityForResult(OtherStockAddEditActivity.newIndexIntent(mActivity, "313", 7, null), 52);
        } else if (id == R.id.miv_other_stock_out) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "417")){
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "417_2")){
                return;
            }
            startActivityForResult(OtherStockActivity.newInstance(mActivity, "312"), 52);
        } else if (id == R.id.iv_other_stock_out_add) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "417")){
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "417_3")){
                return;
            }
            startActivityForResult(OtherStockAddEditActivity.newIndexIntent(mActivity, "312", 7, null), 52);
        } else if (id == R.id.miv_allocate) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "419")){
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "419_2")){
                return;
            }
            startActivityForResult(AllocationListActivity.newIndexIntent(mActivity), 52);
        } else if (id == R.id.iv_allocate_add) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "419")){
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "419_3")){
                return;
            }
            // Allocation follows the same pattern as the other entries, a list screen behind "_2"
            // and an add/edit screen behind "_3".
            startActivityForResult(AllocationAddEditActivity.newIndexIntent(mActivity, 7, null), 52);
        } else if (id == R.id.miv_stock_taking) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "421")){
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "421_2")){
                return;
            }
            startActivityForResult(StockTakingListActivity.newIndexIntent(mActivity), 52);
        } else if (id == R.id.iv_stock_taking_add) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "421")){
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "421_3")){
                return;
            }
            startActivityForResult(StockTakingAddActivity.newIndexIntent(mActivity, null), 52);
        } else if (id == R.id.miv_assembly) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "427")){
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "427_2")){
                return;
            }
            // Assembly and split share CombineSplitListActivity and are told apart only by the
            // code passed, "308" here and "309" in the split branch.
            startActivityForResult(CombineSplitListActivity.newIndexIntent(mActivity, "308"), 52);
        } else if (id == R.id.iv_assembly_add) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "427")){
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "427_3")){
                return;
            }
            startActivityForResult(CombineAddActivity.newIndexIntent(mActivity, 7), 52);
        } else if (id == R.id.miv_split) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "425")){
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "425_2")){
                return;
            }
            startActivityForResult(CombineSplitListActivity.newIndexIntent(mActivity, "309"), 52);
        } else if (id == R.id.iv_split_add) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "425")){
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "425_3")){
                return;
            }
            startActivityForResult(SplitAddActivity.newIndexIntent(mActivity, 7), 52);
        } else if (id == R.id.miv_adjust_cost) {
            // Only the suffixed function check runs for the adjust-cost entries. The isNoBookFuncs
            // call made by the other branches is absent here.
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "423_2")){
                return;
            }
            startActivityForResult(AdjustCostListActivity.newIndexIntent(mActivity), 52);
        } else if (id == R.id.iv_adjust_cost) {
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "423_3")){
                return;
            }
            startActivityForResult(StockInAdjustAddEditActivity.newIndexIntent(mActivity, 7, null), 52);
        } else if (id == R.id.miv_warehouse_mgr) {
            // Warehouse management has no add icon, so only the "_2" function code is checked
            // here.
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "429")){
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "429_2")){
                return;
            }
            startActivityForResult(WarehouseMgrActivity.newIndexIntent(mActivity), 52);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK with request code 52 is handled here. Every other case, including
        // canceled results, goes to the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 52:
                    // Marks this activity's result as OK without finishing it. When the user
                    // leaves, the caller then sees OK if any child screen reported a change.
                    setResult(RESULT_OK);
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
