/*
 * Maps VIP tier codes to plan-name strings and picks which expiry applies to a plan. A trial tier
 * and trial expiry win only while the trial expiry is non-empty and more than 0 days away;
 * otherwise the paid tier and paid expiry are used. Day counts come from DateUtil.daysBetween
 * between now and the parsed date string. Those counts drive the styled expiry tips and isExpire.
 * The space helpers turn MB into GB by dividing by 1000, and getCurrUserVip reads the tier from
 * the UserInfo singleton's book.
 */
package cn.selvolix.commonbiz.util;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.BookOrderInfoBean;
import cn.selvolix.commonbiz.bean.SelfOrderInfoBean;
import cn.selvolix.commonbiz.bean.VipData;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.MultiTextStyleUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;

import java.util.Date;

public class OrderUtil {
    /**
     * Tier codes are strings; getPackageName also handles "5" inline, and no code "1" is named
     * here.
     */
    public @interface VIP {
        String TRIAL_EDITION = "0"; //试用版
        String BASIS_EDITION = "2";//基础版
        String STANDARD_EDITION = "3";//标准版
        String ULTIMATE_EDITION = "4";//高级版
    }

    /**
     * Names are read through BaseApp's context. A null code, or any code other than 0, 2, 3, 4 or
     * 5, gives an empty string, which the plan overloads below read as "no usable trial tier".
     */
    public static String getPackageName(String vip) {
        if (vip == null) {
            return "";
        }
        String packageName = "";
        switch (vip) {
            case VIP.TRIAL_EDITION:
                packageName = BaseApp.getContext().getResources().getString(R.string.pay_vip_name_0);
                break;
            case VIP.BASIS_EDITION:
                packageName = BaseApp.getContext().getResources().getString(R.string.pay_vip_name_2);
                break;
            case VIP.STANDARD_EDITION:
                packageName = BaseApp.getContext().getResources().getString(R.string.pay_vip_name_3);
                break;
            case VIP.ULTIMATE_EDITION:
                packageName = BaseApp.getContext().getResources().getString(R.string.pay_vip_name_4);
                break;
            case "5":
                packageName = BaseApp.getContext().getResources().getString(R.string.pay_vip_name_5);
                break;
            default:
        }
        return packageName;
    }

