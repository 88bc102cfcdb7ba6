/*
 * Lets the user pick a print style and a print module for one setting entry carried by a
 * MemoryBean, and optionally shows a preview image of the result. initData chooses the style list
 * by the bean's code and matches the stored value and value1 against the lists. setPreview then
 * fills both menu labels and, when the switch is on, asks the presenter for a preview file. A new
 * choice goes to the presenter's setPrint; onSetPrintSuccess stores the pair, sets RESULT_OK and
 * refreshes the preview, and onGetPreviewSuccess renders the returned PDF off the main thread.
 */
package cn.selvolix.module_setting.ui.activity.more.selfdom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.selvolix.commonbiz.util.LocalModelUtil
import cn.selvolix.customlib.bean.MemoryBean
import cn.selvolix.customlib.helper.PermissionHelper
import cn.selvolix.customlib.helper.UserManager
import cn.selvolix.customlib.support.printer.utils.getPdfToBitmapList
import cn.selvolix.customlib.ui.activity.BaseMvpActivity
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.SpUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.customlib.widget.imageview.PhotoView
import cn.selvolix.module_setting.R
import cn.selvolix.module_setting.contract.PrintStyleSettingContract
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.Serializable

class PrintStyleSettingActivity : BaseMvpActivity<PrintStyleSettingContract.P>(), View.OnClickListener, PrintStyleSettingContract.View {

    private var mMemoryBean: MemoryBean? = null
    private var mStyleListDialog: List<BuildDialogItem>? = null
    private var mModuleListDialog: List<BuildDialogItem>? = null
    private var mSelectStyle: BuildDialogItem? = null
    private var mSelectModule: BuildDialogItem? = null
    private var mMivPrintStyle: SuperMenuItemView? = null
    private var mMivPrintModule: SuperMenuItemView? = null
    private var mSbPreview: SwitchButton? = null
    internal var mIv: PhotoView? = null
    private var mHelper: PermissionHelper? = null

    /**
     * Background scope for PDF rendering; UI updates are sent back through launches on
     * Dispatchers.Main in this same scope.
     */
    private val mViewModelScope = CoroutineScope(Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent must carry a MemoryBean under "data", as newIndexIntent puts it; every later
        // method dereferences mMemoryBean with !!.
        mMemoryBean = intent.getSerializableExtra("data") as MemoryBean
        setContent(R.layout.mine_activity_print_style_setting)
    }

    override fun initView() {
        super.initView()
        mMivPrintStyle = findViewById(R.id.miv_print_style)
        mMivPrintStyle!!.setOnClickListener(this)
        mMivPrintModule = findViewById(R.id.miv_print_module)
        mMivPrintModule!!.setOnClickListener(this)
        mSbPreview = findViewById(R.id.sb_preview)
        // The switch is set from the per-code preference before the listener is attached, so this
        // initial value does not trigger setPreview.
        mSbPreview!!.isChecked = SpUtil.isOpenPrintStylePreview(mMemoryBean!!.code)
        mSbPreview!!.setOnCheckedChangeListener { _, _ -> setPreview() }
        mIv = findViewById<View>(R.id.iv) as PhotoView
    }

