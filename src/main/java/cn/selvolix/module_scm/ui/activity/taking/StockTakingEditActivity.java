/*
 * Edits an existing stock-taking sheet passed in the launching intent as a StockTakingCheckBean.
 * Its header fills the date, number, warehouse, staff and remark fields, and its item list
 * replaces the product list before the total is recalculated. The bottom button bar offers delete
 * and save. Save builds the parameter map from the base class, adds the sheet id under
 * CloudApi.PLACE_HOLDER and calls the presenter's update; delete sends a map holding only that id.
 * A successful update returns RESULT_OK and closes the screen.
 */
package cn.selvolix.module_scm.ui.activity.taking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.StockTakingCheckBean;
import cn.selvolix.module_scm.contract.taking.StockTakingEditContract;

import java.util.HashMap;
import java.util.List;

/**
 * 盘点单编辑
 *
 */

public class StockTakingEditActivity extends BaseStockTakingAddEditActivity<StockTakingEditContract.P>
        implements StockTakingEditContract.View {


    /**
     * 跳转至盘点单编辑
     */
    public static Intent newIndexIntent(Context context, StockTakingCheckBean bean) {
        Intent intent = new Intent(context, StockTakingEditActivity.class);
        // The bean must be Serializable, because onCreate reads it back with getSerializableExtra
        // under the same "bean" key.
        intent.putExtra("bean",bean);
        intent.putExtra("operateType",1);
        return intent;
    }

    StockTakingCheckBean mTakingCheckBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTakingCheckBean = (StockTakingCheckBean) getIntent().getSerializableExtra("bean");
        // Without the extra, mPodoInfo and mBizId keep their inherited values and initData returns
        // early, leaving the fields empty.
        if (mTakingCheckBean != null) {
            mPodoInfo = mTakingCheckBean.getStockTakingMap();
            mBizId = mPodoInfo.getStockTakingId();
        }

        setContent(R.layout.scm_activity_stock_taking_add_edit);
    }


    @Override
    protected void initView() {
        super.initView();
        // The title is the two strings joined with no separator between them.
        setTitle(new StringBuffer(getString(R.string.edit))
                .append(getString(R.string.scm_stock_taking)));

        mivStaff.setTopLeftTextString(getString(R.string.scm_stock_taking_user));

        ButtonWidget bw = (ButtonWidget) findViewById(R.id.bw_edit);
        bw.setVisibility(View.VISIBLE);
        bw.setBackgroundColor(ViewUtil.getColor(R.color.white));
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        // This guard also protects the mPodoInfo reads below, which are only valid when the bean
        // was present.
        if (mTakingCheckBean == null)return;
        mivDate.setCenterLeftTextString(DateUtil.fmtDefaultDate(mPodoInfo.getTradeTime()));
        mivNo.setCenterLeftEditString(mPodoInfo.getStockTakingNo());
        // Concatenating with "" turns the warehouse id into the String form that WarehouseItem
        // takes here.
        mWarehouseItem = new WarehouseItem(mPodoInfo.getWarehouseName(),mPodoInfo.getWarehouseId()+"");
        mivWarehouse.setCenterLeftTextString(mWarehouseItem.getWarehouseName());
        mStaff = new Staff(mPodoInfo.getUserName(), mPodoInfo.getUserId());
        mivStaff.setCenterLeftTextString(mStaff.getUserName());
        mivRemark.setCenterLeftEditString(mPodoInfo.getRemark());

        List<Product> productList = mTakingCheckBean.getStockTakingItemList();
        // Clearing first makes the sheet's items replace the list instead of being appended to it;
        // the adapter is notified and totals recalculated only after the swap.
        mProductList.clear();
        mProductList.addAll(productList);
        mBaseProdAdapter.notifyDataSetChanged();
        calculateAmount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bw_btn_left) {//删除
            intoOperate(6);
        } else if (id == R.id.bw_btn_right) {//保存

            intoOperate(1);

        } else {
            super.onClick(v);
        }
    }

    /**
     * 确定
     */
    private void intoOperate(int operateType) {

        // Type 6 deletes without building the save parameters; every other type saves through
        // update.
        if (operateType == 6) {
            intoDelete();//删除盘点单
            return;
        }

        HashMap<String, Object> map = getParamsMap();
        // A null map stops the save and sends no request.
        if (map == null) return;

        // The sheet id goes under the same CloudApi.PLACE_HOLDER key that intoDelete uses.
        map.put(CloudApi.PLACE_HOLDER, mBizId);

        mPresenter.update(map);


    }

    @Override
    protected void intoDelete() {
        HashMap<String, Object> deleteParams = new HashMap<>();
        deleteParams.put(CloudApi.PLACE_HOLDER, mBizId);
        mPresenter.delete(deleteParams);
    }

    @Override
    public void onUpdateSuccess() {
        // The result is set before finish so the caller's onActivityResult sees RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

}
