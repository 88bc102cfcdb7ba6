/*
 * Loads banner data for one or more position codes from "/global/banner" and hands it to the View,
 * calling onFail when the request errors. The String constants are the position codes a caller may
 * pass. The static helpers join a group of them with commas so one request covers several
 * positions. The params map is a field of P, so one instance reuses it across calls.
 */
package cn.selvolix.commonbiz.contract.banner;

import cn.selvolix.customlib.bean.BannerInfoBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface GlobalBannerContract {

    interface View {
        void onSuccess(BannerInfoBean bannerInfoBean);

        void onFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getBanner(String positions);
    }

    /**
     * These position codes are sent as the "positions" query value; several can be joined with
     * commas, as the helpers below do.
     */
    String APP_LAUNCH = "APP_LAUNCH";
    String APP_INPUTE_1 = "APP_INPUTE_1";
    String APP_INPUTE_2 = "APP_INPUTE_2";
    String APP_INPUTE_3 = "APP_INPUTE_3";

    String Tiger_INDEX_1 = "Tiger_INDEX_1";
    String Tiger_INDEX_2 = "Tiger_INDEX_2";
    String Tiger_INDEX_3 = "Tiger_INDEX_3";

    String APP_FRIEND_1 = "APP_FRIEND_1";
    String APP_FRIEND_2 = "APP_FRIEND_2";
    String APP_FRIEND_3 = "APP_FRIEND_3";

    String APP_PAY = "APP_PAY";

    String APP_PUSH = "APP_PUSH";

    String APP_HOME_BOX = "APP_HOME_BOX";



    class P extends Presenter {


        /**
         * The map is kept across calls, but only "positions" is ever put, so each call overwrites
         * the previous value.
         */
        HashMap<String, Object> params = new HashMap<>();

        @Override
        public void getBanner(String positions) {
            params.put("positions", positions);
            NetManager.getInstance().requestGet(mContext, "/global/banner", params, new CommonResponseCallBack<BannerInfoBean>() {
                @Override
                public void onSuccess(Object tag, BannerInfoBean response) {
                    mView.onSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onFail();
                }
            });
        }


        /**
         * Returns "Tiger_INDEX_1,Tiger_INDEX_2,Tiger_INDEX_3", the three index positions in one
         * comma-separated string for getBanner.
         */
        public static String getHomeBanners() {
            return Tiger_INDEX_1 + "," + Tiger_INDEX_2 + "," + Tiger_INDEX_3;
        }

        /**
         * Joins the three APP_FRIEND positions the same way, giving
         * "APP_FRIEND_1,APP_FRIEND_2,APP_FRIEND_3".
         */
        public static String getZhangYouQuanBanners() {
            return APP_FRIEND_1 + "," + APP_FRIEND_2 + "," + APP_FRIEND_3;
        }

    }
}
