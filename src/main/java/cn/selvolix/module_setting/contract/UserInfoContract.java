/*
 * Loads and updates the user's profile and loads the user's self plan. update sends a PUT and
 * getUserAccountInfo a GET to the same profile path, and each expects a different bean type in
 * reply. getBookOrderInfo fetches the plan. Each call reports to the view only on success.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.commonbiz.bean.SelfOrderInfoBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.UserAccountInfo;
import cn.selvolix.module_setting.bean.UserBean;

import java.util.HashMap;

public interface UserInfoContract {

	abstract class Presenter extends BasePresenter<View> {
		public abstract void update(HashMap<String, Object> params);

		public abstract void getBookOrderInfo();

		public abstract void getUserAccountInfo();
	}

	class P extends Presenter {
		/**
		 * This map is created empty once, in the constructor, and only getBookOrderInfo sends it;
		 * update's own parameter of the same name hides it.
		 */
		HashMap<String, Object> params;

		public P() {
			params = new HashMap<>();
		}

		@Override
		public void update(HashMap<String, Object> params) {
			NetManager.getInstance().requestPut(mContext, "/my/profile/uUser", params, true, new CommonResponseCallBack<UserBean>() {
				@Override
				public void onSuccess(Object tag, UserBean response) {
					mView.updateSuccess(response);
				}
			});
		}

		@Override
		public void getBookOrderInfo() {
			NetManager.getInstance().requestGet(mContext, "/my/selfPlan", params, getString(R.string.loading), new CommonResponseCallBack<SelfOrderInfoBean>() {
				@Override
				public void onSuccess(Object tag, SelfOrderInfoBean response) {
                    // Only the nested SelfPlan is passed on, not the whole response.
                    mView.onSuccess( response.getSelfPlan());
				}
			});
		}

		@Override
		public void getUserAccountInfo() {
			// A fresh empty map is sent on each call, so nothing in the params field affects this
			// request.
			NetManager.getInstance().requestGet(mContext, "/my/profile/uUser", new HashMap<String, Object>(),getString(R.string.loading), new CommonResponseCallBack<UserAccountInfo>() {
				@Override
				public void onSuccess(Object tag, UserAccountInfo response) {
					mView.onUserInfoSuccess( response);
				}
			});
		}
	}


	interface View {
		void onSuccess(SelfOrderInfoBean.SelfPlan res);

		void updateSuccess(UserBean userBean);

		void onUserInfoSuccess(UserAccountInfo res);

	}

}
