/*
 * Runs the pre-purchase check that decides whether buying a vip level for a corp counts as a first
 * purchase, a renewal or a change. The answer is routed to the matching view method. Any view type
 * extending the pre-check view can reuse it, as PackageVersionContract's presenter does.
 */
package cn.selvolix.lib_pay_base.presenter;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.lib_pay_base.bean.CurUserPlan;
import cn.selvolix.lib_pay_base.bean.OrderBean;
import cn.selvolix.lib_pay_base.contract.OrderPreCheckContract;

import java.util.HashMap;

public class OrderPreCheckPresenter<V extends OrderPreCheckContract.View> extends BasePresenter<V> {

    /**
     * One map is reused by every check; it is cleared and refilled at the start of each call so
     * that no earlier keys linger.
     */
    private HashMap<String, Object> mParams = new HashMap<>(0);


    /**
     * 检测是 首次购买 续费 还是变更
     */
    public void intoPayPreCheck(final int vip, final String forOpCorpId) {
        mParams.clear();
        mParams.put("forOpCorpId", forOpCorpId);
        // vip is sent as text, so 3 becomes "3".
        mParams.put("vip", vip + "");

        NetManager.getInstance().requestGet(mContext, "/my/order/preCheckBuy", mParams, new CommonResponseCallBack<OrderBean>() {
            @Override
            public void onSuccess(Object tag, OrderBean response) {
                // 1 首次购买, 2 续费, 3 变更
                String orderType = response.orderType + "";
                CurUserPlan opCorpVip = response.opCorpVip;
                // An orderType outside 1 to 3 matches no case, and then no view method is called
                // at all.
                switch (orderType) {
                    case "1"://首次购买

                        mView.intoOrderTypeNew(vip, forOpCorpId, opCorpVip);

                        break;
                    case "2"://续费
                        mView.intoOrderTypeReNew(vip, forOpCorpId, opCorpVip);
                        break;
                    case "3"://变更
                        mView.intoOrderTypeAlter(vip, forOpCorpId, opCorpVip);
                        break;
                }
            }

            @Override
            public void onFail(Object tag, ApiException apiException, BaseData<OrderBean> baseData) {
                super.onFail(tag, apiException, baseData);
                mView.onFail();
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                // Server-reported failures and transport errors both map to the single onFail
                // callback; the view's onError is not called here.
                mView.onFail();
            }
        });
    }
}
