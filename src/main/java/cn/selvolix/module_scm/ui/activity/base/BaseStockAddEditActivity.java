/*
 * Base screen for adding or editing a stock document: it holds the chosen warehouse, a product
 * list shown in a RecyclerView, and a running total. onCreate reads the business type, the
 * document and the operate type from the intent, and baseInitView then wires the views, the
 * product adapter and the bottom input popup. Products come from the product picker (request 24)
 * or are edited in the popup, and every change refreshes the adapter and recomputes the total
 * through calculateAmount. initCheckInfo fills everything from an existing document, and
 * getParamsMap and getItemListJson build the save payload. The draft survives recreation through
 * the instance-state bundle, while warehouse and payee are cached per business type on a
 * successful save.
 */
package cn.selvolix.module_scm.ui.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.support.listener.ProductInputCallBack;
import cn.selvolix.commonbiz.ui.activity.base.BaseTigerAddEditActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickCategoryActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickProductActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickWarehouseActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.view.popup.input.BaseProdInputPopupView;
import cn.selvolix.commonbiz.view.popup.input.ProdInputFactory;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.PodoInfo;
import cn.selvolix.module_scm.ui.adapter.BaseProdAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the item click listener so the product adapter can report row taps and deletes back
 * to onItemClick.
 */
public class BaseStockAddEditActivity<P extends BasePresenter> extends BaseTigerAddEditActivity<P> implements CustomOnItemClickListener {

    protected RecyclerView mRvProduct;
    /**
     * Created in getProdItemAdapter; each change to mProductList here is followed by
     * notifyDataSetChanged on it.
     */
    protected RecyclerView.Adapter mBaseProdAdapter;

    protected SuperMenuItemView mivTotal;
    protected SuperMenuItemView mivWarehouse;

    /**
     * Changed only in place with clear, addAll and remove, never reassigned; the same object goes
     * to the adapter and, as the current selection, to the product picker.
     */
    protected ArrayList<Product> mProductList = new ArrayList<>();
    private TextView mTvAddProd;
    protected PodoInfo mPodoInfo;
    /**
     * Set from the tapped row in onItemClick and loaded into the popup by its onShow callback.
     */
    protected Product mEditProduct;// 底部弹窗，是修改还是新增
    protected BaseProdInputPopupView mProdInputPopupView;
    protected WarehouseItem mWarehouseItem;
    /**
     * Recomputed by calculateAmount, or taken directly from the document amount in initCheckInfo.
     */
    protected double mTotal = 0;  // 出入库单的总金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no bizType is given, initInputPopupView builds no popup and mProdInputPopupView
        // stays null.
        mBizType = getIntent().getStringExtra("bizType");
        mPodoInfo = (PodoInfo) getIntent().getSerializableExtra("data");
        // Defaults to 7 when the intent has no value; readCache only prefills cached values when
        // the type is 7.
        mOperateType = getIntent().getIntExtra("operateType", 7);
        // The business id is only taken over when document data was passed in.
        if (mPodoInfo != null) {
            mBizId = mPodoInfo.getPodoId();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Draft state is written so a recreated activity can rebuild the list, total and
        // selection.
        outState.putSerializable("warehouseItem", mWarehouseItem);
        outState.putSerializable("prodList", mProductList);
        outState.putSerializable("podoInfo", mPodoInfo);
        outState.putSerializable("editProduct", mEditProduct);
        outState.putInt("operateType", mOperateType);
        outState.putDouble("totalAmount", mTotal);
        // The popup visibility flag is only written when the popup was built.
        if (mProdInputPopupView != null) {
            boolean isShow = mProdInputPopupView.isShow();
            outState.putBoolean("prodInputPopupViewIsShow", isShow);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Missing keys give 0 for the operate type and the total.
            mOperateType = savedInstanceState.getInt("operateType");
            mTotal = savedInstanceState.getDouble("totalAmount", 0);
            // The list is copied into the existing object instead of replacing the field, so the
            // reference handed to the adapter and picker stays the same.
            ArrayList<Product> prodList = (ArrayList<Product>) savedInstanceState.getSerializable("prodList");
            if (prodList != null) {
                mProductList.clear();
                mProductList.addAll(prodList);
            }
            mPodoInfo = (PodoInfo) savedInstanceState.getSerializable("podoInfo");
            mEditProduct = (Product) savedInstanceState.getSerializable("editProduct");
            WarehouseItem warehouseItem = (WarehouseItem) savedInstanceState.getSerializable("warehouseItem");
            mWarehouseItem = warehouseItem;
            // The warehouse label is refreshed only when a warehouse was saved.
            if (warehouseItem != null) {
                mivWarehouse.setCenterLeftTextString(warehouseItem.getWarehouseName());
            }
        }
    }

