package cn.selvolix.customlib.support.push.umengPush;

import android.content.Context;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.bean.PushData;
import cn.selvolix.customlib.helper.MessageClickHelper;
import cn.selvolix.customlib.util.ExecutorManager;
import cn.selvolix.customlib.util.UmengUtil;

import com.google.gson.Gson;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 *
 * 友盟推送的信息消息处理类。
 *
 */
class CustomUmengNotificationClickHandler extends UmengNotificationClickHandler {


    @Override
    public void dealWithCustomAction(final Context context, final UMessage msg) {
        try {
            // JSON parsing runs on the pool thread, then the result is posted to the main handler
            // so the click action runs on the UI thread. The outer catch only covers scheduling;
            // inside the runnables, only parse errors are caught.
            ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    final Gson gson = new Gson();
                    // Gson returns null for a null or empty custom payload, so the helper may
                    // receive null.
                    final PushData pushData;
                    try {
                        pushData = gson.fromJson(msg.custom, PushData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UmengUtil.reportError(e);
                        return;
                    }
                    BaseApp.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            MessageClickHelper.dealWithCustomAction(pushData);
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            UmengUtil.reportError(e);
        }
    }
}
