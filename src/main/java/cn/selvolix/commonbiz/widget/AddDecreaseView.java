/*
 * Offers a numeric stepper: minus and plus buttons change the value in an editable field by one,
 * clamped between minNum and maxNum. A MaxMinInputFilter built from the same bounds limits typed
 * input. The bounds start at 0 and the largest int value. Each setter rebuilds the filter from
 * both current bounds, so they can be set in either order. Disabling the view locks the field and
 * hides both buttons.
 */
package cn.selvolix.commonbiz.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.R;
import cn.selvolix.customlib.helper.MaxMinInputFilter;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;

public class AddDecreaseView extends FrameLayout implements View.OnClickListener {
    private EditTextWithDel mEtNum;
    private ImageView mBtnAdd;
    private ImageView mBtnDecrease;
    private TextView mTvUnit;
    private double minNum = 0;  //最小值
    private double maxNum = 2147483647;  // 最大值


    public AddDecreaseView(Context context) {
        this(context, null);
    }

    public AddDecreaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_add_decrease_view, this);
        mBtnDecrease = findViewById(R.id.iv_decrease);
        mBtnAdd = findViewById(R.id.iv_add);
        mEtNum = findViewById(R.id.et_num);
        mTvUnit =  findViewById(R.id.ad_tv_unit);
        initEvent();
    }

    private void initEvent() {
        mBtnDecrease.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
    }

    public void setTvUnit(String unit) {
        mTvUnit.setText(unit);
    }

    @Override
    public void onClick(View v) {
        String num = mEtNum.getText().toString();
        int id = v.getId();
        if (id == R.id.iv_add) {
            // Steps only for a plain non-negative decimal with up to five fractional digits. With
            // maxNum 5, a value of 5 stays 5 because 6 is clamped. Other non-empty text is left
            // untouched.
            if (RegularUtil.match("^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$", num)) {
                double numAdd = MathUtil.add(Double.parseDouble(num), 1);
                numAdd = numAdd > maxNum ? maxNum : numAdd;
                mEtNum.setText(FmtUtil.fmtNumber(numAdd));
                mEtNum.setSelection(mEtNum.length());
            } else if (TextUtils.isEmpty(num)) {
                // An empty field becomes 0, not 1, on the first press of plus.
                double noneNum = MathUtil.add(0, 0);
                noneNum = noneNum > maxNum ? maxNum : noneNum;
                mEtNum.setText(FmtUtil.fmtNumber(noneNum));
                mEtNum.setSelection(mEtNum.length());
            }
        } else if (id == R.id.iv_decrease) {
            if (RegularUtil.match("^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$", num)) {
                // A step below the minimum stops at the minimum: 0.5 steps down to 0.
                double numAdd = MathUtil.sub(Double.parseDouble(num), 1);
                numAdd = numAdd < minNum ? minNum : numAdd;
                // Decreasing is refused with a toast when the value is already 0. It is also
                // refused for any text the pattern rejects, including an empty field.
                if (Double.parseDouble(num) > 0) {
                    mEtNum.setText(FmtUtil.fmtNumber(numAdd));
                    mEtNum.setSelection(mEtNum.length());
                } else {
                    ToastUtil.toast("不能为负数！");
                }
            } else {
                ToastUtil.toast("不能为负数！");
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            // The field stops accepting edits and both buttons are hidden.
            mEtNum.setEditEnabled(false);
            mBtnAdd.setVisibility(GONE);
            mBtnDecrease.setVisibility(GONE);
        }
    }

    public EditTextWithDel getEtNum() {
        return mEtNum;
    }

    public void setMinNum(double minNum) {
        this.minNum = minNum;
        // setFilters replaces any filters the field had, so this single filter is all that applies
        // afterwards.
        InputFilter[] filters = {new MaxMinInputFilter(minNum, maxNum)};
        mEtNum.setFilters(filters);
    }

    public void setMaxNum(double maxNum) {
        this.maxNum = maxNum;
        InputFilter[] filters = {new MaxMinInputFilter(minNum, maxNum)};
        mEtNum.setFilters(filters);
    }

    public double getMinNum() {
        return minNum;
    }
}
