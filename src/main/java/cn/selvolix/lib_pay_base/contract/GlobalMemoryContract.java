/*
 * Sends a PUT to /corp/module/open with the caller's params to switch on a company module, then
 * reports onSuccess or globalSettingFail to the view. Any message the server returns is first
 * shown in a one-button tips dialog.
 */
package cn.selvolix.lib_pay_base.contract;

import android.text.TextUtils;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.lib_pay_base.bean.CorpInfo;

import com.cash360.lib_pay_base.R;

import java.util.HashMap;

public interface GlobalMemoryContract {

    interface View{
        void onSuccess();

        void globalSettingFail();
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void create(HashMap<String, Object> params);
    }

    class P extends Presenter{

        @Override
        public void create(HashMap<String, Object> params) {
            // Passes the saving string to NetManager in the place where the other PUT calls in
            // this package pass a boolean.
            NetManager.getInstance().requestPut(mContext,
                    "/corp/module/open", params,
                    mContext.getString(R.string.saving), new CommonResponseCallBack<CorpInfo>() {
                        @Override
                        public void onResponse(Object tag, BaseData<CorpInfo> response) {
                            // The dialog appears only when returnMsg is non-empty, but onSuccess
                            // is called either way, right after it.
                            if (!TextUtils.isEmpty(response.getReturnMsg())) {
                                DialogUtil.showOne(mContext, getString(R.string.tips), response.getReturnMsg());
                            }
                            mView.onSuccess();
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<CorpInfo> baseData) {
                            // Only onFail is overridden here, so an exception goes only to the
                            // base callback and the view gets no failure call.
                            super.onFail(tag, apiException, baseData);
                            mView.globalSettingFail();
                        }
                    });
        }
    }
}