    /**
     * Tries the trial tier first and falls back to the paid tier when the trial code has no name,
     * the trial expiry is empty, or 0 or fewer days are left. Example: trialVip "3" with a trial
     * expiry two days past gives a negative count, so the name for vip is returned. vipData must
     * be non-null.
     */
    public static String getPackageName(VipData.VipDataEntity vipData) {
        String packageName = OrderUtil.getPackageName(vipData.trialVip);
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(vipData.trialExpireTime)
                || getExpireDays(vipData.trialExpireTime) <= 0) {
            packageName = getPackageName(vipData.vip + "");
        }
        return packageName;
    }
    /**
     * Same fallback rule as the VipDataEntity overload; both tier getters are turned into strings
     * by concatenation before the lookup.
     */
    public static String getPackageName(SelfOrderInfoBean.SelfPlan vipData) {
        String packageName = OrderUtil.getPackageName(vipData.getTrialVip()+"");
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(vipData.getTrialExpireTime())
                || getExpireDays(vipData.getTrialExpireTime()) <= 0) {
            packageName = getPackageName(vipData.getVip()+"");
        }
        return packageName;
    }
    /**
     * Same fallback rule, applied to a book plan.
     */
    public static String getPackageName(BookOrderInfoBean.BookPlan vipData) {
        String packageName = OrderUtil.getPackageName(vipData.getTrialVip()+"");
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(vipData.getTrialExpireTime())
                || getExpireDays(vipData.getTrialExpireTime()) <= 0) {
            packageName = getPackageName(vipData.getVip()+"");
        }
        return packageName;
    }
    /**
     * Input is in MB. For example, 2500 becomes 2.5 before FmtUtil formats it, and then "GB" is
     * appended.
     */
    public static String bookSpaceTrans(double space) {
        return FmtUtil.fmtOneNumber(space / 1000) + "GB";
    }


    //到期相关
    public static int getExpireDays(VipData.VipDataEntity vipData) {
        // Counts days to the expiry chosen by getExpireTime, so a running trial is measured
        // against its trial date.
        return DateUtil.daysBetween(new Date(),DateUtil.strToDate(getExpireTime(vipData)));
    }

    public static int getExpireDays(SelfOrderInfoBean.SelfPlan vipData) {
        return DateUtil.daysBetween(new Date(),DateUtil.strToDate(getExpireTime(vipData)));
    }

    public static int getExpireDays(BookOrderInfoBean.BookPlan vipData) {
        return DateUtil.daysBetween(new Date(),DateUtil.strToDate(getExpireTime(vipData)));
    }

    /**
     * Shared day count. Callers read a positive result as time left and a negative one as past. A
     * result of 0 triggers the trial fallback (<= 0) but not isExpire (< 0).
     */
    public static int getExpireDays(String time) {
        return DateUtil.daysBetween(new Date(),DateUtil.strToDate(time));
    }
    /**
     * The paid expireTime is returned without any emptiness check whenever the trial date is empty
     * or not ahead.
     */
    public static String getExpireTime(VipData.VipDataEntity vipData) {
        return TextUtils.isEmpty(vipData.trialExpireTime) || getExpireDays(vipData.trialExpireTime) <= 0 ?
                vipData.expireTime : vipData.trialExpireTime;
    }
    public static String getExpireTime(SelfOrderInfoBean.SelfPlan vipData) {
        return TextUtils.isEmpty(vipData.getTrialExpireTime()) || getExpireDays(vipData.getTrialExpireTime())<=0 ?
                vipData.getExpireTime() : vipData.getTrialExpireTime();
    }
    public static String getExpireTime(BookOrderInfoBean.BookPlan vipData) {
        return TextUtils.isEmpty(vipData.getTrialExpireTime()) || getExpireDays(vipData.getTrialExpireTime())<=0 ?
                vipData.getExpireTime() : vipData.getTrialExpireTime();
    }

    /**
     * Uses three bands. Above 14 days it shows the formatted date in the aux color. From 0 to 14
     * days it shows a red countdown with one added, so 0 reads "1 day left". Below 0 it shows red
     * elapsed days, so -3 gives "3".
     */
    public static Spanned getExpireTip(Context context, String expireTime) {
        int expireDays = DateUtil.daysBetween(new Date(),DateUtil.strToDate(expireTime));
        String tip;
        if (expireDays > 14) {
            tip = "到期时间：" + DateUtil.fmtDefaultDate(expireTime);
            return new MultiTextStyleUtil().createMultiStyleWithId(context,tip, R.color.tv_color_aux_text).create();
        } else if (expireDays >= 0){
            tip = "还有：" + (expireDays + 1) + "天到期";
            return new MultiTextStyleUtil().createMultiStyleWithId(context,tip,R.color.amount_red).create();
        } else {
            tip = "已过期：" + Math.abs(expireDays) + "天";
            return new MultiTextStyleUtil().createMultiStyleWithId(context,tip,R.color.amount_red).create();
        }
    }

    /**
     * Always starts with the formatted date. Only within 14 days, or once past, a second line with
     * the same countdown or elapsed text is appended and colored red through SpannableUtils.
     */
    public static Spanned getBookExpireTip(Context context, String expireTime) {
        int expireDays = DateUtil.daysBetween(new Date(), DateUtil.strToDate(expireTime));
        String tip = DateUtil.fmtDefaultDate(expireTime);
        if (expireDays > 14) {
            return new MultiTextStyleUtil().createMultiStyleWithId(context, tip, R.color.tv_color_aux_text).create();
        }
        String addTip;
        if (expireDays >= 0) {
            addTip = "还有：" + (expireDays + 1) + "天到期";
        } else {
            addTip = "已过期：" + Math.abs(expireDays) + "天";
        }
        return SpannableUtils.getBuilder(tip).append("\n").append(addTip).setForegroundColor(ViewUtil.getColor(R.color
                .amount_red)).create();
    }

    /**
     * Day 0 still counts as not expired here.
     */
    public static boolean isExpire(String expireTime) {
        return OrderUtil.getExpireDays(expireTime) < 0;
    }

    /**
     * Any value below 1 counts as trial, negatives included; getCurrUserVip relies on this.
     */
    public static boolean isTrialVersion(int bookVip) {
        return bookVip < 1;
    }

    public static boolean isStandardVersion(int vip) {
        return vip == 3;
    }


    //历史期初
    public static double mb2gb(double mbNum) {
        // Decimal factor of 1000, the same as bookSpaceTrans.
        return mbNum / 1000;
    }

    /**
     * Space needed beyond space, in GB: tallySpace minus space, floored at 0. An exact multiple of
     * 1000 MB, including 0, gets another 1000 added. Example: 3000 - 1000 = 2000, which becomes
     * 3000 and then 3. Example: tally equal to space gives 0, which becomes 1000 and then 1. The
     * GB value goes through FmtUtil.fmtRoundUp and is parsed back to a double.
     */
    public static double getMinSpace(double tallySpace, double maxTallySpace, double space) {
        double usedHisSpace = MathUtil.sub(maxTallySpace, space);
        if (usedHisSpace < 0) {
            usedHisSpace = 0;
        }
        double curTallySpace = MathUtil.sub(tallySpace, space);
        if (curTallySpace < 0) {
            curTallySpace = 0;
        } else if (curTallySpace % 1000 == 0) {
            curTallySpace = curTallySpace + 1000;
        }
        return Double.parseDouble(FmtUtil.fmtRoundUp(mb2gb(curTallySpace)));
    }

    /**
     * Takes the larger of historical use (maxTallySpace - space) and current need (computed as in
     * getMinSpace), each rounded up in GB. Example: tally 1500, max 4200, space 1000 gives 3.2
     * against 0.5, so the rounded 3.2 wins.
     */
    public static double getDefaultSpace(double tallySpace, double maxTallySpace, double space) {
        double usedHisSpace = MathUtil.sub(maxTallySpace, space);
        if (usedHisSpace < 0) {
            usedHisSpace = 0;
        }
        double curTallySpace = MathUtil.sub(tallySpace, space);
        if (curTallySpace < 0) {
            curTallySpace = 0;
        } else if (curTallySpace % 1000 == 0) {
            curTallySpace = curTallySpace + 1000;
        }
        return Math.max(Double.parseDouble(FmtUtil.fmtRoundUp(mb2gb(usedHisSpace))), Double.parseDouble(FmtUtil
                .fmtRoundUp(mb2gb(curTallySpace))));
    }

    /**
     * The book from UserInfo must be non-null. For a trial book the trial tier string is returned;
     * otherwise the paid tier number is returned as a string.
     */
    public static String getCurrUserVip() {
        BookInfo bookInfo = UserInfo.getInstance().getBook();
        if (isTrialVersion(bookInfo.getBookVip())) {
            return bookInfo.getTrialVip();
        } else {
            return bookInfo.getBookVip() + "";
        }
    }


}
