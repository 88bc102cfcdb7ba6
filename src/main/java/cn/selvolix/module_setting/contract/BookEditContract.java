/*
 * Deletes, updates and loads a single book through the P presenter. delete sends a DELETE to
 * /setting/project and update sends a PUT to /my/book. Both end in the no-argument onSuccess, so
 * the view cannot tell from that callback which one finished. getBookInfo fetches one book by id
 * and passes its bookInfo to the one-argument onSuccess.
 */
package cn.selvolix.module_setting.contract;

import android.text.TextUtils;

import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.BookInfoBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.R;

import java.util.HashMap;

public interface BookEditContract {

    interface View{
        void onSuccess();
        void onSuccess(BookInfo bookInfo);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void delete(HashMap<String, Object> params);

        public abstract void update(HashMap<String, Object> params);

        public abstract void getBookInfo(String projectId);
    }

    class P extends Presenter {

        @Override
        public void delete(HashMap<String, Object> params) {
            // The delete goes to /setting/project, while update and getBookInfo use /my/book.
            NetManager.getInstance().requestDelete(mContext, "/setting/project", params, getString(R.string.deleting), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            NetManager.getInstance().requestPut(mContext, "/my/book", params, getString(R.string.saving), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void getBookInfo(String projectId) {
            //projectId为"-1"时不发起请求
            if(TextUtils.equals(projectId, "-1")){
                // The view gets no callback in this case, so it must not wait for one.
                return;
            }

            HashMap<String, Object> map = new HashMap<>();
            // The id is stored under the CloudApi.PLACE_HOLDER key rather than a named query key.
            map.put(CloudApi.PLACE_HOLDER, projectId);
            NetManager.getInstance().requestGet(mContext, "/my/book", map, getString(R.string.loading), new CommonResponseCallBack<BookInfoBean>() {
                @Override
                public void onSuccess(Object tag, BookInfoBean response) {
                    // Only the bookInfo field is handed on, and a null bookInfo is passed to the
                    // view as it is.
                    mView.onSuccess(response.bookInfo);
                }
            });
        }
    }
}
