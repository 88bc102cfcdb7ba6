/*
 * Creates a user by POSTing the given parameters to /setting/user and passes the created Staff,
 * taken from the response's UserAddBean, to the view. Request exceptions go to the view's onError,
 * and no state is kept between calls.
 */
package cn.selvolix.module_setting.contract.user;

import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.bean.UserAddBean;

import java.util.HashMap;

public interface UserAddContract {

    abstract class Presenter extends BasePresenter<UserAddContract.View> {
        public abstract void create(HashMap<String, Object> params);
    }

    interface View {
        void onCreateSuccess(Staff response);

        void onError();
    }

    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> params) {
            NetManager.getInstance().requestPost(mContext, "/setting/user", params, false, new CommonResponseCallBack<UserAddBean>() {
                @Override
                public void onResponse(Object tag, BaseData<UserAddBean> response) {
                    mView.onCreateSuccess(response.getReturnData().getUser());
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base handling runs first, then the view is told through onError.
                    super.onExceptionCallBack(tag, e);
                    mView.onError();
                }
            });
        }

    }
}
