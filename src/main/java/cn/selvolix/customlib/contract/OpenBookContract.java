/*
 * Opens the user's current book and routes the app according to the server's answer. A GET to
 * /my/book/open returns an OpenDefaultBean, and its openBook field picks the branch. For default
 * or transfer, the returned book goes onto the UserInfo singleton, user functions are rebuilt and
 * the user is cached before showExpireType is dispatched. needActive starts an activation screen,
 * and noBook asks the view to pick a book. Both API failures and errors call the inherited
 * handling first and then onOpenFail.
 */
package cn.selvolix.customlib.contract;

import android.content.Intent;
import android.text.TextUtils;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.BookUUserExtraInfo;
import cn.selvolix.customlib.bean.OpenDefaultBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.SpUtil;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.HashMap;

public interface OpenBookContract {

    interface View {

        void onOpenSuccess();

        void onOpenFail();

        void onPickBook();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void openBook(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void openBook(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/my/book/open", params, new CommonResponseCallBack<OpenDefaultBean>() {
                @Override
                public void onSuccess(Object tag, OpenDefaultBean open) {
                    String openBook = open.getOpenBook();
                    // Any other openBook value, null included, matches no branch, so no view
                    // callback is made.
                    if (TextUtils.equals("default", openBook)
                            || TextUtils.equals("transfer", openBook)) {

                        String showExpireType = open.getShowExpireType();

                        UserInfo userInfo = UserInfo.getInstance();
                        BookInfo bookInfo = open.getUserInfo();
                        // The try-again flag comes on the outer response, so it is copied onto the
                        // book before the book is stored.
                        bookInfo.setShowTryAgain(open.getShowTryAgain());
                        userInfo.setBook(bookInfo);
                        userInfo.setFigureUrl(bookInfo.getAvatar());

                        // The singleton already holds the new book and avatar by the time
                        // initFuncs and saveUserInfo run.
                        UserManager.getInstance().initFuncs();
                        CacheManager.getInstance().saveUserInfo(userInfo);

                        BookUUserExtraInfo uUserExtraInfo = open.getBookUUserExtraInfo();
                        if (uUserExtraInfo != null) {
                            // A transfer status of -4 stores 1 under KEY_TRANSFER_STATUS_NEVER,
                            // and any other status clears it to empty. When the extra info is
                            // absent, the stored value stays as it was.
                            if (TextUtils.equals("-4", uUserExtraInfo.getTransferStatus())) {
                                SpUtil.putUserBookKeyValue(SpUtil.Key.KEY_TRANSFER_STATUS_NEVER, "1");
                            } else {
                                SpUtil.putUserBookKeyValue(SpUtil.Key.KEY_TRANSFER_STATUS_NEVER, "");
                            }
                        }

                        // Maps showExpireType to a route. 0 reports success, and 1001 or any value
                        // not listed picks a book. The rest open the expiry screen with a
                        // translated code: for example, 1004 becomes 3002, 1002 and 1005 both
                        // become 3001, and 1007 passes through unchanged.
                        if (TextUtils.equals("0", showExpireType)) {
                            // 正常的状态
                            mView.onOpenSuccess();
                        } else if (TextUtils.equals("1001", showExpireType)) {
                            // 选择账套
                            mView.onPickBook();
                        } else if (TextUtils.equals("1002", showExpireType) || TextUtils.equals("1005", showExpireType)) {
                            onBookExpire("3001");
                        } else if (TextUtils.equals("1003", showExpireType)) {
                            onBookExpire("3003");
                        } else if (TextUtils.equals("1004", showExpireType)) {
                            onBookExpire("3002");
                        } else if (TextUtils.equals("1007", showExpireType)) {
                            onBookExpire("1007");
                        } else {
                            // 未知的，选择账套
                            mView.onPickBook();
                        }
                    } else if (TextUtils.equals("needActive", openBook)) {
                        handleUserActive(open.getActiveStatus());
                    } else if (TextUtils.equals("noBook", openBook)) {
                        mView.onPickBook();
                    }
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<OpenDefaultBean> data) {
                    super.onFail(tag, apiException, data);
                    mView.onOpenFail();
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    super.onError(tag, e);
                    mView.onOpenFail();
                }
            });
        }

        /**
         * Opens the activation screen with the server's activeStatus and isMaster fixed to false.
         * The view gets no callback on this path.
         */
        private void handleUserActive(String actStatus) {
            // 进入激活页面
            Intent intent = ARouterHub.Utils.getIntent(mContext, "/login/Tiger6TransActivity");
            intent.putExtra("activeStatus", actStatus);
            intent.putExtra("isMaster", false);
            mContext.startActivity(intent);
        }

        // 由于到期，而进行的跳转处理
        private void onBookExpire(String expireType) {
            // The expiry paths also end without any view callback.
            Postcard postcard = ARouterHub.Utils.getPostcard("/pay/BookOrderExpireActivity");
            Intent intent = ARouterHub.Utils.getIntent(mContext, postcard);
            intent.putExtra("expireType", expireType);
            // CLEAR_TASK combined with NEW_TASK makes the expiry screen the root of a new task and
            // removes the current back stack. NEW_TASK also lets a non-Activity mContext start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
