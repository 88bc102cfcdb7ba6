/*
 * Reads and writes the autoApprove and modifyRemark settings stored at /setting/memory under
 * module "setting". To read, P sends a GET with a fixed module and code pair and passes the parsed
 * SelfdomSettingBean to the matching View callback. To write, upDate POSTs the caller's params and
 * only shows a toast. The abstract Presenter declares none of these methods, so callers must hold
 * a P to use them.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.bean.SelfdomSettingBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.ToastUtil;

import java.util.HashMap;

/**
 * 审核设置
 */
public interface ApproveSettingContract {

    interface View{
        void onModifyRemarkSuccess(SelfdomSettingBean bean);

        void onAutoApproveSuccess(SelfdomSettingBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
    }

    class P extends Presenter {

        public void upDate(HashMap<String, Object> params) {
            // The caller's params are sent unchanged, so they must already hold every key the
            // endpoint needs. The response body never reaches the view.
            NetManager.getInstance().requestPost(mContext, "/setting/memory", params, false, new CommonResponseCallBack<SelfdomSettingBean>(){
                @Override
                public void onResponse(Object tag, BaseData<SelfdomSettingBean> response) {
                    ToastUtil.toast("更新成功");
                }
            });
        }

        public void autoApprove() {
            HashMap<String, Object> map = new HashMap<>();
            // The module and code pair selects which stored setting is read. modifyRemark reads
            // with the same module and the code "modifyRemark".
            map.put("module", "setting");
            map.put("code", "autoApprove");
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
    }
}
