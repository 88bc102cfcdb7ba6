/*
 * Stores the push client id and device token in preferences and uploads them to the server. The
 * static helpers read and write the pushCid and deviceToken keys. postCid and postFreeCid each
 * collect whichever of the two values is non-empty and POST them, and neither sends a request when
 * both are empty. postCid posts to /global/cid on every call. postFreeCid posts to
 * /global/freeUser/cid and, after a success, sets a flag that makes later calls return early. View
 * declares no methods, so no results are reported.
 */
package cn.selvolix.customlib.contract;

import android.text.TextUtils;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.SpUtil;

import java.util.HashMap;

public interface PushContract {

    interface View {

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void postCid();

        public abstract void postFreeCid();
    }

    class P extends Presenter {

        public static String getDeviceToken() {
            return SpUtil.getValue("deviceToken");
        }

        // deviceToken
        public static void putDeviceToken(String deviceToken) {
            SpUtil.putKeyValue("deviceToken", deviceToken);
        }

        public static String getGeTuiCid() {
            return SpUtil.getValue("pushCid");
        }

        public static void putGeTuiCid(String geTuiCid) {
            SpUtil.putKeyValue("pushCid", geTuiCid);
        }

        public static void clearBindCid() {
            // Clears the user-level sp_cid_status entry; nothing in this class reads it.
            SpUtil.putUserKeyValue("sp_cid_status", "");
        }

        // 推送cid
        @Override
        public void postCid() {
            HashMap<String, Object> params = new HashMap<>();
            String cid = PushContract.P.getGeTuiCid();
            String deviceToken = PushContract.P.getDeviceToken();
            if (!TextUtils.isEmpty(cid)) {
                params.put("cid", cid);
            }
            if (!TextUtils.isEmpty(deviceToken)) {
                params.put("deviceToken", deviceToken);
            }

            // With neither value stored there is nothing to send, so no request is made; with only
            // one stored, just that key is sent.
            if (params.isEmpty()) {
                return;
            } else {
                // Uses BaseApp's context, so this request does not depend on mContext having been
                // set.
                NetManager.getInstance().requestPost(BaseApp.getContext(), "/global/cid", params, false, new CommonResponseCallBack<String>() {
                    @Override
                    public void onExceptionCallBack(Object tag, Throwable e) {
                        super.onExceptionCallBack(tag, e);
                    }

                    @Override
                    public void onSuccess(Object tag, String response) {

                    }
                });
            }
        }

        // 推送cid
        @Override
        public void postFreeCid() {
            // Once a successful upload has written 1 here, every later call returns at once. A
            // failed upload leaves the flag empty, so the next call tries again.
            String uploadFlag = SpUtil.getValue("sp_free_cid_status");
            if (!TextUtils.isEmpty(uploadFlag)) {
                return;
            }

            HashMap<String, Object> params = new HashMap<>();
            String cid = PushContract.P.getGeTuiCid();
            String deviceToken = PushContract.P.getDeviceToken();
            if (!TextUtils.isEmpty(cid)) {
                params.put("cid", cid);
            }
            if (!TextUtils.isEmpty(deviceToken)) {
                params.put("deviceToken", deviceToken);
            }

            if (params.isEmpty()) {
                return;
            } else {
                NetManager.getInstance().requestPost(BaseApp.getContext(), "/global/freeUser/cid", params, false, new CommonResponseCallBack<String>() {
                    @Override
                    public void onSuccess(Object tag, String response) {
                        SpUtil.putKeyValue("sp_free_cid_status", "1");
                    }

                    @Override
                    public void onExceptionCallBack(Object tag, Throwable e) {
                        super.onExceptionCallBack(tag, e);
                    }
                });
            }
        }
    }

}
