/*
 * Serves a stock-taking review with three separate requests to fixed endpoints. update PUTs the
 * caller's parameters to the check endpoint and hands the raw String reply to the View.
 * getProdItems fetches item details. getDealStatus asks about one warehouse and passes on only the
 * dealStatus field. The calls share no state apart from the parameter map reused by getDealStatus,
 * and failures go only to the base callback handling, with no View method called.
 */
package cn.selvolix.module_scm.contract.taking;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.YingKuiDetailBean;

import java.util.HashMap;

public interface PdGzContract {



	interface View {
		void onSuccess(String str);

		void onItemsSuccess(YingKuiDetailBean response);

		void onDealStatus(String dealStatus);
	}

	abstract class Presenter extends BasePresenter<View> {
		public abstract void update(HashMap<String, Object> params);

		public abstract void getProdItems(HashMap<String, Object> params);

		public abstract void getDealStatus(String warehouseId);

	}

	class P extends Presenter {



		@Override
		public void update(HashMap<String, Object> params) {
			// This passes true where other calls pass a text resource, and the server's String
			// reply goes to the View as it is.
			NetManager.getInstance().requestPut(mContext, "/scm/stockTaking/check", params, true, new CommonResponseCallBack<String>() {
				@Override
				public void onSuccess(Object tag, String response) {
					mView.onSuccess(response);
				}
			});
		}

		@Override
		public void getProdItems(HashMap<String, Object> params) {
			NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/itemDetails", params, getString(R.string.loading), new CommonResponseCallBack<YingKuiDetailBean>() {
				@Override
				public void onSuccess(Object tag, YingKuiDetailBean response) {
					mView.onItemsSuccess(response);
				}

				// This only defers to the base handling, so the View gets no error callback.
				@Override
				public void onExceptionCallBack(Object tag, Throwable exception) {
					super.onExceptionCallBack(tag, exception);
				}

			});
		}

		/**
		 * One map is reused across getDealStatus calls, and clearing it first means only
		 * warehouseId is sent.
		 */
		HashMap<String,Object> params = new HashMap<>();
		@Override
		public void getDealStatus(String warehouseId) {
			params.clear();
			params.put("warehouseId",warehouseId);
			// YingKuiDetailBean is reused as the response type, and only getDealStatus is read
			// from it.
			NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/dealStatus", params, getString(R.string.loading), new CommonResponseCallBack<YingKuiDetailBean>() {
				@Override
				public void onSuccess(Object tag, YingKuiDetailBean response) {
					mView.onDealStatus(response.getDealStatus());
				}

				@Override
				public void onExceptionCallBack(Object tag, Throwable exception) {
					super.onExceptionCallBack(tag, exception);
				}

			});
		}
	}
}
