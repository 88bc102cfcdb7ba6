/*
 * Handler for RxJava retryWhen that recovers from two server conditions. A SystemException with
 * ILLEGAL_TOKEN triggers a fresh sign-in followed by a book open, and one with BOOK_NOT_OPEN
 * triggers only the book open. Each emission of the returned stream makes the source resubscribe,
 * and an error ends it. Flag fields and two lock objects let one failure do the work while
 * concurrent failures wait up to 8 seconds, then retry or fail based on the shared signSuccess.
 * doRetryTime caps consecutive recovery attempts at five across both paths.
 */
package cn.selvolix.customlib.tool.web.converter;

import android.text.TextUtils;
import android.util.Log;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.LoginBean;
import cn.selvolix.customlib.bean.OpenDefaultBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.contract.PushContract;
import cn.selvolix.customlib.tool.web.SystemException;
import cn.selvolix.customlib.tool.web.manager.ApiService;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.manager.RetrofitFactory;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MD5;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Date;
import java.util.HashMap;

/**
 * 本类使用时
 * <p>
 * .retryWhen(new TokenErrorFunc1())  //重新登录 和 账套打开
 * 这两个重要的处理
 * <p>
 * 在这之前做对服务器返回的错误码进行判断
 *
 */

public class TokenErrorFunc1 implements Function<Observable<? extends Throwable>, Observable<?>> {
    public static final String TAG = "TokenErrorFunc1";

    /**
     * 0 while no book open is running and 1 while one is; the sign-in path also reads it so that
     * it waits for a running open.
     */
    public volatile int openBookFlagState = 0;
    public final Object OPEN_BOOK_LOCK = new Object();

    public volatile int signFlagState = 0;//0 未初始化 1,初始中
    /**
     * Outcome of the last sign-in or book open, read by waiting callers to choose between retry
     * and error.
     */
    public volatile boolean signSuccess = true;
    public final Object SIGN_LOCK = new Object();
    /**
     * Server message from the last failure, passed to waiting callers in their error.
     */
    private String signFailMsg = "";

    @Override
    public Observable<?> apply(Observable<? extends Throwable> functionThrowableObservable) {
        return functionThrowableObservable.flatMap(new Function<Throwable, Observable<?>>() {
            @Override
            public Observable<?> apply(Throwable throwable) {
                // Other exception types, and SystemExceptions with other codes, pass on as errors,
                // which ends the retry.
                if (throwable instanceof SystemException) {
                    SystemException apiE = (SystemException) throwable;
                    if (SystemException.ILLEGAL_TOKEN.equals(apiE.getCkCode())) {
                        //重新登录再去请求接口
                        return getSignObservable(throwable);

                    } else if (SystemException.BOOK_NOT_OPEN.equals(apiE.getCkCode())) {
                        //账套未打开,重新打开
                        return getOpenBookObservable(throwable);

                    } else {
                        return Observable.error(throwable);
                    }
                } else {
                    return Observable.error(throwable);
                }

            }


        });
    }


    /**
     * Counts recovery attempts since the last success or reset; both paths check it, so they share
     * the limit of five.
     */
    private int doRetryTime;

