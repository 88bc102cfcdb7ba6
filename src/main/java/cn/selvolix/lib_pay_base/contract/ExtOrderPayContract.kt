/*
 * Drives payment for value-added items. getServerDetail and getFunDetail call the same extPlans
 * endpoint with different type values and pass the fee lists to the view. calculateAmount and
 * toPay send the selected plans to the amount endpoint and the order endpoint. A created order is
 * handed to a nested pay-info presenter, and book plan info goes to a nested book-order presenter.
 * Both helpers are built and bound to this view in attachView, so until it runs, toPay stops after
 * the order request and getBookPlanInfo does nothing.
 */
package cn.selvolix.lib_pay_base.contract

import android.content.Context
import cn.selvolix.customlib.bean.BaseData
import cn.selvolix.customlib.bean.UserInfo
import cn.selvolix.customlib.presenter.BasePresenter
import cn.selvolix.customlib.tool.web.ApiException
import cn.selvolix.customlib.tool.web.manager.NetManager
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack
import cn.selvolix.lib_pay_base.bean.CalculateAmountBean
import cn.selvolix.lib_pay_base.bean.ExOrderPlanDetail
import cn.selvolix.lib_pay_base.bean.ExtPlan
import cn.selvolix.lib_pay_base.bean.PayOrderBean
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Desc:增值项支付contract
 */
interface ExtOrderPayContract {
    /**
     * Extends both helper views so that a single implementation receives callbacks from this
     * presenter and from the two nested presenters.
     */
    interface View : GetPayInfoContract.View, BookOrderInfoContract.View {
        /**应用费用数据*/
        fun onGetServerDetail(response: ExOrderPlanDetail?)
        /**功能费用数据*/
        fun onGetFunDetail(response: ExOrderPlanDetail?)
        /**计算费用*/
        fun onCalculateAmountDetail(response: CalculateAmountBean?)
        /**失败回调*/
        fun onSaveError()
    }

    abstract class Presenter : BasePresenter<View>() {
        /**应用费用数据*/
         abstract fun getServerDetail(bookId: String?, bookVip: String?)
        /**功能费用数据*/
         abstract fun getFunDetail(bookId: String?, bookVip: String?)
        /**计算费用*/
         abstract fun calculateAmount(selectList: List<ExtPlan>, zwOpCorpId: String?)
        /**点击支付*/
         abstract fun toPay(selectList: List<ExtPlan>, zwOpCorpId: String?)
        /**获取账套产品信息及价格*/
         abstract fun getBookPlanInfo(bookId: String?)
    }

    class P : Presenter() {
        /**
         * Null until attachView runs, so every use goes through a safe call.
         */
        private var mGetPayInfoContractP: GetPayInfoContract.P<View>? = null
        private var mBookOrderPresenter: BookOrderInfoContract.P? = null

        /**
         * The parent is attached first, then each helper is created and attached to the same view,
         * so their results reach the same screen.
         */
        override fun attachView(context: Context?, mvpView: View?) {
            super.attachView(context, mvpView)
            mGetPayInfoContractP = GetPayInfoContract.P<View>().apply {
                attachView(context, mvpView)
            }
            mBookOrderPresenter = BookOrderInfoContract.P().apply {
                attachView(mContext, mvpView)
            }

        }

        /**
         * Type "1" selects application fee plans. The vip and bookId values are put into the map
         * even when null. Only onSuccess is overridden, so on failure the view gets no callback
         * from this presenter.
         */
        override fun getServerDetail(bookId: String?, bookVip: String?) {
            val map = HashMap<String, Any?>().apply {
                put("type", "1")
                put("vip", bookVip)
                put("bookId", bookId)
            }
            NetManager.getInstance().requestGet(mContext, "/my/order/extPlans", map, object : CommonResponseCallBack<ExOrderPlanDetail>() {
                override fun onSuccess(tag: Any, response: ExOrderPlanDetail?) {
                    mView?.onGetServerDetail(response)
                }
            })
        }

        /**
         * Same request as getServerDetail except for type "2"; the result goes to onGetFunDetail.
         */
        override fun getFunDetail(bookId: String?, bookVip: String?) {
            val map = HashMap<String, Any?>().apply {
                put("type", "2")
                put("vip", bookVip)
                put("bookId", bookId)
            }
            NetManager.getInstance().requestGet(mContext, "/my/order/extPlans", map, object : CommonResponseCallBack<ExOrderPlanDetail>() {
                override fun onSuccess(tag: Any, response: ExOrderPlanDetail?) {
                    mView?.onGetFunDetail(response)
                }
            })
        }

        /**
         * An empty selection sends no request and calls nothing on the view. Each plan becomes an
         * object of packageCode, price and num (taken from inputNum), so two selected plans give a
         * two-element list. opCorpId is put even when null.
         */
        override fun calculateAmount(selectList: List<ExtPlan>, zwOpCorpId: String?) {
            if (selectList.size > 0) {
                val map = HashMap<String, Any?>().apply {
                    put("opCorpId", zwOpCorpId)
                    val list = JsonArray()
                    for (item in selectList) {
                        val obj = JsonObject()
                        obj.addProperty("packageCode", item.packageCode)
                        obj.addProperty("price", item.price)
                        obj.addProperty("num", item.inputNum)
                        list.add(obj)
                    }
                    put("list", list)
                }
                NetManager.getInstance().requestPost(mContext, "/my/extOrder/amount", map, false, object : CommonResponseCallBack<CalculateAmountBean>() {
                    override fun onSuccess(tag: Any, response: CalculateAmountBean?) {
                        mView?.onCalculateAmountDetail(response)
                    }
                })
            }
        }

        /**
         * Builds the same plan list as calculateAmount, but adds uuserId from the UserInfo
         * singleton and includes opCorpId only when it is non-null.
         */
        override fun toPay(selectList: List<ExtPlan>, zwOpCorpId: String?) {
            if (selectList.size > 0) {
                val map = HashMap<String, Any?>().apply {
                    val uuid = UserInfo.getInstance().uUserId
                    put("uuserId", uuid)
                    if (zwOpCorpId != null) put("opCorpId", zwOpCorpId)
                    val list = JsonArray()
                    for (item in selectList) {
                        val obj = JsonObject()
                        obj.addProperty("packageCode", item.packageCode)
                        obj.addProperty("price", item.price)
                        obj.addProperty("num", item.inputNum)
                        list.add(obj)
                    }
                    put("list", list)
                }
                NetManager.getInstance().requestPost(mContext, "/my/extOrder", map, false, object : CommonResponseCallBack<PayOrderBean>() {
                    override fun onSuccess(tag: Any, response: PayOrderBean?) {
                        // A null response ends here without calling onSaveError.
                        response?.run {
                            // The order id is passed on with 1.0; the payment info result comes
                            // back through the GetPayInfoContract.View methods of the same view.
                            mGetPayInfoContractP?.getAliPayOrderInfo(orderId, 1.0)
                        }
                    }

                    // Exceptions and API failures both run the base handling first and then call
                    // onSaveError.
                    override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                        super.onExceptionCallBack(tag, e)
                        mView.onSaveError()
                    }

                    override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<PayOrderBean>?) {
                        super.onFail(tag, apiException, baseData)
                        mView.onSaveError()
                    }
                })
            }
        }

        /**
         * Delegates to the book-order helper, whose result arrives through the
         * BookOrderInfoContract.View methods.
         */
        override fun getBookPlanInfo(bookId: String?) {
            mBookOrderPresenter?.loadData(bookId)
        }
    }
}
