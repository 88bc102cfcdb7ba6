/*
 * Declares a home screen view and a presenter that make two independent GET requests sharing one
 * parameter map. doCheck calls /report/tally/cashflow and reports only whether the call succeeded,
 * without passing any data on. getUnReadMsgNum calls /my/message/unReadNum and forwards the unread
 * count as a String. Both failure paths end in the same onError callback.
 */
package cn.selvolix.module_tally.contract.home;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_tally.bean.home.UnReadMsgBean;

import java.util.HashMap;

public interface HomeContract {


    interface View {

        void onSuccess();

        void onError();

        void onUnReadMsgNumSuccess(String unReadNum);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void doCheck();

        public abstract void getUnReadMsgNum();
    }

    class P extends Presenter {

        /**
         * Shared by both requests. It is package-private, so code elsewhere in this package can
         * add entries, and those then go out with each call.
         */
        HashMap<String, Object> param = new HashMap<>();

        @Override
        public void doCheck() {
            // Uses the application context from BaseApp rather than the presenter's mContext. The
            // response is typed as a plain String, and its contents are never read.
            NetManager.getInstance().requestGet(BaseApp.getContext(), "/report/tally/cashflow", param, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onError();
                }
            });
        }

        @Override
        public void getUnReadMsgNum() {
            NetManager.getInstance().requestGet(mContext, "/my/message/unReadNum", param, new CommonResponseCallBack<UnReadMsgBean>() {
                @Override
                public void onSuccess(Object tag, UnReadMsgBean response) {
                    // The count arrives as a String from the parsed bean and reaches the view
                    // unchanged.
                    mView.onUnReadMsgNumSuccess(response.getUnReadNum());
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // Shares onError with doCheck, so the view cannot tell from the callback which
                    // request failed.
                    mView.onError();
                }
            });
        }
    }
}
