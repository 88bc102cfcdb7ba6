/*
 * Fetches reward data from "/setting/user/reward" using query parameters supplied by the caller,
 * and passes the result to View.onGetRewardSuccess.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.RewardBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface RewardContract {
    interface View {
        void onGetRewardSuccess(RewardBean rewardBean);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getReward(HashMap<String, Object> req);
    }

    class P extends Presenter {


        @Override
        public void getReward(HashMap<String, Object> req) {
            // req is sent as given; this presenter adds no parameters of its own.
            NetManager.getInstance().requestGet(mContext, "/setting/user/reward", req, new CommonResponseCallBack<RewardBean>() {
                @Override
                public void onSuccess(Object tag, RewardBean response) {
                    mView.onGetRewardSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // Errors go only to the base callback handling. The View has no failure
                    // method, so it is never told that the request failed.
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }


}
