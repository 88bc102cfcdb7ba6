/*
 * Saves a chosen print style and print type for a given code as a stored setting, or downloads a
 * PDF preview built from them. Both presenter methods build the same four-entry map, with each
 * item's getsId() sent as value and value1. Each reports back only on success: the save returns
 * the two items to the view, and the preview hands over the downloaded file.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.bean.SelfdomSettingBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.tool.web.response.callback.FileResponseCallBack;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.io.File;
import java.util.HashMap;

public interface PrintStyleSettingContract {

	abstract class Presenter extends BasePresenter<View> {
		public abstract void getPrintPreview(String code, BuildDialogItem selectedStyle, BuildDialogItem selectedType);
		public abstract void setPrint(String code, BuildDialogItem selectedStyle, BuildDialogItem selectedType);
	}

	class P extends Presenter {
		@Override
		public void setPrint(String code, final BuildDialogItem selectedStyle, final BuildDialogItem selectedType) {
			// If either selection is null, nothing is sent and the view gets no callback, so the
			// caller must have both picked first.
			if (selectedStyle != null && selectedType != null) {
				HashMap<String, Object> map = new HashMap<>();
				map.put("module", "template");
				map.put("code", code);
				map.put("value", selectedStyle.getsId());
				map.put("value1", selectedType.getsId());
				NetManager.getInstance().requestPost(mContext, "/setting/memory", map, true, new CommonResponseCallBack<SelfdomSettingBean>() {
					@Override
					public void onSuccess(Object tag, SelfdomSettingBean response) {
						// The view gets back the very items that were sent, so it can show them as
						// current only once the server has accepted them.
						mView.onSetPrintSuccess(selectedStyle, selectedType);
					}

					@Override
					public void onExceptionCallBack(Object tag, Throwable e) {
						// Failures go only to the base callback, and no view method is called.
						super.onExceptionCallBack(tag, e);
					}
				});
			}
		}

		@Override
		public void getPrintPreview(String code, final BuildDialogItem selectedStyle, final BuildDialogItem selectedType) {
			if (selectedStyle != null && selectedType != null) {
				HashMap<String, Object> map = new HashMap<>();
				map.put("module", "template");
				map.put("code", code);
				map.put("value", selectedStyle.getsId());
				map.put("value1", selectedType.getsId());
				// Each preview is requested under the same file name, bizPrintPreview.pdf, which
				// is given to the FileResponseCallBack; progress updates are ignored.
				NetManager.getInstance().downloadFile(mContext, "/tally/journal/printPreview", map, new FileResponseCallBack("bizPrintPreview.pdf") {

					@Override
					public void onProgress(float progress, long transferred, long total, boolean isFinished) {

					}

					@Override
					public void onSuccess(Object tag, File fileResponse) {
						mView.onGetPreviewSuccess(fileResponse);
					}

					@Override
					public void onExceptionCallBack(Object tag, Throwable e) {
						super.onExceptionCallBack(tag, e);
					}
				});
			}
		}
	}

	interface View {
		void onSetPrintSuccess(BuildDialogItem selectedStyle, BuildDialogItem selectedType);
		void onGetPreviewSuccess(File file);
	}
}
