/*
 * Popup for picking a customer group. Two fixed header rows, "all groups" and "common used", built
 * locally with ids "-12" and "-13", sit above the groups the presenter loads. A tap on a header or
 * a row passes that item to mCallBack and toggles the popup. The presenter is told whether this is
 * a pick before the first load of type 1, and onSuccess merges each page into mList through
 * handleData.
 */
package cn.selvolix.commonbiz.view.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.CustomerGroupBean;
import cn.selvolix.commonbiz.bean.CustomerGroupItem;
import cn.selvolix.commonbiz.contract.PickPayeeGroupContract;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;

/**
 * The presenter type is the direct generic argument, which BaseListPopupView.createPresenter
 * reads.
 */
public class PickPayeesGroupPopupView extends
    BaseListPopupView<PickPayeeGroupContract.P> implements CustomOnItemClickListener , PickPayeeGroupContract.View
{
    public CustomOnClickCallBack<CustomerGroupItem> mCallBack;
    private ArrayList<CustomerGroupItem> mList;
    private boolean mIsForPick;
    private BaseQuickAdapter mAdapter;

    public PickPayeesGroupPopupView(@NonNull Context context, boolean isForPick, CustomOnClickCallBack<CustomerGroupItem> callBack)
    {
        super(context);
        this.mIsForPick = isForPick;
        this.mCallBack = callBack;
    }

    @Override
    protected int getImplLayoutId()
    {
        return R.layout.layout_list_view_popup;
    }

    @Override
    protected void onCreate()
    {
        super.onCreate();
        // Has to follow super.onCreate, where mPresenter is created. mList must exist before
        // initHeadFootRvView because getAdapter binds to this same list object, which handleData
        // then changes in place.
        mPresenter.setIsForPick(mIsForPick);
        mList = new ArrayList<>();
        initHeadFootRvView();
        loadData(1);
    }

    @Override
    protected void initHeadFootRvView()
    {
        super.initHeadFootRvView();
        // Runs after super so mOuterAdapter already exists when the headers are added.
        addHeader();
    }

    private void addHeader() {
        View head1 = ViewUtil.getContentView(mContext, R.layout.item_miv_center_tv_pick);
        SuperMenuItemView miv1 = head1.findViewById(R.id.miv_item);
        // Without a callback, a header tap does nothing and the popup stays open.
        final CustomerGroupItem allItem = new CustomerGroupItem(mContext.getString(R.string.all_group), "-12");
        miv1.setCenterLeftTextString(allItem.getGroupName());
        miv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击回传
                if (mCallBack != null) {
                    mCallBack.callBack(allItem);
                    toggle();
                }
            }
        });
        View head2 = ViewUtil.getContentView(mContext, R.layout.item_miv_center_tv_pick);
        SuperMenuItemView miv2 = head2.findViewById(R.id.miv_item);
        final CustomerGroupItem commItem = new CustomerGroupItem(
                mContext.getString(R.string.common_used), "-13"
        );
        miv2.setCenterLeftTextString(commItem.getGroupName());
        miv2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.callBack(commItem);
                    toggle();
                }
            }
        });
        mOuterAdapter.addHeaderView(head1);
        mOuterAdapter.addHeaderView(head2);
    }

    @Override
    protected RecyclerView.Adapter getAdapter()
    {
        // Builds a new adapter bound to mList on each call, with this popup as its item click
        // listener, so row taps reach onItemClick.
        mAdapter = new BaseQuickAdapter<CustomerGroupItem>(
            getContext(),
            mList,
            this,
            R.layout.item_miv_center_tv_pick
        ) {
            @Override
            public void convert(ViewHolder viewHolder, final CustomerGroupItem s, final int position)
            {
                SuperMenuItemView miv = viewHolder.getView(R.id.miv_item);
                miv.setCenterLeftTextString(s.getGroupName());
                miv.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if(mItemClickListener != null){
                            // position comes from the inner adapter, so it indexes mList without
                            // counting the header rows.
                            mItemClickListener.onItemClick(position, v, 0);
                        }
                    }
                });
            }
        };
        return mAdapter;
    }

    @Override
    public void onItemClick(int position, View view, int what)
    {
        if (mCallBack != null) {
            // Closes the popup only when a callback is set.
            mCallBack.callBack(mList.get(position));
            toggle();
        }
    }

    @Override
    public void onSuccess(CustomerGroupBean response, int loadType, int currentPage)
    {
        // The page-info loadFinish result for currentPage decides whether load-more ends. The
        // inner adapter is then refreshed, because handleData only changes the list.
        handleData(
            mList,
            response.getCustomerGroupList(),
            loadType,
            response.getPageInfo().loadFinish(currentPage),
            response.getPageInfo().getPageSize()
        );
        mAdapter.notifyDataSetChanged();
    }
}
