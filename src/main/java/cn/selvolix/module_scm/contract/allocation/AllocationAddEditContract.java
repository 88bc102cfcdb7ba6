/*
 * Sends create, update and delete requests for allocation records to a single endpoint using POST,
 * PUT and DELETE. Each call takes a request map and an operateType code and returns that code
 * unchanged through View.onSuccess after a successful response. This lets one callback tell the
 * three actions apart. This code calls the view only on success.
 */
package cn.selvolix.module_scm.contract.allocation;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.R;

import java.util.HashMap;

public interface AllocationAddEditContract {
    abstract class Presenter extends BasePresenter<View>{
        public abstract void create(HashMap<String,Object> params,int operateType);

        public abstract void update(HashMap<String,Object> params,int operateType);
    }

    class P extends Presenter{
        /**
         * All three methods use this path, so the HTTP verb alone separates create, update and
         * delete.
         */
        private String mUrl = "/scm/allocation";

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
         * Not declared on the abstract Presenter, so it can be reached only through a reference
         * typed as P.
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