    @Override
    protected void readCache() {
        super.readCache();
        // Cached warehouse and payee are applied only for operate type 7, and each only when its
        // view exists and the cache holds a value.
        if (mOperateType == 7) {
            if (mivWarehouse != null) {
                WarehouseItem warehouseCache = BizDataUtil.getWarehouseCache(mBizType);
                if (warehouseCache != null) {
                    mWarehouseItem = warehouseCache;
                    mivWarehouse.setCenterLeftTextString(mWarehouseItem.getWarehouseName());
                }
            }
            if (mivCustomer != null) {
                Customer payeeCache = BizDataUtil.getPayeeCache(mBizType);
                if (payeeCache != null) {
                    mCustomer = payeeCache;
                    mivCustomer.setCenterLeftTextString(mCustomer.getPayeeName());
                }
            }
        }
    }

    @Override
    protected void onSaveSuccess() {
        super.onSaveSuccess();
        // Remembers payee and warehouse per bizType so readCache can prefill the next new
        // document.
        BizDataUtil.setPayeeCache(mBizType, mCustomer);
        BizDataUtil.setWarehouseCache(mBizType, mWarehouseItem);
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        // The warehouse row is optional; layouts without it just get no click handling.
        mivWarehouse = (SuperMenuItemView) findViewById(R.id.miv_warehouse);
        if (mivWarehouse != null) {
            mivWarehouse.setOnClickListener(this);
        }
        mivTotal = (SuperMenuItemView) findViewById(R.id.miv_total);
        mRvProduct = (RecyclerView) findViewById(R.id.recycler_view);
        mTvAddProd = (TextView) findViewById(R.id.tv_add_product);
        if (mTvAddProd != null) {
            mTvAddProd.setOnClickListener(this);
        }
        // The adapter is set up before the popup, whose add callback refreshes it.
        initProductRv();
        initInputPopupView();
    }

