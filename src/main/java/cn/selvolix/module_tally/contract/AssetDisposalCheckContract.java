/*
 * Loads one fixed-asset disposal record from "/tally/asset/disposal" for a detail screen and lets
 * that screen delete it through the same path. loadData moves the view from its loading state to
 * success or failure, while delete reports success only.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.AssetDisposalCheckBean;

import java.util.HashMap;

/**
 * Describe: 固定资产-处置 -查看
 */
public interface AssetDisposalCheckContract {

    interface View extends ILoadingView {

        void onSuccess(AssetDisposalCheckBean response);

        void onAssetDisposalDeleteSuccess();
    }

    /**
     * This Presenter adds nothing to BaseLoadingPresenter. loadData comes from the base and is
     * filled in by P.
     */
    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            // The loading state opened here is closed by onLoadSuccess or onLoadFail in the
            // callbacks below.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/asset/disposal", params, new CommonResponseCallBack<AssetDisposalCheckBean>() {
                @Override
                public void onSuccess(Object tag, AssetDisposalCheckBean response) {
                    // The record reaches the view before onLoadSuccess, so its fields are filled
                    // by the time loading ends.
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });

        }

        /**
         * Uses the same path as loadData but with the DELETE verb. Because it exists only on P,
         * callers must hold P to call it.
         */
        public void delete(HashMap<String, Object> params) {
            NetManager.getInstance().requestDelete(mContext, "/tally/asset/disposal", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAssetDisposalDeleteSuccess();
                }
            });
        }
    }


}
