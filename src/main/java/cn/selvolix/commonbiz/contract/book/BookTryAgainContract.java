/*
 * Asks the server for another trial of the book feature and updates the local copy of the user's
 * book with the answer. tryAgain sends a PUT with isOpen=1 to /my/bookTry/tryAgain. On success it
 * writes the returned expiry into the cached UserInfo's book, clears that book's try-again flag,
 * saves the user and then notifies the view. Failures show the server's message in a dialog.
 */
package cn.selvolix.commonbiz.contract.book;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.BookJudgeBean;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;

import java.util.HashMap;

public interface BookTryAgainContract {

    interface View {

        void onTryAgainSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void tryAgain();

    }

    class P extends Presenter {

        @Override
        public void tryAgain() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("isOpen", "1");
            NetManager.getInstance().requestPut(mContext,
                    "/my/bookTry/tryAgain", map,
                    getString(R.string.loading),
                    new CommonResponseCallBack<BookJudgeBean>() {
                        @Override
                        public void onSuccess(Object tag, BookJudgeBean bookJudgeBean) {
                            // The cache is changed only when the user already has a book; with
                            // none, nothing is saved, but onTryAgainSuccess still fires.
                            UserInfo userInfo = UserInfo.getInstance();
                            BookInfo bookInfo = userInfo.getBook();
                            if (bookInfo != null) {
                                bookInfo.setBookExpireTime(bookJudgeBean.getExpireTime());
                                bookInfo.setShowTryAgain("0");
                                // saveUserInfo runs after both setters, so the stored copy holds
                                // the new expiry and the cleared flag together.
                                CacheManager.getInstance().saveUserInfo(userInfo);
                            }
                            mView.onTryAgainSuccess();
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<BookJudgeBean> baseData) {
                            DialogUtil.show(mContext, apiException.getReturnMsg());
                        }
                    });
        }
    }
}
