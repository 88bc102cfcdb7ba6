/*
 * Reads and writes settings kept at /setting/memory. Each of the three readers sends a GET with
 * module "setting" and one fixed code (autoApprove, modifyRemark or costFrom) and hands the
 * resulting SelfdomSettingBean to its own view callback, so the view learns which setting answered
 * from which callback fires. The writer posts a caller-built map and reports nothing back. The
 * calls do not depend on each other, and none needs another to run first.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.bean.SelfdomSettingBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface SelfdomSettingContract {

    abstract class Presenter extends BasePresenter<View> {
    }

    class P extends Presenter {
        /**
         * Only onResponse is overridden, with an empty body, so no result of this post reaches the
         * view.
         */
        public void upDate(HashMap<String, Object> params) {
            NetManager.getInstance().requestPost(mContext, "/setting/memory", params, false, new CommonResponseCallBack<SelfdomSettingBean>() {
                @Override
                public void onResponse(Object tag, BaseData<SelfdomSettingBean> response) {
                }
            });
        }

        public void autoApprove() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("module", "setting");
            map.put("code", "autoApprove");
            // On failure, none of the three readers calls a view method itself; modifyRemark and
            // costFrom override onExceptionCallBack only to pass the error to the base class.
            NetManager.getInstance().requestGet(mContext, "/setting/memory", map, new CommonResponseCallBack<SelfdomSettingBean>() {
                @Override
                public void onSuccess(Object tag, SelfdomSettingBean response) {
                    mView.onAutoApproveSuccess(response);
                }
            });
        }

        public void modifyRemark() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("module", "setting");
            map.put("code", "modifyRemark");
            NetManager.getInstance().requestGet(mContext, "/setting/memory", map, new CommonResponseCallBack<SelfdomSettingBean>() {
                @Override
                public void onSuccess(Object tag, SelfdomSettingBean response) {
                    mView.onModifyRemarkSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        /**
         * Same as modifyRemark apart from the code sent and the view callback used.
         */
        public void costFrom() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("module", "setting");
            map.put("code", "costFrom");
            NetManager.getInstance().requestGet(mContext, "/setting/memory", map, new CommonResponseCallBack<SelfdomSettingBean>() {
                @Override
                public void onSuccess(Object tag, SelfdomSettingBean response) {
                    mView.onCostFromSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }

    interface View {
        void onAutoApproveSuccess(SelfdomSettingBean response);

        void onModifyRemarkSuccess(SelfdomSettingBean response);

        void onCostFromSuccess(SelfdomSettingBean response);
    }
}
