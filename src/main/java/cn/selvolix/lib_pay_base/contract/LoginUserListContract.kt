/*
 * Lists users page by page and stops a selected group of them in two steps. loadData fetches pages
 * the same way as the book list and advances mCurPage only on success. stopUsersPreCheck POSTs the
 * selection to the before-stop endpoint. stopUsers PUTs the same payload to the batch-stop
 * endpoint. Each request reports success or failure through its own pair of view methods. The
 * presenter never chains the two calls, so the view must call stopUsers after preCheckSuccess.
 */
package cn.selvolix.lib_pay_base.contract

import cn.selvolix.customlib.bean.BaseData
import cn.selvolix.customlib.presenter.BaseListPresenter
import cn.selvolix.customlib.tool.web.ApiException
import cn.selvolix.customlib.tool.web.manager.NetManager
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.ui.view.IListView
import cn.selvolix.lib_pay_base.bean.LoginUserItem
import cn.selvolix.lib_pay_base.bean.LoginUserListBean
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * DESC: 认证用户Contract
 */
interface LoginUserListContract {
    interface View : IListView {
        /**
         * 请求登录用户列表成功
         */
        fun onSuccess(response: LoginUserListBean?, loadType: Int, currentPage: Int)

        /**
         * 停用用户(账套)成功
         */
        fun stopUserSuccess()

        /**
         * 停用用户(账套)失败
         */
        fun stopUserFail()

        /**
         * 停用用户(账套)二次确认 POST /setting/beforeBatchStopUsers
         */
        fun preCheckSuccess()

        /**
         * 停用用户(账套)二次确认 POST /setting/beforeBatchStopUsers
         */
        fun preCheckFail()
    }

    abstract class Presenter : BaseListPresenter<View>() {
        /**
         * 停用用户(账套)
         */
        abstract fun stopUsers(list: ArrayList<LoginUserItem>)

        /**
         * 停用用户预检查
         */
        abstract fun stopUsersPreCheck(list: ArrayList<LoginUserItem>)
    }

    class P : Presenter() {
        /**
         * Each user becomes an object with bookIds taken as-is from canLoginCorpIds, plus userId
         * and mobile, all gathered under "users". onFail and onError both end in stopUserFail.
         */
        override fun stopUsers(list: ArrayList<LoginUserItem>) {
            val map = HashMap<String, Any?>().apply {
                val array = JsonArray()
                for (item in list) {
                    val obj = JsonObject().apply {
                        addProperty("bookIds", item.canLoginCorpIds)
                        addProperty("userId", item.userId)
                        addProperty("mobile", item.mobile)
                    }
                    array.add(obj)
                }
                put("users", array)
            }
            // Sent as a PUT with false as the flag, while the pre-check uses POST with true.
            NetManager.getInstance().requestPut(mContext, "/setting/batchStopUsers", map, false, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    mView?.stopUserSuccess()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<String>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.stopUserFail()
                }

                override fun onError(tag: Any?, e: Throwable?) {
                    super.onError(tag, e)
                    mView?.stopUserFail()
                }
            })
        }

        /**
         * Builds exactly the same users payload as stopUsers, so the server checks the same
         * selection that would later be stopped. The outcome only reaches the view as
         * preCheckSuccess or preCheckFail.
         */
        override fun stopUsersPreCheck(list: ArrayList<LoginUserItem>) {
            val map = HashMap<String, Any?>().apply {
                val array = JsonArray()
                for (item in list) {
                    val obj = JsonObject().apply {
                        addProperty("bookIds", item.canLoginCorpIds)
                        addProperty("userId", item.userId)
                        addProperty("mobile", item.mobile)
                    }
                    array.add(obj)
                }
                put("users", array)
            }
            NetManager.getInstance().requestPost(mContext, "/setting/beforeBatchStopUsers", map, true, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    mView?.preCheckSuccess()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<String>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.preCheckFail()
                }

                override fun onError(tag: Any?, e: Throwable?) {
                    super.onError(tag, e)
                    mView?.preCheckFail()
                }
            })
        }

        /**
         * Same paging flow as the book list, but against the user login detail endpoint. mParams
         * can override curPage, and mCurPage advances only after the view has received the page.
         */
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            val map = HashMap<String, Any?>().apply {
                put("curPage", getCurPage(loadType))
                if (mParams != null) putAll(mParams!!)
            }
            NetManager.getInstance().requestGet(mContext, "/setting/userLoginDetail", map, object : CommonResponseCallBack<LoginUserListBean>() {
                override fun onSuccess(tag: Any, response: LoginUserListBean?) {
                    mView?.let {
                        it.onSuccess(response, loadType, mCurPage)
                    }
                    // A failed load leaves mCurPage unchanged, so the next load of the same type
                    // asks for the same page again.
                    mCurPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<LoginUserListBean>) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }
    }
}
