/*
 * Declares the view and a search-capable list presenter for the first step of cost transfer, where
 * each page arrives as a ToVoucherPodoBean with its load type and page.
 */
package cn.selvolix.module_scm.contract.costsettle;

import cn.selvolix.customlib.presenter.BaseSearchListPresenter;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.ToVoucherPodoBean;

public interface CostTransStepOneContract {
    interface View extends IListView {
        void onSuccess(ToVoucherPodoBean bean, int loadType,int curPage);
    }

    abstract class Presenter extends BaseSearchListPresenter<View> {
    }
}
