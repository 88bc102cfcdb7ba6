/*
 * Lists the employees allowed to log in for the corp id in UserInfo and lets the user tick the
 * ones to stop. The minimum to stop is recomputed from every list response as realUserNum -
 * userNum, and updateDesc shows it. Stopping runs in order: intoMenuSave checks the selection and
 * asks for confirmation, the presenter runs a pre-check, preCheckSuccess calls stopUsers, and
 * stopUserSuccess ends the flow. isFromUserExceedPage picks what happens at the end. In one mode
 * the book is reopened and the app jumps to the main screen. In the other, RESULT_OK is reported
 * to the caller and the list is reloaded.
 */
package cn.selvolix.lib_pay_base.ui.fragment.expire

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.selvolix.commonbiz.util.BizDataUtil
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.bean.UserInfo
import cn.selvolix.customlib.contract.OpenBookContract
import cn.selvolix.customlib.support.ARouterHub
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.RxBus
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.customlib.widget.recycleview.adapter.QuickAdapter
import cn.selvolix.lib_pay_base.bean.LoginUserItem
import cn.selvolix.lib_pay_base.bean.LoginUserListBean
import cn.selvolix.lib_pay_base.contract.LoginUserListContract

import com.cash360.lib_pay_base.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * description: 员工停用
 */

class BookUserExceedListFragment : BaseMvpListFragment<LoginUserListContract.P>(), LoginUserListContract.View {

    private val mList = mutableListOf<LoginUserItem>()
    private lateinit var mQuickAdapter: QuickAdapter<LoginUserItem>
    private lateinit var mTvDesc: TextView
    /**
     * Employees ticked for stopping; cleared after a successful stop so the next round starts
     * empty.
     */
    private val mSelectList = ArrayList<LoginUserItem>()
    private var realUserNum = 0
    private var userNum = 0
    /**
     * Example: realUserNum 8 and userNum 5 require at least 3 employees to be stopped.
     */
    private var leastDisableNum = 0
    /**
     * Chooses the hint wording and the ending of stopUserSuccess; nothing in this class assigns it
     * besides this initializer.
     */
    private var isFromUserExceedPage: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_book_user_exceed_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        mActivity.setTitle("允许登录员工明细")

