/*
 * Turns an order id into a payment through either Alipay or WeChat Pay. Each getter asks the
 * server for signed order data for its channel, and when the due amount is zero it flags the
 * request so no real payment is needed. Otherwise the response goes to toAliPay or toWxPay. The
 * Alipay path reports back through onPaySuccess or onPayError once the SDK returns, while the
 * WeChat path ends after handing the request to the WeChat app.
 */
package cn.selvolix.lib_pay_base.contract;

import android.app.Activity;
import android.text.TextUtils;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.ali.alipay.PayResult;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.lib_pay_base.bean.OrderBean;
import cn.selvolix.lib_pay_base.bean.WxOrderBean;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public interface GetPayInfoContract{
    interface View{
        void onPaySuccess();

        void onPayError(String msg);
    }

    /**
     * Generic in the view type so a screen with a wider interface can reuse this presenter and
     * still be called back as its own type.
     */
    abstract class Presenter<V extends View> extends BasePresenter<V>{

        public abstract void getAliPayOrderInfo(String orderId, double dueAmount);

        public abstract void getWxPayOrderInfo(String orderId, double dueAmount);
    }

    class P<V extends View> extends Presenter<V> {
        @Override
        public void getAliPayOrderInfo(String orderId, final double dueAmount) {
            final HashMap<String, Object> map = new HashMap<>();
            map.put("orderId", orderId);
            // A zero amount adds the "payStatus " entry with value "1"; for Alipay, the payStatus
            // in the reply then decides whether the SDK is skipped.
            if (dueAmount == 0) {
                map.put("payStatus ", "1");
            }
            NetManager.getInstance().requestGet(mContext, "/my/pay/alipay", map, new CommonResponseCallBack<OrderBean>() {

                @Override
                public void onSuccess(Object tag,OrderBean response) {
                    // The order was settled on the server side, e.g. a zero-amount order, so
                    // success is reported without opening Alipay.
                    if (TextUtils.equals("1", response.payStatus)) {
                        mView.onPaySuccess();
                        return;
                    }
                    if (TextUtils.isEmpty(response.orderInfo)) {
                        ToastUtil.toastFail("提交失败，请重试！");
                        // An empty message is passed because the failure toast has already been
                        // shown.
                        mView.onPayError("");
                        return;
                    }
                    toAliPay(response.orderInfo);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onPayError(e.getMessage());
                }
            });
        }

        @Override
        public void getWxPayOrderInfo(String orderId, final double dueAmount) {
            final HashMap<String, Object> map = new HashMap<>();
            map.put("orderId", orderId);
            if (dueAmount == 0) {
                map.put("payStatus ", "1");
            }
            NetManager.getInstance().requestGet(mContext, "/my/pay/wxpay/mobile", map, new CommonResponseCallBack<WxOrderBean>() {

                @Override
                public void onSuccess(Object tag,WxOrderBean response) {
                    // WeChat uses the local dueAmount, not the response, to decide that nothing
                    // has to be paid.
                    if (dueAmount == 0) {
                        mView.onPaySuccess();
                        return;
                    }
                    // Without the order map no request can be built, so a failure toast is shown
                    // and the method returns.
                    if (response.orderInfoMap == null) {
                        ToastUtil.toastFail("提交失败，请重试！");
                        return;
                    }
                    toWxPay(response.orderInfoMap);
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onPayError(e.getMessage());
                }
            });
        }

        /**
         * Builds the PayReq from the server's prepay fields and sends it through a WeChat API
         * registered with the same app id that the request carries.
         */
        private void toWxPay(WxOrderBean.OrderInfoMapEntity orderInfoMap) {
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
            api.registerApp("YOUR_WX_APP_ID");
            PayReq request = new PayReq();
            request.appId = "YOUR_WX_APP_ID";
            request.partnerId = orderInfoMap.getPartnerid();
            request.prepayId = orderInfoMap.getPrepayid();
            request.packageValue = orderInfoMap.getPackageValue();
            request.nonceStr = orderInfoMap.getNoncestr();
            request.timeStamp = orderInfoMap.getTimestamp();
            request.sign = orderInfoMap.getSign();
            api.sendReq(request);
        }

        /**
         * payV2 blocks until the Alipay flow finishes, so it runs on an io thread and its result
         * is observed on the main thread before the view is touched. mContext must be an Activity;
         * a failed cast or any throw inside subscribe reaches the error consumer and becomes
         * onPayError.
         */
        private void toAliPay(final String orderInfo) {
            Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
                @Override
                public void subscribe(ObservableEmitter<Map<String, String>> subscriber) {
                    // Skips starting the payment if the subscription was already disposed.
                    if (!subscriber.isDisposed()) {
                        PayTask alipay = new PayTask((Activity) mContext);
                        Map<String, String> result = alipay.payV2(orderInfo, false);
                        subscriber.onNext(result);
                        subscriber.onComplete();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Map<String, String>>() {
                        @Override
                        public void accept(Map<String, String> result) throws Exception {
                            PayResult payResult = new PayResult(result);
                            // PayResult.isSignOk decides success; otherwise the view receives the
                            // result status code. Each outcome is also logged as an analytics
                            // event.
                            if (payResult.isSignOk()) {
                                mView.onPaySuccess();
                                EventUtil.onEvent(mContext, "zw_paystatus_success");
                            } else {
                                mView.onPayError(payResult.getResultStatus());//返回错误码
                                EventUtil.onEvent(mContext, "zw_paystatus_failure");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.onPayError(throwable.getMessage());
                        }
                    });
        }
    }
}
