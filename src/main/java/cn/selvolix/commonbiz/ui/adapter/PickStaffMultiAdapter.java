/*
 * Shows staff rows whose checkbox state mirrors membership in a selection list owned by the
 * caller. The adapter never changes that list itself. Every tick or row tap goes to the listener
 * with the row position, and the listener must update the list for rebinds to show the new state.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.customlib.listener.CustomOnCheckedChangeListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PickStaffMultiAdapter extends BaseQuickAdapter<Staff> {

    private CustomOnCheckedChangeListener mCheckedChangeListener;

    private ArrayList<Staff> mSelectList;

    public PickStaffMultiAdapter(Context context, List<Staff> data, ArrayList<Staff> selectList, CustomOnCheckedChangeListener listener) {
        super(context, data, null, R.layout.item_pick_staff_multi);
        mCheckedChangeListener = listener;
        mSelectList = selectList;
    }

    @Override
    public void convert(ViewHolder viewHolder, Staff staff, int position) {
        SuperMenuItemView miv = (SuperMenuItemView) viewHolder.getView(R.id.miv_item);
        CheckBox checkBox = miv.getLeftCb();
        // Detaching the old listener first stops a recycled checkbox from reporting a change for
        // another row when its state is reset below.
        checkBox.setOnCheckedChangeListener(null);
        // Uses contains, so matching depends on how Staff defines equality.
        checkBox.setChecked(mSelectList.contains(staff));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mCheckedChangeListener != null) {
                    mCheckedChangeListener.onCheckedChanged(position, buttonView, isChecked);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap flips the checkbox, and that change reaches the listener through the
                // handler above.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        miv.setCenterLeftTextString(staff.getUserName());
    }
}
