/*
 * Reads and writes print settings kept on the server under the "template" module. getConfigList
 * fetches the module's entries from "/setting/memoryList". getPrintType reads the entry with code
 * "printType" from "/setting/memory", and setPrintType posts an item's sId as that entry's value.
 * Each call builds its own parameter map and reports success through its own View callback.
 * setPrintType hands back the chosen dialog item rather than the server reply, so the view gets
 * the selection it just sent.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.commonbiz.bean.SelfdomSettingListBean;
import cn.selvolix.customlib.bean.SelfdomSettingBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.HashMap;

public interface PrintSettingContract {

    interface View {
        public void onGetListSuccess(SelfdomSettingListBean settingListBean);

        /**
         * The parameter is named settingListBean but holds a single SelfdomSettingBean, the
         * printType entry.
         */
        public void onPrintTypeSuccess(SelfdomSettingBean settingListBean);

        /**
         * Receives the same BuildDialogItem that was passed to setPrintType.
         */
        public void onSetPrintTypeSuccess(BuildDialogItem buildDialogItem);
    }

    public abstract class Presenter extends BasePresenter<View> {
        public abstract void getConfigList();

        public abstract void setPrintType(BuildDialogItem buildDialogItem);

        public abstract void getPrintType();
    }

    public static class P extends Presenter {

        @Override
        public void getPrintType() {
            HashMap<String, Object> map = new HashMap<>();
            // "module" and "code" together pick one entry; setPrintType uses the same pair so the
            // value it writes is the one read back here.
            map.put("module", "template");
            map.put("code", "printType");
            NetManager.getInstance().requestGet(mContext, "/setting/memory", map, new CommonResponseCallBack<SelfdomSettingBean>() {
                @Override
                public void onSuccess(Object tag, SelfdomSettingBean settingBean) {
                    mView.onPrintTypeSuccess(settingBean);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void setPrintType(final BuildDialogItem item) {
            // A null item sends no request and the view gets no callback.
            if (item != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("module", "template");
                map.put("code", "printType");
                // Only the item's sId is sent; the item's other fields stay on the client.
                map.put("value", item.getsId());
                // Passes true where a message string would go, so a different requestPost overload
                // is used than in the other contracts.
                NetManager.getInstance().requestPost(mContext, "/setting/memory", map, true, new CommonResponseCallBack<SelfdomSettingBean>() {
                    @Override
                    public void onSuccess(Object tag, SelfdomSettingBean setting) {
                        // Uses the captured item, not the setting from the reply, which is not
                        // read.
                        mView.onSetPrintTypeSuccess(item);
                    }

                    @Override
                    public void onExceptionCallBack(Object tag, Throwable e) {
                        super.onExceptionCallBack(tag, e);
                    }
                });
            }
        }

        @Override
        public void getConfigList() {
            HashMap<String, Object> map = new HashMap<>();
            // Only "module" is sent, with no "code", so this request is not narrowed to one entry
            // as getPrintType's is.
            map.put("module", "template");
            NetManager.getInstance().requestGet(mContext, "/setting/memoryList", map, new CommonResponseCallBack<SelfdomSettingListBean>() {
                @Override
                public void onSuccess(Object tag, SelfdomSettingListBean settingList) {
                    // The whole list bean goes to the view unchanged; the presenter does not
                    // filter it.
                    mView.onGetListSuccess(settingList);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
