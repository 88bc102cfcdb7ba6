/*
 * Turns a business-type code and record ids into an Intent that opens the matching detail screen,
 * and also builds browser Intents for web URLs. getIntent picks a router path with
 * ARouterHub.Utils for each accounting code and attaches the journalId. Any code it does not list
 * is passed to getScmIntent, which uses the bizId as podoId. Both builders return null when no
 * screen applies, as do getHtmlIntent and the permission-checked cases. The two start helpers skip
 * a null Intent, so a builder's result can be passed straight to them without a check.
 */
package cn.selvolix.commonbiz.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.util.ToastUtil;

/**
 * 业务调用工具类
 */
public class BizIntentUtil {

    /**
     * 打开 Android 下载网页的 Intent
     */
    public static Intent getWolfDownloadIntent() {
        // The fixed address is plain http, so it passes the scheme check in getHtmlIntent and this
        // call yields a usable Intent rather than null.
        return getHtmlIntent("http://download.example/m/download_android.html");
    }

    /**
     * Builds a generic view Intent that lets the system choose a browser or other handler for the
     * URL. It returns null instead of throwing when the URL cannot be used.
     */
    public static Intent getHtmlIntent(String url) {
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(uri);
            return intent;
        } else {
            // Callers get null after the user has already seen this toast, so they should not show
            // a second error message. Passing the null to startActivity below does nothing.
            ToastUtil.toast("未知错误，请稍后再试");
            return null;
        }
    }

    /**
     * The null check lets callers chain a builder from this class directly, for example
     * startActivity(a, getHtmlIntent(bad)), with no effect when the builder refused.
     */
    public static void startActivity(Activity activity, Intent intent) {
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Takes Object so that one call site can serve both fragments and activities, and the result
     * is delivered to whichever one started it. An object of any other type, or a null Intent, is
     * ignored silently, and no exception is thrown.
     */
    public static void startActivityForResult(Object activity, Intent intent, int requestCode) {
        if (intent != null) {
            if (activity instanceof Fragment) {
                ((Fragment) activity).startActivityForResult(intent, requestCode);
            } else if (activity instanceof Activity) {
                ((Activity) activity).startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Maps a business-type code to its detail screen. Most codes get only "journalId"; some shared
     * screens also get "bizType". It returns null for a null code, for the toast-only codes, for a
     * refused permission check, and for unmatched codes that getScmIntent also does not know. The
     * trailing varargs are not read here.
     */
    public static Intent getIntent(Context mActivity, String bizType, String journalId, String bizId, String... what) {
        Intent intent = null;
        // This guard must come before the switch, because switching on a null String throws
        // NullPointerException in Java. It also shields getScmIntent, which has no check of its
        // own.
        if (bizType == null) {
            return null;
        }
        switch (bizType) {
            case "101":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/BeginAssetCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "102":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/BeginEquityCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "103":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/BeginLiRunCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "104":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/BeginOrOPPreCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "105":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/BeginDeferredCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            // Code 107 opens the same screen as 101 with the same extra, so the screen gets
            // identical input for both codes.
            case "107":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/BeginAssetCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "201":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/ExpendCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "202":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/IncomeCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "203":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/AmortizeCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "204":
                // No Intent is built here, so the method returns null after the toast. Callers
                // must be ready for a null result even for a known code.
                ToastUtil.customToast("暂时不支持查看该类型");
                break;
            case "205":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/TuiExpendCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "206":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/TuiIncomeCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "207":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/TransferAccountCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "208":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/ShouHuiDebtCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "209":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/ChangHuanDebtCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "210":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/ArApAccountChangeCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "211":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/AccountsResellerCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "212":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/PreReceiveCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "213":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/PrePaymentCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            // Codes 214 and 216 both open BorrowCheckActivity, and 215 and 217 both open
            // LendCheckActivity, each with journalId only.
            case "214":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/BorrowCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "215":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/LendCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "216":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/BorrowCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "217":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/LendCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "218":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/ArToBadCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "219":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/ApToBadCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            // Codes 220 and 221 share one screen, so bizType is added as well. Only with that
            // extra can the screen tell the two codes apart from the same journalId.
            case "220":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/CjCheckActivity"));
                intent.putExtra("bizType", bizType);
                intent.putExtra("journalId", journalId);
                break;
            case "221":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/CjCheckActivity"));
                intent.putExtra("bizType", bizType);
                intent.putExtra("journalId", journalId);
                break;
            case "222":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/YsToBadCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "223":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/YfToBadCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "224":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/YsToRefundCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "225":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/YfToRefundCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            // Codes 226 to 229 all reach HxCheckActivity. As with 220 and 221, the bizType extra
            // carries the actual code so the screen can tell them apart.
            case "226":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/HxCheckActivity"));
                intent.putExtra("bizType", bizType);
                intent.putExtra("journalId", journalId);
                break;
            case "227":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/HxCheckActivity"));
                intent.putExtra("bizType", bizType);
                intent.putExtra("journalId", journalId);
                break;
            case "228":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/HxCheckActivity"));
                intent.putExtra("bizType", bizType);
                intent.putExtra("journalId", journalId);
                break;
            case "229":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/HxCheckActivity"));
                intent.putExtra("bizType", bizType);
                intent.putExtra("journalId", journalId);
                break;
            case "230":
                // 分红
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "249_2")) {
                    return null;
                }
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/FenHongCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "231":
                // 增加实收资本
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "247_2")) {
                    return null;
                }
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/EquityPlusCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "232":
                // 减少实收资本
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "247_2")) {
                    return null;
                }
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/EquityMinusCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "233":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/ExchangeCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "401":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/BuyAssetCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "402":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/AssetZheJiuCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "403":
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/AssetDisposalCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            case "404":
                // Code 404 only shows a string resource and returns null. mActivity must be
                // non-null here because getString is called on it.
                ToastUtil.customToast(mActivity.getString(R.string.please_check_salary_module));
                // 工资
                break;
            case "405":
                // 支付
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/tally/PayCheckActivity"));
                intent.putExtra("journalId", journalId);
                break;
            default:
                // Any code not matched above falls through to the inventory mapping, which covers
                // the 300-range codes. Concatenating with an empty string turns a null bizId into
                // the text "null" instead of null, so podoId always holds a String.
                intent = getScmIntent(mActivity, bizType, bizId + "");
                break;
        }
        return intent;
    }

    /**
     * Maps inventory document codes to their check screens. Every branch puts both podoId and
     * bizType, so the screens shared by several codes can tell which kind of document they show.
     * Any unlisted code leaves the Intent null.
     */
    public static Intent getScmIntent(Context mActivity, String bizType, String podoId) {
        Intent intent = null;
        // bizType must be non-null, since a null switch key throws NullPointerException. getIntent
        // ensures this, but a direct caller must ensure it too.
        switch (bizType) {
            case "306":
                // 成本结转
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/scm/CostTransTallyItemDetailActivity"));
                intent.putExtra("podoId", podoId);
                intent.putExtra("bizType", bizType);
                break;
            // The four codes 302 to 305 share one screen and are told apart only by the bizType
            // extra. For example, code 304 yields StockCommonCheckActivity with bizType "304".
            case "302":
            case "303":
            case "304":
            case "305":
                // 入库、出库
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/scm/StockCommonCheckActivity"));
                intent.putExtra("podoId", podoId);
                intent.putExtra("bizType", bizType);
                break;
            case "307":
                // 入库调整单
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/scm/StockInAdjustCheckActivity"));
                intent.putExtra("podoId", podoId);
                intent.putExtra("bizType", bizType);
                break;
            case "308":
            case "309":
                // 合单、分拆
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/scm/CombineSplitCheckActivity"));
                intent.putExtra("podoId", podoId);
                intent.putExtra("bizType", bizType);
                break;
            case "310":
                // 调拨
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/scm/AllocationCheckActivity"));
                intent.putExtra("podoId", podoId);
                intent.putExtra("bizType", bizType);
                break;
            case "311":
                // 盘点
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/scm/StockTakingCheckActivity"));
                intent.putExtra("podoId", podoId);
                intent.putExtra("bizType", bizType);
                break;
            case "312":
            case "313":
                // 其他入库、其他出库
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/scm/OtherStockCheckActivity"));
                intent.putExtra("podoId", podoId);
                intent.putExtra("bizType", bizType);
                break;
            case "314":
                // 产品期初
                intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/scm/ProdStockInitCheckActivity"));
                intent.putExtra("podoId", podoId);
                intent.putExtra("bizType", bizType);
                break;
        }
        // This is null when no case matched, for example code "999" reached through getIntent's
        // default. That null then travels back out of getIntent unchanged.
        return intent;
    }

}
