/*
 * Binds departments into checkbox rows for multi-selection. A box's checked state comes from
 * whether the passed selection list contains the department, and this adapter only reads that
 * list. Each change is reported to the listener with the row position, so that listener has to
 * update the selection list if the state is to survive a rebind.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.customlib.listener.CustomOnCheckedChangeListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

//多选部门 adapter
public class PickDeptMultiAdapter extends BaseQuickAdapter<Department> {
    private CustomOnCheckedChangeListener mCheckedChangeListener;
    private ArrayList<Department> mSelectList;

    public PickDeptMultiAdapter(Context context, List<Department> datas, ArrayList<Department> selectList, CustomOnCheckedChangeListener listener) {
        super(context, datas, null, R.layout.item_pick_staff_multi);
        mCheckedChangeListener = listener;
        mSelectList = selectList;
    }

    @Override
    public void convert(ViewHolder holder, final Department item, final int position) {
        final SuperMenuItemView miv = (SuperMenuItemView) holder.getView(R.id.miv_item);
        final CheckBox checkBox = miv.getLeftCb();
        // The old listener is removed first so that restoring the state on a recycled holder does
        // not fire a change event carrying another row's position.
        checkBox.setOnCheckedChangeListener(null);
        // Relies on Department equality for contains, so the selected entries need not be the same
        // instances as the list data.
        checkBox.setChecked(mSelectList.contains(item));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mCheckedChangeListener != null) {
                    mCheckedChangeListener.onCheckedChanged(position, compoundButton, isChecked);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row toggles the box, which in turn fires the checkbox listener, so
                // row taps and box taps are reported the same way.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        miv.setCenterLeftTextString(item.getDeptName());
    }

}
