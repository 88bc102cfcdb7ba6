/*
 * Wires a view to two bulletin requests through a presenter. getBulletins fetches the bulletin
 * list and hands only its first item to the view. It signals empty when the list is missing or
 * empty, or when the request throws. unFollow posts a bulletin id to unfollow it and reports
 * nothing back to the view. Both methods reuse one parameter map and clear it before each request.
 */
package cn.selvolix.commonbiz.contract.popup;

import cn.selvolix.commonbiz.bean.popup.BulletinsBean;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;
import java.util.List;

public interface SystemBulletinContract {

    interface View {
        void onSuccess(BulletinsBean.BulletinItem bulletinItem);
        void onEmpty();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getBulletins();
        public abstract void unFollow(String id);

    }

    class P extends Presenter {
        /**
         * Shared by both requests, so each method clears it first to keep keys from an earlier
         * call, such as bulletinId, out of the next one.
         */
        private HashMap<String, Object> mParams = new HashMap<>();

        @Override
        public void getBulletins() {
            mParams.clear();

            NetManager.getInstance().requestGet(mContext,
                    "/setting/getBulletins",
                    mParams,
                    new CommonResponseCallBack<BulletinsBean>() {
                @Override
                public void onSuccess(Object tag, BulletinsBean response) {
                    List<BulletinsBean.BulletinItem> list = response.list;
                    // A null or empty list and an exception in the request both end in onEmpty,
                    // giving the view a single path for nothing to show.
                    if (null == list || list.isEmpty()) {
                        mView.onEmpty();
                    } else {
                        // Only the first bulletin is used, and any later items in the list are
                        // ignored.
                        BulletinsBean.BulletinItem bulletinItem = list.get(0);
                        mView.onSuccess(bulletinItem);
                    }
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onEmpty();
                }

            });

        }

        @Override
        public void unFollow(String id) {
            mParams.clear();
            mParams.put("bulletinId", id);

            NetManager.getInstance().requestPost(mContext,
                    "/setting/unfollow",
                    mParams,
                    false,
                    new CommonResponseCallBack<BulletinsBean>() {
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }

                @Override
                public void onResponse(Object tag, BaseData<BulletinsBean> baseData) {

                }
            });
        }
    }

}
