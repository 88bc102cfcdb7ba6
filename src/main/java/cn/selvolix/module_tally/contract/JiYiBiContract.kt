/*
 * Builds the fixed menu of bookkeeping entry types as up to five titled groups of child beans.
 * Each child carries a label from string resources, an icon, a group index (first), a position
 * within the group (last) and a code string that goes to addWithFun. P.loadData returns the list
 * directly and does not call View.onSuccess, so the caller decides when to deliver it. Labels are
 * read through the application context from BaseApp, so that context must be available before
 * loadData runs.
 */
package cn.selvolix.module_tally.contract

import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.presenter.BasePresenter
import cn.selvolix.customlib.util.addWithFun
import cn.selvolix.module_tally.R
import cn.selvolix.module_tally.bean.SampleChildBean
import cn.selvolix.module_tally.bean.SampleGroupBean

interface JiYiBiContract {

    /**
     * Receives the finished grouped list, one SampleGroupBean per titled section, in display
     * order.
     */
    interface View {
        fun onSuccess(list: ArrayList<SampleGroupBean>)
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * Synchronous: builds and returns the whole menu in one call, with no caching, so each
         * call rereads every string resource.
         */
        abstract fun loadData(): ArrayList<SampleGroupBean>
    }

    class P : Presenter() {

