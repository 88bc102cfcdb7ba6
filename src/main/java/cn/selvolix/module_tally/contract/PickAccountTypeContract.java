/*
 * Fetches the account type list from "/account/type/list" using the presenter's shared mParams and
 * hands it to View.onSuccess together with the loadType it was asked for. View extends no list
 * interface, and loadData makes no start, page or error calls.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_tally.bean.PickAccountTypeBean;

public interface PickAccountTypeContract {

    abstract class Presenter extends BaseListPresenter<View> {

    }


    interface View {
        void onSuccess(PickAccountTypeBean response, int loadType);
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {

            NetManager.getInstance().requestGet(mContext, "/account/type/list", mParams, new CommonResponseCallBack<PickAccountTypeBean>() {
                @Override
                public void onSuccess(Object tag, PickAccountTypeBean response) {
                    mView.onSuccess(response, loadType);

                }
            });
        }
    }
}