    protected void initInputPopupView() {
        // Without a business type the factory cannot choose an input view, so no popup is created.
        if (TextUtils.isEmpty(mBizType)) {
            return;
        }
        // The soft keyboard is not opened automatically, and onShow loads mEditProduct on every
        // showing, so the popup reflects the most recently tapped row.
        BasePopupView popupView = new XPopup.Builder(mActivity).autoOpenSoftInput(false).setPopupCallback(new SimpleCallback() {
            @Override
            public void onShow(BasePopupView popupView) {
                mProdInputPopupView.setProduct(mEditProduct, 1);
            }
        }).asCustom(ProdInputFactory.getProdInputView(mActivity, mBizType));

        mProdInputPopupView = (BaseProdInputPopupView) popupView;
        mProdInputPopupView.setInputCallBack(new ProductInputCallBack() {
            @Override
            public void add(Product product) {
                mProdInputPopupView.dismiss();
                calculateAmount();
                mBaseProdAdapter.notifyDataSetChanged();
            }

            @Override
            public void pickCategory() {
                // Request 14 returns a category that onActivityResult passes back into the popup.
                startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, BizTypeUtil.getCategoryType(mBizType)), 14);
            }

        });
    }

    protected void initProductRv() {
        // A subclass can override getProdItemAdapter and return null to leave the RecyclerView
        // unconfigured.
        RecyclerView.Adapter adapter = getProdItemAdapter();
        if (adapter != null) {
            mRvProduct.setLayoutManager(new LinearLayoutManager(mActivity));
            mRvProduct.addItemDecoration(new ItemDecoration(mActivity, true));
            mRvProduct.setAdapter(adapter);
        }
    }

    // 填充审核信息
    protected void initCheckInfo(PodoInfo podoInfo) {
        if (podoInfo != null) {
            // 客户
            if (!TextUtils.isEmpty(podoInfo.getPayeeName())) {
                mCustomer = new Customer(podoInfo.getPayeeName(), podoInfo.getPayeeId());
                if (mivCustomer != null) {
                    mivCustomer.setCenterLeftTextString(mCustomer.getPayeeName());
                }
            }
            // 单据日期
            mivDate.setCenterLeftTextString(DateUtil.fmtDefaultDate(podoInfo.getTradeTime()));
            // 仓库
            mWarehouseItem = new WarehouseItem(podoInfo.getWarehouseName(), podoInfo.getWarehouseId());
            mivWarehouse.setCenterLeftTextString(mWarehouseItem.getWarehouseName());
            // 备注
            mivRemark.setCenterLeftEditString(podoInfo.getRemark());
            // 商品信息
            if (podoInfo.getPodoItemList() != null) {
                mProductList.clear();
                mProductList.addAll(podoInfo.getPodoItemList());
                mBaseProdAdapter.notifyDataSetChanged();
                setPodoTotal(podoInfo.getAmount());
                mTotal = podoInfo.getAmount();
            }
            // 项目
            if (!TextUtils.isEmpty(podoInfo.getProjectName())) {
                // Optional rows are expanded before being filled, and only when the document has a
                // value for them.
                onExpandItem(mivProject, mTvProject);
                mProject = new Project(podoInfo.getProjectName(), podoInfo.getProjectId());
                mivProject.setCenterLeftTextString(mProject.getProjectName());
            }
            // 部门
            if (!TextUtils.isEmpty(podoInfo.getDeptName())) {
                onExpandItem(mivDepartment, mTvDepartment);
                mDepartment = new Department(podoInfo.getDeptName(), podoInfo.getDeptId());
                mivDepartment.setCenterLeftTextString(mDepartment.getDeptName());
            }
            // 员工
            if (!TextUtils.isEmpty(podoInfo.getUserName())) {
                onExpandItem(mivStaff, mTvStaff);
                mStaff = new Staff(podoInfo.getUserName(), podoInfo.getUserId());
                mivStaff.setCenterLeftTextString(mStaff.getUserName());
            }

            // 单号
            if (mOperateType == 1) {
                onExpandItem(mivNo, mTvNo);
                mivNo.setCenterLeftEditString(podoInfo.getPodoNo());
            }

            // 标签
            ArrayList<TagsBean> tagList = mPodoInfo.getTagList();
            BizViewUtil.setTag(mActivity, mLlLable, tagList);
            // 附件
            dealAttachmentData(1, podoInfo.getAttachmentList());
        }
    }

    /**
     * Only updates the displayed text; mTotal is left unchanged.
     */
    protected void setPodoTotal(double total) {
        mivTotal.setCenterRightTextString(FmtUtil.fmtAmount(total));
    }

    protected RecyclerView.Adapter getProdItemAdapter() {
        // The anonymous adapter defines the row texts: formatted amount, category name, and price
        // joined by an asterisk to the quantity with its unit from getProductNum.
        mBaseProdAdapter = new BaseProdAdapter(mActivity, mProductList, mOperateType, this) {
            @Override
            protected CharSequence getItemAmountTR(Product product) {
                // 金额
                return FmtUtil.fmtAmount(product.getAmount());
            }

            @Override
            protected CharSequence getCategoryNameCL(Product product) {
                return product.getCategoryName();
            }

            @Override
            protected CharSequence getItemCenterRight(Product product) {
                return FmtUtil.fmtPrice(product.getPrice()) + "*"
                        + BizDataUtil.getProductNum(FmtUtil.fmtNum(product.getQuantity()), product.getUnit());
            }
        };
        return mBaseProdAdapter;
    }

    /**
     * Builds one JSON object per product in list order with the fields copied as stored; an empty
     * list yields an empty array.
     */
    public Object getItemListJson() {
        JsonArray jsonArray = new JsonArray();
        for (Product product : mProductList) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("productId", product.getProductId());
            jsonObject.addProperty("categoryId", product.getCategoryId());
            jsonObject.addProperty("price", product.getPrice());
            jsonObject.addProperty("quantity", product.getQuantity());
            jsonObject.addProperty("amount", product.getAmount());
            jsonObject.addProperty("description", product.getDescription());
            jsonArray.add(jsonObject);
        }
        return jsonArray;
    }

    @Override
    public void onItemClick(int position, View view, int type) {
        // 6: 删除
        if (type == 6) {
            mProductList.remove(position);
            mBaseProdAdapter.notifyDataSetChanged();
            calculateAmount();
        } else {
            mEditProduct = mProductList.get(position);
            mProdInputPopupView.toggle();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_product) {
            // textIsEmpty yields an error text while no warehouse is chosen, so products can only
            // be picked after a warehouse.
            String warehouseError = ViewUtil.textIsEmpty(mivWarehouse);
            if (!TextUtils.isEmpty(warehouseError)) {
                ToastUtil.toast(warehouseError);
                return;
            }
            // The picker receives the current list as its selection, the warehouse and customer,
            // and the stock filter switched on.
            ParamsBean paramsBean = new ParamsBean()
                    .setBizType(mBizType)
                    .setWarehouseItem(mWarehouseItem)
                    .setSelectList(mProductList)
                    .setCustomer(mCustomer)
                    .setShowStockFilter(true);
            startActivityForResult(PickProductActivity.newIndexIntent(mActivity, paramsBean), 24);
        } else if (id == R.id.miv_warehouse) {
            // Request 56 is answered in onActivityResult with the chosen warehouse.
            startActivityForResult(PickWarehouseActivity.newIndexIntent(mActivity, 0), 56);
        } else {
            super.onClick(v);
        }
    }

    /**
     * 计算单据总金额
     */
    protected void calculateAmount() {
        // Sums every non-null amount with MathUtil.add, then formats and parses the sum so the
        // total matches the displayed amount; rows of 10, null and 5.5 give 15.5.
        mTotal = 0;

        for (Product product : mProductList) {
            if (product.getAmount() != null) {
                mTotal = MathUtil.add(mTotal, product.getAmount());
            }
        }
        mTotal = FmtUtil.parseDouble(FmtUtil.fmtAmount(mTotal));
        setPodoTotal(mTotal);
    }

    @Override
    protected HashMap<String, Object> getParamsMap() {
        // The base map is null when its own checks fail, and that null is passed on unchanged.
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap != null) {
            // An empty product list shows a toast and returns null, the same as a failed base
            // check.
            if (mProductList.isEmpty()) {
                ToastUtil.toast(getString(R.string.scm_prod_list_is_empty));
                return null;
            }

            // The base journalNo key is dropped; warehouseId is added only when a warehouse is
            // chosen, and podoNo comes from the number field.
            paramsMap.remove("journalNo");

            if (mWarehouseItem != null) {
                paramsMap.put("warehouseId", mWarehouseItem.getWarehouseId());
            }
            paramsMap.put("podoNo", mivNo.getCenterLeftEditString());
        }
        return paramsMap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK, and request codes not handled here, go to the base class.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 56) {
                if (data == null) {
                    return;
                }
                WarehouseItem item = (WarehouseItem) data.getSerializableExtra("data");
                if (item == null) {
                    return;
                }

                // 仓库变了，需要清空数据
                if (mWarehouseItem != null && !TextUtils.equals(item.getWarehouseId(), mWarehouseItem.getWarehouseId())) {
                    warehouseChange();
                }

                mWarehouseItem = item;
                mivWarehouse.setCenterLeftTextString(item.getWarehouseName());
            } else if (requestCode == 24) {
                if (data == null) {
                    return;
                }
                ArrayList<Product> dataList = (ArrayList<Product>) data.getSerializableExtra("data");
                if (dataList != null) {
                    // Picked products are appended to the existing list; duplicates are not
                    // filtered here.
                    mProductList.addAll(dataList);
                    mBaseProdAdapter.notifyDataSetChanged();
                    calculateAmount();

                }
            } else if (requestCode == 14) {
                if (data == null) {
                    return;
                }
                // The category is passed to the popup even when the extra is absent and it is
                // null.
                Category category = (Category) data.getSerializableExtra("data");
                mProdInputPopupView.setCategory(category);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clears the products, refreshes the adapter if one exists, and lets calculateAmount set the
     * total to 0 and show it.
     */
    protected void warehouseChange() {
        mProductList.clear();
        if (mBaseProdAdapter != null) {
            mBaseProdAdapter.notifyDataSetChanged();
        }
        calculateAmount();
    }
}