    private Observable<?> getSignObservable(final Throwable throwable) {

        // The first caller marks sign-in as running and goes on to sign in; any caller arriving
        // while the flag is 1 waits instead.
        if (signFlagState == 0) {
            signFlagState = 1;
        } else {

            synchronized (SIGN_LOCK) {
                try {
                    myWaitTime(SIGN_LOCK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // After waking or hitting the 8 second timeout, a retry is requested when signSuccess
            // is true; for example, a waiter woken by a successful sign-in resubscribes at once.
            signFlagState = 0;
            if (signSuccess) {
                return Observable.just("");
            } else {
                return Observable.error(new SystemException(SystemException.CUSTOM_EXCEPTION, signFailMsg));
            }
        }

        // Attempts with the counter at 0 through 4 go ahead; the sixth, seeing 5, clears the
        // counter and returns an error asking the user to sign in again.
        if (doRetryTime >= 5) {
            doRetryTime = 0;
            return Observable.error(new SystemException(SystemException.CUSTOM_EXCEPTION, "请重新登录"));
        }
        UserInfo userInfo = UserInfo.getInstance();

        final HashMap<String, Object> params = new HashMap<>();
        // Second-precision local timestamp; the same value goes into both the token and the
        // request, so the two always agree.
        String timestamp = DateUtil.fmtDate(new Date(), "yyyyMMddHHmmss");
        String uUserId = userInfo.getUUserId();
        String tempPW = userInfo.getsPassword();
        String token = MD5.getToken(uUserId, timestamp, tempPW);
        // Without a stored user id or password, no sign-in is attempted and the counter is not
        // raised.
        if (TextUtils.isEmpty(uUserId) || TextUtils.isEmpty(tempPW) || TextUtils.isEmpty(token)) {
            return Observable.error(new SystemException(SystemException.CUSTOM_EXCEPTION, "请重新登录"));
        }
        doRetryTime++;
        params.put("uUserId", uUserId);
        params.put("password", tempPW);
        params.put("opCorpId", userInfo.getOpCorpId());
        params.put("token", token);
        params.put("isSuperPwd", userInfo.getIsSuperPwd());
        params.put("timestamp", timestamp);
        params.put("cid", PushContract.P.getGeTuiCid());
        params.put("deviceToken", PushContract.P.getDeviceToken());

        // handleResult emits only success responses; a failure code arrives as an ApiException
        // error and ends the retry stream.
        return RetrofitFactory.getDefaultRetrofit()
                .create(ApiService.class)
                .executePost(NetManager.getInstance().isHasPlaceHolder(1, "/main/login/signIn", params), params)
                .compose(RxHelper.handleResult(LoginBean.class))
                .flatMap(new Function<BaseData<LoginBean>, Observable<BaseData<OpenDefaultBean>>>() {
                    @Override
                    public Observable<BaseData<OpenDefaultBean>> apply(BaseData<LoginBean> loginInfo) {
                        signSuccess = loginInfo.isSuccess();
                        // If a book open is running, waits for it (up to 8 seconds) before
                        // releasing the sign-in waiters.
                        if (openBookFlagState == 1) {
                            synchronized (OPEN_BOOK_LOCK) {
                                try {
                                    myWaitTime(OPEN_BOOK_LOCK);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            openBookFlagState = 0;
                        }

                        // notifyAll needs the monitor of SIGN_LOCK; it wakes every caller parked
                        // in getSignObservable.
                        synchronized (SIGN_LOCK) {
                            signFlagState = 0;
                            SIGN_LOCK.notifyAll();
                        }

                        if (signSuccess) {
                            doRetryTime = 0;
                            // After sign-in the book is opened again, and its successful emission
                            // is what triggers the resubscription.
                            return NetManager.getInstance().getObservable(0, "/my/book/open", new HashMap<String, Object>(), OpenDefaultBean.class);
                        } else {
                            signFailMsg = loginInfo.getReturnMsg();
                            return Observable.error(new SystemException(SystemException.CUSTOM_EXCEPTION, signFailMsg));
                        }
                    }

                }).doOnNext(new Consumer<BaseData<OpenDefaultBean>>() {
                    @Override
                    public void accept(BaseData<OpenDefaultBean> openDefaultBeanBaseData) {
                        if (openDefaultBeanBaseData != null && openDefaultBeanBaseData.isSuccess()) {
                            doRetryTime = 0;
                            BookInfo book = openDefaultBeanBaseData.getReturnData().getUserInfo();
                            UserInfo.getInstance().setBook(book);
                            CacheManager.getInstance().saveUserInfo(UserInfo.getInstance());
                            Log.e("重新签入成功", "0-=0-0-0-0-" + " doRetryTime=" + doRetryTime);
                        } else {
                            signSuccess = false;
                            doRetryTime = 0;
                            if (openDefaultBeanBaseData != null) {
                                signFailMsg = openDefaultBeanBaseData.getReturnMsg();
                            }
                        }
                        // Wakes any caller waiting on the book open, after the book and user info
                        // are saved.
                        synchronized (OPEN_BOOK_LOCK) {
                            OPEN_BOOK_LOCK.notifyAll();

                        }

                    }
                });

    }


    private Observable<?> getOpenBookObservable(final Throwable throwable) {

        // Uses the same single-runner scheme as sign-in, with openBookFlagState and
        // OPEN_BOOK_LOCK.
        if (openBookFlagState == 0) {
            openBookFlagState = 1;
        } else {
            synchronized (OPEN_BOOK_LOCK) {
                try {
                    myWaitTime(OPEN_BOOK_LOCK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            openBookFlagState = 0;
            // Waiters reuse signSuccess, which the running open sets in doOnNext below.
            if (signSuccess) {
                return Observable.just("");
            } else {
                return Observable.error(new SystemException(SystemException.CUSTOM_EXCEPTION, signFailMsg));
            }
        }


        if (doRetryTime >= 5) {
            doRetryTime = 0;
            return Observable.error(new SystemException(SystemException.CUSTOM_EXCEPTION, "请重新登录"));
        }
        doRetryTime++;
        UserInfo userInfo = UserInfo.getInstance();

        final HashMap<String, Object> params = new HashMap<>();


        String uUserId = userInfo.getUUserId();
        String tempPW = userInfo.getsPassword();


        // The open request needs no token, only a stored user id and password; the params map
        // stays empty.
        if (TextUtils.isEmpty(uUserId) || TextUtils.isEmpty(tempPW)) {
            return Observable.error(new SystemException(SystemException.CUSTOM_EXCEPTION, "请重新登录"));
        }


        return RetrofitFactory.getDefaultRetrofit()
                .create(ApiService.class)
                .executeGet(NetManager.getInstance().isHasPlaceHolder(0, "/my/book/open", params), params)
                .compose(RxHelper.handleResult(OpenDefaultBean.class))
                .doOnNext(new Consumer<BaseData<OpenDefaultBean>>() {
                    @Override
                    public void accept(BaseData<OpenDefaultBean> openDefaultBeanBaseData) {
                        if (openDefaultBeanBaseData != null && openDefaultBeanBaseData.isSuccess()) {
                            doRetryTime = 0;
                            signSuccess = true;
                            BookInfo book = openDefaultBeanBaseData.getReturnData().getUserInfo();
                            UserInfo.getInstance().setBook(book);
                            CacheManager.getInstance().saveUserInfo(UserInfo.getInstance());
                            Log.e("重新签入成功", "0-=0-0-0-0-" + " doRetryTime=" + doRetryTime);
                        } else {
                            signSuccess = false;
                            doRetryTime = 0;
                            if (openDefaultBeanBaseData != null) {
                                signFailMsg = openDefaultBeanBaseData.getReturnMsg();
                            }
                        }
                        synchronized (OPEN_BOOK_LOCK) {
                            // Resets the flag under the lock before waking the waiters, who also
                            // reset it themselves after waking.
                            openBookFlagState = 0;
                            OPEN_BOOK_LOCK.notifyAll();

                        }

                    }
                });

    }


    /**
     * The caller must hold the lock's monitor, as wait requires. The 8000 ms limit frees waiters
     * even when no notify comes, and an interrupt is only logged.
     */
    private void myWaitTime(Object lock) {
        try {
            lock.wait(8000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

}
