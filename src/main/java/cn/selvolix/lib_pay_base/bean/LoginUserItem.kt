/*
 * Holds one login user's corp access, name, id and mobile plus a checked flag, and compares
 * entries by mobile number.
 */
package cn.selvolix.lib_pay_base.bean

import android.text.TextUtils

import java.io.Serializable

/**
 * 登入用户信息
 */

data class LoginUserItem(val canLoginCorpIds: String, val canLoginCorpNames: String, val nickName: String, val userId: String,
                         val mobile: String, var checked: Boolean) : Serializable {
    override fun equals(other: Any?): Boolean {
        // Only mobile counts, so entries differing just in checked or name are equal.
        return if (other is LoginUserItem) {
            TextUtils.equals(mobile, other.mobile)
        } else {
            super.equals(other)
        }
    }
}
