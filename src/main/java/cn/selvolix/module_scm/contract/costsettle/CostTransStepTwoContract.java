/*
 * Declares the second cost-transfer step, in which the presenter's create takes a parameter map
 * and the view receives a CostTransStepTwoBean.
 */
package cn.selvolix.module_scm.contract.costsettle;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.module_scm.bean.CostTransStepTwoBean;

import java.util.HashMap;

public interface CostTransStepTwoContract {
    interface View{
        void onSuccess(CostTransStepTwoBean costSettlePreviewBean);
    }
    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String,Object> map);
    }
}
