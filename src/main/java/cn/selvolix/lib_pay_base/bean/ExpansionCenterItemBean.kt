/*
 * Describes one entry, with string fields defaulting to empty and headIconId defaulting to -1. The
 * isDeveloping, isOpen and isBuy flags are true only when the matching string is exactly "1". Any
 * other value, including the empty default, reads as false.
 */
package cn.selvolix.lib_pay_base.bean

import android.text.TextUtils

class ExpansionCenterItemBean {
        var icon: String = ""
        var module: String = ""
        var code: String = ""
        var open: String = ""
        var buy: String = ""
        var packageName: String = ""
        var comment: String = ""
        var packageCode:String = ""
        var developing:String = ""//1为正在开发中
        var headIconId:Int = -1
        var headName:String = ""
        var headSubName: String = ""


        val isDeveloping: Boolean get() {

            return TextUtils.equals("1", developing)

        }

        val isOpen: Boolean get() {

            return TextUtils.equals("1", open)

        }

        val isBuy: Boolean get() {

            return TextUtils.equals("1", buy)

        }

}
