/*
 * Loads the message center list page by page from "/my/message/list". loadData calls onListStart,
 * writes the page from getCurPage into mParams under "curPage", and requests it. On success it
 * passes the MessageList, the load type and mCurPage to the view, then increments mCurPage. On
 * failure it keeps the default exception handling and calls onListError. Presenter declares
 * nothing of its own; paging lives in BaseListPresenter.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_setting.bean.MessageList;

public interface MsgCenterListContract {

    interface View extends IListView {
        void onSuccess(MessageList messageList, int loadType, int curPage);
    }

    abstract  class Presenter extends BaseListPresenter<View> {}

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/my/message/list", mParams, new CommonResponseCallBack<MessageList>() {
                @Override
                public void onSuccess(Object tag, MessageList response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    // Incremented only after a successful reply, so a failed load leaves the page
                    // number unchanged.
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // Called after super so the default error handling runs before the view leaves
                    // its loading state.
                    mView.onListError(loadType);
                }
            });
        }
    }
}
