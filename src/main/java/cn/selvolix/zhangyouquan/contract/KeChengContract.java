/*
 * Contract for fetching one course's content. P.getKeCheng GETs /my/blockchain/courseContent with
 * the caller's parameters and hands the resulting KeChengContentBean to View.onSuccess.
 */
package cn.selvolix.zhangyouquan.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.zhangyouquan.bean.KeChengContentBean;

import java.util.HashMap;

public interface KeChengContract {
    interface View {
        void onSuccess(KeChengContentBean data);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getKeCheng(HashMap<String, Object> mParams);
    }

    class P extends Presenter {

        @Override
        public void getKeCheng(HashMap<String, Object> mParams) {
            // Only success is overridden, so a failure runs just the callback's default handling
            // and the View is never told.
            NetManager.getInstance().requestGet(mContext, "/my/blockchain/courseContent", mParams, "", new CommonResponseCallBack<KeChengContentBean>() {
                @Override
                public void onSuccess(Object tag, KeChengContentBean response) {
                    mView.onSuccess(response);
                }
            });
        }
    }
}
