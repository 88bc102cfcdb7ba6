/*
 * Checks the server for a newer app version, then shows either an update dialog or a toast saying
 * the app is current. The P presenter sends a GET to /global/version. On success it first updates
 * the cache version state, then compares the returned version code with the installed one. Call
 * setHelper before getAppVersion, or the update dialog receives a null PermissionHelper. The View
 * interface declares no callbacks, so all feedback to the user comes from the dialog or the toast.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.bean.AppVersion;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.helper.DownLoadManager;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.listener.DownLoadManagerCallBack;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.ToastUtil;

import java.util.HashMap;

public interface AbountUsContract {

    interface View{
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getAppVersion();
    }

    class P extends AbountUsContract.Presenter {

        private PermissionHelper mHelper;

        public void setHelper(PermissionHelper helper) {
            mHelper = helper;
        }

        @Override
        public void getAppVersion() {
            final HashMap<String, Object> map = new HashMap<>();
            // The map is empty, so the request sends only the path with no parameters.
            NetManager.getInstance().requestGet(mContext, "/global/version", map, "检查中...", new CommonResponseCallBack<AppVersion>() {
                @Override
                public void onSuccess(Object tag, AppVersion response) {
                    //检查版本是否更新，然后检查缓存
                    CacheManager.getInstance().checkCacheVersion();
                    AppVersion.LastVersionEntity lastVersion = response.getLastVersion();
                    // Both cache calls run on every successful response, whether or not an update
                    // is then offered.
                    CacheManager.getInstance().dealModeVersion(response.getModelVer());
                    final DownLoadManager manager = new DownLoadManager(mContext);
                    if (updateDialogIsShow(lastVersion)) {
                        manager.getUpDateDialog(lastVersion, mHelper, new DownLoadManagerCallBack() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onCancel() {
                                // Cancelling stores the current time under lastTime in the
                                // tigerPro preferences. A successful download records nothing
                                // here.
                                SpUtil.getSp("tigerPro").edit().putLong("lastTime", System.currentTimeMillis()).apply();
                            }
                        }).show();
                    } else {
                        // Reached when lastVersion is null or its version code is not greater than
                        // the installed code.
                        ToastUtil.toast("当前是最新版本");
                    }
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<AppVersion> baseData) {
                    super.onFail(tag, apiException, baseData);
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    super.onError(tag, e);
                }
            });
        }

        /**
         * Offers the update only for a strictly newer code. With 12 installed, a server code of 13
         * gives true, a server code of 12 gives false, and a null lastVersion also gives false.
         */
        private boolean updateDialogIsShow(AppVersion.LastVersionEntity lastVersion) {
            int versionCode = AppUtil.getVersionCode(mContext);
            return lastVersion != null && lastVersion.getVersionCode() > versionCode;
        }
    }
}
