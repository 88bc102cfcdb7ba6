/*
 * Creates, updates and deletes a project by sending the caller's parameter map to one endpoint,
 * with the HTTP method set by the operation: POST to create, PUT to update, DELETE to delete. Each
 * request passes a saving or deleting string resource to NetManager. All three report through the
 * same no-argument onSuccess, so the view cannot tell which operation finished, and no failure
 * callback reaches it.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.R;

import java.util.HashMap;

public interface ProjectAddEditContract {

	abstract class Presenter extends BasePresenter<View> {
		public abstract void create(HashMap<String, Object> params);
		public abstract void delete(HashMap<String, Object> params);
		public abstract void update(HashMap<String, Object> params);
	}

	class P extends Presenter {
		@Override
		public void create(HashMap<String, Object> params) {
			// The map is sent exactly as the caller built it; no keys are added here.
			NetManager.getInstance().requestPost(mContext, "/setting/project", params, mContext.getString(R.string.saving),
				new CommonResponseCallBack<String>() {
					@Override
					public void onSuccess(Object tag, String response) {
						mView.onSuccess();
					}
				});
		}

		@Override
		public void delete(HashMap<String, Object> params) {
			NetManager.getInstance().requestDelete(mContext, "/setting/project", params, mContext.getString(R.string.deleting),
				new CommonResponseCallBack<String>() {
					@Override
					public void onSuccess(Object tag, String response) {
						mView.onSuccess();
					}
				});
		}

		@Override
		public void update(HashMap<String, Object> params) {
			NetManager.getInstance().requestPut(mContext, "/setting/project", params, mContext.getString(R.string.saving),
				new CommonResponseCallBack<String>() {
					@Override
					public void onSuccess(Object tag, String response) {
						mView.onSuccess();
					}
				});
		}
	}

	interface View {
		void onSuccess();
	}
}
