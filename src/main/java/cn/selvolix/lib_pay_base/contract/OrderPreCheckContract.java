/*
 * Declares what a pre-purchase check reports: one callback per order type (new, renewal, change),
 * each carrying the vip, the target corp id and the current plan, plus two failure signals.
 */
package cn.selvolix.lib_pay_base.contract;

import cn.selvolix.lib_pay_base.bean.CurUserPlan;

public interface OrderPreCheckContract {

    interface View {


        void intoOrderTypeNew(int vip,String forOpCorpId, CurUserPlan opCorpVip);


        void intoOrderTypeReNew(int vip,String forOpCorpId, CurUserPlan opCorpVip);


        void intoOrderTypeAlter(int vip,String forOpCorpId, CurUserPlan opCorpVip);

        void onFail();

        void onError();
    }
}
