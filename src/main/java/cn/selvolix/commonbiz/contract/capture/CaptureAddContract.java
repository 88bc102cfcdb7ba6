/*
 * Looks up a product by a scanned code. loadData sends a GET to /scm/product/byCode with the
 * caller's params and reports either onSuccess with the ProductScanBean or onFail. A response with
 * no product, and an error with return code 005008, both become a not-found toast followed by
 * onFail. Other errors get the callback's default handling and then onFail.
 */
package cn.selvolix.commonbiz.contract.capture;

import android.text.TextUtils;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ProductScanBean;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.ToastUtil;

import java.util.HashMap;

public interface CaptureAddContract {

    interface View{

        void onSuccess(ProductScanBean response);

        void onFail();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void loadData(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void loadData(final HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/scm/product/byCode", params,
                    getString(R.string.loading), new CommonResponseCallBack<ProductScanBean>() {
                        @Override
                        public void onSuccess(Object tag, ProductScanBean response) {
                            // The barcode is read back from the request's own params map, which is
                            // why params is final. It is copied onto the response only when it is
                            // non-empty, so the view can see which code was scanned.
                            String barcode = (String) params.get("barcode");
                            if (!TextUtils.isEmpty(barcode)) {
                                response.barcode = barcode;
                            }
                            // A call can succeed and still carry no product; that case is treated
                            // as a miss and is not passed on to the view as a result.
                            if (response.product == null) {
                                ToastUtil.toastFail(getString(R.string.prod_capture_not_find, barcode));
                                mView.onFail();
                            } else {
                                mView.onSuccess(response);
                            }
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException,
                                           BaseData<ProductScanBean> baseData) {
                            // Example: return code 005008 with barcode 6901234 in params gives the
                            // formatted not-found string naming 6901234; with no barcode, the
                            // fixed Chinese not-found text is shown instead.
                            switch (String.valueOf(apiException.getReturnCode())) {
                                case "005008":
                                    String barcode = (String) params.get("barcode");
                                    if (!TextUtils.isEmpty(barcode)) {
                                        ToastUtil.toastFail(getString(R.string.prod_capture_not_find, barcode));
                                    } else {
                                        ToastUtil.toastFail("未查到此商品");
                                    }
                                    break;
                                default:
                                    super.onFail(tag, apiException, baseData);
                                    break;
                            }
                            // onFail runs after either branch, so the view gets a failure signal
                            // on every error path.
                            mView.onFail();
                        }
                    });
        }
    }

}
