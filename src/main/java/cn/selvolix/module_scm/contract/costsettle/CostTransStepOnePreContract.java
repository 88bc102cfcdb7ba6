/*
 * Declares a plain view and presenter pair whose view receives a single CostTransStepOnePreBean.
 */
package cn.selvolix.module_scm.contract.costsettle;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.module_scm.bean.CostTransStepOnePreBean;

public interface CostTransStepOnePreContract {
    interface View {
        void onSuccess(CostTransStepOnePreBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
