/*
 * Edits a cost adjustment bill, serving both add and edit according to the operate type.
 * newIndexIntent packs bizType "307", the bill and the operate type; baseInitView then reveals the
 * matching button group and builds the title. Button taps go through intoOperate, which either
 * deletes or collects the base form's parameters plus a JSON array of product lines and calls
 * create or update on the presenter. onSuccess returns RESULT_OK with the operate type and closes.
 * calculateAmount sums the product costs into the total row.
 */
package cn.selvolix.module_scm.ui.activity.adjust;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.PodoInfo;
import cn.selvolix.module_scm.contract.adjust.AdjustAddEditContract;
import cn.selvolix.module_scm.ui.activity.base.BaseStockAddEditActivity;
import cn.selvolix.module_scm.ui.adapter.BaseProdAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 成本调整--新增编辑--调整后成本
 */
public class StockInAdjustAddEditActivity extends BaseStockAddEditActivity<AdjustAddEditContract.P>
        implements AdjustAddEditContract.View {
    /**
     * Shown only when the operate type is 7, while mBwEdit is shown only for type 1.
     */
    private ButtonWidget mBwAdd;
    private ButtonWidget mBwEdit;


    /**
     * 成本调整新增页面,编辑页面
     *
     * @param context
     * @param operateType 操作类型
     * @param data        当前详情Info
     * @return Intent
     */
    public static Intent newIndexIntent(Context context, int operateType, PodoInfo data) {
        Intent intent = new Intent(context, StockInAdjustAddEditActivity.class);
        intent.putExtra("bizType", "307");
        // Data may be null; the list screen passes null when adding.
        intent.putExtra("data", data);
        intent.putExtra("operateType", operateType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.scm_activity_stock_in_adjust_add);
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        mBwAdd = (ButtonWidget) findViewById(R.id.bw_save);
        mBwEdit = (ButtonWidget) findViewById(R.id.bw_edit);
        // All three button ids are routed to this activity's onClick.
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        StringBuilder titleBuilder = new StringBuilder();
        // Any other operate type shows neither button group, and the title is only the suffix.
        if (mOperateType == 7) {
            mBwAdd.setVisibility(View.VISIBLE);
            titleBuilder.append(getString(R.string.add));
        } else if (mOperateType == 1) {
            mBwEdit.setVisibility(View.VISIBLE);
            titleBuilder.append(getString(R.string.edit));
        }
        titleBuilder.append(getString(R.string.scm_adjust_stock_in_cost));
        setTitle(titleBuilder);
    }

    @Override
    protected void initData() {
        super.initData();
        initCheckInfo(mPodoInfo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bw_btn_center) {
            // Centre creates with type 7, left deletes with type 6, right updates with type 1.
            intoOperate(7);
        } else if (id == R.id.bw_btn_left) {
            intoOperate(6);
        } else if (id == R.id.bw_btn_right) {
            intoOperate(1);
        } else {
            super.onClick(v);
        }
    }

    private void intoOperate(int operateType) {
        // Deletion skips form collection entirely.
        if (operateType == 6) {
            intoDelete();
            return;
        }
        HashMap<String, Object> paramsMap = getParamsMap();
        // A null map stops the operation with nothing sent.
        if (paramsMap == null) {
            return;
        }
        paramsMap.put("podoItemList", getItemListJson());
        switch (operateType) {
            case 7:
            // Type 9 shares the create path, though the buttons here only pass 7.
            case 9:
                mPresenter.create(paramsMap, operateType);
                break;
            case 1:
                // Update sends the bill id under the CloudApi placeholder key, so it needs
                // mPodoInfo set, which means the screen was opened with bill data.
                paramsMap.put(CloudApi.PLACE_HOLDER, mPodoInfo.getPodoId());
                mPresenter.update(paramsMap, operateType);
                break;
        }
    }

    @Override
    public Object getItemListJson() {
        JsonArray itemsArr = new JsonArray();
        for (Product data : mProductList) {
            JsonObject itemObject = new JsonObject();
            itemObject.addProperty("productId", data.getProductId());
            itemObject.addProperty("categoryId", data.getCategoryId());
            // Null cost or adjusted price is sent as an empty string, otherwise as the number's
            // string, e.g. 12.5 becomes "12.5".
            itemObject.addProperty("cost", data.getCost() == null ? "" : "" + data.getCost());
            // The costPrice field carries the adjusted cost price, not getCostPrice.
            itemObject.addProperty("costPrice", data.getAdjustCostPrice() == null ? "" : "" + data.getAdjustCostPrice());
            itemObject.addProperty("description", data.getDescription());
            itemsArr.add(itemObject);
        }
        return itemsArr;
    }


    @Override
    public void onSuccess(int operateType) {
        Intent intent = new Intent();
        // The extra carries the operate type, so the caller can tell which action finished.
        intent.putExtra("data", operateType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected RecyclerView.Adapter getProdItemAdapter() {
        mBaseProdAdapter = new BaseProdAdapter(mActivity, mProductList, mOperateType, this) {
            @Override
            protected CharSequence getItemAmountTR(Product data) {
                // Top right shows the line's cost, and centre right shows the labelled adjusted
                // cost price.
                return FmtUtil.fmtCostPrice(data.getCost());
            }

            @Override
            protected CharSequence getCategoryNameCL(Product data) {
                return data.getCategoryName();
            }

            @Override
            protected CharSequence getItemCenterRight(Product data) {
                return getString(R.string.scm_prod_after_cost) + "：" + FmtUtil.fmtCostPrice(data.getAdjustCostPrice());
            }
        };
        return mBaseProdAdapter;
    }

    @Override
    protected void calculateAmount() {
        // Reset, then each non-null cost is added with MathUtil.add; e.g. costs 10, null and 2.5
        // total 12.5.
        mTotal = 0.d;
        for (Product product : mProductList) {
            if (product.getCost() != null) {
                mTotal = MathUtil.add(mTotal, product.getCost());
            }
        }
        mivTotal.setCenterRightTextString(FmtUtil.fmtNum(mTotal));
    }
}
