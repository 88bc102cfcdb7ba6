/*
 * Sends the chosen vip value in a PUT to /my/bookTry/tryHighVersion and, on success, reopens the
 * book. The presenter owns an OpenBookContract.P that is attached with this presenter as its view,
 * plus a loading dialog. Both are created in attachView, so attachView must run before
 * tryHighVersion. A successful PUT leads into openBook with empty parameters, and the open-book
 * callbacks below close the dialog.
 */
package cn.selvolix.customlib.contract;

import android.content.Context;

import cn.selvolix.customlib.bean.rx.EventVipVersionChange;
import cn.selvolix.customlib.helper.LoadingDialogHelper;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.RxBus;

import java.util.HashMap;

public interface TryHighVersionContract {

    interface View {

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void tryHighVersion(String vip);

    }

    class P extends Presenter implements OpenBookContract.View {

        OpenBookContract.P mOpenBookPresenter;
        private LoadingDialogHelper mDialogHelper;

        @Override
        public void attachView(Context context, TryHighVersionContract.View mvpView) {
            super.attachView(context, mvpView);
            mOpenBookPresenter = new OpenBookContract.P();
            // Passing this sends the open-book results to the three callbacks below instead of to
            // the caller's view.
            mOpenBookPresenter.attachView(context, this);

            mDialogHelper = new LoadingDialogHelper(mContext);
        }

        @Override
        public void tryHighVersion(String vip) {
            mDialogHelper.showDialog("加载中");
            HashMap<String, Object> params = new HashMap<>();
            params.put("vip", vip);

            NetManager.getInstance().requestPut(mContext, "/my/bookTry/tryHighVersion", params, false, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mOpenBookPresenter.openBook(new HashMap<String, Object>());
                }

                // A failed PUT closes the dialog here because openBook, whose callbacks would
                // otherwise close it, is never started.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    if (mDialogHelper != null)
                        mDialogHelper.dismissDialog();
                }
            });
        }

        @Override
        public void onOpenSuccess() {
            // Only a successful reopen broadcasts EventVipVersionChange on RxBus; a failure or a
            // pick-book result just closes the dialog.
            RxBus.getInstance().send(new EventVipVersionChange());
            if (mDialogHelper != null)
                mDialogHelper.dismissDialog();
        }

        @Override
        public void onOpenFail() {
            if (mDialogHelper != null)
                mDialogHelper.dismissDialog();
        }

        @Override
        public void onPickBook() {
            if (mDialogHelper != null)
                mDialogHelper.dismissDialog();
        }
    }
}
