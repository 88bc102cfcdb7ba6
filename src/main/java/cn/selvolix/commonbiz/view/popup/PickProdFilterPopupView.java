/*
 * Filter popup with two choices: a tap on miv_not_zero reports "0" and a tap on miv_all reports
 * "1" to mCallBack, then the popup closes. setShowZero marks the current choice with the row's
 * right image; it uses the views found in onCreate, so it must be called after the popup is
 * created.
 */
package cn.selvolix.commonbiz.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import com.lxj.xpopup.impl.PartShadowPopupView;

public class PickProdFilterPopupView extends PartShadowPopupView implements View.OnClickListener
{
    private SuperMenuItemView mMivNotZero;
    private SuperMenuItemView mMivAll;
    public CustomOnClickCallBack<String> mCallBack;

    public PickProdFilterPopupView(@NonNull Context context, CustomOnClickCallBack<String> callBack)
    {
        super(context);
        this.mCallBack = callBack;
    }

    @Override
    protected void onCreate()
    {
        super.onCreate();
        initView();
    }

    private void initView()
    {
        mMivNotZero = findViewById(R.id.miv_not_zero);
        mMivNotZero.setOnClickListener(this);
        mMivAll = findViewById(R.id.miv_all);
        mMivAll.setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId()
    {
        return R.layout.popup_view_pick_prod_filter;
    }

    /**
     * Without a callback, taps neither report nor close.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.miv_not_zero)
        {
            if (mCallBack != null)
            {
                mCallBack.callBack("0");
                toggle();
            }
        } else if (id == R.id.miv_all)
        {
            if (mCallBack != null)
            {
                mCallBack.callBack("1");
                toggle();
            }
        }
    }

    public void setShowZero(String showZero)
    {

        // Only "0" marks the not-zero row; any other value, including null, marks "all".
        if (TextUtils.equals("0", showZero))
        {
            mMivNotZero.setRightImageVisibility(View.VISIBLE);
            mMivAll.setRightImageVisibility(View.INVISIBLE);
        } else
        {
            mMivNotZero.setRightImageVisibility(View.INVISIBLE);
            mMivAll.setRightImageVisibility(View.VISIBLE);
        }
    }
}
