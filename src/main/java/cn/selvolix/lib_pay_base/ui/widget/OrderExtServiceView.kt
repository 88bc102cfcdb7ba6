/*
 * Inflates a layout holding a RecyclerView and sets it up as a two-column grid of names drawn from
 * a string list. The list starts empty and is filled only when getCorpExtInfo runs a GET request
 * to the bought-modules endpoint. On a non-null response the list contents are replaced and the
 * adapter is refreshed. After every successful callback, the view hides itself if the list is
 * empty and shows itself otherwise.
 */
package cn.selvolix.lib_pay_base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.selvolix.customlib.tool.web.manager.NetManager
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.widget.decoration.GridDividerItemDecoration
import cn.selvolix.customlib.widget.recycleview.adapter.QuickAdapter
import cn.selvolix.lib_pay_base.bean.CorpExtServiceInfo
import com.cash360.lib_pay_base.R
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Shows the extension modules bought by a corp in a two-column grid.
 */
class OrderExtServiceView(context: Context,attrs:AttributeSet?): FrameLayout(context,attrs) {
    private var mRv:RecyclerView
    /**
     * Handed to the adapter once at setup, then cleared and refilled by the network callback
     * rather than reassigned.
     */
    private val mFunList = arrayListOf<String>()

    init {
        View.inflate(context, R.layout.widget_order_ext_service_layout,this)
        mRv = findViewById(R.id.nested_rv)
        initView()
    }

    private fun initView() {
        mRv.layoutManager = GridLayoutManager(context,2)

        mRv.isNestedScrollingEnabled = false
        mRv.addItemDecoration(GridDividerItemDecoration.Builder(context).setHorizontalSpan(30f)
            .setVerticalSpan(30f)
            .build())
        mRv.adapter = object : QuickAdapter<String>(mFunList,R.layout.item_corp_ext_service) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                // A null item sets no text on its row.
                item?.let {
                    helper.setText(R.id.tv_name,it)
                }
            }
        }
    }

    fun getCorpExtInfo(opCorpId:String?,updateVip:String?){
        // Either argument may be null and is placed in the query map unchanged.
        val map = hashMapOf<String, Any?>(Pair("opCorpId",opCorpId),Pair("vip",updateVip))
        NetManager.getInstance().requestGet(context, "/corp/boughtModules", map,
            object :CommonResponseCallBack<CorpExtServiceInfo>(){
                override fun onSuccess(tag: Any?, response: CorpExtServiceInfo?) {
                    // A null response leaves the earlier list as it was, so the visibility check
                    // below uses the earlier contents; on a first call, that means an empty list
                    // and a hidden view.
                    if (response != null) {
                        mFunList.clear()
                        // A response whose list is null still clears the old entries, which leaves
                        // the list empty and hides the view.
                        response.list?.let {
                            mFunList.addAll(it)
                        }
                        mRv.adapter?.notifyDataSetChanged()
                    }
                    // Hide the whole view when there is nothing to show
                    if (mFunList.isEmpty()) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                    }
                }
            })
    }
}
