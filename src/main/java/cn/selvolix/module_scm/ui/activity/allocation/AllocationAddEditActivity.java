/*
 * Runs the screen that creates or edits a document moving products from the warehouse held by the
 * base class into a second, "mate" warehouse picked on this screen. The intent carries bizType
 * "310", the existing PodoInfo and an operate type: 7 shows the add button and title, 1 shows the
 * edit ones. Button clicks go to intoOperate, which checks the form, builds the request map and
 * calls the presenter's create or update. On success the caller gets RESULT_OK and the screen
 * closes.
 */
package cn.selvolix.module_scm.ui.activity.allocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.ui.activity.pick.PickWarehouseActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.PodoInfo;
import cn.selvolix.module_scm.contract.allocation.AllocationAddEditContract;
import cn.selvolix.module_scm.ui.activity.base.BaseStockAddEditActivity;
import cn.selvolix.module_scm.ui.adapter.BaseProdAdapter;

import java.util.HashMap;

public class AllocationAddEditActivity extends BaseStockAddEditActivity<AllocationAddEditContract.P>
        implements AllocationAddEditContract.View {

    private ButtonWidget mBwAdd;
    private ButtonWidget mBwEdit;
    private SuperMenuItemView mMivMateWarehouse;
    /**
     * Destination warehouse; it stays null until PickWarehouseActivity returns a result for
     * request 57.
     */
    protected WarehouseItem mMateWarehouseItem;

    /**
     * The list screen passes operateType 7 with a null item for a new document; edit callers pass
     * 1 with the existing PodoInfo, whose podoId becomes the update path parameter.
     */
    public static Intent newIndexIntent(Context context, int operateType, PodoInfo item) {
        Intent intent = new Intent(context, AllocationAddEditActivity.class);
        intent.putExtra("bizType", "310");
        intent.putExtra("data", item);
        intent.putExtra("operateType", operateType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.scm_activity_allocation_add_edit);
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();

        mBwAdd = findViewById(R.id.bw_save);
        mBwEdit = findViewById(R.id.bw_edit);
        mMivMateWarehouse = (SuperMenuItemView) findViewById(R.id.miv_mate_warehouse);
        mMivMateWarehouse.setOnClickListener(this);

        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        StringBuilder sb = new StringBuilder();

        // Only types 7 and 1 add a prefix and show a button; any other type gets the bare
        // allocation title and neither button.
        if (mOperateType == 7) {
            mBwAdd.setVisibility(View.VISIBLE);
            sb.append(getString(R.string.add));

        } else if (mOperateType == 1) {
            mBwEdit.setVisibility(View.VISIBLE);
            sb.append(getString(R.string.edit));
        }
        sb.append(getString(R.string.scm_allocation));
        setTitle(sb);
    }

    @Override
    protected void initData() {
        super.initData();

        initCheckInfo(mPodoInfo);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Center starts a create (7), left a delete (6) and right an update (1); all three pass
        // through intoOperate.
        if (i == R.id.bw_btn_center) {
            intoOperate(7);

        } else if (i == R.id.bw_btn_left) {
            intoOperate(6);

        } else if (i == R.id.bw_btn_right) {
            intoOperate(1);

        } else if (R.id.miv_mate_warehouse == i) {

            // Request code 57 must match the branch in onActivityResult that stores the picked
            // destination warehouse.
            startActivityForResult(
                    PickWarehouseActivity.newIndexIntent(mActivity, 0),
                    57);

        } else {
            super.onClick(v);
        }
    }

    private void intoOperate(int operateType) {
        if (UserManager.getInstance().isShowExperienceDialog(mActivity)) {
            return;
        }

        //删除
        if (operateType == 6) {
            // Delete returns before form validation, so an incomplete form can still be deleted.
            intoDelete();
            return;
        }

        //表单数据验证 及 JSON数据准备
        HashMap<String, Object> paramsMap = getParamsMap();
        // A null map means the base-class form check failed and has already reported it.
        if (paramsMap == null) return;

        //数据校验
        String s = ViewUtil.textIsEmpty(mMivMateWarehouse);
        if (!TextUtils.isEmpty(s)) {
            ToastUtil.toast(s);
            return;
        }
        //验证调入仓库不与调出仓库相同
        if (TextUtils.equals(mWarehouseItem.getWarehouseId(), mMateWarehouseItem.getWarehouseId())) {
            ToastUtil.toast(getString(R.string.scm_allocation_warehouse_is_same));
            return;
        }

        //最后一次汇总
        paramsMap.put("amount", FmtUtil.removeTs(mivTotal.getCenterRightTextString()));
        if (mMateWarehouseItem != null) {
            paramsMap.put("mateWarehouseId", mMateWarehouseItem.getWarehouseId());
        }
        paramsMap.put("podoItemList", getItemListJson());

        // Type 9 also goes to create; any value other than 7, 9 and 1 builds the map and then
        // sends nothing.
        if (operateType == 7 || operateType == 9) {
            mPresenter.create(paramsMap, operateType);

        } else if (operateType == 1) {
            if (mPodoInfo == null) return;
            paramsMap.put(CloudApi.PLACE_HOLDER, mPodoInfo.getPodoId());
            mPresenter.update(paramsMap, operateType);
        }
    }

    @Override
    public void onSuccess(int operateType) {
        Intent intent = new Intent();
        // The caller reads the finished operate type from the "data" extra.
        intent.putExtra("data", operateType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected RecyclerView.Adapter getProdItemAdapter() {
        // Rows show quantity with unit at top right and the category name, and leave the
        // center-right slot blank.
        mBaseProdAdapter = new BaseProdAdapter(mActivity, mProductList, mOperateType
                , this) {
            @Override
            protected CharSequence getItemAmountTR(Product item) {
                return BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit());
            }

            @Override
            protected CharSequence getCategoryNameCL(Product product) {
                return product.getCategoryName();
            }

            @Override
            protected CharSequence getItemCenterRight(Product product) {
                return "";
            }

        };
        return mBaseProdAdapter;
    }

    @Override
    protected void calculateAmount() {
        // The total sums quantities, not amounts, and skips products whose amount is null.
        // Quantities 2 and 3 with amounts set plus 5 with a null amount give 5.
        mTotal = 0;
        for (Product product : mProductList) {
            if (product.getAmount() != null) {
                mTotal = MathUtil.add(mTotal, product.getQuantity());
            }
        }
        mivTotal.setCenterRightTextString(FmtUtil.fmtNum(mTotal));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 57) {
                if (data == null) return;
                mMateWarehouseItem = (WarehouseItem) data.getSerializableExtra("data");
                mMivMateWarehouse.setCenterLeftTextString(mMateWarehouseItem.getWarehouseName());

            } else if (requestCode == 14) {
                Category category = (Category) data.getSerializableExtra("data");
                mProdInputPopupView.setCategory(category);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // Cancelled or failed results always go to the base class, including those for request
            // 57.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
