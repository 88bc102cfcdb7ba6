/*
 * Shows a paged list of books, loaded with status "1", and lets the user tick the ones to stop so
 * that the count stays within the plan passed in the arguments. The minimum to stop is read once
 * in onCreate, so it must be set before the first load calls updateDesc. Tapping a row flips that
 * book's isChecked flag, adds it to or removes it from mSelectList, redraws the row and refreshes
 * the hint text and the stop button's enabled state. The stop button passes mSelectList to the
 * presenter's stopCrops. On success the app restarts on the book-picking route; on failure only
 * the dialog is hidden.
 */
package cn.selvolix.lib_pay_base.ui.fragment.expire

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.selvolix.commonbiz.bean.BookOrderInfoBean
import cn.selvolix.commonbiz.bean.OtherBookListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.customlib.bean.BookInfo
import cn.selvolix.customlib.support.ARouterHub
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.customlib.widget.recycleview.adapter.QuickAdapter
import cn.selvolix.lib_pay_base.contract.LoginCorpListContract

import com.cash360.lib_pay_base.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * description:账套停用
 */

class BookCorpExceedListFragment : BaseMvpListFragment<LoginCorpListContract.P>(), LoginCorpListContract.View {

    /**
     * Backs the adapter and is passed to handleData in onSuccess, so every page lands in this same
     * list.
     */
    private val mList = mutableListOf<BookInfo>()
    private lateinit var mQuickAdapter: QuickAdapter<BookInfo>
    private lateinit var mTvDesc: TextView
    /**
     * Holds the ticked books; remove relies on BookInfo equality to find the entry taken out when
     * a row is unticked.
     */
    private val mSelectList = ArrayList<BookInfo>()
    lateinit var mBtnStop: Button
    private var realBookNum = 0
    private var bookNum = 0
    /**
     * Minimum number of books to stop; it stays 0 when no plan arrives, so any selection, even an
     * empty one, meets it.
     */
    private var leastDisableNum = 0

    private var mBookPlan: BookOrderInfoBean.BookPlan? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a ParamsBean in the arguments, onCreate returns early and all three counts keep
        // their zero defaults.
        var paramsBean: ParamsBean = arguments?.getSerializable("paramsBean") as? ParamsBean
                ?: return
        mBookPlan = paramsBean.bookPlan
        mBookPlan?.let {
            realBookNum = it.realBookNum
            bookNum = it.bookNum
            // Example: realBookNum 12 and bookNum 10 give 12 - 10 = 2 books that must be stopped.
            leastDisableNum = realBookNum - bookNum
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_book_corp_exceed_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        mActivity.setTitle("账套停用")
        mTvDesc = view.findViewById(R.id.tv_desc)
        view.findViewById<View>(R.id.bw_btn_left).setOnClickListener { mActivity.finish() }
        mBtnStop = view.findViewById<Button>(R.id.bw_btn_right)
        mBtnStop.setOnClickListener {
            intoMenuSave()
        }

        initRvView()
    }

    override fun initRvView() {
        super.initRvView()
        mRecyclerView.isVerticalScrollBarEnabled = true
        mRecyclerView.addItemDecoration(ItemDecoration(mActivity))

        // Starts the first load as soon as the list is set up, so the hint and button are first
        // filled in by onSuccess.
        loadData(1)
    }

    override fun loadData(loadType: Int) {
        // Set on the shared mParams before each load, so later pages carry the same filter.
        super.mParams["status"] = "1"
        super.loadData(loadType)
    }


    override fun getAdapter(): BaseQuickAdapter<BookInfo, BaseViewHolder> {
        mQuickAdapter = object : QuickAdapter<BookInfo>(mList, R.layout.item_login_corp_list_item) {
            override fun convert(holder: BaseViewHolder, item: BookInfo?) {
                item?.let {
                    holder.setText(R.id.tv_name, it.bookName)


                    holder.let {
                        val imageView = it.getView<ImageView>(R.id.iv_check)

                        //判断点击状态
                        if (item.isChecked) {
                            imageView.setImageResource(R.drawable.ico_xuan)
                        } else {
                            imageView.setImageResource(R.drawable.ico_weixuan)
                        }

                        // The listener is rebound on every bind and captures this bind's item. The
                        // flag is flipped before switchItem so the flag and mSelectList agree.
                        it.itemView.setOnClickListener {
                            item.isChecked = !item.isChecked
                            switchItem(item.isChecked, item, holder.adapterPosition)
                        }
                    }

                }

            }

        }

        return mQuickAdapter
    }

    private fun switchItem(isChecked: Boolean, item: BookInfo, position: Int) {
        if (isChecked) {
            mSelectList.add(item)
        } else {
            mSelectList.remove(item)
        }

        mQuickAdapter.notifyItemChanged(position)
        updateDesc()
    }

    private fun updateDesc() {
        mTvDesc.text = "可停用账套，请至少选择${leastDisableNum}个(已选：${mSelectList.size}个）"

        // Example: with a minimum of 2, one ticked book leaves the button disabled and two enable
        // it.
        mBtnStop.isEnabled = mSelectList.size >= leastDisableNum
    }

    override fun stopSuccess() {
        hideDialog()

        val intent = ARouterHub.Utils.getIntent(mActivity, "/pick/PickBookActivity")
        // Clearing the task means Back cannot return to this screen after the books are stopped.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        mActivity.startActivity(intent)
        mActivity.overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out)
        mActivity.finish()
    }

    override fun stopFail() {
        hideDialog()
    }

    override fun onSuccess(response: OtherBookListBean?, loadType: Int, currentPage: Int) {
        response?.let {
            // Each page updates mList, then the whole list is redrawn and updateDesc sets the hint
            // and button state for the first time.
            handleData(mList, it.bookList, loadType, it.pageInfo.loadFinish(currentPage), it.pageInfo.pageSize)
            mQuickAdapter.notifyDataSetChanged()
            updateDesc()
        }
    }

    private fun intoMenuSave() {
        // Repeats the button's enabled rule, so a click never sends fewer books than the minimum.
        if (mSelectList.size < leastDisableNum) {
            ToastUtil.toast("请至少选择${leastDisableNum}个账本进行停用!")
            return
        }
        mPresenter.stopCrops(mSelectList)

    }

}
