/*
 * Shows a positioned XPopup whose text view explains why a permission is being requested, with the
 * text chosen by permissionType.
 */
package cn.selvolix.customlib.widget

import android.content.Context
import android.widget.TextView

import cn.selvolix.customlib.R

import com.lxj.xpopup.core.PositionPopupView

class PermissionExplainPopup(context: Context, var permissionType:String): PositionPopupView(context) {

    /**
     * String codes passed as permissionType to pick the explanation text.
     */
    companion object{

        const val PHONE = "1"

        const val CAMERA = "2"

        const val LOCAL_FILE = "3"

    }

    override fun getImplLayoutId(): Int {
        return R.layout.widget_permission_expalin_layout;
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val view = findViewById<TextView>(R.id.tv_desc)
        // Covers phone, camera with storage, and file storage. Any other code leaves tv_desc as
        // the layout defines it.
        when(permissionType){
            PHONE -> {
                view.text = "易记通向您请求授权手机通信权限，为便于你能快速使用本手机进行呼叫。拒绝或取消授权不影响其他服务使用"
            }
            CAMERA -> {
                view.text = "易记通向您请求授权相机和存储访问权限，用于图片拍摄和储存。拒绝或取消授权不影响其他服务使用"
            }
            LOCAL_FILE -> {
                view.text = "易记通向您请求授权使用您的存储空间访问权限，用于获取您的图片或文件进行上传保存，拒绝或取消授权不影响使用其他服务"
            }

        }
    }
}
