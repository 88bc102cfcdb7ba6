/*
 * Fetches the balance sheet from /report/balanceSheet in one unpaged request. getData passes the
 * caller's parameter map to the GET, and the response goes straight to the view. Unlike the list
 * contracts, it does no curPage or mCurPage handling.
 */
package cn.selvolix.module_report.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_report.bean.ZiChanFuZhaiListBean;

import java.util.HashMap;

public interface ZiChanFuZhaiListContract {

    interface View {
        void onSuccess(ZiChanFuZhaiListBean ziChanFuZhaiListBean);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getData(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void getData(HashMap<String, Object> mParams) {
            NetManager.getInstance().requestGet(mContext, "/report/balanceSheet", mParams, new CommonResponseCallBack<ZiChanFuZhaiListBean>() {
                @Override
                public void onSuccess(Object tag, ZiChanFuZhaiListBean response) {
                    mView.onSuccess(response);
                }
            });
        }
    }
}
