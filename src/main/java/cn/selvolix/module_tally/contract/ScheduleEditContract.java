/*
 * Updates or deletes a schedule without any loading state. edit sends a PUT and delete sends a
 * DELETE, both to /tally/schedule with the caller's parameters. Each reports only success to the
 * view.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ScheduleEditContract {
    /**
     * A plain interface rather than ILoadingView, so the presenter has no loading or failure
     * callback to raise.
     */
    interface View {
        void onEditSuccess();
        void onDeleteSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void edit(HashMap<String, Object> param);
        public abstract void delete(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void edit(HashMap<String, Object> param) {
            NetManager.getInstance().requestPut(mContext, "/tally/schedule", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onEditSuccess();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> param) {
            // Same path and verb as ScheduleCheckContract.P.delete, but the two presenters report
            // to different views.
            NetManager.getInstance().requestDelete(mContext, "/tally/schedule", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onDeleteSuccess();
                }
            });
        }
    }
}
