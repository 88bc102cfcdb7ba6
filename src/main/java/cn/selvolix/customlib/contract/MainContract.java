/*
 * Runs two background queries for the main screen. Each one drops exceptions through an empty
 * onExceptionCallBack. getGlobalConfig copies one field from the fetched GlobalConfig into the
 * GlobalConfig singleton. queryTopicLatestTime compares the server's latest topic time with the
 * one saved in user preferences and tells the view whether there is anything newer.
 */
package cn.selvolix.customlib.contract;

import android.text.TextUtils;

import cn.selvolix.customlib.bean.GlobalConfig;
import cn.selvolix.customlib.bean.TopicLastTime;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.SpUtil;

import java.util.HashMap;

public interface MainContract {

    interface View {
        void onQueryTopicLatestTimeSuccess(boolean hasNews);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getGlobalConfig(HashMap<String, Object> params);

        public abstract void queryTopicLatestTime(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void getGlobalConfig(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/global/index/configs", params, new CommonResponseCallBack<GlobalConfig>() {
                @Override
                public void onSuccess(Object tag, GlobalConfig globalConfig) {
                    // A null body leaves the singleton's current value as it was.
                    if (globalConfig != null) {
                        GlobalConfig.getInstance().setChengxieOpenStatus(globalConfig.getChengxieOpenStatus());
                    }
                }

                // The empty override keeps failures silent: the inherited handling is replaced and
                // no view callback runs.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                }
            });
        }

        @Override
        public void queryTopicLatestTime(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/my/queryTopicLatestTime", params, new CommonResponseCallBack<TopicLastTime>() {
                @Override
                public void onSuccess(Object tag, TopicLastTime topicLastTime) {
                    long mLatestTime = Long.parseLong(topicLastTime.getLatestTime());
                    String timeStr = SpUtil.getUserValue(SpUtil.Key.TOPIC_LAST_TIME);
                    // An unset stored time counts as 0, so any positive server time counts as new.
                    // For example, a latest time of 1700 with nothing stored gives true.
                    timeStr = TextUtils.isEmpty(timeStr) ? "0" : timeStr;
                    long mLastTime = Long.parseLong(timeStr);
                    // The comparison is strict, so equal times report no news.
                    mView.onQueryTopicLatestTimeSuccess(mLatestTime > mLastTime);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                }
            });
        }

    }
}