    override fun initData() {
        super.initData()
        // The four "-bt" codes use the Bt style list, and every other code uses the general list;
        // for example "inExStyle-bt" gets the Bt list and "inExStyle" the general one.
        mStyleListDialog = when (mMemoryBean!!.code) {
            "salePurStyle-bt",
            "inExStyle-bt",
            "stockTakingStyle-bt",
            "otherSalePurStyle-bt" -> LocalModelUtil.getPrintBtStyleListDialog()
            else -> LocalModelUtil.getPrintStyleListDialog()
        }
        mModuleListDialog = LocalModelUtil.getPrintModuleListDialog()
        // The module menu stays enabled only for "salePurStyle" and "salePurStyle-bt".
        if (!(TextUtils.equals("salePurStyle-bt", mMemoryBean!!.code)
                || TextUtils.equals("salePurStyle", mMemoryBean!!.code))) {
            mMivPrintModule!!.isEnabled = false
        }

        val style = mMemoryBean!!.value
        var module = "1"
        // If value1 is null or not a String, the cast throws and module keeps the default "1".
        try {
            module = mMemoryBean!!.value1 as String
        } catch (ignored: Exception) {
        }

        // Takes the first item whose sId equals the stored style; with no match mSelectStyle stays
        // null and setPreview falls back to a default.
        for (buildDialogItem in mStyleListDialog!!) {
            if (TextUtils.equals(buildDialogItem.sId, style)) {
                mSelectStyle = buildDialogItem
                break
            }
        }

        for (buildDialogItem in mModuleListDialog!!) {
            if (TextUtils.equals(buildDialogItem.sId, module)) {
                mSelectModule = buildDialogItem
                break
            }
        }
        setPreview()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.miv_print_style) {
            // A new style is sent with the current module, and a new module with the current
            // style; the labels only change once onSetPrintSuccess reports back.
            DialogUtil.show(mActivity, mStyleListDialog) { position, _, _ -> mPresenter.setPrint(mMemoryBean!!.code, mStyleListDialog!![position], mSelectModule) }
        } else if (v.id == R.id.miv_print_module) {
            // Returns without opening the module list when isNoBookFuncs reports true for "623".
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "623")) {
                return
            }
            DialogUtil.show(mActivity, mModuleListDialog) { position, _, _ -> mPresenter.setPrint(mMemoryBean!!.code, mSelectStyle, mModuleListDialog!![position]) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // mHelper is only created in setPreview when the preview switch is on, so it can still be
        // null here.
        if (mHelper != null) {
            mHelper!!.handleRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun setPreview() {
        if (mSelectStyle == null) {
            // The default style is index 0 of the Bt list, or index 3 of the general list, which
            // therefore needs at least four items.
            mSelectStyle = when (mMemoryBean!!.code) {
                "salePurStyle-bt",
                "inExStyle-bt",
                "stockTakingStyle-bt",
                "otherSalePurStyle-bt" -> mStyleListDialog!![0]
                else -> mStyleListDialog!![3]
            }
        }
        if (mSelectModule == null) {
            mSelectModule = mModuleListDialog!![0]
        }
        mMivPrintStyle!!.setCenterRightTextString(mSelectStyle!!.name)
        mMivPrintModule!!.setCenterRightTextString(mSelectModule!!.name)

        // When the switch is on, the preview is fetched and "1" is stored only after both storage
        // permissions are granted; a denial shows the app-permission dialog instead.
        if (mSbPreview!!.isChecked) {
            if (mHelper == null)
                mHelper = PermissionHelper(this)
            mHelper!!.requestPermissions("打印预览需要这个权限，否则无法正常显示", object : PermissionHelper.PermissionListener() {
                override fun doAfterGrand(vararg permission: String) {
                    mPresenter.getPrintPreview(mMemoryBean!!.code, mSelectStyle, mSelectModule)
                    SpUtil.setOpenPrintStylePreview(mMemoryBean!!.code, "1")
                }

                override fun doAfterDenied(vararg permission: String) {
                    DialogUtil.showSetAppPermission(mActivity)
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

        } else {
            // When the switch is off, the image is hidden and "0" is stored for this code.
            mIv!!.visibility = View.GONE
            SpUtil.setOpenPrintStylePreview(mMemoryBean!!.code, "0")
        }
    }

    override fun onSetPrintSuccess(style: BuildDialogItem, module: BuildDialogItem) {
        mSelectStyle = style
        mSelectModule = module
        // Tells the calling activity that the print setting was changed.
        setResult(Activity.RESULT_OK)
        setPreview()
    }

    override fun onGetPreviewSuccess(fileResponse: File) {

        mViewModelScope.launch {
            try {
                val listOf = getPdfToBitmapList(mActivity, fileResponse, false)

                mViewModelScope.launch(Dispatchers.Main) {
                    // Only the first page is shown; an empty list leaves the image as it was.
                    if (listOf.size > 0) {
                        mIv!!.setImageBitmap(listOf[0])
                        mIv!!.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If rendering fails, a toast is shown and the image is hidden on the main thread.
                mViewModelScope.launch(Dispatchers.Main){
                    ToastUtil.toast("预览失败，重启试试")
                    mIv!!.visibility = View.GONE
                }
            }

        }

    }


    companion object {

        @JvmStatic
        fun newIndexIntent(context: Context, memoryBean: MemoryBean): Intent {
            val intent = Intent(context, PrintStyleSettingActivity::class.java)
            // The cast to Serializable picks the Serializable overload of putExtra, which matches
            // getSerializableExtra in onCreate.
            intent.putExtra("data", memoryBean as Serializable)
            return intent
        }
    }
}
