/*
 * Shows a read-only allocation document fetched by its podoId. loadData sends the id through the
 * presenter. onRetrieveSuccess then fills the title block, the common check fields, the product
 * rows and the total quantity from the returned PodoInfo. Tapping a product opens
 * ProductItemCheckActivity with the whole product list and the tapped position.
 */
package cn.selvolix.module_scm.ui.activity.allocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.ui.activity.check.ProductItemCheckActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.PodoInfo;
import cn.selvolix.module_scm.contract.allocation.AllocationCheckContract;
import cn.selvolix.module_scm.ui.activity.base.BaseStockCheckActivity;
import cn.selvolix.module_scm.ui.adapter.BaseProdAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class AllocationCheckActivity extends BaseStockCheckActivity<AllocationCheckContract.P>
        implements AllocationCheckContract.View {

    /**
     * Only the document id and bizType "310" are passed; the rest of the document is loaded from
     * the server.
     */
    public static Intent newIndexIntent(Context context, String podoId) {
        Intent intent = new Intent(context, AllocationCheckActivity.class);
        intent.putExtra("bizType", "310");
        intent.putExtra("podoId", podoId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.scm_activity_other_stock_check);
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // The id travels under CloudApi.PLACE_HOLDER, the key also used for the path id when
        // updating.
        map.put(CloudApi.PLACE_HOLDER, mBizId);
        mPresenter.loadData(map);
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.scm_allocation));

        initProductRv();
    }

    @Override
    public void onRetrieveSuccess(PodoInfo item) {
        this.mPodoInfo = item;

        //初始标题布局数据
        mTitleLayout.setDatas(getCheckItemTitles(item));
        // The title rows are set before initCheckCommonData fills the shared fields from the same
        // item.
        initCheckCommonData(item);

        //添加商品列表
        mProductList.clear();
        mProductList.addAll(item.getPodoItemList());
        mBaseProdAdapter.notifyDataSetChanged();

        //设置汇总
        mivTotal.setCenterRightTextString(FmtUtil.fmtNum(item.getQuantity()));
    }

    @Override
    protected ArrayList<CheckItemBean> getCheckItemTitles(PodoInfo item) {
        // The shared title list is emptied and refilled on each call. Rows show in insertion
        // order: reject remark, audit status, number, tags, source → destination title, date,
        // project, department, staff, remark.
        mCheckTitleList.clear();
        mCheckTitleList.add(new CheckItemBean(
                BizCheckTitleLayout.TYPE_REJECT, item.getAuditRemark()));
        mCheckTitleList.add(new CheckItemBean(
                BizCheckTitleLayout.TYPE_AUDIT_STATUS, item.getAuditStatus()));
        mCheckTitleList.add(new CheckItemBean(
                BizCheckTitleLayout.TYPE_NO, item.getPodoNo()));
        mCheckTitleList.add(new CheckItemBean(item.getTagList()));
        // A null warehouse name is concatenated as the text "null" into the title.
        mCheckTitleList.add(new CheckItemBean(
                BizCheckTitleLayout.TYPE_TITLE
                , item.getWarehouseName() + " → " + item.getMateWarehouseName(), 24));

        // Each content row is "label：value" with a full-width colon; the date goes through
        // DateUtil.fmtDefaultDate.
        mCheckTitleList.add(new CheckItemBean(
                BizCheckTitleLayout.TYPE_CONTENT,
                MessageFormat.format("{0}：{1}", getString(R.string.date)
                        , DateUtil.fmtDefaultDate(item.getTradeTime()))));

        mCheckTitleList.add(new CheckItemBean(
                BizCheckTitleLayout.TYPE_CONTENT,
                MessageFormat.format("{0}：{1}", getString(R.string.project)
                        , item.getProjectName())));
        mCheckTitleList.add(new CheckItemBean(
                BizCheckTitleLayout.TYPE_CONTENT,
                MessageFormat.format("{0}：{1}", getString(R.string.department)
                        , item.getDeptName())));
        mCheckTitleList.add(new CheckItemBean(
                BizCheckTitleLayout.TYPE_CONTENT,
                MessageFormat.format("{0}：{1}", getString(R.string.staff)
                        , item.getUserName())));
        mCheckTitleList.add(new CheckItemBean(
                BizCheckTitleLayout.TYPE_REMARK, item.getRemark()));

        return mCheckTitleList;
    }

    @Override
    protected RecyclerView.Adapter getProdItemAdapter() {

        mBaseProdAdapter = new BaseProdAdapter(mActivity, mProductList, mOperateType
                , new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int flag) {
                // The full list and the position are handed over, so the detail screen gets every
                // product along with the tapped index.
                startActivity(
                        ProductItemCheckActivity.newInstance(mActivity
                                , mProductList, position, mBizType));
            }
        }) {
            @Override
            protected CharSequence getItemAmountTR(Product item) {
                // Each row shows its quantity and unit, the category name and a blank center-right
                // slot, matching the edit screen's rows.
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


}
