/*
 * Declares a paged tally-item list whose presenter can also delete using a parameter map. The view
 * has separate callbacks for a loaded page and for a finished delete.
 */
package cn.selvolix.module_scm.contract.costsettle;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.CostTransTallyItemBean;

import java.util.HashMap;

public interface CostTransTallyItemContract {
    interface View extends IListView {
        void onSuccess(CostTransTallyItemBean bean, int loadType, int curPage);

        void onDeleteSuccess();
    }

    abstract class Presenter extends BaseListPresenter<View> {
        public abstract void delete(HashMap<String,Object> map);
    }
}
