/*
 * Gathers invite-related data for one screen: the user's invite record, reward, exchange data, the
 * share link, a gift VIP reward action and the login token. Each comes from its own GET request
 * and lands in its own View callback. The six calls are independent: none uses another's result,
 * so they can be made in any order. Most reuse the presenter's params map and pass a loading
 * message. myInviteReward builds a fresh empty map, and getUserToken passes no message. No failure
 * callback is overridden, so only success reaches the view.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.bean.TokenBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.InviteUrlBean;
import cn.selvolix.module_setting.bean.MyInviteBean;
import cn.selvolix.module_setting.bean.MyInviteExchangeBean;
import cn.selvolix.module_setting.bean.MyInviteRewardBean;

import java.util.HashMap;

public interface InviteContract {

    interface View {
        /**
         * Receives only the nested MyInvite part of the response, not the whole bean.
         */
        void onMyInviteSuccess(MyInviteBean.MyInvite myInvite);

        void onInviteRewardSuccess(MyInviteRewardBean reward);

        void onInviteExchangeSuccess(MyInviteExchangeBean exchange);

        void onInviteUrlSuccess(InviteUrlBean inviteUrl);

        void onRewardGifVipSuccess();

        /**
         * The token bean is passed on as received; P keeps no copy of it.
         */
        void onGetUserTokenSuccess(TokenBean token);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getMyInvite();

        public abstract void myInviteReward();

        public abstract void myInviteExchange();

        public abstract void getInviteUrl();

        public abstract void rewardGifVip();

        public abstract void getUserToken();
    }

    class P extends Presenter {
        /**
         * One instance is passed to every request except myInviteReward, so any entry put here is
         * sent with all of those calls.
         */
        HashMap<String, Object> params = new HashMap<>();

        @Override
        public void getMyInvite() {
            // Message text comes from the presenter's getString rather than mContext.getString as
            // in the other contracts.
            NetManager.getInstance().requestGet(mContext, "/my/myInvite", params, getString(R.string.loading), new CommonResponseCallBack<MyInviteBean>() {
                @Override
                public void onSuccess(Object tag, MyInviteBean response) {
                    // Only the myInvite field is handed on; other fields of MyInviteBean stay in
                    // the presenter's callback.
                    mView.onMyInviteSuccess(response.myInvite);
                }
            });
        }

        @Override
        public void myInviteReward() {
            // A new empty map is passed instead of params, so entries placed in params do not
            // reach this endpoint.
            NetManager.getInstance().requestGet(mContext, "/my/myInviteReward", new HashMap<String, Object>(), getString(R.string.loading), new CommonResponseCallBack<MyInviteRewardBean>() {
                @Override
                public void onSuccess(Object tag, MyInviteRewardBean response) {
                    mView.onInviteRewardSuccess(response);
                }
            });
        }

        @Override
        public void myInviteExchange() {
            // Same shared params and loading message as getMyInvite, but the full bean goes to the
            // view.
            NetManager.getInstance().requestGet(mContext, "/my/myInviteExchange", params, getString(R.string.loading), new CommonResponseCallBack<MyInviteExchangeBean>() {
                @Override
                public void onSuccess(Object tag, MyInviteExchangeBean response) {
                    mView.onInviteExchangeSuccess(response);
                }
            });
        }

        @Override
        public void getInviteUrl() {
            // The share link comes from a "/global" path rather than "/my", yet still uses the
            // shared params.
            NetManager.getInstance().requestGet(mContext, "/global/share/inviteNewUser", params, getString(R.string.loading), new CommonResponseCallBack<InviteUrlBean>() {
                @Override
                public void onSuccess(Object tag, InviteUrlBean response) {
                    mView.onInviteUrlSuccess(response);
                }
            });
        }

        @Override
        public void rewardGifVip() {
            // Although it triggers a reward, it is sent as a GET; the returned string is dropped
            // and the view gets only a signal.
            NetManager.getInstance().requestGet(mContext, "/my/rewardGifVip", params, getString(R.string.loading), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onRewardGifVipSuccess();
                }
            });
        }

        @Override
        public void getUserToken() {
            // No message argument is given, so this uses the overload without a loading text.
            NetManager.getInstance().requestGet(mContext, "/main/login/token", params, new CommonResponseCallBack<TokenBean>() {
                @Override
                public void onSuccess(Object tag, TokenBean response) {
                    mView.onGetUserTokenSuccess(response);
                }
            });
        }
    }
}
