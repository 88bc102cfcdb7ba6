/*
 * Runs a server-side check before a book action, and enables a book. preJudge sends a GET to
 * /my/book/judge with no parameters and returns the resulting BookJudgeBean together with the
 * judgeType it was called with, so one view callback can serve both the add and the enable flows.
 * A failed check shows the server's message in a dialog. enableBook sends a PUT with the book's id
 * to /my/book/open and calls enableSuccess when the request succeeds.
 */
package cn.selvolix.commonbiz.contract.book;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.BookJudgeBean;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;

import java.util.HashMap;

public interface BookJudgeContract {


    /**
     * Marks judgeType parameters; ADD (0) and ENABLE (1) are the values callers pass in.
     */
    @interface PRE_JUDGE {
        int ADD = 0;
        int ENABLE = 1;
    }

    interface View {

        void onPreJudgeSuccess(@PRE_JUDGE int judgeType, BookJudgeBean bean);

        void enableSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void preJudge(@PRE_JUDGE int judgeType);

        public abstract void enableBook(BookInfo bookInfo);
    }


    class P extends Presenter {

        @Override
        public void preJudge(@PRE_JUDGE final int judgeType) {
            NetManager.getInstance().requestGet(mContext,
                    "/my/book/judge", new HashMap<String, Object>(), getString(R.string.loading),
                    new CommonResponseCallBack<BookJudgeBean>() {
                        @Override
                        public void onSuccess(Object tag, BookJudgeBean response) {
                            mView.onPreJudgeSuccess(judgeType,response);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<BookJudgeBean> baseData) {
                            DialogUtil.show(mContext, apiException.getReturnMsg());
                        }
                    });

        }

        @Override
        public void enableBook(BookInfo bookInfo) {
            HashMap<String, Object> map = new HashMap<>();
            // The book id goes under the CloudApi.PLACE_HOLDER key rather than a named field. A
            // null bookInfo throws here, before any request is sent.
            map.put(CloudApi.PLACE_HOLDER, bookInfo.getBookId());
            NetManager.getInstance().requestPut(mContext,
                    "/my/book/open", map, getString(R.string.loading),
                    new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.enableSuccess();
                        }
                    });
        }
    }
}