        mTvDesc = view.findViewById(R.id.tv_desc)
        // tvSelected and btnConfirm are lateinit and assigned here, so initView must run before
        // onSuccess calls updateDesc.
        tvSelected = view.findViewById(R.id.tv_selected)
        tvSelected.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text))

        btnConfirm = view.findViewById(R.id.btn_confirm)
        btnConfirm.text = "停用员工"
        btnConfirm.setOnClickListener {
            intoMenuSave()
        }

        initRvView()
    }

    private lateinit var btnConfirm: Button
    private lateinit var tvSelected: TextView

    override fun initRvView() {
        super.initRvView()
        mRecyclerView.addItemDecoration(ItemDecoration(mActivity))

        loadData(1)
    }

    override fun loadData(loadType: Int) {
        // Each load, including later pages, sends the opCorpId read from the UserInfo singleton.
        super.mParams["opCorpId"] = UserInfo.getInstance().zwOpCorpId
        super.loadData(loadType)
    }


    override fun getAdapter(): BaseQuickAdapter<LoginUserItem, BaseViewHolder> {
        mQuickAdapter = object : QuickAdapter<LoginUserItem>(mList, R.layout.item_login_user_check_box) {
            override fun convert(holder: BaseViewHolder, item: LoginUserItem?) {
                item?.let {
                    holder.setText(R.id.tv_radius_name,BizDataUtil.getRadiusRealName( it.nickName))
                    holder.setText(R.id.tv_name, it.nickName)
                    holder.setText(R.id.tv_corp_names, "${it.canLoginCorpNames}")


                    holder.let {
                        val imageView = it.getView<ImageView>(R.id.iv_check)

                        //判断点击状态
                        if (item.checked) {
                            imageView.setImageResource(R.drawable.ico_xuan)
                        } else {
                            imageView.setImageResource(R.drawable.ico_weixuan)
                        }

                        // As in the row bind above, the flag is flipped first so that switchItem
                        // adds or removes in step with it.
                        it.itemView.setOnClickListener {
                            item.checked = !item.checked
                            switchItem(item.checked, item, holder.adapterPosition)
                        }
                    }

                }

            }

        }

        return mQuickAdapter
    }

    private fun switchItem(isChecked: Boolean, item: LoginUserItem, position: Int) {
        if (isChecked) {
            mSelectList.add(item)
        } else {
            mSelectList.remove(item)
        }

        mQuickAdapter.notifyItemChanged(position)
        updateDesc()
    }

    private fun updateDesc() {
        if (isFromUserExceedPage) {
            mTvDesc.text = "请至少选择${leastDisableNum}位员工进行停用，姓名下面显示允许登录账套"
            // When realUserNum is -1, the counter line keeps its previous text and only the hint
            // changes.
            if (realUserNum != -1 ) {
                // Example: 2 employees ticked with a minimum of 3 shows the counter as (2/3).
                tvSelected.text = "已选员工（${mSelectList.size}/${leastDisableNum}）"
            }

        } else {
            mTvDesc.text = "姓名下面显示允许登录账套"
            if (realUserNum != -1 ) {
                tvSelected.text = "合计：${realUserNum}人"
            }
        }

    }

    /**
     * Second step: runs only after the pre-check passes and sends the same mSelectList to
     * stopUsers.
     */
    override fun preCheckSuccess() {
        mPresenter.stopUsers(mSelectList)
    }

    override fun preCheckFail() {
        hideDialog()
    }

    override fun stopUserSuccess() {
        hideDialog()
        mSelectList.clear()

        if (isFromUserExceedPage) {
            // A fresh OpenBookContract presenter is attached to the application context with an
            // inline view. Only onOpenSuccess acts: it sends 3 on RxBus, opens MainActivity in a
            // new task and finishes this activity.
            var presenter = OpenBookContract.P()
            presenter.attachView(BaseApp.getContext(), object : OpenBookContract.View {
                override fun onOpenSuccess() {
                    RxBus.getInstance().send(3)
                    ARouterHub.Utils.toNewTaskActivity(mActivity, "/app/MainActivity")
                    mActivity.finish()
                }

                override fun onOpenFail() {

                }

                override fun onPickBook() {

                }

            })

            // Opens the book with an empty parameter map.
            presenter.openBook(HashMap<String, Any>())
        } else {
            // Tells the launching screen that employees were stopped, then reloads the list in
            // place.
            mActivity.setResult(Activity.RESULT_OK)
            onRefresh()
        }


    }

    override fun stopUserFail() {
        hideDialog()
    }

    override fun onSuccess(response: LoginUserListBean?, loadType: Int, currentPage: Int) {
        response?.let {
            handleData(mList, it.userLoginDetailList, loadType, it.pageInfo.loadFinish(currentPage), it.pageInfo.pageSize)
            mQuickAdapter.notifyDataSetChanged()

            // Counts come from every response, so the minimum and the hint follow the latest page.
            realUserNum = it.realUserNum
            userNum = it.userNum
            leastDisableNum = realUserNum - userNum
            updateDesc()

        }
    }

    private fun intoMenuSave() {
        // Checked before the minimum, because a minimum of 0 or less would otherwise let an empty
        // selection through.
        if (mSelectList.isEmpty()) {
            ToastUtil.toast("请至少选择一条记录!")
            return
        }

        if (mSelectList.size < leastDisableNum) {
            ToastUtil.toast("请至少勾选${leastDisableNum}个员工进行停用!")
            return
        }

        // Names are joined with "、", and the trailing separator is cut below. Example: "A、B、"
        // becomes "A、B". The empty check above guarantees at least one name before the cut.
        var userNames = ""
        mSelectList.iterator().forEach {
            userNames = "$userNames${it.nickName}、"
        }

        // drop the trailing separator
        userNames = userNames.substring(0, userNames.length - 1)
        val tips = "是否停用$userNames ${mSelectList.size}位员工？"
        // Confirming the dialog starts step one, stopUsersPreCheck; the stop itself waits for
        // preCheckSuccess.
        DialogUtil.showTwo(mActivity, getString(R.string.tips), tips, { _, _ ->
            mPresenter.stopUsersPreCheck(mSelectList)
        })

    }


}
