/*
 * A FrameLayout that hides itself at construction when UserManager reports isNoBookFuncs("631").
 * The check runs once and is not repeated later.
 */
package cn.selvolix.commonbiz.view.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import cn.selvolix.customlib.helper.UserManager

class ItemLabelViewGroup(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    init {
        if (UserManager.getInstance().isNoBookFuncs("631")) {
            visibility = View.GONE
        }
    }
}
