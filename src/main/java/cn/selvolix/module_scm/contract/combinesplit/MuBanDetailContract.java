/*
 * Fetches a template's details with GET using the caller's parameter map and hands the parsed bean
 * to the view. Only the success path reaches the view.
 */
package cn.selvolix.module_scm.contract.combinesplit;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.bean.MuBanDetailBean;

import java.util.HashMap;

public interface MuBanDetailContract {
    abstract class Presenter extends BasePresenter<View>{

        public abstract void getMuBanDetail(HashMap<String,Object> mParams);

    }

    class P extends Presenter{
        @Override
        public void getMuBanDetail(HashMap<String,Object> mParams) {
            // The map is sent as given, with no paging or other keys added.
            NetManager.getInstance().requestGet(mContext,"/scm/selectTemplate",mParams,"",new CommonResponseCallBack<MuBanDetailBean>(){
                @Override
                public void onSuccess(Object tag, MuBanDetailBean response) {
                    mView.onMuBanSuccess(response);
                }
            });
        }
    }

    interface View{
        void onMuBanSuccess(MuBanDetailBean mMuBanDetailBean);
    }
}
