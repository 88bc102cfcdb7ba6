/*
 * Shows a menu row for an amount range whose bounds are picked on a separate screen. A click
 * launches PickSearchAmountActivity with the current min and max as extras. The result handler
 * reads the same two extras back, stores them and refreshes the row's right-hand text. The public
 * setters update the same fields and text, so both paths keep the stored bounds and the display in
 * step.
 */
package cn.selvolix.commonbiz.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.ui.activity.search.PickSearchAmountActivity;
import cn.selvolix.customlib.util.IntentUtils;
import cn.selvolix.customlib.widget.SuperMenuItemView;

/**
 * 金额区间
 */

public class ItemAmountSectionView extends SuperMenuItemView implements View.OnClickListener {

    private String mMinAmount;
    private String mMaxAmount;
    private Context mContext;
    /**
     * Null when the context is not an ActivityResultCaller, and in that case clicks do nothing.
     */
    private ActivityResultLauncher<Intent> mLauncher;

    public ItemAmountSectionView(Context context) {
        this(context, null);
    }

    public ItemAmountSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initEvent();
    }

    private void initEvent() {
        setOnClickListener(this);
        // Registration happens once, during construction, against the hosting context. A result
        // that carries no data Intent leaves the stored bounds unchanged.
        if (mContext instanceof ActivityResultCaller){
            mLauncher = IntentUtils.registerForActivityResult((ActivityResultCaller) mContext, new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result!=null){
                        Intent data = result.getData();
                        if (data!=null){
                            mMinAmount = data.getStringExtra("minAmount");
                            mMaxAmount = data.getStringExtra("maxAmount");
                            setAmountText();
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        if (mLauncher!=null) {
            Intent intent = new Intent(mContext, PickSearchAmountActivity.class);
            intent.putExtra("minAmount", mMinAmount);
            intent.putExtra("maxAmount", mMaxAmount);
            IntentUtils.launch(mContext,mLauncher,intent);
        }
    }

    public String getMinAmount(){
        return mMinAmount;
    }

    public String getMaxAmount(){
        return mMaxAmount;
    }

    /**
     * Each setter refreshes the text at once, so setting min to 100 and then max to 500 shows
     * ">=100" briefly before "100 - 500".
     */
    public void setMinAmount(String minAmount){
        mMinAmount = minAmount;
        setAmountText();
    }

    public void setMaxAmount(String maxAmount){
        mMaxAmount = maxAmount;
        setAmountText();
    }

    private void setAmountText() {
        // The label depends on which bounds are empty: max alone gives "<=500", min alone gives
        // ">=100", neither gives the placeholder prompt, and both give "100 - 500".
        if (TextUtils.isEmpty(mMinAmount)&&!TextUtils.isEmpty(mMaxAmount)){
            setCenterRightTextString("<=" + mMaxAmount);
        }else if (!TextUtils.isEmpty(mMinAmount)&&TextUtils.isEmpty(mMaxAmount)){
            setCenterRightTextString(">=" + mMinAmount);
        }else if (TextUtils.isEmpty(mMinAmount)&&TextUtils.isEmpty(mMaxAmount)){
            setCenterRightTextString("请选择");
        }else {
            setCenterRightTextString(mMinAmount + " - " + mMaxAmount);
        }
    }



}
