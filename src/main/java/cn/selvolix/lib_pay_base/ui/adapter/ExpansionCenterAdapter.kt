/*
 * Binds two row kinds for the expansion list: type 1 headers, which the activity's pinned
 * decoration also keys on, and type 0 package rows. A header shows a name, a subtitle and an
 * optional icon. A package row loads its icon through ImageUtils and shows a title, a description
 * and an open button whose label and colours follow the package state. The button is registered as
 * a child-click view, so taps reach the owner's item-child listener.
 */
package cn.selvolix.lib_pay_base.ui.adapter

import android.graphics.Color
import cn.selvolix.customlib.tool.imageloader.ImageUtils
import cn.selvolix.customlib.widget.recycleview.adapter.stickAdapter.BaseHeaderAdapter
import cn.selvolix.customlib.widget.recycleview.adapter.stickAdapter.PinnedHeaderEntity
import cn.selvolix.customlib.widget.round.RoundTextView
import cn.selvolix.lib_pay_base.bean.ExpansionCenterItemBean
import com.cash360.lib_pay_base.R
import com.chad.library.adapter.base.BaseViewHolder

class ExpansionCenterAdapter(data: List<PinnedHeaderEntity<ExpansionCenterItemBean>>) : BaseHeaderAdapter<PinnedHeaderEntity<ExpansionCenterItemBean>>(data) {
    override fun addItemTypes() {
        // 1: header, 0: content
        addItemType(1, R.layout.item_expansion_center_head)
        addItemType(0, R.layout.item_expansion_center)
    }

    override fun convert(holder: BaseViewHolder, item: PinnedHeaderEntity<ExpansionCenterItemBean>?) {
        when (holder.itemViewType) {
            1 -> {
                val bean = item?.data
                if (bean != null) {
                    holder.setText(R.id.tv_head, bean.headName)
                    holder.setText(R.id.tv_sub_name, bean.headSubName)
                    // -1 marks a header without an icon. The image is swapped for a colour and
                    // hidden so that a recycled holder does not keep a previous header's icon.
                    if (bean.headIconId == -1) {
                        holder.setImageResource(R.id.iv_icon, R.color.background_app)
                        holder.setVisible(R.id.iv_icon, false)
                    } else {
                        holder.setImageResource(R.id.iv_icon, bean.headIconId)
                        holder.setVisible(R.id.iv_icon, true)
                    }
                }
            }
            0 -> {
                // Package rows pass only the entity's data, and setContent binds nothing when that
                // data is null.
                setContent(holder, item!!.data)
            }
        }
    }

    fun setContent(helper: BaseViewHolder, item: ExpansionCenterItemBean?) {
        if (item != null) {
            ImageUtils.loadBanner(mContext, item.icon, helper.getView(R.id.iv_icon))
            helper.setText(R.id.tv_title, item.packageName)
            helper.setText(R.id.tv_des, item.comment)
            val roundTextView = helper.getView<RoundTextView>(R.id.tv_open)
            // The button is registered in every state, including in development and already open,
            // so the click handler must filter these itself, as the activity's toOpen does.
            helper.addOnClickListener(R.id.tv_open)
            // Development is checked before open, so a package flagged as both shows the greyed
            // development label. Only the remaining case gets the highlighted style.
            if (item.isDeveloping) {
                roundTextView.text = "开发中"
                roundTextView.setTextColor(Color.parseColor("#333333"))
                roundTextView.delegate.backgroundColor = Color.parseColor("#E4E9ED")
            } else if (item.isOpen) {
                roundTextView.text = "已开通"
                roundTextView.setTextColor(Color.parseColor("#333333"))
                roundTextView.delegate.backgroundColor = Color.parseColor("#E4E9ED")
            } else {
                roundTextView.text = "开通"
                roundTextView.setTextColor(Color.parseColor("#FFFFFF"))
                roundTextView.delegate.backgroundColor = Color.parseColor("#2798F5")
            }
        }
    }
}
