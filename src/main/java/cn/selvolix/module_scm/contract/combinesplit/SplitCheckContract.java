/*
 * Loads one combine or split record for viewing. setUrl chooses the single-record path, and
 * loadData drives the view's loading states around a GET. The view sees start first, then the bean
 * followed by load success, or load failure.
 */
package cn.selvolix.module_scm.contract.combinesplit;

import android.text.TextUtils;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_scm.bean.CombineSplitCheckBean;

import java.util.HashMap;

public interface SplitCheckContract {
    abstract class Presenter extends BaseLoadingPresenter<View>{

    }

    class P extends Presenter {
        /**
         * This stays null until setUrl runs, so setUrl must precede loadData.
         */
        private String url;
        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, url, params, new CommonResponseCallBack<CombineSplitCheckBean>() {
                @Override
                public void onSuccess(Object tag, CombineSplitCheckBean response) {
                    // Data is delivered before onLoadSuccess, so the view already has it when the
                    // loading state clears.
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

        public void setUrl(String url){
            // An exact match on "308" picks the combine path; any other value, including null,
            // picks split. The list contract applies the same test to choose the plural paths.
            if(TextUtils.equals(url,"308")){
                this.url = "/scm/combine";
            }else{
                this.url = "/scm/split";

            }
        }
    }

    interface View extends ILoadingView{
        void onSuccess(CombineSplitCheckBean response);
    }
}
