/*
 * Submits a merge-user request as a PUT to /setting/mergeUser with the caller's parameters and
 * reports either the parsed result or a failure to the view. The presenter keeps no state, so each
 * create call is independent.
 */
package cn.selvolix.module_setting.contract.user;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.bean.CheckUserMergeBean;

import java.util.HashMap;

public interface StaffMergeContract {

    abstract class Presenter extends BasePresenter<StaffMergeContract.View> {
        public abstract void create(HashMap<String, Object> params);
    }

    interface View {
        void onCreateSuccess(CheckUserMergeBean response);

        /**
         * 创建合并错误时调用
         */
        void onError();
    }

    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> params) {
            // The true flag is passed straight to requestPut, and the parsed CheckUserMergeBean
            // goes unchanged to onCreateSuccess.
            NetManager.getInstance().requestPut(mContext, "/setting/mergeUser", params, true, new CommonResponseCallBack<CheckUserMergeBean>() {
                @Override
                public void onSuccess(Object tag, CheckUserMergeBean response) {
                    mView.onCreateSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base callback's handling runs before onError, so both happen on any
                    // request exception.
                    super.onExceptionCallBack(tag, e);
                    mView.onError();
                }
            });
        }
    }
}
