/*
 * Reads asset purchase data from /tally/asset/buy with GET and reports progress through
 * ILoadingView. onLoadStart comes before the request. Then either the parsed BuyAssetCheckBean
 * plus onLoadSuccess follows, or onLoadFail after the base exception handling. The add and edit
 * contracts write to the same path.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.BuyAssetCheckBean;

import java.util.HashMap;

public interface BuyAssetCheckContract {
    interface View extends ILoadingView {
        void onSuccess(BuyAssetCheckBean response);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(HashMap<String, Object> params) {
            // The loading state starts before sending; each callback below closes it.
            mView.onLoadStart();
            NetManager.getInstance()
                    .requestGet(mContext, "/tally/asset/buy", params, new CommonResponseCallBack<BuyAssetCheckBean>() {
                        @Override
                        public void onSuccess(Object tag, BuyAssetCheckBean response) {
                            // The view receives the bean before being told loading succeeded, so
                            // it has data when it leaves the loading state.
                            mView.onSuccess(response);
                            mView.onLoadSuccess();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            // Default exception handling runs before the view moves to its failed
                            // state.
                            super.onExceptionCallBack(tag, e);
                            mView.onLoadFail();
                        }
                    });
        }

    }
}
