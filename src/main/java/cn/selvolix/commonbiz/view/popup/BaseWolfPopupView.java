/*
 * Base class for bottom sheet popups on XPopup's BottomPopupView. It keeps the constructing
 * Context in mContext for subclasses.
 */
package cn.selvolix.commonbiz.view.popup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * 从屏幕底部弹出的面板（如选择商品时的购物车），子类给出 getImplLayoutId() 并在 onCreate() 里找控件。
 */
public class BaseWolfPopupView extends BottomPopupView {

    protected Context mContext;

    public BaseWolfPopupView(@NonNull Context context) {
        super(context);
        mContext = context;
    }
}
