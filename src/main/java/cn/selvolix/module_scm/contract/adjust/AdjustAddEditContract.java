/*
 * Sends create, update and delete requests for cost adjustment records to one endpoint, using
 * POST, PUT and DELETE respectively. The view supplies a request map and an operateType code. Each
 * call hands that code straight back through View.onSuccess after the server answers successfully,
 * so one view callback can tell which action finished. This code calls the view only on success,
 * never on failure.
 */
package cn.selvolix.module_scm.contract.adjust;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.R;

import java.util.HashMap;

public interface AdjustAddEditContract {
    abstract class Presenter extends BasePresenter<View>{
        public abstract void create(HashMap<String,Object> params,int operateType);

        public abstract void update(HashMap<String,Object> params,int operateType);

    }

    class P extends Presenter{
        /**
         * All three methods share this path, so only the HTTP verb tells the server whether to
         * create, update or delete.
         */
        private String mUrl = "/scm/adjustCostIn";

        @Override
        public void create(HashMap<String, Object> params,final int operateType) {
            NetManager.getInstance().requestPost(mContext, mUrl, params, mContext.getString(R.string.saving),new CommonResponseCallBack<String>(){
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess(operateType);
                }
            });
        }

        /**
         * Declared only on P and not on the abstract Presenter, so a caller holding a Presenter
         * reference cannot reach it without a P-typed reference.
         */
        public void delete(HashMap<String,Object> params,final int operateType) {
            NetManager.getInstance().requestDelete(mContext, mUrl, params, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess(operateType);
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> params,final int operateType) {
            NetManager.getInstance().requestPut(mContext, mUrl, params, mContext.getString(R.string.saving),new CommonResponseCallBack<String>(){
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess(operateType);
                }
            });
        }
    }

    interface View {
        void onSuccess(int operateType);
    }
}
