/*
 * Creates a new book by POSTing the caller's params to /my/book and passes the returned BookInfo
 * to the View.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface BookAddContract {

    interface View{
        void onSuccess(BookInfo response);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> params) {
            // Only onSuccess is overridden here, so a failed request produces no view callback
            // from this presenter.
            NetManager.getInstance().requestPost(mContext, "/my/book", params, true, new CommonResponseCallBack<BookInfo>() {
                @Override
                public void onSuccess(Object tag, BookInfo response) {
                    mView.onSuccess(response);
                }
            });
        }
    }
}
