/*
 * Answers the customer-service SDK's permission-request event with an explanation dialog shown
 * before any permission is asked. The entry's scene type selects the feature wording through
 * type2Name. The entry's permission list becomes readable names through transToPermissionStr.
 * Confirming lets the SDK go on with the event, while cancelling intercepts it; scene 10 shows
 * only a toast.
 */
package cn.selvolix.commonbiz.support.qiyu.event;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.util.DialogUtil;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 处理客服SDK的动态权限申请事件，弹窗向用户说明所需权限
 */

public class DemoRequestPermissionEvent implements UnicornEventBase<RequestPermissionEventEntry> {

    /**
     * Used only for the scene-10 toast; the dialog uses the context passed to onEvent instead.
     */
    private Context mApplicationContext;

    /**
     * Maps Android permission names to the word shown in the dialog, and several permissions share
     * one word: both external-storage permissions map to 存储, and the three READ_MEDIA permissions
     * map to 多媒体文件.
     */
    private Map<String, String> h5MessageHandlerMap = new HashMap<>();

    public DemoRequestPermissionEvent(Context context) {
        mApplicationContext = context;
        h5MessageHandlerMap.put("android.permission.RECORD_AUDIO", "麦克风");
        h5MessageHandlerMap.put("android.permission.CAMERA", "相机");
        h5MessageHandlerMap.put("android.permission.READ_EXTERNAL_STORAGE", "存储");
        h5MessageHandlerMap.put("android.permission.WRITE_EXTERNAL_STORAGE", "存储");
        h5MessageHandlerMap.put("android.permission.READ_MEDIA_AUDIO", "多媒体文件");
        h5MessageHandlerMap.put("android.permission.READ_MEDIA_IMAGES", "多媒体文件");
        h5MessageHandlerMap.put("android.permission.READ_MEDIA_VIDEO", "多媒体文件");
        h5MessageHandlerMap.put("android.permission.POST_NOTIFICATIONS", "通知栏权限");
    }

    /**
     * Returns an empty string for a null or empty list, and also when none of the listed
     * permissions appears in the map.
     */
    private String transToPermissionStr(List<String> permissionList) {
        if (permissionList == null || permissionList.size() == 0) {
            return "";
        }

        // The set drops repeated words, so READ and WRITE external storage together give 存储 once.
        // Because it is a HashSet, the joined words can come out in any order.
        Set<String> permissionStrList = new HashSet<>();
        for (int i = 0; i < permissionList.size(); i++) {
            if (!TextUtils.isEmpty(h5MessageHandlerMap.get(permissionList.get(i)))) {
                permissionStrList.add(h5MessageHandlerMap.get(permissionList.get(i)));
            }
        }

        if (permissionStrList.isEmpty()) {
            return "";
        }

        StringBuilder permissionStr = new StringBuilder();
        for (String str : permissionStrList) {
            permissionStr.append(str);
            permissionStr.append("、");
        }

        if (permissionStr.length() > 0) {
            // Removes the trailing 、 separator, so 相机、存储、 becomes 相机、存储.
            permissionStr.deleteCharAt(permissionStr.length() - 1);
        }
        return permissionStr.toString();
    }

    @Override
    public void onEvent(final RequestPermissionEventEntry entry, final Context context, final EventCallback<RequestPermissionEventEntry> callback) {
        //动态权限申请逻辑
        int ysfScenesType = entry.getScenesType();
        // Scene 10 returns before any dialog is built, so the callback is never invoked for it.
        if (ysfScenesType == 10) {
            //适配Android13，通知栏权限只做提示
            Toast.makeText(mApplicationContext, "适配Android13,没有通知栏权限,需要给通知栏权限", Toast.LENGTH_SHORT).show();
            return;
        }
        final String permissionStr = transToPermissionStr(entry.getPermissionList());
        // An empty permission string falls back to the generic word 相关, for example when the entry
        // lists only permissions the map does not know.
        DialogUtil.showTwo(context, context.getString(R.string.system_tips), "为保证您" + type2Name(ysfScenesType) + "功能的正常使用，需要使用您的：" + (TextUtils.isEmpty(permissionStr) ? "相关" : permissionStr) + "权限，\n拒绝或取消不影响使用其他服务",
                (dialog, which) -> {
                    // Both buttons check for a null callback. Confirming passes the entry on as
                    // processed, and cancelling intercepts it.
                    if (callback != null) {
                        callback.onProcessEventSuccess(entry);
                    }
                }, (dialog, which) -> {
                    if (callback != null) {
                        callback.onInterceptEvent();
                    }
                }, 3);


    }


    private String type2Name(int ysfScenesType) {
        switch (ysfScenesType) {
            case 0:
                return "从本地选择媒体文件(视频和图片)";
            case 1:
                return "拍摄视频场景";
            case 2:
                return "保存图片到本地";
            case 3:
                return "保存视频到本地";
            case 4:
                return "选择本地视频";
            case 5:
                return "选择本地文件";
            case 6:
                return "选择本地图片";
            case 7:
                return "拍照";
            case 8:
                return "语音";
            case 9:
                return "视频客服";
            case 10:
                return "通知栏权限";
        }
        // Unknown scene types show their number, so type 12 gives "12".
        return ysfScenesType + "";
    }
}
