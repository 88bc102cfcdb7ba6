/*
 * Drives one screen with two independent server calls. getAccount reads from /account/accountBegs
 * with GET and hands the parsed BeginYuEAddBean to the view. add sends the caller's parameters to
 * /account/accountBalance with PUT, the path the asset check contract reads. The presenter keeps
 * no state between the two calls, so any order between them is left to the view.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_tally.bean.BeginYuEAddBean;

import java.util.HashMap;

public interface BeginYuEAssetAddContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> params);

        public abstract void getAccount(HashMap<String, Object> params);

    }

    interface View {
        void onAddSuccess();

        void onGetSuccess(BeginYuEAddBean bean);
    }

    class P extends Presenter {
        @Override
        public void getAccount(HashMap<String, Object> params) {
            // This request goes through a different requestGet overload from the check contracts,
            // with one more argument before the callback.
            NetManager.getInstance()
                    .requestGet(mContext, "/account/accountBegs", params,"", new CommonResponseCallBack<BeginYuEAddBean>() {

                        @Override
                        public void onSuccess(Object tag, BeginYuEAddBean bean) {
                            // Only a successful response is forwarded. On failure the view
                            // receives no onGetSuccess call and no other notice from this
                            // presenter.
                            mView.onGetSuccess(bean);
                        }
                    });
        }

        @Override
        public void add(HashMap<String, Object> params) {
            // The edited balance parameters are sent as given; nothing from getAccount's result is
            // merged into them here.
            NetManager.getInstance()
                    .requestPut(mContext, "/account/accountBalance", params, true, new CommonResponseCallBack<String>() {

                        @Override
                        public void onSuccess(Object tag, String bean) {
                            mView.onAddSuccess();
                        }
                    });
        }
    }
}
