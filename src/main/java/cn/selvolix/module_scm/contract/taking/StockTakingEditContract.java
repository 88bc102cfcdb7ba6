/*
 * Edits or deletes a stock-taking record. update PUTs the caller's parameters to the stock-taking
 * endpoint, and delete sends DELETE to the same path with the deleting text. Each reports only
 * success to the View.
 */
package cn.selvolix.module_scm.contract.taking;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.R;

import java.util.HashMap;

public interface StockTakingEditContract {
    interface View {
        void onDeleteSuccess();

        void onUpdateSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void delete(HashMap<String, Object> params);

        public abstract void update(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void update(HashMap<String, Object> params) {
            // This passes true in place of a text resource, and the reply body is discarded.
            NetManager.getInstance().requestPut(mContext, "/scm/stockTaking", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onUpdateSuccess();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            // This is the same DELETE as the detail contract's delete, including the call to base
            // onSuccess before onDeleteSuccess.
            NetManager.getInstance().requestDelete(mContext, "/scm/stockTaking", params, mContext.getString(R.string
                    .deleting), new CommonResponseCallBack<Object>() {
                @Override
                public void onSuccess(Object tag, Object response) {
                    super.onSuccess(tag, response);
                    mView.onDeleteSuccess();
                }
            });
        }

    }
}
