/*
 * Carries a page of login user entries with user counts, a book id and an operating corp id.
 */
package cn.selvolix.lib_pay_base.bean

import cn.selvolix.customlib.bean.BasePageData

import java.io.Serializable

class LoginUserListBean(val userNum: Int, val realUserNum: Int, val bookId: String,
                        val opCorpId: String, val userLoginDetailList: List<LoginUserItem>) : BasePageData(), Serializable
