/*
 * Fetches one record from "/tally/asset/depreciation" for a read-only detail screen and moves the
 * view through its loading states. P overrides only loadData, and the caller's parameter map
 * selects the record.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.AssetZheJiuCheckBean;

import java.util.HashMap;

/**
 * Describe: 固定资产-折旧 - 查看
 */
public interface AssetZheJiuCheckContract {

    interface View extends ILoadingView {
        void onSuccess(AssetZheJiuCheckBean response);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            // onLoadStart comes before the request, and onLoadSuccess or onLoadFail in the
            // callbacks below closes it.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/asset/depreciation", params, new CommonResponseCallBack<AssetZheJiuCheckBean>() {
                @Override
                public void onSuccess(Object tag, AssetZheJiuCheckBean response) {
                    // The data is delivered first, so the view is populated before it hides its
                    // loading state.
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base failure handling runs before the view is put into its failed state.
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }

            });
        }


    }
}
