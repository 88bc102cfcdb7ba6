/*
 * Fetches the plan detail list from /global/planDetails and hands it to the view as an array; a
 * thrown error becomes onPlanDetailsError.
 */
package cn.selvolix.lib_pay_base.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.lib_pay_base.bean.PlanDetailBean;
import cn.selvolix.lib_pay_base.bean.PlanDetailsBean;

import java.util.HashMap;
import java.util.List;

public interface GetPlanDetailsContract{
    interface View{
        void onPlanDetailsSuccess(PlanDetailBean[] items);

        void onPlanDetailsError();
    }

    abstract class Presenter extends BasePresenter<View>{

        public abstract void getPlanDetails();
    }

    class P extends Presenter {
        @Override
        public void getPlanDetails() {
            HashMap<String, Object> map = new HashMap<>();
            NetManager.getInstance().requestGet(mContext, "/global/planDetails", map, new CommonResponseCallBack<PlanDetailsBean>() {
                @Override
                public void onSuccess(Object tag, PlanDetailsBean response) {
                    List<PlanDetailBean> items = response == null ? null : response.getPlanDetailList();
                    // A null response or missing list is passed on as null rather than an empty
                    // array, so the view must check for null; toArray with a zero-length array
                    // sizes the result to the list.
                    mView.onPlanDetailsSuccess(items != null ? items.toArray(new PlanDetailBean[0]) : null);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onPlanDetailsError();
                }
            });
        }
    }
}
