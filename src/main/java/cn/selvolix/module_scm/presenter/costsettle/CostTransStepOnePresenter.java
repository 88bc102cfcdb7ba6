/*
 * Pages through the toVoucherPodoItems list in the same way as the other cost-settlement list
 * presenters. loadData signals the view, sends curPage plus any mParams as a GET, and passes each
 * page to the view with the page number that was used before advancing mCurPage. On an error the
 * view gets onListError for the same loadType.
 */
package cn.selvolix.module_scm.presenter.costsettle;

import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.bean.ToVoucherPodoBean;
import cn.selvolix.module_scm.contract.costsettle.CostTransStepOneContract;

import java.util.HashMap;

public class CostTransStepOnePresenter extends CostTransStepOneContract.Presenter {

    @Override
    public void loadData(final int loadType) {

        mView.onListStart(loadType);

        // Unlike the typed maps in the sibling presenters, this raw map holds curPage as a String
        // built by concatenation; for example, page 3 is sent as "3".
        HashMap hashMap = new HashMap();
        hashMap.put("curPage", "" + getCurPage(loadType));

        // mParams is merged last, so its keys override curPage if the names collide.
        if (mParams != null) {
            hashMap.putAll(mParams);
        }

        NetManager.getInstance().requestGet(mContext, "/scm/costSettle/toVoucherPodoItems", hashMap, new CommonResponseCallBack<ToVoucherPodoBean>() {

            @Override
            public void onSuccess(Object tag, ToVoucherPodoBean response) {

                mView.onSuccess(response, loadType, mCurPage);
                mCurPage++;

            }
            @Override
            public void onExceptionCallBack(Object tag, Throwable e) {
                super.onExceptionCallBack(tag,e);
                mView.onListError(loadType);
            }
        });
    }

    @Override
    public void loadSearchData(int loadType) {

    }
}
