/*
 * Checks a book password with a GET to /my/book/checkBookPwd and reports success or failure to the
 * View. On success the view receives the bookPwd value taken from the params map that was sent,
 * not from the response.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.R;

import java.util.HashMap;

public interface BookLockConfirmContract {

    interface View{
        void onSuccess(String bookPwd);
        void onFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void create(final HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/my/book/checkBookPwd", params, getString(R.string.loading), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    // bookPwd is read back from params, which is why params is final. A missing
                    // key gives null, and a value that is not a String throws ClassCastException.
                    mView.onSuccess((String) params.get("bookPwd"));
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<String> baseData) {
                    // Only API failures reach the view through onFail. Errors and exceptions are
                    // left to the base callback, so onFail is not called for them.
                    mView.onFail();
                }
            });
        }
    }
}
