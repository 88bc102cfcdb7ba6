/*
 * Shows warehouses in a popup list, loaded a page at a time, and reports the one picked to the
 * CustomOnClickCallBack given at construction. onCreate creates mList, adds a single
 * all-warehouses header, then loads the first page. Every load request carries an extra status
 * parameter. onSuccess merges each response into mList and refreshes the adapter, and a pick is
 * delivered only when a callback is set, after which the popup is toggled.
 */
package cn.selvolix.commonbiz.view.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.bean.WarehouseMsgBean;
import cn.selvolix.commonbiz.contract.PickWarehouseContract;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;

public class PickWarehousePopupView extends BaseListPopupView<PickWarehouseContract.P> implements CustomOnItemClickListener, PickWarehouseContract.View {

    /**
     * Receives the chosen warehouse. When it is null, clicks are ignored and the popup stays open.
     */
    public CustomOnClickCallBack<WarehouseItem> mCallBack;
    private BaseQuickAdapter mAdapter;
    private ArrayList<WarehouseItem> mList;

    public PickWarehousePopupView(Context context, CustomOnClickCallBack<WarehouseItem> callBack) {
        super(context);
        mCallBack = callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_list_view_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Must exist before loading, since the adapter displays this same list and onSuccess and
        // onItemClick work on it.
        mList = new ArrayList<WarehouseItem>();

        initHeadFootRvView();
        loadData(1);
    }

    @Override
    protected void initHeadFootRvView() {
        super.initHeadFootRvView();
        addHeader();
    }

    private void addHeader() {
        View contentView = ViewUtil.getContentView(mContext, R.layout.item_miv_center_tv_pick);
        final SuperMenuItemView view = contentView.findViewById(R.id.miv_item);
        // A locally built all-warehouses entry with a fixed id. It is not part of mList, so loaded
        // pages never replace it.
        final WarehouseItem allItem = new WarehouseItem(mContext.getString(R.string.all_warehouse), "-12");
        view.setCenterLeftTextString(allItem.getWarehouseName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.callBack(allItem);
                    toggle();
                }
            }
        });
        // This is the only header row, and unlike the product-group popup there is no optional
        // second one.
        mOuterAdapter.addHeaderView(contentView);
    }

    @Override
    protected void loadData(int loadType) {
        // The status value is set before every load, first or later page, so every request sent
        // through the base loadData includes it.
        mParams.put("status","-1");
        super.loadData(loadType);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {

        // Binds mList by reference, so refreshing after handleData shows newly merged warehouses.
        mAdapter = new BaseQuickAdapter<WarehouseItem>(getContext(), mList, this, R.layout.item_miv_center_tv_pick) {
            @Override
            public void convert(ViewHolder viewHolder, WarehouseItem item, final int position) {
                SuperMenuItemView view = (SuperMenuItemView) viewHolder.getView(R.id.miv_item);
                view.setCenterLeftTextString(item.getWarehouseName());
                // Clicks are routed through mItemClickListener with what = 0, and this popup,
                // passed to the adapter constructor, is that listener.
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
            // The adapter's bound position is used as an index into mList.
            mCallBack.callBack(mList.get(position));
            toggle();
        }
    }

    @Override
    public void onSuccess(WarehouseMsgBean response, int loadType, int currentPage) {
        // Paging uses loadFinish(currentPage) and the page size from the response's page info, the
        // same way as the product-group popup.
        handleData(mList, response.getWarehouseList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
    }
}
