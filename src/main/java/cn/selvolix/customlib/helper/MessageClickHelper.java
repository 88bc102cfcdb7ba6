/*
 * Routes push messages and ad clicks to app screens. dealWithCustomAction handles a tapped push
 * from the application context. It opens the message center, or switches the active book and then
 * opens the main screen, or opens the main screen directly, passing the PushData along as the
 * "pushData" extra. dealWithMainActivityCustomAction later reads that extra and opens the screen
 * named by its module string. dealWithAdvClickAction uses a similar module table for ads and falls
 * back to the URL when the module is empty.
 */
package cn.selvolix.customlib.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.PushData;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.bean.rx.EventReport;
import cn.selvolix.customlib.contract.OpenBookContract;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.ui.activity.BannerViewActivity;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.IntentUtils;
import cn.selvolix.customlib.util.RxBus;

import java.util.HashMap;

/**
 * 处理消息点击逻辑的Helper
 */

public class MessageClickHelper {

    public static void dealWithCustomAction(PushData pushData) {
        if (pushData == null) {
            return;
        }
        String msgModule = pushData.getMsgModule();
        // When user info is not yet initialised, the push is dropped and nothing opens.
        if (CacheManager.getInstance().isUserInfoInit()) {
            // 直接跳到消息中心
            if (AppUtil.isAppOnForeground(BaseApp.getContext()) && TextUtils.equals("message", msgModule)) {
                Intent intent = ARouterHub.Utils.getIntent(BaseApp.getContext(), ARouterHub.Utils.getPostcard("/setting/MessageCenterActivity"));
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getContext().startActivity(intent);
            } else {
                BookInfo bookInfo = UserInfo.getInstance().getBook();
                String bookId = pushData.getBookId();
                // Compares the ids as strings. For example, current book 12 and push "15" trigger
                // a switch, while push "12", an empty push id or a missing current book go
                // straight to the main screen.
                if (bookInfo != null && !TextUtils.isEmpty(bookId) && !TextUtils.equals("" + bookInfo.getBookId(), bookId)) {
                    // 切换帐套
                    OpenBookContract.P p = new OpenBookContract.P();
                    p.attachView(BaseApp.getContext(), new OpenBookContract.View() {
                        @Override
                        public void onOpenSuccess() {
                            // After a successful switch, posts 3 on RxBus, then opens the main
                            // screen with the push, like the branch below.
                            RxBus.getInstance().send(3);
                            Intent intent = ARouterHub.Utils.getIntent(BaseApp.getContext(), ARouterHub.Utils.getPostcard("/app/MainActivity"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("pushData", pushData);
                            BaseApp.getContext().startActivity(intent);
                        }

                        // Failure and book picking have no handling, so the push is dropped in
                        // those cases.
                        @Override
                        public void onOpenFail() {

                        }

                        @Override
                        public void onPickBook() {

                        }
                    });
                    // The open request carries only the target book id.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("bookId", bookId);
                    p.openBook(params);
                } else {
                    // 跳到主界面
                    Intent intent = ARouterHub.Utils.getIntent(BaseApp.getContext(), ARouterHub.Utils.getPostcard("/app/MainActivity"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("pushData", pushData);
                    BaseApp.getContext().startActivity(intent);
                }
            }
        }
    }

    public static void dealWithMainActivityCustomAction(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("pushData")) {
            PushData pushData = (PushData) intent.getSerializableExtra("pushData");
            if (pushData != null) {
                // String.valueOf turns a null module into "null", which matches no case; this
                // avoids the exception that switching on a null String would throw.
                switch (String.valueOf(pushData.getMsgModule())) {
                    case "open":
                        if (!TextUtils.isEmpty(pushData.getUrl())) {
                            // Opens the URL only when it is non-empty. This two-argument
                            // newInstance differs from the three-argument form used for ads.
                            context.startActivity(BannerViewActivity.newInstance(context, pushData.getUrl()));
                        }
                        break;
                    case "report":
                        RxBus.getInstance().send(new EventReport());
                        break;
                    case "question":
                        Intent intent1 = ARouterHub.Utils.getIntent(context, ARouterHub.Utils.getPostcard("/setting/HelperCenterActivity"));
                        intent1.putExtra("url", CloudApi.BASE_PORTAL_URL + "/questions.html?product=tiger");
                        context.startActivity(intent1);
                        break;
                    case "exinitem":
                        Intent intent2 = ARouterHub.Utils.getIntent(context, ARouterHub.Utils.getPostcard("/tally/IncomeExpenseMXActivity"));
                        // The income and expense list gets a fixed rpType of "3" and the date
                        // range from the push.
                        intent2.putExtra("rpType", "3");
                        intent2.putExtra("dateFrom", pushData.getDateFrom());
                        intent2.putExtra("dateTo", pushData.getDateTo());
                        context.startActivity(intent2);
                        break;
                    case "stockwarning":
                        context.startActivity(ARouterHub.Utils.getIntent(context, ARouterHub.Utils.getPostcard("/scm/StockWarnListActivity")));
                        break;
                    case "present":
                        context.startActivity(ARouterHub.Utils.getIntent(context, ARouterHub.Utils.getPostcard("/setting/InviteH5Activity")));
                        break;
                    case "message":
                        context.startActivity(ARouterHub.Utils.getIntent(context, ARouterHub.Utils.getPostcard("/setting/MessageCenterActivity")));
                        break;
                    case "service":
                        context.startActivity(ARouterHub.Utils.getIntent(context, ARouterHub.Utils.getPostcard("/setting/CustomerServiceActivity")));
                        break;
                    case "profitreport":
                        Intent intentProfitreport = ARouterHub.Utils.getIntent(context, ARouterHub.Utils.getPostcard("/report/CashProfitListActivity"));
                        // The cash profit list gets a fixed reportType of 118 and the push's date
                        // range.
                        intentProfitreport.putExtra("reportType", 118);
                        intentProfitreport.putExtra("dateFrom", pushData.getDateFrom());
                        intentProfitreport.putExtra("dateTo", pushData.getDateTo());
                        context.startActivity(intentProfitreport);
                        break;
                }
            }
        }
    }

    /**
     * Activities are started from the given context without NEW_TASK, unlike dealWithCustomAction.
     * The module is checked first. An unknown module such as "foo" opens nothing, even when a URL
     * is given, because the URL fallback runs only when the module is empty.
     */
    public static void dealWithAdvClickAction(Context context, String module, String url) {
        if (!TextUtils.isEmpty(module)) {
            switch (module) {
                case "open":
                    if (!TextUtils.isEmpty(url)) {
                        context.startActivity(BannerViewActivity.newInstance(context, url, true));
                    }
                    break;
                case "report":
                    RxBus.getInstance().send(new EventReport());
                    break;
                case "question":
                    Intent intent1 = ARouterHub.Utils.getIntent(context, ARouterHub.Utils.getPostcard("/setting/HelperCenterActivity"));
                    intent1.putExtra("url", CloudApi.BASE_PORTAL_URL + "/questions.html?product=tiger");
                    context.startActivity(intent1);
                    break;
                case "stockwarning":
                    context.startActivity(ARouterHub.Utils.getIntent(context, ARouterHub.Utils.getPostcard("/scm/StockWarnListActivity")));
                    break;
                case "present":
                    context.startActivity(ARouterHub.Utils.getIntent(context, ARouterHub.Utils.getPostcard("/setting/InviteH5Activity")));
                    break;
                case "message":
                    context.startActivity(ARouterHub.Utils.getIntent(context, ARouterHub.Utils.getPostcard("/setting/MessageCenterActivity")));
                    break;
                case "service":
                    context.startActivity(ARouterHub.Utils.getIntent(context, ARouterHub.Utils.getPostcard("/setting/CustomerServiceActivity")));
                    break;
            }
        } else if (!TextUtils.isEmpty(url)) {
            // Only http: and https: links open in the in-app banner view; any other URL goes to
            // the intent from IntentUtils.getHtmlIntent.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                context.startActivity(BannerViewActivity.newInstance(context, url, true));
            } else {
                IntentUtils.startActivity(context, IntentUtils.getHtmlIntent(url));
            }
        }
    }
}
