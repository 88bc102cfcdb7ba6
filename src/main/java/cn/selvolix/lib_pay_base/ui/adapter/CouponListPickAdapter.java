/*
 * Adds a checkbox to the expiry-aware coupon row so the user can pick coupons. The checkbox
 * mirrors item.selected. A tap anywhere on the row toggles the box, and the box change then
 * updates the item and reports to the listener given at construction.
 */
package cn.selvolix.lib_pay_base.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.bean.CouponListItem;
import cn.selvolix.customlib.listener.CustomOnCheckedChangeListener;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import com.cash360.lib_pay_base.R;

import java.util.List;

public class CouponListPickAdapter extends CouponListAdapter {

    private CustomOnCheckedChangeListener mCheckedChangeListener;

    public CouponListPickAdapter(Context mContext, List<CouponListItem> data, int layoutId,
                                 CustomOnCheckedChangeListener checkedChangeListener) {
        super(mContext, data, layoutId);

        this.mCheckedChangeListener = checkedChangeListener;
    }

    @Override
    public void convert(final ViewHolder holder, final CouponListItem item, final int position) {
        super.convert(holder, item, position);

        final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);

        // The old listener is removed first. Otherwise setChecked on a recycled holder would fire
        // the previous row's listener and report a change the user did not make.
        checkBox.setOnCheckedChangeListener(null);

        checkBox.setChecked(item.selected);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mCheckedChangeListener != null) {
                    // item.selected only changes while a listener exists; with a null listener the
                    // box toggles but the item keeps its value.
                    item.selected = isChecked;
                    // Reports the position captured when this row was bound.
                    mCheckedChangeListener.onCheckedChanged(position, buttonView, isChecked);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the box here runs the checked listener above, so row taps and box taps
                // follow the same path.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }


}
