/*
 * Fetches share content: getShareInfo sends a GET to /global/share with the caller's params,
 * passes the loading string to NetManager, and hands the ShareBean to onShareInfoSuccess. On
 * failure the view gets no callback; the server's return message is shown in a dialog instead. A
 * view waiting on the result therefore cannot rely on being told about errors.
 */
package cn.selvolix.commonbiz.contract.common;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ShareBean;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;

import java.util.HashMap;

public interface BizShareInfoContract {

    interface View{

        void onShareInfoSuccess(ShareBean shareBean);
    }

    abstract class Presenter extends BasePresenter<View>{

        public abstract void getShareInfo(HashMap<String, Object> params);
    }

    class P extends Presenter{

        @Override
        public void getShareInfo(HashMap<String, Object> params) {
            // Params are sent as given; nothing is added to them or checked here.
            NetManager.getInstance().requestGet(mContext, "/global/share", params,getString(R.string.loading),new CommonResponseCallBack<ShareBean>() {
                @Override
                public void onSuccess(Object tag, ShareBean response) {
                    mView.onShareInfoSuccess(response);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ShareBean> baseData) {
                    DialogUtil.show(mContext, apiException.getReturnMsg());
                }
            });
        }
    }
}
