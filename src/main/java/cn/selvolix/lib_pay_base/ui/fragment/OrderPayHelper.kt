/*
 * Runs the purchase flow for one order plan as the View of a PackageVersionContract presenter,
 * which it attaches on construction. toOrderPay shows a loading dialog and asks whether an
 * unfinished order exists. If one exists, hasUnFinishedOrder offers to re-order or to open the
 * order history; if none exists, noUnFinishedOrder fetches joined books at once. intoSelectBook
 * then opens a book picker, or with no books calls noJoinBookJudgeToPay, which sends types "1" and
 * "2" straight to ExtOrderPayActivity and runs a pre-check for others. That pre-check answers
 * through one of three intoOrderType callbacks, each opening a routed payment screen. Each
 * callback that ends a request dismisses the loading dialog before acting.
 */
package cn.selvolix.lib_pay_base.ui.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import cn.selvolix.customlib.bean.BookInfo
import cn.selvolix.customlib.bean.UserInfo
import cn.selvolix.customlib.helper.LoadingDialogHelper
import cn.selvolix.customlib.support.ARouterHub
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.lib_pay_base.bean.CurUserPlan
import cn.selvolix.lib_pay_base.bean.OrderPlanItem
import cn.selvolix.lib_pay_base.contract.PackageVersionContract
import cn.selvolix.lib_pay_base.ui.activity.ExtOrderPayActivity
import cn.selvolix.lib_pay_base.ui.activity.MyOrderHistoryActivity
import cn.selvolix.lib_pay_base.ui.activity.OrderPayPickBookActivity
import com.cash360.lib_pay_base.R

class OrderPayHelper(var context: Context, var orderPlanItem: OrderPlanItem, var ownerId: String?) : PackageVersionContract.View {
    /**
     * The dialog and its view are created on the first unfinished-order callback and reused on
     * later ones.
     */
    private var mDialog: BuilderDialog? = null
    private var mPayDialogView: View? = null
    var mPresenter = PackageVersionContract.P()
    var mLoading = LoadingDialogHelper(context)


    init {
        // Attached at construction so that presenter callbacks can reach this helper as soon as
        // toOrderPay issues a request.
        mPresenter.attachView(context, this)
    }

    /**
     * Plan-list results are not used by this flow.
     */
    @Override
    override fun onOrderPlansSuccess(plans: List<OrderPlanItem>?) {

    }

    @Override
    override fun onOrderPlansError() {

    }

    fun toOrderPay() {
        mLoading.showDialog(ViewUtil.getString(R.string.loading))
        mPresenter.hasUnFinishedOrder(orderPlanItem.vip, ownerId)
    }

    @JvmOverloads
    fun noJoinBookJudgeToPay(bookVip: String? = UserInfo.getInstance().book.bookVip.toString(),
                             bookId: String = UserInfo.getInstance().book.bookId) {
        // Plans of type "1" and "2" skip the pre-check; the expansion center always passes "2".
        if (orderPlanItem.type == "1" || orderPlanItem.type == "2") {
            //直接进入支付页面
            val intent = ExtOrderPayActivity.newIndexIntent(context, orderPlanItem.type, ownerId, bookVip, bookId)
            context.startActivity(intent)
        } else {
            //预支付检查
            mLoading.showDialog(ViewUtil.getString(R.string.loading))
            mPresenter.intoPayPreCheck(orderPlanItem.vip, ownerId)

        }
    }

    @Override
    override fun hasUnFinishedOrder(toPayOrderId: String?) {
        mLoading.dismissDialog()
        if (mPayDialogView == null) {
            mPayDialogView = ViewUtil.getContentView(context, R.layout.pay_dialog_for_order_pay)
        }
        // The listeners are set again on every call. Choosing to re-order re-enters the same
        // getJoinBooks path that noUnFinishedOrder uses.
        mPayDialogView!!.findViewById<View>(R.id.tv_redo_pay).setOnClickListener {
            //重新下单
            mLoading.showDialog(ViewUtil.getString(R.string.loading))
            mPresenter.getJoinBooks()
            mDialog?.dismiss()
        }
        mPayDialogView!!.findViewById<View>(R.id.tv_pay_old).setOnClickListener {
            //查看订单记录
            context.startActivity(Intent(context, MyOrderHistoryActivity::class.java))
            mDialog?.dismiss()
        }
        if (mDialog == null) {
            mDialog = BuilderDialog.Builder(context)
                    .setContentView(mPayDialogView)
                    .setDialogType(4)
                    .create()
        }
        mDialog?.show()
    }

    @Override
    override fun noUnFinishedOrder() {
        mLoading.dismissDialog()
        mPresenter.getJoinBooks()
    }

    @Override
    override fun intoSelectBook(list: ArrayList<BookInfo>?) {
        mLoading.dismissDialog()
        // A null or empty list means there are no joined books, so the helper pays for the current
        // book using the default vip and id.
        if (list.isNullOrEmpty()) noJoinBookJudgeToPay()
        else {
            val intent = OrderPayPickBookActivity.newIndexIntent(context, orderPlanItem.vip, ownerId, orderPlanItem, list)
            context.startActivity(intent)
        }
    }

    @Override
    override fun intoOrderTypeAlter(vip: Int, forUUserId: String?, curUserPlan: CurUserPlan?) {
        mLoading.dismissDialog()
        // The three intoOrderType callbacks differ only in the route and the orderType extra: "3"
        // here for alter, "1" for new and "2" for renew. Each passes the same vip, user, current
        // plan and order plan extras.
        val intent = ARouterHub.Utils.getIntent(context, ARouterHub.Utils.getPostcard("/default/OrderChangePayActivity"))
        intent.putExtra("vip", vip)
        intent.putExtra("forUUserId", forUUserId)
        intent.putExtra("curUserPlan", curUserPlan)
        intent.putExtra("orderPlanItem", orderPlanItem)
        intent.putExtra("orderType", "3")
        context.startActivity(intent)
    }

    @Override
    override fun intoOrderTypeNew(vip: Int, forUUserId: String?, curUserPlan: CurUserPlan?) {
        mLoading.dismissDialog()
        val intent = ARouterHub.Utils.getIntent(context, ARouterHub.Utils.getPostcard("/default/OrderPayActivity"))
        intent.putExtra("vip", vip)
        intent.putExtra("forUUserId", forUUserId)
        intent.putExtra("curUserPlan", curUserPlan)
        intent.putExtra("orderPlanItem", orderPlanItem)
        intent.putExtra("orderType", "1")
        context.startActivity(intent)
    }

    @Override
    override fun intoOrderTypeReNew(vip: Int, forUUserId: String?, curUserPlan: CurUserPlan?) {
        mLoading.dismissDialog()
        val intent = ARouterHub.Utils.getIntent(context, ARouterHub.Utils.getPostcard("/default/OrderRenewPayActivity"))
        intent.putExtra("vip", vip)
        intent.putExtra("forUUserId", forUUserId)
        intent.putExtra("curUserPlan", curUserPlan)
        intent.putExtra("orderPlanItem", orderPlanItem)
        intent.putExtra("orderType", "2")
        context.startActivity(intent)
    }

    @Override
    override fun onError() {
        // Both failure callbacks only hide the loading dialog and leave the user where they were.
        mLoading.dismissDialog()
    }

    @Override
    override fun onFail() {
        mLoading.dismissDialog()
    }
}
