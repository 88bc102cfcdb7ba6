/*
 * Loads the books page by page and stops a chosen batch of them. loadData merges the paging value
 * with mParams, requests one page and passes it to the view along with the page number. mCurPage
 * advances only after a successful load. stopCrops joins the selected book ids into one value,
 * sends it in a PUT, and reports the outcome through stopSuccess or stopFail.
 */
package cn.selvolix.lib_pay_base.contract

import cn.selvolix.commonbiz.bean.OtherBookListBean
import cn.selvolix.commonbiz.util.BizDataUtil
import cn.selvolix.customlib.bean.BaseData
import cn.selvolix.customlib.bean.BookInfo
import cn.selvolix.customlib.presenter.BaseListPresenter
import cn.selvolix.customlib.tool.web.ApiException
import cn.selvolix.customlib.tool.web.manager.NetManager
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.ui.view.IListView

/**
 * D :认证账套列表 contract
 */
interface LoginCorpListContract {
    interface View : IListView {
        /**
         * 列表请求成功
         */
        fun onSuccess(response: OtherBookListBean?, loadType: Int, currentPage: Int)
        /**
         * 停止账套成功
         */
        fun stopSuccess()

        /**
         * 停用账套失败
         */
        fun stopFail()
    }

    abstract class Presenter : BaseListPresenter<View>() {
        /**
         *停用账套
         */
        abstract fun stopCrops(list: ArrayList<BookInfo>)
    }

    class P : Presenter() {
        /**
         * The bookId values are joined by BizDataUtil.Builder with "," as the separator into a
         * single bookIds string. An empty list still sends the request. Both onFail and onError
         * end in stopFail.
         */
        override fun stopCrops(list: ArrayList<BookInfo>) {
            val map = HashMap<String, Any?>().apply {
                val builder = BizDataUtil.Builder(",")
                for (item in list) {
                    builder.addValue(item.bookId)
                }
                put("bookIds", builder.create().toString())
            }
            NetManager.getInstance().requestPut(mContext, "/my/book/batchStop", map, true, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    mView?.stopSuccess()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<String>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.stopFail()
                }

                override fun onError(tag: Any?, e: Throwable?) {
                    super.onError(tag, e)
                    mView?.stopFail()
                }
            })
        }

        /**
         * onListStart is called before the request so the view can show its loading state for this
         * loadType.
         */
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            val map = HashMap<String, Any?>().apply {
                put("curPage", getCurPage(loadType))
                // mParams is added after curPage, so a curPage key inside mParams replaces the
                // computed page.
                if (mParams != null) putAll(mParams!!)
            }
            NetManager.getInstance().requestGet(mContext, "/my/book/list", map, object : CommonResponseCallBack<OtherBookListBean>() {
                override fun onSuccess(tag: Any, response: OtherBookListBean?) {
                    mView?.let {
                        // The view gets the page number before it is increased; if mCurPage is 1,
                        // the view sees 1 and the counter then becomes 2.
                        it.onSuccess(response, loadType, mCurPage)
                    }
                    // Only a success moves the counter, so a failed load leaves mCurPage as it
                    // was.
                    mCurPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<OtherBookListBean>) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }
    }
}
