/*
 * Shows a three-column grid of report shortcuts, grouped under section headers, and opens the
 * matching report screen when a cell is tapped. getReportCheckList builds one flat list of header,
 * spacer and report entries. initView copies that list into mList, hands it to ReportAdapter, and
 * sizes each cell through a SpanSizeLookup that reads the same list. Taps come back through
 * onItemClick as an adapter position, which is looked up in mList, so the adapter, the lookup and
 * the click handler must all work on that one list. Each report branch logs an event where it has
 * one, runs two UserManager checks keyed by code strings, and only then starts the report activity
 * with the entry's itemId.
 */
package cn.selvolix.module_report.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.ui.fragment.BaseTabFragment
import cn.selvolix.customlib.helper.UserManager
import cn.selvolix.customlib.listener.CustomOnItemClickListener
import cn.selvolix.customlib.util.EventUtil
import cn.selvolix.customlib.util.addWithFun
import cn.selvolix.module_report.R
import cn.selvolix.module_report.bean.ReportCheckItemBean
import cn.selvolix.module_report.contract.AccountYuEContract
import cn.selvolix.module_report.ui.activity.jingying.RankActivity
import cn.selvolix.module_report.ui.activity.jingying.SaleBillProductHZListActivity
import cn.selvolix.module_report.ui.activity.jingying.SaleBillProductMXListActivity
import cn.selvolix.module_report.ui.activity.jingying.SaleMaoLiReportActivity
import cn.selvolix.module_report.ui.activity.jingying.StockInOutProductHzListActivity
import cn.selvolix.module_report.ui.activity.shouzhi.CashFlowsActivity
import cn.selvolix.module_report.ui.activity.shouzhi.CashProfitListActivity
import cn.selvolix.module_report.ui.activity.shouzhi.ProjectDeptStaffListActivity
import cn.selvolix.module_report.ui.activity.zichan.AccountYuEActivity
import cn.selvolix.module_report.ui.activity.zichan.ArApZhangLingListActivity
import cn.selvolix.module_report.ui.activity.zichan.ZiChanFuZhaiListActivity
import cn.selvolix.module_report.ui.adapter.ReportAdapter

/**
 * Acts as its own CustomOnItemClickListener: initView passes this fragment to the adapter, and
 * taps are reported back to onItemClick.
 */
