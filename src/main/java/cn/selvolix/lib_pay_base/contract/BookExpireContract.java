/*
 * Checks with the server whether an expired account book may be tried again and, when allowed,
 * claims the renewal. The view should already show a loading dialog before canTryAgain runs,
 * because most outcomes hide it. The offer dialog's button calls tryAgain with the same params
 * map, and tryAgain shows its own loading dialog and issues a PUT. Results reach the screen only
 * through the View callbacks.
 */
package cn.selvolix.lib_pay_base.contract;

import android.content.DialogInterface;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.lib_pay_base.bean.TryAgainBean;

import com.cash360.lib_pay_base.R;

import java.util.HashMap;

public interface BookExpireContract {
    /**
     * Callbacks the presenter drives: showDialog and hideDialog bracket network work, and each
     * outcome either hides the dialog or hands off to enterBook or onTryAgainSuccess.
     */
    interface View{
        void onTryAgainSuccess();
        void showDialog(String msg);
        void hideDialog();
        void enterBook();
    }

    abstract class Presenter extends BasePresenter<BookExpireContract.View>{
        //申请再次试用

        public abstract void canTryAgain(HashMap<String, Object> params);

        /**
         * Claims the extra trial with a PUT; within this class it is reached only from the offer
         * dialog in canTryAgain.
         */
        public abstract void tryAgain(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void canTryAgain(final HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext,
                    "/my/bookTry/canTryAgain", params, new CommonResponseCallBack<TryAgainBean>() {
                        @Override
                        public void onSuccess(Object tag, TryAgainBean response) {
                            // String.valueOf lets the same cases match whatever type canTryAgain
                            // has; a null value becomes "null" and falls to default.
                            switch (String.valueOf(response.canTryAgain)) {
                                case "1"://3天体验
                                    mView.hideDialog();
                                    // The dialog's only button starts the claim, so params is
                                    // captured as final and reused unchanged for the PUT.
                                    DialogUtil.showOne(mContext, getString(R.string.tips), "恭喜您，获得再次试用3天的福利哦！请进入账本体验", "进入账本",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    tryAgain(params);
                                                }
                                            });
                                    break;
                                case "0"://进入账本
                                    // Unlike the other cases, this one does not hide the dialog
                                    // here; that is left to the view's enterBook.
                                    mView.enterBook();
                                    break;
                                // Code 4 sends the user to the main user; every other code lands
                                // in default and points to the customer adviser.
                                case "4":
                                    mView.hideDialog();
                                    ToastUtil.toast("请联系主用户开启试用");
                                    break;
                                default:
                                    mView.hideDialog();
                                    ToastUtil.toast("请联系您的客户顾问开通试用");
                                    break;
                            }
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<TryAgainBean> baseData) {
                            // super keeps the shared failure handling, and the override only adds
                            // dismissing the loading dialog; the same pairing repeats for
                            // exceptions below.
                            super.onFail(tag, apiException, baseData);
                            mView.hideDialog();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.hideDialog();
                        }
                    });
        }

        @Override
        public void tryAgain(HashMap<String, Object> params) {
            // Needed because canTryAgain hid the earlier dialog before it offered the trial.
            mView.showDialog(getString(R.string.loading));
            NetManager.getInstance().requestPut(mContext,
                    "/my/bookTry/tryAgain", params, false, new CommonResponseCallBack<TryAgainBean>() {
                        // Overrides onResponse rather than onSuccess and does not hide the loading
                        // dialog itself, leaving that to the view's onTryAgainSuccess.
                        @Override
                        public void onResponse(Object tag, BaseData<TryAgainBean> response) {
                            mView.onTryAgainSuccess();
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<TryAgainBean> baseData) {
                            super.onFail(tag, apiException, baseData);
                            mView.hideDialog();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.hideDialog();
                        }
                    });
        }
    }
}
