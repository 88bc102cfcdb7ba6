/*
 * Lets the user pick products for a business document from a paged, searchable list and returns
 * the chosen ones to the hosting activity. Before each load, query parameters are gathered into
 * mParams from advanced search, the group popup, the stock filter, the warehouse and the customer.
 * Results fill mList, and the adapter shares mSelectList so it can mark the picked rows. Checking
 * a row opens an input popup on a clone of that product, and the popup's add callback writes the
 * edited product into mSelectList. Dismissing the popup refreshes the cart icon, badge and total,
 * and confirming returns mSelectList as the activity result.
 */
package cn.selvolix.commonbiz.ui.fragment.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.PickProductBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.ProductGroupItem;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.contract.PickProductContract;
import cn.selvolix.commonbiz.support.listener.ProductInputCallBack;
import cn.selvolix.commonbiz.ui.activity.pick.PickCategoryActivity;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.adapter.PickProdAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.view.popup.PickProdFilterPopupView;
import cn.selvolix.commonbiz.view.popup.PickProdGroupPopupView;
import cn.selvolix.commonbiz.view.popup.ShoppingCartPopupView;
import cn.selvolix.commonbiz.view.popup.input.BaseProdInputPopupView;
import cn.selvolix.commonbiz.view.popup.input.ProdInputFactory;
import cn.selvolix.commonbiz.view.popup.input.ZzCpProdInputPopupView;
import cn.selvolix.customlib.listener.CustomOnCheckedChangeListener;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.DotContentView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择商品Fragment
 */

public class PickProductFragment extends BaseSearchListFragment<PickProductContract.P> implements CustomOnCheckedChangeListener, PickProductContract.View, CustomOnItemClickListener, View.OnClickListener, CustomOnClickCallBack<ProductGroupItem> {
    private TextView mTvGroup;
    private TextView mTvFilter;
    /**
     * Rows for the current query, refilled by handleData on each load; onCheckedChanged indexes
     * into it by adapter position.
     */
    private ArrayList<Product> mList;
    /**
     * Shared by reference with the adapter and the cart popup, so they see its changes once
     * notified; contains, indexOf and remove use Product equality to find an existing entry.
     */
    private ArrayList<Product> mSelectList;
    private BaseQuickAdapter mAdapter;
    private PickProdGroupPopupView mGroupListPopupView;
    private PickProdFilterPopupView mProdFilterPopupView;
    private TextView mTvTotalAmount;
    private TextView mTvConfirm;
    private BaseProdInputPopupView mProdInputPopupView;
    private String mBizType;
    private String mItemType;
    /**
     * Read with a default of -1 when the argument is missing, and handed only to the ZzCp input
     * popup.
     */
    private double mZjTotalAMount;
    /**
     * Row most recently toggled; it must be set before the input popup is shown, because the
     * popup's onShow clones it.
     */
    private Product mClickProduct;
    private RelativeLayout mRlShopCart;
    private ImageView mIvShoppingCart;
    private DotContentView mDotContentView;
    private ShoppingCartPopupView mCartPopupView;
    private WarehouseItem mWarehouseItem;
    private Customer mCustomer;
    private boolean showStockFilter;

