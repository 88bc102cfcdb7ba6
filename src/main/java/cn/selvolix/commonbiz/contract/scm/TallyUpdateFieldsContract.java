/*
 * Sends a PUT that changes one field of a tally entry, picking the endpoint path from a numeric
 * field type, and tells the view when it succeeds. The caller supplies the parameters for that
 * field. The method only chooses the path and shows a loading message.
 */
package cn.selvolix.commonbiz.contract.scm;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface TallyUpdateFieldsContract {

    interface View {
        void onEditFieldSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void updateFields(int fieldType, HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void updateFields(int fieldType, HashMap<String, Object> params) {
            // A type outside 1 to 10, such as the header's -1, matches no case and leaves the path
            // empty, and the request is still sent with that path.
            String url = "";
            // field types match the item types built in TallyUpdateBtnsContract
            switch (fieldType) {
                // For example, fieldType 9 from the payee item selects /tally/payeeId, and 10 from
                // the rate item selects /tally/rate.
                case 1:
                    url = "/tally/tradeTime";
                    break;
                case 2:
                    url = "/tally/amount";
                    break;
                case 3:
                    url = "/tally/deptId";
                    break;
                case 4:
                    url = "/tally/userId";
                    break;
                case 5:
                    url = "/tally/projectId";
                    break;
                case 6:
                    url = "/tally/attachments";
                    break;
                case 7:
                    url = "/tally/remark";
                    break;
                case 8:
                    url = "/tally/tags";
                    break;
                case 9:
                    url = "/tally/payeeId";
                    break;
                case 10:
                    url = "/tally/rate";
                    break;
            }
            NetManager.getInstance().requestPut(mContext, url, params,
                    mContext.getString(R.string.loading),
                    new CommonResponseCallBack<String>() {
                // The response body is ignored, and the view only learns that the update
                // succeeded.
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onEditFieldSuccess();
                }
            });
        }
    }

}