        override fun loadData(): ArrayList<SampleGroupBean> {
            val dataList = arrayListOf<SampleGroupBean>()
            // The outer apply makes dataList the receiver, so the add calls inside each let below
            // go to dataList. Inside the child apply blocks, add and addWithFun go to the child
            // list.
            dataList.apply {

                // Group 0 is the common entries. Each entry's code goes to addWithFun, and the
                // child list can end up empty, which is why each group is checked before it is
                // added.
                arrayListOf<SampleChildBean>().apply {
                    //收入
                    addWithFun(SampleChildBean(getS(R.string.income), R.drawable.icon_shouru, first = 0, last = 0), "201")
                    //转账
                    addWithFun(SampleChildBean(getS(R.string.transfers), R.drawable.icon_exchange, first = 0, last = 1), "211")
                    //支出
                    addWithFun(SampleChildBean(getS(R.string.expense), R.drawable.icon_zhichu, first = 0, last = 2), "203")
                    //转账 存取
                    addWithFun(SampleChildBean(getS(R.string.transfer_take_save), R.drawable.icon_zhuanzhang, first = 0, last = 3), "209")
                    //收款
                    addWithFun(SampleChildBean(getS(R.string.collect_payment), R.drawable.icon_shouhui_qiankuan, first = 0, last = 4), "213")
                    //还欠款
                    addWithFun(SampleChildBean(getS(R.string.repay_arrears), R.drawable.icon_changhuan_qiankuan, first = 0, last = 5), "215")
                    //退收入
                    addWithFun(SampleChildBean(getS(R.string.tui_income), R.drawable.icon_tuishouru, first = 0, last = 6), "205")
                    //退支出
                    addWithFun(SampleChildBean(getS(R.string.tui_expense), R.drawable.icon_tuizhichu, first = 0, last = 7), "207")
                    //计划收支
                    addWithFun(SampleChildBean(getS(R.string.timing_charge_an_account), R.drawable.icon_schedule, first = 0, last = 8), "263")
                    //购买固定资产
                    addWithFun(SampleChildBean(getS(R.string.acquisition_fixed_assets), R.drawable.icon_buy_asset, first = 0, last = 9), "253")
                }.let {
                    // Empty groups are skipped entirely. The first values are hard-coded, so they
                    // then no longer match positions in dataList. For example, if group 1 came out
                    // empty, the group whose children have first = 2 would sit at index 1.
                    if (it.isNotEmpty()) add(SampleGroupBean(it, getS(R.string.common_used)))
                }

                // Codes here repeat those of group 0 ("201" and "211") for different labels, so
                // the code string alone does not identify an entry; first and last do.
                arrayListOf<SampleChildBean>().apply {
                    //收入 产生往来账款
                    addWithFun(SampleChildBean(getS(R.string.revenue_account_receivable_revenue), R.drawable.icon_other, first = 1, last = 0), "201")
                    //支出 产生往来账款
                    addWithFun(SampleChildBean(getS(R.string.expenditure), R.drawable.icon_other, first = 1, last = 1), "211")
                    //借押金保证金
                    addWithFun(SampleChildBean(getS(R.string.borrow_yajin_baozhengjin), R.drawable.icon_other, first = 1, last = 2), "217")
                    //借出押金保证金
                    addWithFun(SampleChildBean(getS(R.string.lend_yajin_baozhengjin), R.drawable.icon_other, first = 1, last = 3), "219")
                    //预收账款
                    addWithFun(SampleChildBean(getS(R.string.pre_receive), R.drawable.icon_other, first = 1, last = 4), "221")
                    //预付账款
                    addWithFun(SampleChildBean(getS(R.string.pre_payment), R.drawable.icon_other, first = 1, last = 5), "223")
                }.let {
                    if (it.isNotEmpty()) add(SampleGroupBean(it, getS(R.string.add_wanglai_account)))
                }

                // "225" is passed for four different entries in this group. last still runs 0 to 8
                // in source order, even if addWithFun leaves some entries out, so last is not
                // guaranteed to equal the list position.
                arrayListOf<SampleChildBean>().apply {
                    //应收账款转坏账损失
                    addWithFun(SampleChildBean(getS(R.string.receivables_into_expenses_bad), R.drawable.icon_other, first = 2, last = 0), "225")
                    //应付账款转收入
                    addWithFun(SampleChildBean(getS(R.string.payments_into_income_bad), R.drawable.icon_other, first = 2, last = 1), "225")
                    //预收款转收入
                    addWithFun(SampleChildBean(getS(R.string.prereceive_into_income), R.drawable.icon_other, first = 2, last = 2), "229")
                    //退预收款
                    addWithFun(SampleChildBean(getS(R.string.refund_advance_receive), R.drawable.icon_other, first = 2, last = 3), "233")
                    //预付款转费用
                    addWithFun(SampleChildBean(getS(R.string.prepayment_into_expense), R.drawable.icon_other, first = 2, last = 4), "231")
                    //退预付款
                    addWithFun(SampleChildBean(getS(R.string.refund_advance_payment), R.drawable.icon_other, first = 2, last = 5), "235")
                    //往来账冲账
                    addWithFun(SampleChildBean(getS(R.string.wanglai_account_hedge), R.drawable.icon_other, first = 2, last = 6), "225")
                    //改往来科目
                    addWithFun(SampleChildBean(getS(R.string.change_of_current_account), R.drawable.icon_other, first = 2, last = 7), "239")
                    //改往来单位
                    addWithFun(SampleChildBean(getS(R.string.change_of_current_unit), R.drawable.icon_other, first = 2, last = 8), "225")
                }.let {
                    if (it.isNotEmpty()) add(SampleGroupBean(it, getS(R.string.chuli_wanglai_account)))
                }

                // Group 3: two entries share "247". The blank line before the closing brace has no
                // effect.
                arrayListOf<SampleChildBean>().apply {
                    //分配红利
                    addWithFun(SampleChildBean(getS(R.string.share_out_bonus), R.drawable.icon_other, first = 3, last = 0), "249")
                    //增加投入
                    addWithFun(SampleChildBean(getS(R.string.plus_equity), R.drawable.icon_other, first = 3, last = 1), "247")
                    //减少投入
                    addWithFun(SampleChildBean(getS(R.string.reduce_equity), R.drawable.icon_other, first = 3, last = 2), "247")
                    //新增工资表
                    addWithFun(SampleChildBean(getS(R.string.new_add_wagetable), R.drawable.icon_other, first = 3, last = 3), "257")
                    //资产处置
                    addWithFun(SampleChildBean(getS(R.string.disposal_of_fixed_assets), R.drawable.icon_other, first = 3, last = 4), "255")

                }.let {
                    if (it.isNotEmpty()) add(SampleGroupBean(it, getS(R.string.salary_bonus_asset_disposal)))
                }

                // Group 4: pairs of entries share "107" and "109". The two "109" entries have the
                // same comment but use different string resources.
                arrayListOf<SampleChildBean>().apply {
                    //初始资金
                    addWithFun(SampleChildBean(getS(R.string.initial_fund), R.drawable.icon_other, first = 4, last = 0), "101")
                    //初始权益
                    addWithFun(SampleChildBean(getS(R.string.initial_equity), R.drawable.icon_other, first = 4, last = 1), "103")
                    //初始利润
                    addWithFun(SampleChildBean(getS(R.string.initial_profits), R.drawable.icon_other, first = 4, last = 2), "105")
                    //初始应收账款
                    addWithFun(SampleChildBean(getS(R.string.initial_receivables), R.drawable.icon_other, first = 4, last = 3), "107")
                    //初始应付账款
                    addWithFun(SampleChildBean(getS(R.string.initial_payable), R.drawable.icon_other, first = 4, last = 4), "107")
                    //初始预收（付）款
                    addWithFun(SampleChildBean(getS(R.string.initial_prepayment), R.drawable.icon_other, first = 4, last = 5), "109")
                    //初始预收（付）款
                    addWithFun(SampleChildBean(getS(R.string.initial_advance), R.drawable.icon_other, first = 4, last = 6), "109")
                    //初始未摊销费用
                    addWithFun(SampleChildBean(getS(R.string.initial_unamortized_expense), R.drawable.icon_other, first = 4, last = 7), "111")
                    //初始资产类负债类等
                    addWithFun(SampleChildBean(getS(R.string.initial_assets_liabilities_etc), R.drawable.icon_other, first = 4, last = 8), "113")

                }.let {
                    if (it.isNotEmpty()) add(SampleGroupBean(it, getS(R.string.initial_data)))
                }


            }

            // The result holds between zero and five groups, depending on which child lists came
            // out non-empty.
            return dataList
        }

        private fun getS(id: Int): String {
            // getString throws Resources.NotFoundException for an id that is not a string
            // resource. Resolution follows the current configuration, so labels change with the
            // locale.
            return BaseApp.getContext().getString(id)
        }
    }
}
