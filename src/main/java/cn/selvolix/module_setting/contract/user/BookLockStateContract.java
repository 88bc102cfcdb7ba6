/*
 * Book lock-state contract: loadData sends a GET and update sends a PUT to the same bookLockState
 * path. update hands the very params map it sent back to the view, on success and on exception
 * alike, so the view knows which values the result refers to. loadData reports only success,
 * through onSuccess with the parsed lock.
 */
package cn.selvolix.module_setting.contract.user;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.BookLockState;

import java.util.HashMap;

public interface BookLockStateContract {
    class P extends Presenter {

        @Override
        public void update(final HashMap<String, Object> params) {
            // params is final so the anonymous callback can capture it and return it to the view
            // unchanged.
            NetManager.getInstance().requestPut(mContext, "/setting/user/bookLockState", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onUpdateSuccess(params);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onUpdateError(params);
                }
            });
        }

        @Override
        public void loadData(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/setting/user/bookLockState", params, getString(R.string.loading), new CommonResponseCallBack<BookLockState>() {
                @Override
                public void onResponse(Object tag, BaseData<BookLockState> response) {
                    // This overrides onResponse rather than onSuccess and reads the lock from
                    // getReturnData(). A response with null return data would throw
                    // NullPointerException here.
                    mView.onSuccess(response.getReturnData().getLockState());
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // This only delegates to super, so a failed load leaves the view without any
                    // callback.
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(HashMap<String, Object> params);

        public abstract void update(HashMap<String, Object> params);
    }

    interface View {
        void onSuccess(BookLockState.BookLock bookLock);

        void onUpdateError(HashMap<String, Object> params);

        void onUpdateSuccess(HashMap<String, Object> params);
    }

}
