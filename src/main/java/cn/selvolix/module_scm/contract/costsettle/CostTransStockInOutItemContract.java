/*
 * Declares the view and presenter for a paged list of stock in/out items, where each page comes
 * with its load type and page number.
 */
package cn.selvolix.module_scm.contract.costsettle;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.CostTransStockInOutItemBean;

public interface CostTransStockInOutItemContract {
    interface View extends IListView {
        void onSuccess(CostTransStockInOutItemBean bean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }
}
