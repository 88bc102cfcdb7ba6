/*
 * Deletes a book record: P.delete sends the caller's map as a DELETE request to /my/book and, only
 * on success, tells the view through onDeleteSuccess. Failures get the callback's default onFail,
 * because this callback does not override it.
 */
package cn.selvolix.commonbiz.contract.book;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface BookDeleteContract {

    interface View {

        void onDeleteSuccess();
    }

    abstract class Presenter extends BasePresenter<BookDeleteContract.View> {
        public abstract void delete(HashMap<String, Object> operateMap);
    }

    class P extends Presenter {


        @Override
        public void delete(HashMap<String, Object> operateMap) {
            NetManager.getInstance().requestDelete(mContext, "/my/book", operateMap, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onDeleteSuccess();
                }
            });
        }
    }
}
