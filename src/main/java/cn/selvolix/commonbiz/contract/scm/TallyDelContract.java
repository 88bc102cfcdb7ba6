/*
 * Offers two DELETE requests for tally records: one for a journal entry and one that removes an
 * arapCredit record. Both send caller-supplied parameters with a deleting message. Both report
 * success through the same onDeleteSuccess callback, so the view cannot tell which of the two
 * completed.
 */
package cn.selvolix.commonbiz.contract.scm;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface TallyDelContract {

    interface View {
        void onDeleteSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void delete(HashMap<String, Object> params);
        public abstract void removeCredit(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void delete(HashMap<String, Object> params) {
            NetManager.getInstance().requestDelete(mContext, "/tally/journal",
                    params,
                    mContext.getString(R.string.deleting),
                    new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onDeleteSuccess();
                }
            });
        }

        @Override
        public void removeCredit(HashMap<String, Object> params) {
            NetManager.getInstance().requestDelete(mContext, "/tally/arapCredit/remove",
                    params,
                    mContext.getString(R.string.deleting),
                    new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onDeleteSuccess();
                }
            });
        }
    }

}
