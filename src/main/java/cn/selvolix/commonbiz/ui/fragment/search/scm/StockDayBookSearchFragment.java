/*
 * Extends the product search filters for a stock day book with a quantity field and a
 * business-type choice. The type is picked from a dialog listing an "all" row plus each entry of
 * BizTypeUtil's stock type map, and a pick updates the bean's type code, type name and the row.
 * intoSubmit runs the base submit, adds bizType and quantity to the bean's params, then returns
 * the bean as the "data" extra with RESULT_OK and finishes the activity.
 */
package cn.selvolix.commonbiz.ui.fragment.search.scm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockDayBookSearchFragment extends BaseProdSearchFragment implements View.OnClickListener {

    protected SuperMenuItemView mMivQuantity, mMivBizType;

    /**
     * Backs the dialog rows; onItemClick looks up the tapped position in this same list, so its
     * order must match what the dialog shows.
     */
    private List<BuildDialogItem> mBizTypeList = new ArrayList<>();
    /**
     * Built on the first click and reused, so getList, and with it the read of BizTypeUtil's map,
     * runs only once.
     */
    private BuilderDialog mBizTypeDialog;

    public static StockDayBookSearchFragment newInstance(ItemSearchBean item) {
        Bundle args = new Bundle();
        args.putSerializable("data", item);
        StockDayBookSearchFragment fragment = new StockDayBookSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_day_book_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // mMivProdGroup is inherited, not declared here; on this screen its bottom divider is
        // hidden.
        mMivProdGroup.setBottomDividerLineVisible(View.GONE);
        mMivQuantity = (SuperMenuItemView) view.findViewById(R.id.miv_quantity);
        mMivBizType = (SuperMenuItemView) view.findViewById(R.id.miv_biz_type);
        mMivBizType.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        String qty = mItemSearchBean.getQuantity();
        // The quantity is written even when null or empty, unlike the business type, which is
        // shown only when a name is stored.
        mMivQuantity.setCenterRightEditString(qty);

        String bizType = mItemSearchBean.getBizTypeName();
        if (!TextUtils.isEmpty(bizType)) {
            mMivBizType.setCenterRightTextString(bizType);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.miv_biz_type) {
            if (mBizTypeDialog == null) {
                mBizTypeDialog = DialogUtil.show(mActivity, getList(), new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int what) {
                        // Example: position 0 is the "all" row with sId "", so choosing it stores
                        // an empty type code and intoSubmit sends bizType "".
                        BuildDialogItem item = mBizTypeList.get(position);
                        mItemSearchBean.setBizType(item.sId);
                        mItemSearchBean.setBizTypeName(item.name.toString());
                        mMivBizType.setCenterRightTextString(item.name);
                    }
                });
            } else {
                mBizTypeDialog.show();
            }
        } else {
            super.onClick(view);
        }
    }

    private List<BuildDialogItem> getList() {
        mBizTypeList.clear();
        // The "all" row goes first with an empty code; the map's entries follow in its iteration
        // order, value as label and key as code.
        mBizTypeList.add(new BuildDialogItem(getString(R.string.all), ""));
        for (Map.Entry<String, String> e : BizTypeUtil.getStockBizTypeNameMap().entrySet()) {
            mBizTypeList.add(new BuildDialogItem(e.getValue(), e.getKey()));
        }
        return mBizTypeList;
    }

    @Override
    protected void intoSubmit() {
        super.intoSubmit();
        HashMap<String, Object> params = mItemSearchBean.getParams();
        // The day book query expects the remark under the "description" key
        if (params.containsKey("remark")) {
            params.put("description", params.get("remark"));
            params.remove("remark");
        }

        // bizType is put from the bean on every submit, whatever it holds.
        params.put("bizType", mItemSearchBean.getBizType());

        String qty = mMivQuantity.getCenterRightEditString();
        params.put("quantity", qty);
        mItemSearchBean.setQuantity(qty);

        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

}
