/*
 * Loads paged lists of either combine or split records from one presenter. setUrl picks the
 * endpoint. loadData writes the page for the load type into mParams, issues a GET, and reports the
 * bean and page to the view, or a list error on failure.
 */
package cn.selvolix.module_scm.contract.combinesplit;

import android.text.TextUtils;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.CombineSplitListBean;

public interface CombineSplitListContract {
    abstract class Presenter extends BaseListPresenter<View>{

    }

    class P extends Presenter{
        /**
         * This stays null until setUrl runs, so setUrl must be called before the first loadData.
         */
        private String url;
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Unlike the other list contracts, this writes the page straight into mParams, so the
            // curPage key stays in that shared map between loads.
            mParams.put("curPage",getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, url, mParams, new CommonResponseCallBack<CombineSplitListBean>() {
                @Override
                public void onSuccess(Object tag, CombineSplitListBean response) {
                    mView.onSuccess(response,loadType,mCurPage);
                    // The counter advances only on success, so a failed load keeps the same page.
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }
            });
        }

        public void setUrl(String url){
            // Only the exact string "308" selects combines; any other value, null included, falls
            // through to splits.
            if(TextUtils.equals(url,"308")){//组合
                this.url = "/scm/combines";
            }else{//拆分
                this.url = "/scm/splits";

            }

        }
    }

    interface View extends IListView{
        void onSuccess(CombineSplitListBean response, int loadType, int curPage);
    }
}
