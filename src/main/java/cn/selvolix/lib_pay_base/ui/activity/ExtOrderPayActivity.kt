/*
 * Shows a screen for buying add-on plans for one book: the "type" extra picks whether the service
 * section, the function grid or both are shown and loaded from the presenter. Service plans get a
 * quantity typed into rows inflated at runtime, and function plans are toggled in a two-column
 * grid. Every change calls calculateAmount, which waits 300 ms on a Timer and then asks the
 * presenter to price whatever getSelectList returns. The pay button sends that same selection,
 * with mZwOpCorpId, to toPay, and the presenter's callbacks then show the amount, hide the
 * progress dialog, or show a result dialog.
 */
package cn.selvolix.lib_pay_base.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.bean.BookOrderInfoBean
import cn.selvolix.commonbiz.util.FmtUtil
import cn.selvolix.customlib.helper.UserManager
import cn.selvolix.customlib.ui.activity.BaseMvpActivity
import cn.selvolix.customlib.util.AppUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.decoration.GridDividerItemDecoration
import cn.selvolix.customlib.widget.filter.NumInputFilter
import cn.selvolix.customlib.widget.recycleview.adapter.QuickAdapter
import cn.selvolix.lib_pay_base.bean.CalculateAmountBean
import cn.selvolix.lib_pay_base.bean.ExOrderPlanDetail
import cn.selvolix.lib_pay_base.bean.ExtPlan
import cn.selvolix.lib_pay_base.contract.ExtOrderPayContract

import com.cash360.lib_pay_base.R
import com.chad.library.adapter.base.BaseViewHolder

import java.util.Timer
import java.util.TimerTask

/**
 * 增值服务服
 */
class ExtOrderPayActivity : BaseMvpActivity<ExtOrderPayContract.P>(), ExtOrderPayContract.View, View.OnClickListener {

    private lateinit var mTvEndTime: TextView//有效时间
    private lateinit var mTvBalTime: TextView//剩余时间
    private lateinit var mTvAmount: TextView//金额
    private lateinit var mTvToPay: TextView//去支付

    private lateinit var mLlyPay: LinearLayout//去支付
    private lateinit var mLlyServer: LinearLayout//服务套餐
    private lateinit var mLlyServerList: LinearLayout//服务套餐
    private lateinit var mLlyFun: LinearLayout//功能套餐
    private lateinit var mTvFunEmpty: TextView//功能为空
    private lateinit var mFunRecyclerView: RecyclerView
    /**
     * Built over mFunList itself, so onGetFunDetail changes that list in place and then calls
     * notifyDataSetChanged.
     */
    private lateinit var mFunQuickAdapter: QuickAdapter<ExtPlan>


    /**
     * Function plans shown in the grid; each item's selected flag is the selection state that
     * getSelectList reads.
     */
    private val mFunList = ArrayList<ExtPlan>()
    /**
     * Service plans shown as inflated rows; each item's inputNum is written by its own row's text
     * watcher.
     */
    private val mServerList = ArrayList<ExtPlan>()

    /**
     * "1" means service, "2" function and "3" both; any other value makes initData load no plans
     * and getSelectList always return an empty list.
     */
    private var mType: String? = null
    private var mBookId: String? = null
    /**
     * Taken from the intent, then possibly replaced in onSuccess by the book plan's vip value.
     */
    private var mBookVip: String? = null

    /**
     * This starts from the "zwOpCorpId" intent extra and is replaced by onSuccess from the book
     * plan when that response arrives.
     */
    private var mZwOpCorpId: String? = null

