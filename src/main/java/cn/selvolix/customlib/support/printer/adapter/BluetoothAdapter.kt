/*
 * Binds a list of pinned-header entities to two row layouts: header rows show the group name, and
 * device rows show a device name. The adapter also remembers one selected adapter position. The
 * caller sets that position with setSelectPos, and convert then shows the indicator only on the
 * row at that position. isConnect reports whether any position is selected.
 */
package cn.selvolix.customlib.support.printer.adapter

import cn.selvolix.customlib.R
import cn.selvolix.customlib.support.printer.bean.BluetoothBean
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.recycleview.adapter.stickAdapter.BaseHeaderAdapter
import cn.selvolix.customlib.widget.recycleview.adapter.stickAdapter.PinnedHeaderEntity
import com.chad.library.adapter.base.BaseViewHolder

class BluetoothAdapter(data: List<PinnedHeaderEntity<BluetoothBean>>):BaseHeaderAdapter<PinnedHeaderEntity<BluetoothBean>>(data) {
    /**
     * Selected adapter position; -1 means nothing is selected, which isConnect reads as not
     * connected.
     */
    private var mSelectPos = -1
    init {
        addItemTypes()
    }

    override fun addItemTypes() {
        // 1: header row, 0: device row
        addItemType(1, R.layout.item_bluetooth_head)
        addItemType(0, R.layout.item_bluetooth)
    }

    override fun convert(holder: BaseViewHolder, item: PinnedHeaderEntity<BluetoothBean>) {
        when (holder.itemViewType) {
            0 -> {
                holder.setText(R.id.tv_name, item.data?.name)
                holder.setVisible(R.id.iv_indicator, (mSelectPos == holder.adapterPosition))
            }

            1-> {
                holder.setText(R.id.tv_head,item.pinnedHeaderName)
                holder.setTextColor(R.id.tv_head,ViewUtil.getColor(R.color.tv_color_main_text))
            }
        }
    }

    fun setSelectPos(pos:Int){
        mSelectPos = pos
    }

    fun isConnect():Boolean{
        return mSelectPos != -1
    }

    fun getSelectPos():Int{
        return mSelectPos
    }
}