    /**
     * Packs the construction values into the arguments bundle under the same keys that onCreate
     * reads back; the amount is stored under "zjTotalAMount".
     */
    public static PickProductFragment newInstance(String bizType, String itemType, WarehouseItem warehouseItem, ArrayList<Product> selectList, double zjTotalAmount, Customer customer, boolean showStockFilter) {
        Bundle args = new Bundle();
        PickProductFragment fragment = new PickProductFragment();
        args.putString("bizType", bizType);
        args.putString("itemType", itemType);
        args.putDouble("zjTotalAMount", zjTotalAmount);
        args.putSerializable("data", warehouseItem);
        args.putSerializable("customer", customer);
        args.putBoolean("showStockFilter", showStockFilter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBizType = bundle.getString("bizType");
            mItemType = bundle.getString("itemType");
            mZjTotalAMount = bundle.getDouble("zjTotalAMount", -1);
            mWarehouseItem = (WarehouseItem) bundle.getSerializable("data");
            mCustomer = (Customer) bundle.getSerializable("customer");
            showStockFilter = bundle.getBoolean("showStockFilter", false);
            // The selection list is created here, before onViewCreated builds the adapter and
            // popups that keep a reference to it.
            if (mSelectList == null) {
                mSelectList = new ArrayList<>();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_fragment_pick_product;
    }

    @Override
    protected void loadData(int pageInvoke) {
        // Advanced-search params are merged first, so the warehouse, payee, bizType and status
        // keys written after them replace any same-named search values. The payee is blank when
        // there is no customer.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        if (mWarehouseItem != null) {
            mParams.put("warehouseId", mWarehouseItem.getWarehouseId());
        }
        mParams.put("payeeId", mCustomer == null ? "" : mCustomer.getPayeeId());
        mParams.put("bizType", mBizType != null ? mBizType : "");
        mParams.put("status", "1");
        super.loadData(pageInvoke);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The row list must exist before the adapter that wraps it is built during the view setup
        // below.
        mList = new ArrayList<>();
        initView(view);
        initRvView();
        // The popups are built before initEvent, which attaches the add callback to the input
        // popup. They also rely on the views from initView, because the closing
        // notifyDataSetChange touches the cart icon and badge.
        initPopupView();
        initEvent();
        // Default stock filter value for the first load; the filter popup reads this key back when
        // it opens.
        mParams.put("showZero", "1");
        loadData(1);
    }

    /**
     * 初始化View
     */
    public void initView(View view) {
        mDotContentView = (DotContentView) view.findViewById(R.id.dot_content_view);
        mTvGroup = (TextView) view.findViewById(R.id.tv_group);
        mTvGroup.setOnClickListener(this);

        mTvFilter = (TextView) view.findViewById(R.id.tv_filter);
        mTvFilter.setOnClickListener(this);
        mTvFilter.setVisibility(showStockFilter ? View.VISIBLE : View.GONE);
        mTvTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount);

        mTvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);
        mRlShopCart = (RelativeLayout) view.findViewById(R.id.rl_shop_cart);
        mIvShoppingCart = (ImageView) view.findViewById(R.id.iv_shopping_cart);
        mIvShoppingCart.setOnClickListener(this);
    }

    /**
     * 初始化popupView
     */
    private void initPopupView() {
        // Built once; ProdInputFactory picks the concrete input view from the bizType and
        // itemType.
        mProdInputPopupView = (BaseProdInputPopupView) new XPopup.Builder(mActivity)
                .autoOpenSoftInput(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        // The popup edits a clone, so the row's own product stays unchanged until
                        // the add callback stores the edited copy in mSelectList.
                        mProdInputPopupView.setProduct(mClickProduct.clone(), 7);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Runs on every dismissal, whether or not add was called, so the list,
                        // badge and total are always redrawn from mSelectList.
                        notifyDataSetChange();
                    }
                })
                .asCustom(ProdInputFactory.getProdInputView(mActivity, mBizType, mItemType));
        if (mProdInputPopupView instanceof ZzCpProdInputPopupView) {
            ((ZzCpProdInputPopupView) mProdInputPopupView).setZjTotalAmount(mZjTotalAMount);
        }
        mCartPopupView = (ShoppingCartPopupView) new XPopup.Builder(mActivity)
                .atView(mContentView.findViewById(R.id.iv_shopping_cart))
                .autoFocusEditText(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        // The popup gets the live selection list, so edits made in the cart act on
                        // the same objects this fragment totals.
                        mCartPopupView.show(mSelectList);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .asCustom(new ShoppingCartPopupView(mActivity, mBizType, new CustomOnClickCallBack<Product>() {
                    @Override
                    public void callBack(Product data) {
                        // 返回null代表清空
                        if (data == null) {
                            mSelectList.clear();
                            mCartPopupView.toggle();
                            notifyDataSetChange();
                        } else {
                            calculateAmount();
                        }
                    }
                }));
        // Starts from an empty selection, which shows the plain cart icon and a badge of 0 and
        // disables confirm.
        notifyDataSetChange();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mProdInputPopupView.setInputCallBack(new ProductInputCallBack() {
            @Override
            public void add(Product product) {
                // 添加商品操作, itemType为0时一次只能选择一种商品
                if (TextUtils.equals(mItemType, "0")) {
                    // 清除之前集合中的数据
                    if (!mSelectList.isEmpty()) {
                        mSelectList.clear();
                    }
                    mSelectList.add(product);
                } else {
                    // An equal product is replaced at its index, which keeps the order. For
                    // example, re-editing A in [A, B] gives [A', B] rather than adding a
                    // duplicate.
                    if (mSelectList.contains(product)) {
                        // 覆盖原有的数据
                        int pos = mSelectList.indexOf(product);
                        mSelectList.set(pos, product);
                    } else {
                        mSelectList.add(product);
                    }
                }
                // Dismissing triggers the popup's onDismiss, which redraws the list and the total.
                mProdInputPopupView.dismiss();
            }

            @Override
            public void pickCategory() {
                // Request code 14 comes back to onActivityResult, which hands the chosen category
                // to this input popup.
                startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, BizTypeUtil.getCategoryType(mBizType)), 14);
            }
        });
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter holds the same mSelectList instance, and this fragment receives its
        // check-change events.
        mAdapter = new PickProdAdapter(mActivity, mList, mSelectList, mBizType, this);
        return mAdapter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_group) {
            // Created once, on first tap, and anchored to the group tab; later taps only toggle
            // it.
            if (mGroupListPopupView == null) {
                mGroupListPopupView = (PickProdGroupPopupView) new XPopup.Builder(mActivity).atView(v)
                        .asCustom(new PickProdGroupPopupView(mActivity, this));
            }
            mGroupListPopupView.toggle();
        } else if (id == R.id.tv_filter) {
            if (mProdFilterPopupView == null) {
                mProdFilterPopupView = (PickProdFilterPopupView) new XPopup.Builder(mActivity).atView(v)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow(BasePopupView popupView) {
                                // Syncs the popup with the current showZero value in mParams each
                                // time it opens.
                                mProdFilterPopupView.setShowZero((String) mParams.get("showZero"));
                            }
                        })
                        .asCustom(new PickProdFilterPopupView(mActivity, new CustomOnClickCallBack<String>() {
                            @Override
                            public void callBack(String data) {
                                // The new filter value is stored before the refresh, so the reload
                                // uses it.
                                mParams.put("showZero", data);
                                onRefresh();
                            }
                        }));
            }
            mProdFilterPopupView.toggle();
        } else if (id == R.id.tv_confirm) {
            intoConfirm();
        } else if (id == R.id.iv_shopping_cart) {
            mCartPopupView.toggle();
        } else {
            super.onClick(v);
        }
    }

    /**
     * 确定选择，返回已选商品
     */
    private void intoConfirm() {
        // Stock-out business types in multi-select mode need a positive quantity on every picked
        // product. The first product that fails stops the confirmation with a toast that names it,
        // and nothing is returned.
        if (BizDataUtil.isStockOutBizType(mBizType) && !TextUtils.equals(mItemType, "0")) {
            for (Product product : mSelectList) {
                if (!product.quantityIsPositive()) {
                    ToastUtil.toast(getString(R.string.scm_prod_quantity_invalid_with_name, product.getProductName()));
                    return;
                }
            }
        }

        Intent intent = new Intent();
        // The whole selection goes back under the "data" extra, and the hosting activity then
        // closes.
        intent.putExtra("data", mSelectList);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void onCheckedChanged(int pos, CompoundButton view, boolean isChecked) {
        // pos is an adapter position into mList.
        Product product = mList.get(pos);
        mClickProduct = product;
        // Checking does not add the product yet; it is added only when the input popup's add
        // callback fires.
        if (isChecked) {
            mProdInputPopupView.show();
        } else {
            // 如果集合中存在该商品，移除该商品,进行更改数量和金额
            if (mSelectList.contains(product)) {
                // Removes by equality, and the redraw updates the badge and total to match.
                mSelectList.remove(mClickProduct);
                notifyDataSetChange();
            }
        }
    }

    /**
     * Redraws the rows, switches the cart icon between empty and filled, sets the badge to the
     * selection size, then recomputes the total.
     */
    private void notifyDataSetChange() {
        mAdapter.notifyDataSetChanged();
        if (mSelectList.isEmpty()) {
            mIvShoppingCart.setImageResource(R.drawable.icon_shop_cart);
        } else {
            mIvShoppingCart.setImageResource(R.drawable.icon_shop_cart_p);
        }
        mDotContentView.setNum(mSelectList.size());
        calculateAmount();
    }

    /**
     * 计算总金额
     */
    protected void calculateAmount() {
        // Products with a null amount are skipped. For example, amounts 12.5, null and 7.5 add up
        // to 20.0. An empty selection shows 0 and disables both confirm and the cart icon.
        Double amount = 0.0d;
        if (!mSelectList.isEmpty()) {
            for (Product product : mSelectList) {
                if (product.getAmount() != null) {
                    amount = MathUtil.add(amount, product.getAmount());
                }
            }
            mTvConfirm.setEnabled(true);
            mIvShoppingCart.setEnabled(true);
        } else {
            mTvConfirm.setEnabled(false);
            mIvShoppingCart.setEnabled(false);
        }
        // The business type decides whether the total is formatted under cost-price control or as
        // a plain amount.
        if (BizTypeUtil.openCostPriceFuncControl(mBizType)) {
            mTvTotalAmount.setText(SpannableUtils.getBuilder(getString(R.string.scm_total_amount)).append("：")
                    .append(FmtUtil.fmtAmountWithCostFuncs(amount))
                    .setForegroundColor(ViewUtil.getColor(R.color.white))
                    .create());
        } else {
            mTvTotalAmount.setText(SpannableUtils.getBuilder(getString(R.string.scm_total_amount)).append("：")
                    .append(FmtUtil.fmtAmount(amount))
                    .setForegroundColor(ViewUtil.getColor(R.color.white))
                    .create());
        }
    }

    @Override
    public void onItemClick(int pos, View itemView, int flag) {

    }

    /**
     * 点击高级搜索
     */
    @Override
    protected void intoSuperSearch() {
        // showDisabled defaults to "1" only when it is unset, so a value chosen earlier in
        // advanced search is kept.
        if (mItemSearchBean == null) {
            mItemSearchBean = new ItemSearchBean();
            mItemSearchBean.setShowDisabled("1");
        } else if(mItemSearchBean.getShowDisabled() == null){
            mItemSearchBean.setShowDisabled("1");
        }
        // This class does not handle request code 54, so its result goes to the base
        // onActivityResult.
        startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 301, mItemSearchBean), 54);
    }

    /**
     * 高级搜索回调
     */
    @Override
    protected void superSearchCallBack() {
        // Shows the group chosen in advanced search on the group tab.
        if (mItemSearchBean != null && mItemSearchBean.getProductGroupItem() != null) {
            mTvGroup.setText(mItemSearchBean.getProductGroupItem().getProductGroupName());
        }
    }

    /**
     * 选择商品返回数据
     */
    @Override
    public void onSuccess(PickProductBean pickProductBean, int pageInvoke, int page) {
        // Hands the page's products, the page info's finish flag and the page size to the base
        // paging helper, then redraws the rows.
        handleData(mList, pickProductBean.getProductList(), pageInvoke, pickProductBean.getPageInfo().loadFinish(page), pickProductBean.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void callBack(ProductGroupItem data) {
        mTvGroup.setText(data.getProductGroupName());
        if (mItemSearchBean == null) {
            mItemSearchBean = new ItemSearchBean();
        }
        HashMap<String, Object> params = mItemSearchBean.getParams();
        if (params == null) {
            params = new HashMap<>();
            mItemSearchBean.setParams(params);
        }

        // The common pick clears the group id and sets isCommon to "1". Any other group sets its
        // id and clears isCommon, so the two filters never both apply.
        if (data.isPickCommon()) {
            mItemSearchBean.setProductGroupItem(data);
            params.put("productGroupId", "");
            params.put("isCommon", "1");
        } else {
            mItemSearchBean.setProductGroupItem(data);
            params.put("productGroupId", data.getProductGroupId());
            params.put("isCommon", "");
        }
        loadData(5);
    }

    @Override
    public void intoAdd() {
        // Request code 24 marks a return from adding a product; it triggers a refresh so the new
        // product can appear.
        startActivityForResult(ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/scm/ProductAddActivity")), 24);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results and request codes not handled here go to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 24:
                    onRefresh();
                    break;
                case 14:
                    // Category picked for the product currently being edited in the input popup.
                    Category category = (Category) data.getSerializableExtra("data");
                    mProdInputPopupView.setCategory(category);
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
