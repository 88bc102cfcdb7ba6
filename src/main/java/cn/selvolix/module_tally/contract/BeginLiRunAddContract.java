/*
 * Creates an opening entry by posting the caller's map to "/tally/profitBegin". The screen is
 * notified through onAddSuccess when the server accepts it.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 * Describe: 期初 - 利润 -增加
 */
public interface BeginLiRunAddContract {

    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> params) {
            // The map is sent as given, and only a successful request reaches the view.
            NetManager.getInstance().requestPost(mContext, "/tally/profitBegin", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
