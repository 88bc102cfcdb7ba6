/*
 * Fetches the plan of one book from the server and hands it to a view. P relies on the context and
 * view held by its base presenter, so it must be attached before loadData runs. P sends a GET with
 * the bookId while showing a loading message. It then passes the response's bookPlan to the view,
 * or null when the response itself is null.
 */
package cn.selvolix.lib_pay_base.contract

import cn.selvolix.commonbiz.bean.BookOrderInfoBean
import cn.selvolix.customlib.presenter.BasePresenter
import cn.selvolix.customlib.tool.web.manager.NetManager
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack

import com.cash360.lib_pay_base.R

/***
 *  我的账号的账套的详细信息
 */

interface BookOrderInfoContract {

    interface View {
        fun onSuccess(bookPlan: BookOrderInfoBean.BookPlan?)
    }

    abstract class Presenter : BasePresenter<BookOrderInfoContract.View>() {
        abstract fun loadData(bookId: String?)
    }

    class P : Presenter() {

        override fun loadData(bookId: String?) {
            val requestParams = HashMap<String, Any?>()
            // A null bookId is still placed in the map, as a null value.
            requestParams["bookId"] = bookId
            NetManager.getInstance().requestGet(mContext, "/my/bookPlan", requestParams, getString(R.string.loading), object : CommonResponseCallBack<BookOrderInfoBean>() {
                override fun onSuccess(tag: Any, response: BookOrderInfoBean?) {
                    mView?.onSuccess(response?.bookPlan)
                }

            })
        }
    }
}
