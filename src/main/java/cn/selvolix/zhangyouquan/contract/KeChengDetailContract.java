/*
 * Contract for a course detail screen. P.getKeCheng GETs /my/blockchain/course and returns the
 * KeChengDetailBean through onSuccess, or calls onErrorSuccess on failure. P.baoMing posts the
 * caller's parameters to /my/blockchain/apply and passes the raw response string to
 * onBaoMingSuccess. Each method relies on the View and context held by BasePresenter.
 */
package cn.selvolix.zhangyouquan.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.zhangyouquan.bean.KeChengDetailBean;

import java.util.HashMap;

public interface KeChengDetailContract {
    interface View {
        void onSuccess(KeChengDetailBean data);

        void onErrorSuccess();

        void onBaoMingSuccess(String data);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getKeCheng(HashMap<String, Object> mParams);
    }

    class P extends Presenter {

        @Override
        public void getKeCheng(HashMap<String, Object> mParams) {
            // The caller builds and owns the parameter map; this method adds nothing to it.
            NetManager.getInstance().requestGet(mContext, "/my/blockchain/course", mParams, new CommonResponseCallBack<KeChengDetailBean>() {
                @Override
                public void onSuccess(Object tag, KeChengDetailBean response) {
                    mView.onSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // A failed detail request is reported to the View only through onErrorSuccess,
                    // after the default handling has run.
                    mView.onErrorSuccess();
                }
            });
        }

        /**
         * Declared only on P, not on the abstract Presenter, so it is reachable only through a
         * reference typed as P.
         */
        public void baoMing(HashMap<String, Object> mParams) {
            NetManager.getInstance().requestPost(mContext, "/my/blockchain/apply", mParams, "", new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onBaoMingSuccess(response);
                }

                // Runs only the default failure handling; the View gets no callback when the apply
                // request fails.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

    }
}
