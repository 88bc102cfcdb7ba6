/*
 * Shows product groups in a popup list, loaded a page at a time, and reports the one the user
 * picks to the CustomOnClickCallBack given at construction. onCreate creates the backing list,
 * adds fixed header rows through initHeadFootRvView, then asks for the first load with loadData.
 * Results arrive in onSuccess, which merges them into mList through handleData and then refreshes
 * the adapter. A pick is delivered only when a callback is set, whether it comes from a header row
 * or a loaded row, and the popup is then toggled.
 */
package cn.selvolix.commonbiz.view.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ProdGroupBean;
import cn.selvolix.commonbiz.bean.ProductGroupItem;
import cn.selvolix.commonbiz.contract.PickProdGroupContract;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;

/**
 * 商品分组popup
 */
public class PickProdGroupPopupView extends BaseListPopupView<PickProdGroupContract.P> implements CustomOnItemClickListener, PickProdGroupContract.View {

    /**
     * Receives the chosen group. When it is null, clicks on any row do nothing and the popup stays
     * as it is.
     */
    public CustomOnClickCallBack<ProductGroupItem> mCallBack;
    private BaseQuickAdapter mAdapter;
    private ArrayList<ProductGroupItem> mList;
    /**
     * When true, addHeader adds a second fixed row below the all-groups row. The two-argument
     * constructor always passes true.
     */
    private boolean mHasCommon;

    public PickProdGroupPopupView(Context context, CustomOnClickCallBack<ProductGroupItem> callBack) {
        this(context, true, callBack);
    }

    public PickProdGroupPopupView(Context context, boolean hasCommon, CustomOnClickCallBack<ProductGroupItem> callBack) {
        super(context);
        mCallBack = callBack;
        mHasCommon = hasCommon;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_list_view_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The adapter from getAdapter shows this list, onSuccess fills it, and onItemClick indexes
        // into it, so it is created before any header setup or loading.
        mList = new ArrayList<ProductGroupItem>();

        initHeadFootRvView();
        // Passes 1 as the load type, and handleData later receives that value back through
        // onSuccess.
        loadData(1);
    }

    @Override
    protected void initHeadFootRvView() {
        super.initHeadFootRvView();
        // Runs after the base setup, so the header rows are added to mOuterAdapter once that setup
        // has run.
        addHeader();
    }

    private void addHeader() {
        View contentView = ViewUtil.getContentView(mContext, R.layout.item_miv_center_tv_pick);
        final SuperMenuItemView view = contentView.findViewById(R.id.miv_item);
        // The all-groups choice is built here with a fixed id rather than taken from mList. The
        // callback receives it like any loaded group.
        final ProductGroupItem allItem = new ProductGroupItem(mContext.getString(R.string.all_group), "-12");
        view.setCenterLeftTextString(allItem.getProductGroupName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.callBack(allItem);
                    toggle();
                }
            }
        });
        // Headers appear in the order they are added, so this row sits above the optional
        // common-used row.
        mOuterAdapter.addHeaderView(contentView);
        if (mHasCommon) {
            View contentView1 = ViewUtil.getContentView(mContext, R.layout.item_miv_center_tv_pick);
            final SuperMenuItemView view1 = contentView1.findViewById(R.id.miv_item);
            final ProductGroupItem commonItem = new ProductGroupItem(mContext.getString(R.string.common_used), "-13");
            view1.setCenterLeftTextString(commonItem.getProductGroupName());
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.callBack(commonItem);
                        toggle();
                    }
                }
            });
            mOuterAdapter.addHeaderView(contentView1);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {

        // The adapter holds mList itself, so notifyDataSetChanged after handleData is enough to
        // show newly loaded groups.
        mAdapter = new BaseQuickAdapter<ProductGroupItem>(getContext(), mList, this, R.layout.item_miv_center_tv_pick) {
            @Override
            public void convert(ViewHolder viewHolder, ProductGroupItem item, final int position) {
                SuperMenuItemView view = (SuperMenuItemView) viewHolder.getView(R.id.miv_item);
                view.setCenterLeftTextString(item.getProductGroupName());
                // Each bound row keeps its position and forwards clicks with what = 0. This popup
                // is the listener handed to the adapter constructor, so those clicks reach
                // onItemClick.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(position, v, 0);
                        }
                    }
                });
            }
        };
        return mAdapter;
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        if (mCallBack != null) {
            // The position comes from the adapter's binding and is used directly as an index into
            // mList.
            mCallBack.callBack(mList.get(position));
            toggle();
        }
    }

    @Override
    public void onSuccess(ProdGroupBean response, int loadType, int currentPage) {
        // loadFinish(currentPage) on the response's page info tells handleData whether paging has
        // finished, and it also receives the page size. The adapter is refreshed afterwards so the
        // merged list appears.
        handleData(mList, response.getProductGroupList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
    }
}
