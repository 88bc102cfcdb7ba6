/*
 * Reads and saves stock settings stored at /setting/memory. getMemoryInfo fetches one setting by
 * code and returns that code with the result. upDate posts a caller-built map and confirms with a
 * fixed toast instead of a view callback, so the view is not told that a save finished.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.bean.SelfdomSettingBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.ToastUtil;

import java.util.HashMap;

public interface StockSettingContract {
	abstract class Presenter extends BasePresenter<View> {
	}
	class P extends Presenter {

		public void upDate(HashMap<String, Object> params) {
			NetManager.getInstance().requestPost(mContext, "/setting/memory", params, false, new CommonResponseCallBack<SelfdomSettingBean>() {
				@Override
				public void onResponse(Object tag, BaseData<SelfdomSettingBean> response) {
					ToastUtil.toast("更新成功");
				}
			});
		}

		public void getMemoryInfo(final String code) {
			HashMap<String, Object> map = new HashMap<>();
			map.put("module", "setting");
			map.put("code", code);
			NetManager.getInstance().requestGet(mContext, "/setting/memory", map, new CommonResponseCallBack<SelfdomSettingBean>() {
				@Override
				public void onSuccess(Object tag, SelfdomSettingBean response) {
					// Echoing the code lets one view callback serve every setting, so the caller
					// can fire several getMemoryInfo calls and tell the answers apart.
					mView.onMemoryInfoSuccess(code, response);
				}

				@Override
				public void onExceptionCallBack(Object tag, Throwable e) {
					super.onExceptionCallBack(tag, e);
				}
			});
		}

	}
	interface View {
		void onMemoryInfoSuccess(String code, SelfdomSettingBean bean);
	}
}