    /**
     * The extras are read before super.onCreate and setContent, so the fields are already set when
     * those run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mType = intent.getStringExtra("type")
        mBookVip = intent.getStringExtra("bookVip")
        mBookId = intent.getStringExtra("bookId")
        mZwOpCorpId = intent.getStringExtra("zwOpCorpId")
        // Only null falls back to "1"; the empty string that newIndexIntent passes by default
        // stays empty and matches no branch in initData.
        mType = if (mType == null) "1" else mType
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_ext_order_pay)
    }

    override fun initView() {
        super.initView()
        mTvEndTime = findViewById(R.id.tv_end_time)
        mTvBalTime = findViewById(R.id.tv_bal_time)
        mTvAmount = findViewById(R.id.tv_amount)
        mTvToPay = findViewById(R.id.tv_to_pay)

        mLlyPay = findViewById(R.id.lly_pay)
        mLlyServer = findViewById(R.id.lly_server)
        mLlyServerList = findViewById(R.id.lly_server_List)

        mLlyFun = findViewById(R.id.lly_fun)
        mTvFunEmpty = findViewById(R.id.tv_fun_empty)
        mFunRecyclerView = findViewById(R.id.nested_rv)
        //网格管理器
        mFunRecyclerView.layoutManager = GridLayoutManager(this, 2)
        //设置分隔线
        mFunRecyclerView.addItemDecoration(
                GridDividerItemDecoration.Builder(this)
                        .setHorizontalSpan(30F).setVerticalSpan(30F).build()
        )
        // Each cell shows the plan name and its price per year, and gets a highlighted border
        // while selected. Registering the child click is what lets initEvent's listener receive
        // taps.
        mFunQuickAdapter = object : QuickAdapter<ExtPlan>(mFunList, R.layout.item_grid_check) {
            override fun convert(helper: BaseViewHolder, item: ExtPlan) {
                val itemView = helper.getView<SuperMenuItemView>(R.id.miv_item)
                itemView.setTopLeftTextString(item.packageName)
                itemView.setCenterLeftTextString("${FmtUtil.fmtAmount(item.price)}/年")
                if (item.selected) {
                    itemView.setBackgroundResource(R.drawable.shape_border_2798f5)
                } else {
                    itemView.setBackgroundResource(R.drawable.shape_border_e1e4e6)
                }
                helper.addOnClickListener(R.id.miv_item)
            }
        }
        mFunRecyclerView.adapter = mFunQuickAdapter
    }

    override fun initData() {
        super.initData()
        when (mType) {
            "1" -> {//服务
                setTitle("购买增值服务")
                mLlyFun.visibility = View.GONE
                mLlyServer.visibility = View.VISIBLE
                mPresenter.getServerDetail(mBookId, mBookVip)
            }
            "2" -> {//功能
                setTitle("购买增值功能")
                mLlyFun.visibility = View.VISIBLE
                mLlyServer.visibility = View.GONE
                mPresenter.getFunDetail(mBookId, mBookVip)
            }
            "3" -> {
                setTitle("购买增值服务")
                mLlyFun.visibility = View.VISIBLE
                mLlyServer.visibility = View.VISIBLE
                mPresenter.getServerDetail(mBookId, mBookVip)
                mPresenter.getFunDetail(mBookId, mBookVip)
            }
        }
        // This request is made for every type; the detail requests above have already used the
        // intent's mBookVip before onSuccess can replace it.
        mPresenter.getBookPlanInfo(mBookId)
    }

    override fun onSuccess(bookPlan: BookOrderInfoBean.BookPlan?) {
        // A null plan leaves the intent values in place.
        if (null != bookPlan) {
            mBookVip = bookPlan.vip.toString()
            mZwOpCorpId = bookPlan.opCorpId
        }
    }

    override fun initEvent() {
        super.initEvent()
        //功能点击
        mFunQuickAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.miv_item -> {
                    val item = mFunList[position]
                    // Toggling also sets inputNum to 1 or 0, so a function's quantity always
                    // matches its selection. notifyItemChanged rebinds the cell so its border
                    // changes.
                    item.selected = !item.selected
                    if (item.selected) {
                        item.inputNum = 1
                    } else {
                        item.inputNum = 0
                    }
                    mFunQuickAdapter.notifyItemChanged(position)
                    calculateAmount()
                }
                else -> {
                }
            }
        }
        mTvToPay.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_to_pay -> {//点击去支付
                val selectList = getSelectList()
                // With nothing selected, a tap shows no dialog and sends no request.
                if (selectList.size > 0) {
                    // The dialog stays open until onSaveError, onPayError or onPaySuccess hides
                    // it.
                    showDialog(ViewUtil.getString(R.string.save))
                    mPresenter.toPay(selectList, mZwOpCorpId)
                }
            }
        }
    }

    override fun onGetServerDetail(response: ExOrderPlanDetail?) {
        if (null != response) {
            mTvEndTime.text = "套餐到期时间：${DateUtil.fmtDefaultDate(response.expireTime)}"
            mTvBalTime.text = "剩余时间：${response.lastTime}"
            addServerList(response.list)
        }
    }

    /**
     * Clearing both the list and the row views first keeps them in step, so a repeated response
     * replaces the rows instead of appending to them. A null list leaves the section empty.
     */
    private fun addServerList(list: List<ExtPlan>?) {
        mServerList.clear()
        mLlyServerList.removeAllViews()
        if (null != list) {
            mServerList.addAll(list)
            for (item in list) {
                val itemView = View.inflate(mActivity, R.layout.item_ex_order_server_list_item, null)
                val tvName = itemView.findViewById<TextView>(R.id.tv_name)
                val tvContent = itemView.findViewById<TextView>(R.id.tv_content)
                val tvUnit = itemView.findViewById<TextView>(R.id.tv_unit)
                val etClop = itemView.findViewById<EditText>(R.id.et_crop)
                // Each watcher captures its own item, so typing in a row changes only that plan's
                // inputNum and then starts a new delayed price calculation.
                etClop.addTextChangedListener(object:TextWatcher{
                    override fun afterTextChanged(s: Editable) {
                        item.inputNum = FmtUtil.parseInteger(s.toString())
                        calculateAmount()
                    }
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                })
                etClop.filters = arrayOf<InputFilter>(NumInputFilter(0, 4))
                tvName.text = item.packageName
                tvContent.text = item.comment
                tvUnit.text = item.unit
                mLlyServerList.addView(itemView)
            }
        }
    }

