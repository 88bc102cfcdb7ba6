/*
 * Declares a single tally-item detail screen with loading states. The view receives either the
 * detail bean or a delete result, and the presenter adds a delete that takes a parameter map.
 */
package cn.selvolix.module_scm.contract.costsettle;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_scm.bean.CostTransTallyItemDetailBean;

import java.util.HashMap;

public interface CostTransTallyItemDetailContract {
    interface View extends ILoadingView {
        void onSuccess(CostTransTallyItemDetailBean bean);

        void onDeleteSuccess();
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
        public abstract void delete(HashMap<String, Object> map);
    }
}
