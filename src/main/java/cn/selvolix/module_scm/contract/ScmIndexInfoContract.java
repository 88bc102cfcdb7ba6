/*
 * Defines a view/presenter pair for the index page: P.loadData sends a GET to /scm/indexInfo and
 * hands the parsed ScmIndexInfoBean to View.onSuccess.
 */
package cn.selvolix.module_scm.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.bean.ScmIndexInfoBean;

import java.util.HashMap;

public interface ScmIndexInfoContract {

    interface View {

        void onSuccess(ScmIndexInfoBean scmInfoBean);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void loadData();
    }

    class P extends Presenter {

        /**
         * This map is never filled, so each request carries no query values.
         */
        private HashMap<String, Object> param = new HashMap<>();

        @Override
        public void loadData() {
            NetManager.getInstance().requestGet(mContext,
                    "/scm/indexInfo",
                    param, new CommonResponseCallBack<ScmIndexInfoBean>() {
                        // Only success is overridden; on failure the view gets no callback from
                        // this presenter.
                        @Override
                        public void onSuccess(Object tag, ScmIndexInfoBean response) {
                            mView.onSuccess(response);
                        }

                    });
        }
    }
}
