/*
 * Loads the same "/tally/araps2credit" list that PickArApCJContract uses, as a GET with the
 * caller's map, and passes the PickOrOpBean to View.onSuccess. It has no submit step and no
 * failure callback.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_tally.bean.PickOrOpBean;

import java.util.HashMap;

public interface PickOrOpContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getHXList(HashMap<String, Object> params);
    }


    interface View {
        void onSuccess(PickOrOpBean response);
    }

    class P extends Presenter {
        @Override
        public void getHXList(HashMap<String, Object> params) {

            // The caller's params map is sent as given; P adds no state of its own between calls.
            NetManager.getInstance().requestGet(mContext, "/tally/araps2credit", params, new CommonResponseCallBack<PickOrOpBean>() {
                @Override
                public void onSuccess(Object tag, PickOrOpBean response) {
                    mView.onSuccess(response);
                }
            });
        }
    }
}
