/*
 * Sends an edited opening entry to "/tally/capitalBegin" with PUT and signals the screen on
 * success. It shares its path with the add and check contracts and differs from them only in the
 * verb.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 * Describe: 期初 - 收取 -修改
 */
public interface BeginEquityEditContract {

    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> param) {
            // Despite the add name this updates through PUT, and the String reply is ignored.
            NetManager.getInstance().requestPut(mContext, "/tally/capitalBegin", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
