/*
 * Menu item that stays hidden (GONE) whenever the book is not an experience-VIP book and
 * UserManager reports function "263" as unavailable. "263" is the same code the planned-entry item
 * in JiYiBiContract uses. Otherwise it behaves like any SuperMenuItemView.
 */
package cn.selvolix.module_tally.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import cn.selvolix.customlib.bean.UserInfo
import cn.selvolix.customlib.helper.UserManager
import cn.selvolix.customlib.widget.SuperMenuItemView

class ItemTallySchedule(context: Context, attrs: AttributeSet?) : SuperMenuItemView(context, attrs) {
    init {
        if (!UserInfo.getInstance().book.isExperienceVip && UserManager.getInstance().isNoBookFuncs("263")) {
            // Routed through the overridden setVisibility below.
            visibility = View.GONE
        }
    }

    /**
     * The check is redone on every call, so outside code cannot make the item visible while the
     * condition holds.
     */
    override fun setVisibility(visibility: Int) {
        if (!UserInfo.getInstance().book.isExperienceVip && UserManager.getInstance().isNoBookFuncs("263")) {
            super.setVisibility(View.GONE)
        } else {
            super.setVisibility(visibility)
        }
    }

}
