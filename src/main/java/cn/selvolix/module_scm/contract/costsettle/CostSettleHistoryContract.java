/*
 * Declares the view and presenter types for a paged settlement-history list, where the view gets
 * each page's bean with its load type and page number.
 */
package cn.selvolix.module_scm.contract.costsettle;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.CostSettleHistoryBean;

public interface CostSettleHistoryContract {
    interface View extends IListView {
        void onSuccess(CostSettleHistoryBean bean, int loadType,int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }
}
