/*
 * Shows a currency row whose choices come either from an id string parsed by
 * FmtUtil.getCurrencyIdsList or, in search mode, from a server list. A click opens a dialog of the
 * current choices. Picking one stores its id, shows its name and reports the id to the registered
 * listener. mType decides where the name goes: search mode (1) writes the right-hand text and
 * entry mode writes the left-hand text. Each list setter rebuilds the shared mCurrencyList and
 * sets visibility from the isWaiBi or hasWaiBi checks.
 */
package cn.selvolix.commonbiz.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.commonbiz.bean.PickCurrencyBean;
import cn.selvolix.commonbiz.contract.PickCurrencyContract;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemCurrencyView extends SuperMenuItemView {
    private String mCurrencyId;
    private Context mActivity;
    /**
     * Holds the choices shown in the dialog. Each list setter rebuilds it, and the position the
     * dialog reports indexes straight into it.
     */
    private ArrayList<BuildDialogItem> mCurrencyList = new ArrayList<>();
    private int mType = -1;//1是搜索，否则是录入
    private CustomOnClickCallBack<String> mListener;

    public ItemCurrencyView(Context context) {
        super(context);
    }

    public ItemCurrencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mActivity = context;
        init();
        event();
    }

    private void event() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With exactly one choice there is nothing to switch to, so no dialog opens; an
                // empty list still opens it.
                if (mCurrencyList.size() == 1) {
                    return;
                }

                DialogUtil.show(mActivity, mCurrencyList, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int what) {
                        BuildDialogItem item = mCurrencyList.get(position);
                        mCurrencyId = item.sId;
                        if (mType == 1) {
                            //币种搜索
                            ItemCurrencyView.this.setCenterRightTextString(item.name);
                        } else {
                            ItemCurrencyView.this.setCenterLeftTextString(item.name);
                        }
                        if (mListener != null) {
                            mListener.callBack(item.sId);
                        }
                    }
                });
            }
        });
    }


    public void setCurrencyCheck(String currencyId) {
        mCurrencyId = currencyId;
        // Visibility follows isWaiBi for this one id. The left-hand text is set even when the row
        // ends up hidden.
        if (ExtDataKt.isWaiBi(currencyId)) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
        this.setCenterLeftTextString(FmtUtil.fmtCurrencyName(currencyId));
    }


    /**
     * Rebuilds the choices and preselects the first id, showing its name. With no ids, mCurrencyId
     * falls back to FmtUtil.getBenBiId(). The listener is then told the selected id even though
     * the user picked nothing.
     */
    public void setCurrencyList(String currencyIds) {
        List<String> currencyIdsList = FmtUtil.getCurrencyIdsList(currencyIds);
        mCurrencyList.clear();

        for (int i = 0; i < currencyIdsList.size(); i++) {
            String s = FmtUtil.fmtCurrencyName(currencyIdsList.get(i));
            mCurrencyList.add(new BuildDialogItem(s, currencyIdsList.get(i)));
        }

        if (currencyIdsList.size() > 0) {
            this.setVisibility(VISIBLE);
            this.setCenterLeftTextString(FmtUtil.fmtCurrencyName(currencyIdsList.get(0)));
            mCurrencyId = currencyIdsList.get(0);
        } else {
            this.setVisibility(GONE);
            mCurrencyId = FmtUtil.getBenBiId();
        }

        // This check runs last, so hasWaiBi alone decides the final visibility and overrides the
        // size-based choice above.
        if (BizDataUtil.hasWaiBi(currencyIds)) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
        if (mListener != null) {
            mListener.callBack(mCurrencyId);
        }
    }


    /**
     * 适用于选择币种的时候
     *
     * @param currencyIds
     */
    public void setCurrencyListCheck(String currencyIds) {
        // Unlike setCurrencyList, this leaves mCurrencyId, the shown text and the listener
        // untouched, so a value set through setCurrencyCheck survives.
        List<String> currencyIdsList = FmtUtil.getCurrencyIdsList(currencyIds);
        mCurrencyList.clear();

        for (int i = 0; i < currencyIdsList.size(); i++) {
            String s = FmtUtil.fmtCurrencyName(currencyIdsList.get(i));
            mCurrencyList.add(new BuildDialogItem(s, currencyIdsList.get(i)));
        }

        if (BizDataUtil.hasWaiBi(currencyIds)) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }


    public String getCurrencyId() {
        return mCurrencyId;
    }


    public void setListener(CustomOnClickCallBack<String> listener) {
        this.mListener = listener;
    }


    /**
     * Switches to search mode before the request, so later picks write the right-hand text. The
     * choices fill only when the request succeeds; a failure keeps the previous list.
     */
    public void intCurrencySearch() {
        mType = 1;

        HashMap<String, Object> map = new HashMap<>();
        map.put("scope", "book");
        PickCurrencyContract.P3 p = new PickCurrencyContract.P3();
        p.setCallBack(new PickCurrencyContract.P3.CallBack() {
            @Override
            public void onSuccess(List<PickCurrencyBean.ListBean> currencyList) {
                setCurrencyListForSearch(currencyList);
            }

            @Override
            public void onFail() {

            }
        });
        p.loadData(map);
    }


    private void setCurrencyListForSearch(List<PickCurrencyBean.ListBean> list) {
        if (list != null) {
            mCurrencyList.clear();
            // Prepends an 'all' entry built with 0 instead of an id string, so position 0 in the
            // dialog is always that entry. A null list leaves the old choices in place.
            mCurrencyList.add(new BuildDialogItem("全部", 0));
            for (int i = 0; i < list.size(); i++) {
                mCurrencyList.add(new BuildDialogItem(list.get(i).getCurrencyName(), list.get(i).getCurrencyId()));
            }


        }
    }


    public void setCurrencyId(String currencyId) {
        this.mCurrencyId = currencyId;
        String s = FmtUtil.fmtCurrencyName(currencyId);
        // If FmtUtil yields no name for the id, the row falls back to the 'all' label 全部.
        if (TextUtils.isEmpty(s)) {
            setCenterRightTextString("全部");
        } else {
            setCenterRightTextString(s);
        }
    }

    private void init() {
    }
}
