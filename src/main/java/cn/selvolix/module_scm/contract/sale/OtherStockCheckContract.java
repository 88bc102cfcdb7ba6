/*
 * Fetches one document of code 312 or 313 for display. setBizType maps the code to an endpoint.
 * loadData sends a GET with the caller's parameters, then reads the matching getter of the
 * PodoInfoBean response by the same code. The View sees onLoadStart before the request, then
 * either onRetrieveSuccess followed by onLoadSuccess, or onLoadFail. Because the code drives both
 * the URL and the getter read from the response, it must be set before loadData.
 */
package cn.selvolix.module_scm.contract.sale;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_scm.bean.PodoInfo;
import cn.selvolix.module_scm.bean.PodoInfoBean;

import java.util.HashMap;

public interface OtherStockCheckContract {

    interface View extends ILoadingView {
        void onRetrieveSuccess(PodoInfo podoInfo);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
        public abstract void setBizType(String bizType);
    }

    class P extends Presenter {

        /**
         * The response callback reads this to choose between getOtherStockOut and getOtherStockIn.
         */
        private String mBizType;
        private String mUrl;

        public P() {
            mBizType = "";
            mUrl = "";
        }

        @Override
        public void setBizType(String bizType) {
            mBizType = bizType;
            // A null code throws here, and any code other than 312 or 313 leaves mUrl unchanged.
            switch (bizType) {
                // 其他出库单
                case "312":
                    mUrl = "/scm/otherStockOut";
                    break;
                // 其他入库单
                case "313":
                    mUrl = "/scm/otherStockIn";
                    break;
                default:
                    break;
            }
        }

        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();

            NetManager.getInstance().requestGet(mContext, mUrl, params, new CommonResponseCallBack<PodoInfoBean>() {
                @Override
                public void onSuccess(Object tag, PodoInfoBean response) {
                    // With a code other than 312 or 313 no case matches, so onRetrieveSuccess is
                    // skipped but onLoadSuccess still fires.
                    switch (mBizType) {
                        case "312":
                            mView.onRetrieveSuccess(response.getOtherStockOut());
                            break;
                        case "313":
                            mView.onRetrieveSuccess(response.getOtherStockIn());
                            break;
                    }
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable exception) {
                    super.onExceptionCallBack(tag, exception);
                    mView.onLoadFail();
                }

            });
        }

    }
}
