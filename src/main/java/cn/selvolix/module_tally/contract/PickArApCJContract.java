/*
 * Drives a screen that lists items from "/tally/araps2credit" and then submits a deduction.
 * getHXList GETs the list with the caller's map and hands the PickOrOpBean to onSuccess. add POSTs
 * the caller's map to a path chosen by bizType and reports the reply through onAddSuccess.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_tally.bean.PickOrOpBean;

import java.util.HashMap;

public interface PickArApCJContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getHXList(HashMap<String, Object> params);

        public abstract void add(HashMap<String, Object> params,String bizType);
    }


    interface View {
        void onSuccess(PickOrOpBean response);

        void onAddSuccess(PickOrOpBean response);
    }

    class P extends Presenter {
        @Override
        public void getHXList(HashMap<String, Object> params) {

            NetManager.getInstance().requestGet(mContext, "/tally/araps2credit", params, new CommonResponseCallBack<PickOrOpBean>() {
                @Override
                public void onSuccess(Object tag, PickOrOpBean response) {
                    mView.onSuccess(response);
                }
            });
        }

        @Override
        public void add(HashMap<String, Object> params,String bizType) {
            String url = "";
            // Only "220" selects "/tally/arapDeduct/receive" and only "221" selects
            // "/tally/arapDeduct/payment". With any other bizType, url keeps its initial value and
            // the request is still sent with it. A null bizType makes the String switch throw
            // NullPointerException.
            switch (bizType){
                case "220":
                    url ="/tally/arapDeduct/receive";
                    break;
                case "221":
                    url ="/tally/arapDeduct/payment";
                    break;
            }
            // Both the list reply and the deduction reply are parsed as PickOrOpBean.
            NetManager.getInstance().requestPost(mContext, url, params, true, new CommonResponseCallBack<PickOrOpBean>() {
                @Override
                public void onSuccess(Object tag, PickOrOpBean response) {
                    mView.onAddSuccess(response);
                }
            });
        }
    }
}