    /**
     * Clears mFunList on every non-null response. A null list leaves the empty text and pay bar as
     * they were, while an empty list shows the empty text.
     */
    override fun onGetFunDetail(response: ExOrderPlanDetail?) {
        if (null != response) {
            mTvEndTime.text = "套餐到期时间：${DateUtil.fmtDefaultDate(response.expireTime)}"
            mTvBalTime.text = "剩余时间：${response.lastTime}"
            mFunList.clear()
            val list = response.list
            if (null != list) {
                if (list.isNotEmpty()) {
                    mFunList.addAll(list)
                    mTvFunEmpty.visibility = View.GONE
                    mLlyPay.visibility = View.VISIBLE
                } else {
                    mTvFunEmpty.visibility = View.VISIBLE
                    // The pay bar is hidden only for type "2"; type "3" can still pay for service
                    // plans.
                    if (mType == "2") {
                        mLlyPay.visibility = View.GONE
                    }
                }
            }
            mFunQuickAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Holds the pending task so the next call can cancel it.
     */
    private var mTask: TimerTask? = null
    /**
     * One timer for the activity's lifetime. Tasks run on its background thread, which is why
     * clearing the amount goes through runOnUiThread.
     */
    private val mTimer = Timer()
    /**
     * Debounces price requests. For example, changes at 0, 100 and 200 ms cancel the first two
     * tasks, and only the third runs, at about 500 ms.
     */
    fun calculateAmount(){
        if(null != mTask){
            mTask?.cancel()
        }
        val task = object : TimerTask(){
            override fun run() {
                val list = getSelectList()
                if (list.size > 0) {
                    mPresenter.calculateAmount(list, mZwOpCorpId)
                } else {
                    runOnUiThread {
                        mTvAmount.text = ""
                    }
                }
            }
        }
        mTask = task
        mTimer.schedule(task, 300)
    }

    /**
     * Service plans with a quantity above zero come first, then selected functions. For example,
     * type "3" with one service row set to 2 and one function ticked returns two items, in that
     * order.
     */
    private fun getSelectList(): List<ExtPlan> {
        val list = ArrayList<ExtPlan>()
        if (mType == "1" || mType == "3") {
            for (item in mServerList) {
                if (item.inputNum > 0) {
                    list.add(item)
                }
            }
        }
        if (mType == "2" || mType == "3") {
            for (item in mFunList) {
                if (item.selected) {
                    list.add(item)
                }
            }
        }
        return list
    }

    override fun onCalculateAmountDetail(response: CalculateAmountBean?) {
        if (null != response) {
            // A null amount is shown as 0.
            val amount = response.amount ?: 0
            mTvAmount.text = "$amount"
        }
    }

    override fun onSaveError() {
        this.hideDialog()
    }

    /**
     * The error dialog's text includes resultStatus and a phone-number string resource.
     */
    override fun onPayError(resultStatus: String?) {
        this.hideDialog()
        DialogUtil.showOne(mActivity, ViewUtil.getString(R.string.pay_pay_error), ViewUtil.getString(R.string.pay_pay_error_tips, resultStatus, getString(R.string.zhang_wang_phone_num)), getString(R.string.confirm), null, true, 3)
    }

    /**
     * Confirming restarts the app. If that throws, the user is sent to login instead.
     */
    override fun onPaySuccess() {
        this.hideDialog()
        DialogUtil.showOne(
                mActivity,
                ViewUtil.getString(R.string.tips),
                ViewUtil.getString(R.string.pay_pay_success_tips),
                DialogInterface.OnClickListener { p0, p1 ->
                    try {
                        AppUtil.restartPackage(mActivity)
                    } catch (e: Exception) {
                        UserManager.getInstance().intoLogin(mActivity)
                    }
                })
    }

    companion object {

        /**
         * type 1服务，2功能，3服务和功能
         */
        @JvmOverloads
        @JvmStatic
        fun newIndexIntent(context: Context? = null, type: String? = "", zwOpCorpId: String? = "", bookVip: String?, bookId: String?): Intent {
            val intent = Intent(context, ExtOrderPayActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("zwOpCorpId", zwOpCorpId)
            intent.putExtra("bookVip", bookVip)
            intent.putExtra("bookId", bookId)
            return intent
        }

    }
}
