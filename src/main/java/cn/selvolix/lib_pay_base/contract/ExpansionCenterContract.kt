/*
 * Loads the value-added services, buys one of them and opens a corp book, reporting each outcome
 * to the view. P turns the fetched services into one header entry followed by one entry per
 * service. Buying goes through a GlobalMemoryContract presenter that P creates in attachView and
 * listens to as its view. Opening a book goes through a fresh OpenBookContract presenter.
 */
package cn.selvolix.lib_pay_base.contract

import android.content.Context

import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.contract.OpenBookContract
import cn.selvolix.customlib.presenter.BaseLoadingPresenter
import cn.selvolix.customlib.tool.web.manager.NetManager
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.ui.view.ILoadingView
import cn.selvolix.customlib.util.RxBus
import cn.selvolix.customlib.widget.recycleview.adapter.stickAdapter.PinnedHeaderEntity
import cn.selvolix.lib_pay_base.bean.ExpansionCenterBean
import cn.selvolix.lib_pay_base.bean.ExpansionCenterItemBean

interface ExpansionCenterContract {
    interface View : ILoadingView {
        // 显示数据
        fun onSuccess(list: List<PinnedHeaderEntity<ExpansionCenterItemBean>>)

        // 开通账套成功
        fun onOpenCorpSuccess()

        // 购买相关的增值服务成功
        fun onOpenSuccess(item: ExpansionCenterItemBean?)
    }

    abstract class Presenter : BaseLoadingPresenter<ExpansionCenterContract.View>() {
        // 开通账套
        abstract fun openCorp()

        // 购买相关的增值服务
        abstract fun openFunc(item: ExpansionCenterItemBean)
    }

    class P : Presenter(), GlobalMemoryContract.View {
        /**
         * The service from the latest openFunc call, which onSuccess reports; a second call before
         * the first completes overwrites it.
         */
        var item: ExpansionCenterItemBean? = null
        var presenter: GlobalMemoryContract.P? = null
        override fun attachView(context: Context?, mvpView: ExpansionCenterContract.View?) {
            super.attachView(context, mvpView)
            // Made here rather than at construction, so openFunc does nothing before attachView
            // because presenter stays null.
            presenter = GlobalMemoryContract.P()
            presenter?.attachView(context, this)
        }

        override fun loadData(params: HashMap<String, Any>?) {
            mView?.onLoadStart()
            NetManager.getInstance().requestGet(mContext, "/corp/modules", HashMap<String, Any>(), object : CommonResponseCallBack<ExpansionCenterBean>() {
                override fun onSuccess(tag: Any, response: ExpansionCenterBean?) {
                    val list = ArrayList<PinnedHeaderEntity<ExpansionCenterItemBean>>()
                    val orgList = ArrayList<ExpansionCenterItemBean>()
                    // A null response or service list leaves orgList empty, so joinFuns adds
                    // nothing and the view gets an empty list followed by load success.
                    response?.valueAddedServices?.forEach { orgList.add(it) }
                    joinFuns("", "更多功能请联系客服或前往电脑端购买", -1, orgList, list)
                    mView?.onSuccess(list)
                    mView?.onLoadSuccess()
                }

                override fun onError(tag: Any?, e: Throwable?) {
                    super.onError(tag, e)
                    mView?.onLoadFail()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView!!.onLoadFail()
                }
            })
        }

        /**
         * 功能列表
         */
        private fun joinFuns(pinnedHeaderTitle: String, pinnedHeaderSubTitle: String,
                             icon: Int = -1, orgList: ArrayList<ExpansionCenterItemBean>?,
                             list: MutableList<PinnedHeaderEntity<ExpansionCenterItemBean>>) {
            // Empty or null input adds no entries, not even the header.
            if (orgList.isNullOrEmpty()) return
            // The header is a bean holding only head fields, wrapped with 1, and each service is
            // wrapped with 0; three services give four entries.
            val bean = ExpansionCenterItemBean()
            bean.headName = pinnedHeaderTitle
            bean.headSubName = pinnedHeaderSubTitle
            bean.headIconId = icon
            // 添加到一级目录
            list.add(PinnedHeaderEntity(bean, 1, ""))
            // 添加到二级目录
            orgList.forEach {
                list.add(PinnedHeaderEntity(it, 0, ""))
            }
        }

        // 打开相关的增值服务
        override fun openFunc(item: ExpansionCenterItemBean) {
            this.item = item
            val map = HashMap<String, Any>()
            // Asks for one unit of the selected service's package code.
            map["code"] = item.packageCode
            map["value"] = "1"
            presenter?.create(map)
        }

        override fun openCorp() {
            // A new presenter is attached with the application context on each call; only a
            // successful open is acted on, by sending 3 through RxBus and then notifying the view.
            val presenter = OpenBookContract.P()
            presenter.attachView(BaseApp.getContext(), object : OpenBookContract.View {
                override fun onOpenSuccess() {
                    RxBus.getInstance().send(3)
                    mView?.onOpenCorpSuccess()
                }

                override fun onPickBook() {

                }

                override fun onOpenFail() {
                }
            })
            presenter.openBook(HashMap())
        }

        /**
         * Reached through the GlobalMemoryContract view role and passes on the item stored by
         * openFunc, which is null if openFunc never ran.
         */
        override fun onSuccess() {
            mView?.onOpenSuccess(item)
        }

        override fun globalSettingFail() {

        }
    }
}
