/*
 * Gathers ARouter route strings and small helpers that turn those strings into navigation, Intents
 * or Fragment instances. Path builds each public route by joining a private module prefix with a
 * screen name, so TALLY plus "/HomeFragment" yields "/tally/HomeFragment". Utils takes such a
 * string and asks ARouter for a Postcard. It then either lets ARouter navigate, or resolves the
 * Postcard to its destination class and starts a plain Intent with the caller's Context. On the
 * Intent path only the resolved class is taken from the Postcard, and any extras or flags are put
 * straight on the Intent.
 */
package cn.selvolix.customlib.support;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public interface ARouterHub {
    /**
     * Route constants; the prefixes stay private, so callers only ever use complete paths. ARouter
     * by default takes the first path segment as the route group, so all routes sharing a prefix
     * fall into one group.
     */
    class Path {
        /**
         * Each prefix begins with a slash, so joining it with "/Name" gives a two-level path such
         * as "/app/MainActivity".
         */
        private static final String APP = "/app";
        private static final String LOGIN_BASE = "/login_base";
        private static final String LOGIN = "/login";
        private static final String PAY_DEFAULT = "/default";
        private static final String PAY = "/pay";
        private static final String REPORT = "/report";
        private static final String ZHANGYOU = "/zhangYou";
        private static final String SCM = "/scm";
        private static final String TALLY = "/tally";
        private static final String SERVICE = "/service";
        private static final String PICK = "/pick";
        private static final String SETTING = "/setting";
        private static final String COMMON_BIZ = "/common_biz";

        /**
         * ProtocolActivity is shared by the privacy, service and VIP protocol helpers in Utils,
         * which differ only in the extras they put on the Intent.
         */
        public static final String ProtocolActivity = LOGIN_BASE + "/ProtocolActivity";
        public static final String RegActivity = LOGIN_BASE + "/RegActivity";
        public static final String ServiceTipH5Activity = LOGIN_BASE + "/ServiceTipH5Activity";

        /**
         * Routes under /tally. Routes are resolved by exact string match, so changing a value here
         * without changing the route registered for its target leaves that path unresolvable.
         */
        public static final String AccountMangerActivity = TALLY + "/AccountMangerActivity";
        public static final String DrawerFragment = TALLY + "/DrawerFragment";
        public static final String HomeFragment = TALLY + "/HomeFragment";
        public static final String TallyHomeActivity = TALLY + "/TallyHomeActivity";
        public static final String NewHandsActivity = TALLY + "/NewHandsActivity";
        public static final String IncomeExpenseMXActivity = TALLY + "/IncomeExpenseMXActivity";
        public static final String UnTallyTipImpl = TALLY + "/UnTallyTipImpl";
        public static final String ChangHuanDebtCheckActivity = TALLY + "/ChangHuanDebtCheckActivity";
        public static final String ShouHuiDebtCheckActivity = TALLY + "/ShouHuiDebtCheckActivity";
        public static final String IncomeCheckActivity = TALLY + "/IncomeCheckActivity";
        public static final String ExpendCheckActivity = TALLY + "/ExpendCheckActivity";
        public static final String CjCheckActivity = TALLY + "/CjCheckActivity";
        public static final String  TransferAccountCheckActivity = TALLY + "/TransferAccountCheckActivity";
        public static final String  PickArApCJActivity = TALLY + "/PickArApCJActivity";
        public static final String  ExchangeCheckActivity = TALLY + "/ExchangeCheckActivity";
        public static final String  FenHongCheckActivity = TALLY + "/FenHongCheckActivity";
        public static final String  AccountsResellerCheckActivity = TALLY + "/AccountsResellerCheckActivity";
        public static final String  AmortizeCheckActivity = TALLY + "/AmortizeCheckActivity";
        public static final String  EquityPlusCheckActivity = TALLY + "/EquityPlusCheckActivity";
        public static final String  EquityMinusCheckActivity = TALLY + "/EquityMinusCheckActivity";
        public static final String  ArApAccountChangeCheckActivity = TALLY + "/ArApAccountChangeCheckActivity";
        public static final String  LendCheckActivity = TALLY + "/LendCheckActivity";
        public static final String  BorrowCheckActivity = TALLY + "/BorrowCheckActivity";
        public static final String  PrePaymentCheckActivity = TALLY + "/PrePaymentCheckActivity";
        public static final String  PreReceiveCheckActivity = TALLY + "/PreReceiveCheckActivity";
        public static final String  YfToBadCheckActivity = TALLY + "/YfToBadCheckActivity";
        public static final String  YfToRefundCheckActivity = TALLY + "/YfToRefundCheckActivity";
        public static final String  YsToBadCheckActivity = TALLY + "/YsToBadCheckActivity";
        public static final String  YsToRefundCheckActivity = TALLY + "/YsToRefundCheckActivity";
        public static final String  ArToBadCheckActivity = TALLY + "/ArToBadCheckActivity";
        public static final String  ApToBadCheckActivity = TALLY + "/ApToBadCheckActivity";
        public static final String  TuiExpendCheckActivity = TALLY + "/TuiExpendCheckActivity";
        public static final String  TuiIncomeCheckActivity = TALLY + "/TuiIncomeCheckActivity";
        public static final String  PayCheckActivity = TALLY + "/PayCheckActivity";
        public static final String  HxCheckActivity = TALLY + "/HxCheckActivity";
        public static final String  PickOrOpBadActivity = TALLY + "/PickOrOpBadActivity";
        public static final String  BeginOrOPPreCheckActivity = TALLY + "/BeginOrOPPreCheckActivity";
        public static final String  BuyAssetCheckActivity = TALLY + "/BuyAssetCheckActivity";
        public static final String  ScheduleCheckActivity = TALLY + "/ScheduleCheckActivity";
        public static final String  AssetCheckActivity = TALLY + "/AssetCheckActivity";
        public static final String  BeginLiRunCheckActivity = TALLY + "/BeginLiRunCheckActivity";
        public static final String  BeginEquityCheckActivity = TALLY + "/BeginEquityCheckActivity";
        public static final String  BeginDeferredCheckActivity = TALLY + "/BeginDeferredCheckActivity";
        public static final String  BeginAssetCheckActivity = TALLY + "/BeginAssetCheckActivity";
        public static final String  AssetZheJiuCheckActivity = TALLY + "/AssetZheJiuCheckActivity";
        public static final String  AssetDisposalCheckActivity = TALLY + "/AssetDisposalCheckActivity";
        public static final String  PickOrOpHXTwoActivity = TALLY + "/PickOrOpHXTwoActivity";
        public static final String  PickOrOpHXFirstActivity = TALLY + "/PickOrOpHXFirstActivity";


        //FIXME 账游圈
        public static final String  ZhangYouQuanHomeActivity = ZHANGYOU+"/ZhangYouQuanHomeActivity";
        /**
         * Routes under /zhangYou; the prefix keeps its capital Y, and a route must be registered
         * with exactly this spelling to match.
         */
        public static final String  QiyuServiceImpl = ZHANGYOU+"/QiyuServiceImpl";
        public static final String  LiuYanActivity = ZHANGYOU+"/LiuYanActivity";
        public static final String  CircleServiceActivity = ZHANGYOU+"/CircleServiceActivity";
        public static final String  CircleServiceFragment = ZHANGYOU+"/CircleServiceFragment";


        //FIXME 老虎交易
        public static final String ScmFragment = SCM + "/ScmFragment";
        /**
         * Routes under /scm; they share one group with ScmFragment just above.
         */
        public static final String StockCommonAddEditActivity = SCM +"/StockCommonAddEditActivity";
        public static final String StockWarnListActivity = SCM +"/StockWarnListActivity";
        public static final String ProductAddActivity = SCM +"/ProductAddActivity";
        public static final String WarehouseAddEditActivity = SCM +"/WarehouseAddEditActivity";
        public static final String ProdStockInitCheckActivity = SCM +"/ProdStockInitCheckActivity";
        public static final String StockInAdjustCheckActivity = SCM +"/StockInAdjustCheckActivity";
        public static final String CombineSplitCheckActivity = SCM +"/CombineSplitCheckActivity";
        public static final String AllocationCheckActivity = SCM +"/AllocationCheckActivity";
        public static final String OtherStockCheckActivity = SCM +"/OtherStockCheckActivity";
        public static final String  StockCommonCheckActivity = SCM +"/StockCommonCheckActivity";
        public static final String  StockTakingCheckActivity = SCM +"/StockTakingCheckActivity";
        public static final String  ProductUnitListActivity = SCM +"/ProductUnitListActivity";
        public static final String  CostTransTallyItemDetailActivity = SCM +"/CostTransTallyItemDetailActivity";
        public static final String  ProductGroupListActivity = SCM +"/ProductGroupListActivity";
        public static final String  ProductMgrActivity = SCM +"/ProductMgrActivity";

        /**
         * Routes under /report; for example, ReportFragment resolves to "/report/ReportFragment".
         */
        public static final String AccountYuEActivity = REPORT + "/AccountYuEActivity";
        public static final String CashFlowsActivity = REPORT + "/CashFlowsActivity";
        public static final String CashProfitListActivity = REPORT + "/CashProfitListActivity";
        public static final String ReportFragment = REPORT + "/ReportFragment";
        public static final String ZiChanFuZhaiListActivity = REPORT + "/ZiChanFuZhaiListActivity";
        public static final String SaleMaoLiReportActivity = REPORT + "/SaleMaoLiReportActivity";;

        /**
         * Routes under /pay.
         */
        public static final String PackageVersionActivity = PAY + "/PackageVersionActivity";
        public static final String PackageVersionFragment = PAY + "/PackageVersionFragment";
        public static final String ExtOrderPayActivity = PAY + "/ExtOrderPayActivity";
        public static final String PackageItemsActivity = PAY + "/PackageItemsActivity";
        public static final String ExpansionCenterActivity = PAY + "/ExpansionCenterActivity";
        public static final String PackageItemsFragment = PAY + "/PackageItemsFragment";
        public static final String BookOrderExpireActivity = PAY + "/BookOrderExpireActivity";

        /**
         * These three use the /default prefix, so they fall into a different group from the /pay
         * routes; BookOrderInfoActivity, just below, still uses /pay.
         */
        public static final String OrderPayActivity = PAY_DEFAULT + "/OrderPayActivity";
        public static final String OrderRenewPayActivity = PAY_DEFAULT + "/OrderRenewPayActivity";
        public static final String OrderChangePayActivity = PAY_DEFAULT + "/OrderChangePayActivity";
        public static final String BookOrderInfoActivity = PAY + "/BookOrderInfoActivity";

        /**
         * Routes under /login; LoginActivity is the target of both toLoginActivity helpers.
         */
        public static final String LoginActivity = LOGIN + "/LoginActivity";
        public static final String Tiger6TransActivity = LOGIN + "/Tiger6TransActivity";

        /**
         * Routes under /app.
         */
        public static final String MainActivity = APP + "/MainActivity";
        public static final String GuideActivity = APP + "/GuideActivity";
        public static final String SplashActivity = APP + "/SplashActivity";

        /**
         * Routes under /setting.
         */
        public static final String MineFragment = SETTING + "/MineFragment";
        public static final String PrintSettingActivity = SETTING + "/PrintSettingActivity";
        public static final String PrintStyleSettingActivity = SETTING + "/PrintStyleSettingActivity";
        public static final String CustomerAddEditActivity = SETTING + "/CustomerAddEditActivity";
        public static final String CustomerGroupListActivity = SETTING + "/CustomerGroupListActivity";
        public static final String ProjectAddEditActivity = SETTING + "/ProjectAddEditActivity";
        public static final String DepartmentAddEditActivity = SETTING + "/DepartmentAddEditActivity";
        public static final String StaffAddActivity = SETTING + "/StaffAddActivity";
        public static final String MessageCenterActivity = SETTING + "/MessageCenterActivity";
        public static final String CategoryAddEditActivity = SETTING + "/CategoryAddEditActivity";
        public static final String GestureVerifyActivity = SETTING + "/GestureVerifyActivity";
        public static final String FingerprintPswMainActivity = SETTING + "/FingerprintPswMainActivity";
        public static final String HelperCenterActivity = SETTING + "/HelperCenterActivity";
        public static final String BookAddActivity = SETTING + "/BookAddActivity";
        public static final String StaffListActivity = SETTING + "/StaffListActivity";
        public static final String BookCopyingActivity = SETTING + "/BookCopyingActivity";
        public static final String BookDelActivity = SETTING + "/BookDelActivity";
        public static final String BookEditActivity = SETTING + "/BookEditActivity";
        public static final String BusinessLogActivity = SETTING + "/BusinessLogActivity";
        public static final String CustomerServiceActivity = SETTING + "/CustomerServiceActivity";
        public static final String InviteH5Activity = SETTING + "/InviteH5Activity";
        public static final String BookLockConfirmActivity = SETTING + "/BookLockConfirmActivity";

        /**
         * Single route under /pick.
         */
        public static final String PickBookActivity = PICK + "/PickBookActivity";

        /**
         * Single route under /common_biz.
         */
        public static final String ExperienceTryAgainPopup = COMMON_BIZ + "/ExperienceTryAgainPopup";

    }

    /**
     * Navigation helpers that work in two ways. toActivity and getFragment hand the Postcard to
     * ARouter's own navigation. The other helpers resolve the Postcard to a class through
     * getIntent and start it with the given Context. An Intent built by getIntent can only start
     * an Activity target, and getFragment only returns a result for Fragment targets.
     */
    class Utils {

        /**
         * Navigates from the given Context, adding no extras or flags.
         */
        public static void toActivity(Context c,String path){
            ARouter.getInstance().build(path).navigation(c);
        }
        /**
         * Passes no Context, leaving the choice of Context to ARouter itself.
         */
        public static void toActivity(String path){
            ARouter.getInstance().build(path).navigation();
        }

        /**
         * Starts login through toNewTaskActivity, so the task it opens into is cleared first and
         * back does not return to the screens that were in it.
         */
        public static void toLoginActivity(Context activity){
            toNewTaskActivity(activity, Path.LoginActivity);
        }

        /**
         * Unlike the one-argument overload, this adds no task flags, so login is pushed onto the
         * current stack. Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity
         * Context, so an Activity is needed here. loginPage and openAutoLogin travel as Intent
         * extras.
         */
        public static void toLoginActivity(Context activity,String loginPage,boolean openAutoLogin){
            Intent intent = getIntent(activity,Path.LoginActivity);
            intent.putExtra("loginPage", loginPage);
            intent.putExtra("openAutoLogin",openAutoLogin);
            activity.startActivity(intent);
        }

        /**
         * Puts isPrivacyPolicy true on the Intent; toServiceProtocolActivity opens the same route
         * with false, and this extra is the only difference between the two helpers.
         */
        public static void toPrivacyPolicyActivity(Context activity) {
            Postcard postcard = Utils.getPostcard(Path.ProtocolActivity);
            Intent privacyIntent = getIntent(activity, postcard);
            privacyIntent.putExtra("isPrivacyPolicy", true);
            activity.startActivity(privacyIntent);
        }

        public static void toServiceProtocolActivity(Context activity) {
            Postcard postcard = Utils.getPostcard(Path.ProtocolActivity);
            Intent protocolIntent = getIntent(activity, postcard);
            protocolIntent.putExtra("isPrivacyPolicy", false);
            activity.startActivity(protocolIntent);
        }

        /**
         * Sets no isPrivacyPolicy extra. Instead it passes privacyUrl, built from
         * CloudApi.BASE_URL followed by a fixed page path.
         */
        public static void toVipProtocolActivity(Context activity) {
            Postcard postcard = Utils.getPostcard(Path.ProtocolActivity);
            Intent protocolIntent = getIntent(activity, postcard);
            protocolIntent.putExtra("privacyUrl", CloudApi.BASE_URL +"/tiger/vipLicence.html");
            activity.startActivity(protocolIntent);
        }

        /**
         * Resolves the path to its class, then starts it with NEW_TASK and CLEAR_TASK. CLEAR_TASK
         * only works together with NEW_TASK, and the pair finishes the activities already in the
         * target task before the new one starts. NEW_TASK also lets a non-Activity Context start
         * it.
         */
        public static void toNewTaskActivity(Context activity,String path){
            Postcard postcard = Utils.getPostcard(path);
            Intent intent = getIntent(activity,postcard);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }

        /**
         * Returns an unresolved Postcard; nothing is looked up or started until it is completed or
         * navigated.
         */
        public static Postcard getPostcard(String path) {
            return ARouter.getInstance().build(path);
        }

        /**
         * Same as getPostcard, plus the flags that toNewTaskActivity uses. They are stored on the
         * Postcard and only take effect if the caller navigates with it; getIntent would drop
         * them.
         */
        public static Postcard getNewTaskPostcard(String path) {
            return ARouter.getInstance().build(path).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        public static Intent getIntent(Context activity, Postcard postcard) {
            // Resolves the Postcard against the registered routes and sets its destination; before
            // this, getDestination has no class to return.
            LogisticsCenter.completion(postcard);
            Class destination = postcard.getDestination();
            // Only the destination class goes into the new Intent, so extras, flags or other
            // settings placed on the Postcard are not carried over.
            Intent intent = new Intent(activity, destination);
            return intent;
        }

        /**
         * Same steps as the Postcard overload, starting from a path string; the two-argument
         * toLoginActivity goes through here.
         */
        public static Intent getIntent(Context activity, String path) {
            Postcard postcard = Utils.getPostcard(path);
            LogisticsCenter.completion(postcard);
            Class destination = postcard.getDestination();
            Intent intent = new Intent(activity, destination);
            return intent;
        }

        /**
         * For Fragment routes, ARouter's navigation returns an instance. Any other result,
         * including null, gives null here, so callers must check before using it. A target that
         * extends android.app.Fragment rather than the androidx class also yields null.
         */
        public static Fragment getFragment(String path){
            Object navigation = ARouter.getInstance().build(path).navigation();
            if(navigation instanceof Fragment)
                return (Fragment) navigation;
            return null;
        }



    }
}
