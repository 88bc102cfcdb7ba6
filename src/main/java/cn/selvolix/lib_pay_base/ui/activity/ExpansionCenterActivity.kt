/*
 * Shows extension packages grouped under pinned headers and lets the user open or buy them. The
 * presenter loads the list, and the result comes back through onSuccess, which refills the shared
 * list and refreshes the adapter. A tap on a row's open button goes through toOpen: a bought
 * package is enabled by the presenter, an unbought one goes to the purchase dialog, and a package
 * still in development does nothing. After any successful open, pressing back first calls the
 * presenter's openCorp and only leaves once onOpenCorpSuccess arrives.
 */
package cn.selvolix.lib_pay_base.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.selvolix.customlib.bean.UserInfo
import cn.selvolix.customlib.ui.activity.BaseLoadingActivity
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.recycleview.adapter.stickAdapter.PinnedHeaderEntity
import cn.selvolix.lib_pay_base.bean.ExpansionCenterItemBean
import cn.selvolix.lib_pay_base.bean.OrderPlanItem
import cn.selvolix.lib_pay_base.contract.ExpansionCenterContract
import cn.selvolix.lib_pay_base.ui.adapter.ExpansionCenterAdapter
import cn.selvolix.lib_pay_base.ui.fragment.OrderPayHelper
import com.cash360.lib_pay_base.R
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

class ExpansionCenterActivity : BaseLoadingActivity<ExpansionCenterContract.P>(), ExpansionCenterContract.View {

    companion object {
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, ExpansionCenterActivity::class.java)
        }
    }

    /**
     * The adapter is built on this same list object, so onSuccess changes it in place and must not
     * replace it.
     */
    private val mList = mutableListOf<PinnedHeaderEntity<ExpansionCenterItemBean>>()
    private var mAdapter: ExpansionCenterAdapter? = null
    /**
     * Set once a package has been opened and never cleared here, so every later back press goes
     * through openCorp.
     */
    private var dataChangedFlag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_expansion_center)
        loadData()
    }

    override fun loadData() {
        mPresenter.loadData(null)
    }

    override fun initView() {
        super.initView()
        setTitle("扩展中心")
        val recyclerView = findViewById<View>(R.id.recycler_view) as? RecyclerView
        recyclerView?.layoutManager = LinearLayoutManager(mActivity)
        mAdapter = ExpansionCenterAdapter(mList)
        // Indexing mList by position works only because the adapter's data is this very list.
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            val item = mList[position].data
            when (view.id) {
                R.id.tv_open -> toOpen(item)
            }
        }
        // 1 is the header item type
        recyclerView?.addItemDecoration(PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.color.white)
                .enableDivider(true)
                .create())
        recyclerView?.adapter = mAdapter
    }

    /**
     * Only a package that is not in development, is bought and is not yet open reaches openFunc,
     * and only when the current user is the book's master. Any other user gets a dialog that names
     * the master, while an unbought package goes to toBuy.
     */
    private fun toOpen(item: ExpansionCenterItemBean) {
        if (!item.isDeveloping) {
            if (item.isBuy) {
                if (!item.isOpen) {
                    if (UserInfo.getInstance().book.isMaster()) {
                        mPresenter.openFunc(item)
                    } else {
                        DialogUtil.showOne(this, getString(R.string.tips), item.packageName + "需主管理员才能开启，请联系主管理员【" + UserInfo.getInstance().book.bookMasterName + "】开启")
                    }
                }
            } else {
                toBuy(item)
            }
        }
    }

    private fun toBuy(item: ExpansionCenterItemBean) {
        DialogUtil.showTwo(this, getString(R.string.tips)
                , item.packageName + "功能为额外付费功能，如需使用，请联系客服购买使用或单独购买，客服热线4000-000-000", "立即购买", "取消") { dialogInterface, i ->
            val orderPlanItem = OrderPlanItem()
            orderPlanItem.vip = UserInfo.getInstance().book.bookVip
            orderPlanItem.type = "2"//扩展功能：2
            OrderPayHelper(
                    mActivity,
                    orderPlanItem,
                    ownerId).toOrderPay()
        }
    }

    /**
     * Falls back to an empty string rather than null when there is no current book.
     */
    private val ownerId: String?
        get() {
            val book = UserInfo.getInstance().book
            return if (book != null) book.zwOpCorpId else ""
        }

    override fun onSuccess(list: List<PinnedHeaderEntity<ExpansionCenterItemBean>>) {
        mList.clear()
        mList.addAll(list)
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * The whole list is reloaded instead of patching the one item, so the button states come from
     * fresh presenter data.
     */
    override fun onOpenSuccess(item: ExpansionCenterItemBean?) {
        dataChangedFlag = true
        loadData()
    }

    /**
     * Calls super directly, because this class's own onBackPressed would call openCorp again while
     * dataChangedFlag is still true.
     */
    override fun onOpenCorpSuccess() {
        super.onBackPressed()
        hideDialog()
    }

    override fun onBackPressed() {
        if (dataChangedFlag) {
            showDialog(getString(R.string.loading))
            mPresenter.openCorp()
        } else {
            super.onBackPressed()
        }
    }
}
