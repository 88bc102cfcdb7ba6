/*
 * Updates a combine record with PUT on the same path that the add contract POSTs to, then passes
 * the submitted map and isSaveMuBan flag back through onEditSuccess. Nothing reaches the view if
 * the request fails.
 */
package cn.selvolix.module_scm.contract.combinesplit;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface CombineEditContract {
    abstract class Presenter extends BasePresenter<View>{
        public abstract void edit(HashMap<String,Object> params,boolean isSaveMuBan);
    }

    class P extends Presenter{
        @Override
        public void edit(final HashMap<String, Object> params, final boolean isSaveMuBan) {
            NetManager.getInstance().requestPut(mContext, "/scm/combine", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onEditSuccess(params, isSaveMuBan);
                }
            });
        }
    }

    interface View{
        void onEditSuccess(HashMap<String,Object> params,boolean isSaveMuBan);
    }
}
