/*
 * Loads the account list from "/common/account/list" in two ways. P is a list presenter: it sends
 * the parameters it inherits from its base and reports start, success and error to an IListView,
 * keyed by loadType. P2 takes its parameter map per call and, on failure, offers a retry dialog
 * that sends the same map again.
 */
package cn.selvolix.commonbiz.contract;

import android.content.DialogInterface;

import cn.selvolix.commonbiz.bean.PickAccountBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.customlib.util.DialogUtil;

import java.util.HashMap;

public interface PickAccountContract {
    interface View extends IListView{
        void onSuccess(PickAccountBean bean, int loadType);
    }
    abstract class Presenter extends BaseListPresenter<View>{}

    class P extends Presenter{
        @Override
        public void loadData(final int loadType) {
            // Telling the view before the request lets it show its loading state for this
            // loadType. The loadType is then passed back unchanged in onSuccess or onListError.
            mView.onListStart(loadType);
            // Unlike the paged presenters, no curPage is added here, so each call sends the
            // inherited parameters as they are.
            NetManager.getInstance().requestGet(mContext, "/common/account/list",mParams, new CommonResponseCallBack<PickAccountBean>(){
                @Override
                public void onSuccess(Object tag, PickAccountBean response) {
                    mView.onSuccess(response, loadType);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }
            });
        }
    }

    interface View2{
        void onGetAccountSuccess(PickAccountBean bean);
    }

    abstract class Presenter2 extends BasePresenter<View2>{
        public abstract void loadData(HashMap<String, Object> param);
    }

    class P2 extends Presenter2{
        @Override
        public void loadData(final HashMap<String, Object> mParams) {
            NetManager.getInstance().requestGet(mContext, "/common/account/list",mParams, new CommonResponseCallBack<PickAccountBean>(){
                @Override
                public void onSuccess(Object tag, PickAccountBean response) {
                    mView.onGetAccountSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    DialogUtil.showNetWorkError(mContext, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any click on the error dialog runs the same request again with the
                            // same map.
                            loadData(mParams);
                        }
                    });
                }
            });
        }
    }


}
