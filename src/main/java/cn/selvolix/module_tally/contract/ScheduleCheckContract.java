/*
 * Loads one schedule and runs actions on it, each through its own request to a /tally/schedule
 * path. loadData wraps its GET in the loading callbacks: onLoadStart first, then onSuccess with
 * the data followed by onLoadSuccess, or onLoadFail on error. delete, start, stop and quickly send
 * DELETE, PUT, PUT and POST respectively. Each of these four reports only success, through its own
 * view callback, and raises no loading or failure callback. Every method takes its parameters from
 * the caller and keeps no state between calls.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.ScheduleCheckBean;

import java.util.HashMap;

public interface ScheduleCheckContract {
    interface View extends ILoadingView {
        void onSuccess(ScheduleCheckBean response);
        void onDeleteSuccess();
        void onStartSuccess();
        void onStopSuccess();
        void onQuicklySuccess();
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {}

    class P extends Presenter {

        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/schedule", params, new CommonResponseCallBack<ScheduleCheckBean>() {
                @Override
                public void onSuccess(Object tag, ScheduleCheckBean response) {
                    // onSuccess runs before onLoadSuccess, so the bean has already been handed
                    // over when the loading state ends.
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // The base callback's exception handling runs first, then the view is moved to
                    // its failed loading state.
                    mView.onLoadFail();
                }
            });
        }

        public void delete(HashMap<String, Object> params) {
            NetManager.getInstance().requestDelete(mContext, "/tally/schedule", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onDeleteSuccess();
                }
            });
        }

        public void start(HashMap<String, Object> params) {
            NetManager.getInstance().requestPut(mContext, "/tally/schedule/start", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onStartSuccess();
                }
            });
        }
        /**
         * Differs from start only in its path and in the view callback it fires.
         */
        public void stop(HashMap<String, Object> params){
            NetManager.getInstance().requestPut(mContext, "/tally/schedule/stop", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onStopSuccess();
                }
            });
        }
        /**
         * Uses POST, unlike the PUT used by start and stop, against /tally/schedule/excute. On
         * success only onQuicklySuccess fires.
         */
        public void quickly(HashMap<String, Object> params){
            NetManager.getInstance().requestPost(mContext, "/tally/schedule/excute", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onQuicklySuccess();
                }
            });
        }

    }
}