class ReportFragment : BaseTabFragment<AccountYuEContract.P>(),
    CustomOnItemClickListener {

    /**
     * Entries currently shown, in grid order. It is filled once in initView and indexed by
     * position in both getSpanSize and onItemClick, so it stays null until onViewCreated has run.
     */
    private var mList: ArrayList<ReportCheckItemBean>? = null
    /**
     * Public and nullable; initView sets it from the content view, and every later use goes
     * through a ?. call.
     */
    var mRecyclerView: RecyclerView? = null
    /**
     * Built over mList, with this fragment as its click listener.
     */
    private var mAdapter: ReportAdapter? = null

    /**
     * Layout that must supply the recycler_view that initView looks up.
     */
    override fun getLayoutId(): Int = R.layout.report_fragment_report

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle; nothing in this class reads those
         * arguments.
         */
        fun newInstance(): ReportFragment {
            val args = Bundle()
            val fragment = ReportFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * 报表页面的各个表的配置
         */
        public fun getReportCheckList(mActivity: Activity) :ArrayList<ReportCheckItemBean>{
            // Builds the list one section at a time: each section first collects its entries in
            // item, and only afterwards is copied into list behind a header entry. The third
            // constructor argument of each report entry is the itemId that onItemClick switches
            // on. The string passed with it to addWithFun is the code onItemClick later hands to
            // isNoBookFuncs, so adding a report means changing both places.
            var list = ArrayList<ReportCheckItemBean>()
            var item: ArrayList<ReportCheckItemBean>
            item = ArrayList()
            // Report entries go in through addWithFun together with a code, while spacers use
            // plain add and are tied to no code.
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.assets_liabilities_outside),
                    R.drawable.report_icon_zichan,
                    109
                ), "501"
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.statement_account_balance),
                    R.drawable.report_icon_account_yu_e,
                    117
                ), "503"
            )
            // Spacer entry with itemId -2 and an empty title; getSpanSize gives it all three
            // columns, which ends the current row early. Here 109 and 117 fill two cells, the
            // spacer cannot fit in the one left, so it takes its own row and 104 and 105 start a
            // fresh row.
            item.add(
                ReportCheckItemBean(
                    "",
                    R.drawable.shape_white_drawable,
                    -2
                )
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.age__collection),
                    R.drawable.report_icon_ar_zhangling,
                    104
                ), "505"
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.aging_schedule_accounts_payable),
                    R.drawable.report_icon_ap_zhangling,
                    105
                ), "507"
            )
            // The spacer always adds one entry, so a size above 1 means at least one report entry
            // is in the section. Otherwise neither the header nor the spacer is shown.
            if (item.size > 1) {
                // Section header built with -1, the value getSpanSize checks on resId to give
                // headers the whole row.
                list.add(
                    ReportCheckItemBean(
                        mActivity.getString(R.string.assets_liabilities),
                        -1
                    )
                )
                list.addAll(item)
            }


            // Reassigned to a fresh list so the second section starts empty; the first section's
            // entries are already in list.
            item = ArrayList()
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.the_income_statement),
                    R.drawable.report_icon_lirun,
                    118
                ), "509"
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.cash_flow_statement),
                    R.drawable.report_icon_cash,
                    119
                ), "511"
            )
            // With 118 and 119 before it, this spacer closes a row of two, so the four entries
            // after it (102, 101, 103, 120) wrap as three plus one.
            item.add(
                ReportCheckItemBean(
                    "",
                    R.drawable.shape_white_drawable,
                    -2
                )
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.project_balance_sheet),
                    R.drawable.report_icon_project_shouzhi,
                    102
                ), "513"
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.department_balance_sheet),
                    R.drawable.report_icon_dpt_shouzhi,
                    101
                ), "515"
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.staff_balance_sheet),
                    R.drawable.report_icon_staff_shouzhi,
                    103
                ), "517"
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.wl_sz_sheet),
                    R.drawable.report_icon_wl_sz,
                    120
                ), "518"
            )
            // Same rule as the first section: the header and entries are added only if a report
            // entry besides the spacer is present.
            if (item.size > 1) {
                list.add(
                    ReportCheckItemBean(
                        mActivity.getString(R.string.balance_profit),
                        -1
                    )
                )
                list.addAll(item)
            }


            // Third section. Only the order of the add calls sets the grid, not the numeric
            // itemIds: 106, 107 and 108 fill the first row, 110, 113 and 112 the second, 111 and
            // 114 the third before the spacer, then 116 and 115.
            item = ArrayList()
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.top_sellers),
                    R.drawable.report_icon_product_rank,
                    106
                ), "519"
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.customer_contribution_ranking),
                    R.drawable.report_icon_customer_rank,
                    107
                ), "521"
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.staff_performance_ranking),
                    R.drawable.report_icon_staff_rank,
                    108
                ), "523"
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.sales_product_mx),
                    R.drawable.report_icon_sale_product_mx,
                    110
                ), "526"
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.bill_product_mx),
                    R.drawable.report_icon_bill_huizong,
                    113
                ), "528"
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.sale_mao_li),
                    R.drawable.report_icon_sale_mao_li,
                    112
                ), "524"
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.summary_sales),
                    R.drawable.report_icon_invoice_huizong,
                    111
                ), "525"
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.summary_purchases),
                    R.drawable.report_icon_bill_huizong,
                    114
                ),
                "527"
            )
            item.add(
                ReportCheckItemBean(
                    "",
                    R.drawable.shape_white_drawable,
                    -2
                )
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.summary_incoming_products),
                    R.drawable.report_icon_stock_in_huizong,
                    116
                ),
                "529"
            )
            item.addWithFun(
                ReportCheckItemBean(
                    mActivity.getString(R.string.outbound_product_summary_table),
                    R.drawable.report_icon_stock_out_huizong,
                    115
                ), "531"
            )
            // Same rule again; a section holding only its spacer is dropped together with its
            // header.
            if (item.size > 1) {
                list.add(
                    ReportCheckItemBean(
                        mActivity.getString(R.string.business_analysis),
                        -1
                    )
                )
                list.addAll(item)
            }
            // Sections without a report entry are left out entirely, so the returned list is empty
            // if no report entry was added at all.
            return list
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, because initView reads mContentView with !! and throws
        // if it is still null.
        initView()
        initData()
    }

    private fun initView() {
        setDarkMode()
        setStatusBarColor(R.color.white)
        // If the layout has no view with id recycler_view, findViewById returns null and
        // mRecyclerView stays null, which the later ?. calls tolerate.
        mRecyclerView = mContentView!!.findViewById(R.id.recycler_view)
        mList = ArrayList()
        mList!!.clear()
        // mActivity resolves the string resources for every title in the list.
        mList!!.addAll(getReportCheckList(mActivity)
        )
        // Three spans per row; report cells take one span each, so up to three share a row.
        val manager = GridLayoutManager(mActivity, 3)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // position is an adapter position, so this relies on the adapter showing exactly
                // mList, with no extra rows before or between its entries.
                val item = mList!![position]
                // group headers (-1) and spacers (-2) take the full row
                return if (item.itemId == -2 || item.resId == -1) {
                    // 3 equals the span count given to the manager, so the entry fills a whole
                    // row; changing the column count means changing both numbers.
                    3
                } else {
                    1
                }
            }
        }
        mRecyclerView?.layoutManager = manager
        // The adapter gets this same mList instance, which keeps its positions aligned with
        // getSpanSize and onItemClick.
        mAdapter = ReportAdapter(mActivity, mList, this)
        mRecyclerView?.adapter = mAdapter
        setStatusBarColor(R.color.white)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged fires on hide and show, which do not rerun onViewCreated, so the
        // setDarkMode call from initView is repeated here whenever the fragment becomes visible
        // again.
        if (!hidden) setDarkMode()
    }

    override fun onItemClick(position: Int, view: View, what: Int) {
        // The what argument is not used; only the itemId of the entry at position picks the
        // branch. Entries with no matching branch, such as spacers with -2, do nothing.
        val item = mList!![position]
        // item ids are the ones assigned in getReportCheckList
        when (item.itemId) {

            // Branches follow one order: optionally log an event, return if isNoBookFuncs is true
            // for the code the entry was paired with in getReportCheckList, return if
            // userFuncsAndVipExpiredJudge is true for a second code, and only then start the
            // activity. Either check returning true ends the tap without navigation.
            109 -> {
                EventUtil.onEvent(mActivity, "zw_report_balancesheet")
                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "501"
                    )
                ) return
                // For this entry the second check uses 501_2, after 501 was used in the first.
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "501_2"
                    )
                ) {
                    return
                }
                // The itemId is passed into the intent, so the opened screen receives 109.
                var intent = ZiChanFuZhaiListActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            117 -> {
                EventUtil.onEvent(mActivity, "zw_report_accountbalancesheet")
                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "503"
                    )
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "503_2"
                    )
                ) {
                    return
                }
                var intent = AccountYuEActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            104 -> {
                EventUtil.onEvent(mActivity, "zw_report_accountsreceivable")
                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "505"
                    )
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "505_2"
                    )
                ) {
                    return
                }
                // ArApZhangLingListActivity serves both 104 and 105; the itemId in the intent is
                // the only difference between the two branches' calls.
                var intent = ArApZhangLingListActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            105 -> {
                EventUtil.onEvent(mActivity, "zw_report_accountspayable")
                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "507"
                    )
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "507_2"
                    )
                ) {
                    return
                }
                var intent = ArApZhangLingListActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            //利润表
            118 -> {
                EventUtil.onEvent(mActivity, "zw_report_profit")
                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "509"
                    )
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "509_2"
                    )
                ) {
                    return
                }
                // For 118 the first check uses 509, the code paired with it in getReportCheckList.
                var intent = CashProfitListActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            119 -> {
                EventUtil.onEvent(mActivity, "zw_report_cashflowstatement")
                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "511"
                    )
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "511_2"
                    )
                ) {
                    return
                }
                var intent = CashFlowsActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            102 -> {
                EventUtil.onEvent(mActivity, "zw_report_project")
                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "513"
                    )
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "513_2"
                    )
                ) {
                    return
                }
                // ProjectDeptStaffListActivity is shared by 102, 101, 103 and 120, which differ
                // only by the itemId in the intent.
                var intent = ProjectDeptStaffListActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            101 -> {
                EventUtil.onEvent(mActivity, "zw_report_department")
                if (UserManager.getInstance()
                        .isNoBookFuncs(mActivity, "515")
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "515_2"
                    )
                ) {
                    return
                }
                var intent = ProjectDeptStaffListActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }


            103 -> {
                EventUtil.onEvent(mActivity, "zw_report_staff")
                if (UserManager.getInstance()
                        .isNoBookFuncs(mActivity, "517")
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "517_2"
                    )
                ) {
                    return
                }
                var intent = ProjectDeptStaffListActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            // Unlike the other branches, 120 logs no event before its two checks.
            120 -> {
                if (UserManager.getInstance()
                        .isNoBookFuncs(mActivity, "518")
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "518_2"
                    )
                ) {
                    return
                }
                var intent = ProjectDeptStaffListActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            106 -> {
                EventUtil.onEvent(mActivity, "zw_report_best_sellingproducts")
                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "519"
                    )
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "519_2"
                    )
                ) {
                    return
                }
                // RankActivity opens for 106, 107 and 108, each passing its own itemId.
                var intent = RankActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }
            107 -> {
                EventUtil.onEvent(mActivity, "zw_report_customercontribution")
                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "521"
                    )
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "521_2"
                    )
                ) {
                    return
                }
                var intent = RankActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            108 -> {
                EventUtil.onEvent(mActivity, "zw_report_staffperformance")
                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "523"
                    )
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "523_2"
                    )
                ) {
                    return
                }
                var intent = RankActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            110 -> {
                EventUtil.onEvent(mActivity, "zw_report_salesproductdetails")
                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "526"
                    )
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "526_2"
                    )
                ) {
                    return
                }
                // SaleBillProductMXListActivity also serves 113 below; the two calls differ only
                // in the itemId passed.
                var intent = SaleBillProductMXListActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            112 -> {
                EventUtil.onEvent(mActivity, "zw_report_salesordergrossprofit")
                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "524")
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "524_2"
                    )
                ) {
                    return
                }
                var intent = SaleMaoLiReportActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            113 -> {
                EventUtil.onEvent(mActivity, "zw_report_purchaseproductdetails")

                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "528")
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "535_2"
                    )
                ) {
                    return
                }
                var intent = SaleBillProductMXListActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            111 -> {
                EventUtil.onEvent(mActivity, "zw_report_salesproductsummary")

                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "525")
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "525_2"
                    )
                ) {
                    return
                }
                // SaleBillProductHZListActivity is shared with 114, and again only the itemId
                // differs.
                var intent = SaleBillProductHZListActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            114 -> {
                EventUtil.onEvent(mActivity, "zw_report_purchaseproductsummary")

                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "527")
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "527_2"
                    )
                ) {
                    return
                }
                var intent = SaleBillProductHZListActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }
            115 -> {
                EventUtil.onEvent(mActivity, "zw_report_outboundproductsummary")
                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "531"
                    )
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "531_2"
                    )
                ) {
                    return
                }
                // StockInOutProductHzListActivity handles both 115 and 116, which are told apart
                // by the itemId in the intent.
                var intent =
                    StockInOutProductHzListActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

            116 -> {
                EventUtil.onEvent(mActivity, "zw_report_inboundproductsummary")
                if (UserManager.getInstance().isNoBookFuncs(
                        mActivity,
                        "529"
                    )
                ) return
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity,
                        "529_2"
                    )
                ) {
                    return
                }
                var intent =
                    StockInOutProductHzListActivity.newIndexIntent(mActivity, item.itemId)
                startActivity(intent)
            }

        }
    }

    private fun initData() {

    }
}
