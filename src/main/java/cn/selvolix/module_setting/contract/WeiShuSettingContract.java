/*
 * Saves one setting to /setting/memory and, on success, reports it back with the code and value2
 * entries of the posted map.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.bean.SelfdomSettingBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface WeiShuSettingContract {

	abstract class Presenter extends BasePresenter<View> {
	}

	class P extends Presenter {

		public void upDate(final HashMap<String, Object> params) {
			NetManager.getInstance().requestPost(mContext, "/setting/memory", params, true,
					new CommonResponseCallBack<SelfdomSettingBean>() {

						@Override
						public void onSuccess(Object tag, SelfdomSettingBean response) {
							// Both entries are cast to String when the reply arrives, so each must
							// hold a string or be absent, which gives null.
							mView.onScaleSuccess(response, (String) params.get("code"), (String) params.get("value2"));
						}
					});
		}

	}

	interface View {
		void onScaleSuccess(SelfdomSettingBean response, String code, String value2);
	}
}
