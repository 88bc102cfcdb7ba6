/*
 * Posts a credit entry to one of four /tally/arapCredit endpoints chosen from bizType, then calls
 * onAddSuccess when the request succeeds.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface HxAddContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract public void add(HashMap<String, Object> param, String bizType);
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> param, String bizType) {
            String url = "";
            // Each code and its negative map to the same endpoint; for example, both 227 and -227
            // post to recToPreRec. bizType must not be null, because switching on a null String
            // throws NullPointerException.
            switch (bizType) {
                case "226":
                case "-226":
                    url = "/tally/arapCredit/recToPay";
                    break;
                case "227":
                case "-227":
                    url = "/tally/arapCredit/recToPreRec";
                    break;
                case "228":
                case "-228":
                    url = "/tally/arapCredit/prePayToPay";
                    break;
                case "229":
                case "-229":
                    url = "/tally/arapCredit/prePayToPreRec";
                    break;
            }
            // The chosen url is posted with the caller's params unchanged, and bizType itself is
            // not added to them.
            NetManager.getInstance().requestPost(mContext, url, param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
