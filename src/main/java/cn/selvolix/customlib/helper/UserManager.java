/*
 * Caches the current book's permission data and turns it into yes/no checks and prompts for the
 * UI. initFuncs reads the BookInfo held by UserInfo and rebuilds three lookups: user function
 * codes keyed by funcCode, blocked book modules keyed by moduleCode, and package codes beyond the
 * book's plan. The isNo checks only read those lookups, so initFuncs must run after a book is
 * loaded or changed, or they answer false. The Activity overloads also show a trial-switch or
 * upgrade dialog when a code is blocked. Other methods read BookInfo directly for visibility
 * flags, decimal scales and expiry, and drive logout, registration and demo-account prompts.
 */
package cn.selvolix.customlib.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.Button;

import cn.selvolix.commonservice.RouteServiceManager;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.R;
import cn.selvolix.customlib.bean.BizDataInfoBean;
import cn.selvolix.customlib.bean.BookConfigsBean;
import cn.selvolix.customlib.bean.BookFuncBean;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserFuncBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.common.IBasePopup;
import cn.selvolix.customlib.contract.TryHighVersionContract;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.tool.web.manager.RequestManager;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UserManager {
    /**
     * Lazily created shared instance; getInstance checks it twice, the second time under the class
     * lock, so concurrent first calls build only one.
     */
    private static UserManager mUserManger;
    /**
     * Presence of a code here means the user lacks it: isNoUserFuncs and
     * userFuncsAndVipExpiredJudge treat containsKey as denied. Rebuilt by initUserFuncs.
     */
    private HashMap<String, UserFuncBean> mUserFuncsMap = new HashMap<>();
    /**
     * Blocked book modules keyed by moduleCode; the values supply moduleName and vip for the
     * trial-switch dialog in isNoBookFuncs.
     */
    private HashMap<String, BookFuncBean> mBookNoFuncsMap = new HashMap<>();
    /**
     * Codes beyond the book's current package; a plain list, so contains is a linear scan and
     * duplicates are harmless.
     */
    private List<String> mNoBookPackages = new ArrayList<>();

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (mUserManger == null) {
            synchronized (UserManager.class) {
                if (mUserManger == null) {
                    mUserManger = new UserManager();
                }
            }
        }
        return mUserManger;
    }

    /**
     * Each init step clears its own lookup and reads the book independently, so the order among
     * them does not matter. With no book or a null list, the lookup stays empty and every related
     * check answers false.
     */
    public void initFuncs() {
        initUserFuncs();
        initBookFuncs();
        initBookPackages();
    }

    private void initBookPackages() {
        // Clearing first means a book without this list leaves no codes from a previously loaded
        // book.
        mNoBookPackages.clear();
        BookInfo book = UserInfo.getInstance().getBook();
        if (book == null) {
            return;
        }
        List<String> bookNotPackages = book.getBookNotPackages();
        if (bookNotPackages == null) {
            return;
        }
        mNoBookPackages.addAll(bookNotPackages);
    }

    /**
     * 初始化用户功能权限
     */
    private void initUserFuncs() {
        mUserFuncsMap.clear();
        BookInfo book = UserInfo.getInstance().getBook();
        if (book == null) {
            return;
        }
        List<UserFuncBean> funcs = book.getFuncs();
        if (funcs == null) {
            return;
        }
        // A repeated funcCode keeps only the last bean; a null funcCode becomes the HashMap's null
        // key.
        for (UserFuncBean bean : funcs) {
            mUserFuncsMap.put(bean.funcCode, bean);
        }
    }

    /**
     * 初始化账套模块 功能 不能使用的列表
     */
    private void initBookFuncs() {
        mBookNoFuncsMap.clear();
        BookInfo book = UserInfo.getInstance().getBook();
        if (book == null) {
            return;
        }
        List<BookFuncBean> bookNotModules = book.getBookNotModules();
        if (bookNotModules == null) {
            return;
        }
        // As with user functions, a repeated moduleCode keeps only the last bean.
        for (BookFuncBean bean : bookNotModules) {
            mBookNoFuncsMap.put(bean.moduleCode, bean);
        }
    }

    /**
     * Returns the live map rather than a copy, so caller changes affect isNoBookFuncs until the
     * next initFuncs.
     */
    public HashMap<String, BookFuncBean> getBookNoFuncsMap() {
        return mBookNoFuncsMap;
    }

    /**
     * 判断账套功能是否禁用
     */
    public boolean isNoBookFuncs(final String bookFuncCode) {
        return mBookNoFuncsMap.containsKey(bookFuncCode);
    }

    /**
     * 判断账套功能是否超版本
     */
    public boolean isNoBookPackages(final String bookFuncCode) {
        // Pure lookup with no dialog; false for every code until initFuncs has filled the list.
        return mNoBookPackages.contains(bookFuncCode);
    }

    /**
     * 判断账套功能是否超版本
     */
    public boolean isNoBookPackages(final Activity activity, final String bookFuncCode, BookFuncBean corpFuncBean) {
        // Once the code is listed, the method returns true whichever branch runs. A book with vip
        // 0 gets the trial-switch offer, but only when corpFuncBean is non-null; otherwise nothing
        // is shown. A missing book or a non-zero vip gets the upgrade dialog.
        if (mNoBookPackages.contains(bookFuncCode)) {
            BookInfo book = UserInfo.getInstance().getBook();
            if (book != null && book.getBookVip() == 0) {
                if (corpFuncBean != null) {
                    // Turns the module's vip code into a plan name for the highlighted part of the
                    // message, e.g. "3" gives pay_vip_name_3; an unmatched code leaves that part
                    // empty.
                    String packageName = UserManager.getPackageName(corpFuncBean.vip);
                    SpannableStringBuilder sb = SpannableUtils.getBuilder(corpFuncBean.moduleName + "功能为")
                            .append(packageName).setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                            .append("功能，是否切换到此版本并开通试用").create();
                    DialogUtil.showTwo(activity, ViewUtil.getString(R.string.system_tips), sb, "切换版本", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TryHighVersionContract.P p = new TryHighVersionContract.P();
                            // An empty View implementation is attached so the presenter has a view
                            // before tryHighVersion requests the switch to the module's vip level.
                            p.attachView(activity, new TryHighVersionContract.View() {

                            });
                            p.tryHighVersion(corpFuncBean.vip);
                        }
                    });
                }
            } else {
                DialogUtil.showTwo(activity, ViewUtil.getString(R.string.system_tips), "当前套餐没有此权限", "升级", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The upgrade button opens the package page through its ARouter path.
                        Intent intent = ARouterHub.Utils.getIntent(activity, "/pay/PackageVersionActivity");
                        activity.startActivity(intent);
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * 判断账套功能是否禁用
     *
     * @param bookFuncCode 账套功能code
     * @return boolean
     */
    public boolean isNoBookFuncs(final Activity activity, final String bookFuncCode) {
        // Same flow as the Activity overload of isNoBookPackages, except the bean comes from the
        // blocked-module map instead of the caller.
        if (mBookNoFuncsMap.containsKey(bookFuncCode)) {
            BookFuncBean corpFuncBean = mBookNoFuncsMap.get(bookFuncCode);
            BookInfo book = UserInfo.getInstance().getBook();
            if (book != null && book.getBookVip() == 0) {
                if (corpFuncBean != null) {
                    String packageName = UserManager.getPackageName(corpFuncBean.vip);
                    SpannableStringBuilder sb = SpannableUtils.getBuilder(corpFuncBean.moduleName + "功能为")
                            .append(packageName).setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                            .append("功能，是否切换到此版本并开通试用").create();
                    DialogUtil.showTwo(activity, ViewUtil.getString(R.string.system_tips), sb, "切换版本", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TryHighVersionContract.P p = new TryHighVersionContract.P();
                            p.attachView(activity, new TryHighVersionContract.View() {

                            });
                            p.tryHighVersion(corpFuncBean.vip);
                        }
                    });
                }
            } else {
                DialogUtil.showTwo(activity, ViewUtil.getString(R.string.system_tips), "当前套餐没有此权限", "升级", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = ARouterHub.Utils.getIntent(activity, "/pay/PackageVersionActivity");
                        activity.startActivity(intent);
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * 根据vip等级获取套餐名称
     */
    public static String getPackageName(String vip) {
        // A null code and any code without a case, for example "1", both yield an empty name.
        if (vip == null) {
            return "";
        }
        String packageName = "";
        switch (vip) {
            case "0":
                packageName = BaseApp.getContext().getResources().getString(R.string.pay_vip_name_0);
                break;
            case "2":
                packageName = BaseApp.getContext().getResources().getString(R.string.pay_vip_name_2);
                break;
            case "3":
                packageName = BaseApp.getContext().getResources().getString(R.string.pay_vip_name_3);
                break;
            case "4":
                packageName = BaseApp.getContext().getResources().getString(R.string.pay_vip_name_4);
                break;
            case "5":
                packageName = BaseApp.getContext().getResources().getString(R.string.pay_vip_name_5);
                break;
        }
        return packageName;
    }

    /**
     * Returns true when the caller should stop. The "_3" interception runs first and may answer on
     * its own. For example, "613_3" on an expired book shows the expiry dialog and returns true
     * without consulting the map. Only otherwise does a code in mUserFuncsMap produce the
     * no-permission dialog.
     */
    public boolean userFuncsAndVipExpiredJudge(Context activity, String userFuncCode) {
        if (operateIntercept(activity, userFuncCode)) {
            return true;
        } else if (mUserFuncsMap.containsKey(userFuncCode)) {
            UserFuncBean bean = mUserFuncsMap.get(userFuncCode);
            String s = "";
            if (bean != null) {
                s = bean.funcName;
            }
            // The function name is left blank when the stored bean is null.
            DialogUtil.showOne(activity, ViewUtil.getString(R.string.system_tips), "您没有 " + s + "  权限");
            return true;
        }
        return false;
    }

    private boolean operateIntercept(Context activity, String userFuncCode) {
        // A substring test, so any code with "_3" anywhere, such as "613_3" or "1_35", takes this
        // path.
        if (userFuncCode.contains("_3")) {//权限编码含_3时，提示需要再试用一遍或者VIP到期
            BookInfo book = UserInfo.getInstance().getBook();
            if (book != null && book.showTryAgain()) {
                // The try-again popup is looked up by route; if no service is provided, the code
                // falls through to the expiry check instead of returning.
                IBasePopup popup = (IBasePopup) RouteServiceManager.provide("/common_biz/ExperienceTryAgainPopup");
                if (popup != null) {
                    popup.getPopup(activity).showPopup();
                    return true;
                }
            }
            return getInstance().isShowVipExpireDialog(activity);
        }
        return false;
    }

    /**
     * 判断用户功能是否有权限
     *
     * @param userFuncCode 用户权限
     * @return boolean
     */
    public boolean isNoUserFuncs(String userFuncCode) {
        // True means the code is denied, not granted.
        return mUserFuncsMap.containsKey(userFuncCode);
    }

    /**
     * 判断用户和账套是否有单价查看权限
     *
     * @return isNoPrice
     * false:有权限   true：没有权限能看到
     */
    public boolean isNoCostPriceFunc() {
        // Expects a loaded book, since getBook() is dereferenced directly. Only the exact string
        // "1" grants visibility; a null flag, any other value or missing bizDataInfo all answer
        // true, meaning hidden.
        BookInfo book = UserInfo.getInstance().getBook();
        BizDataInfoBean bizDataInfo = book.getBizDataInfo();
        if (bizDataInfo != null) {
            return !TextUtils.equals(bizDataInfo.getSeeCostPrice(), "1");
        }
        return true;
    }

    /**
     * 判断用户是否有货号查看权限
     *
     * @return isNoIndex
     * false:有权限   true：没有权限能看到
     */
    public boolean isNoSeeIndex() {
        // Same rule as the cost-price check: only "1" allows seeing the item number.
        BookInfo book = UserInfo.getInstance().getBook();
        BizDataInfoBean bizDataInfo = book.getBizDataInfo();
        if (bizDataInfo != null) {
            return !TextUtils.equals(bizDataInfo.getSeeIndex(), "1");
        }
        return true;
    }

    /**
     * 判断用户查看采购价的权限
     *
     * @return isNoPrice
     * false:有权限   true：没有权限能看到
     */
    public boolean isNoSeePurchasePrice() {
        // Only "1" allows seeing purchase prices; anything else, including null, hides them.
        BookInfo book = UserInfo.getInstance().getBook();
        BizDataInfoBean bizDataInfo = book.getBizDataInfo();
        if (bizDataInfo != null) {
            return !TextUtils.equals(bizDataInfo.getSeePurchasePrice(), "1");
        }
        return true;
    }

    /**
     * 判断用户查看应收账款合计金额的权限
     *
     * @return isNoPrice
     * false:有权限   true：没有权限能看到
     */
    public boolean isNoSeeAccountAmount() {
        // Only "1" allows seeing the receivable total.
        BookInfo book = UserInfo.getInstance().getBook();
        BizDataInfoBean bizDataInfo = book.getBizDataInfo();
        if (bizDataInfo != null) {
            return !TextUtils.equals(bizDataInfo.getSeeAccountAmount(), "1");
        }
        return true;
    }

    /**
     * 判断用户查看利润的权限
     *
     * @return isNoPrice
     * false:有权限   true：没有权限能看到
     */
    public boolean isNoSeeProfit() {
        // Only "1" allows seeing profit.
        BookInfo book = UserInfo.getInstance().getBook();
        BizDataInfoBean bizDataInfo = book.getBizDataInfo();
        if (bizDataInfo != null) {
            return !TextUtils.equals(bizDataInfo.getSeeProfit(), "1");
        }
        return true;
    }


    /**
     * 判断用户是否没有税率功能权限
     *
     * @return boolean
     */
    public boolean noRateFunc() {
        // Map lookup only: unlike userFuncsAndVipExpiredJudge, it shows no dialog and skips the
        // try-again and expiry interception, even though the code contains "_3".
        return isNoUserFuncs("613_3");
    }


    /**
     * 获取保留小数位数,单价
     */
    public int getPriceScale() {
        // The default of 2 applies only when the book has no configs; otherwise the configured
        // value is used as is, including 0.
        int scale = 2;
        BookConfigsBean bookConfigs = UserInfo.getInstance().getBook().getBookConfigs();
        if (bookConfigs != null) {
            scale = bookConfigs.getPrice();
        }
        return scale;
    }


    /**
     * 获取保留小数位数,数量
     */
    public int getNumScale() {
        // Defaults to 2 decimal places for quantities when no configs exist.
        int scale = 2;
        BookConfigsBean bookConfigs = UserInfo.getInstance().getBook().getBookConfigs();
        if (bookConfigs != null) {
            scale = bookConfigs.getQuantity();
        }
        return scale;
    }


    /**
     * 获取保留小数位数,金额
     */
    public int getAmountScale() {
        // Defaults to 2 decimal places for amounts when no configs exist.
        int scale = 2;
        BookConfigsBean bookConfigs = UserInfo.getInstance().getBook().getBookConfigs();
        if (bookConfigs != null) {
            scale = bookConfigs.getAmount();
        }
        return scale;
    }


    /**
     * The logout steps run only from the dialog's positive button.
     */
    public void logOut(final Activity activity) {
        DialogUtil.showTwo(activity, "退出提示", "确定退出登录吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                intoLogin(activity);
            }
        });
    }

    public void intoLogin(Activity activity) {
        // Pending requests are cancelled first, then cached user info is cleared, then the login
        // screen opens.
        RequestManager.getInstance().cancelAll();
        CacheManager.getInstance().clearUserInfo();
        ARouterHub.Utils.toLoginActivity(activity);
    }

    public void finishApp(Activity activity) {
        // Starts the main activity with an exit extra set to true, then finishes the current one.
        Intent intent = ARouterHub.Utils.getIntent(activity, (ARouterHub.Utils.getPostcard("/app/MainActivity")));
        intent.putExtra("exit", true);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * 判断是否是vip过期时间
     *
     * @param context
     * @return 已过期true ，未过期false
     */
    public boolean isShowVipExpireDialog(Context context) {
        // Expects a loaded book. A negative day count from now to the expiry date counts as
        // expired and shows the dialog; zero, meaning expiry today, still counts as valid.
        BookInfo book = UserInfo.getInstance().getBook();
        String expireTime = book.getBookExpireTime();
        int i = DateUtil.daysBetween(new Date(), DateUtil.strToDate(expireTime));
        if (i < 0) {
            DialogUtil.showVipExpireDialog(context);
            return true;
        } else {
            return false;
        }
    }

    public boolean userHasLogin() {
        // Any non-empty stored "hasLogin" value counts as logged in.
        return !TextUtils.isEmpty(SpUtil.getValue("hasLogin"));
    }


    /**
     * 判断是否是演示账号
     */
    public boolean isExperienceAccount() {
        // Exact text match against one fixed mobile string, so the same number stored in another
        // format does not count.
        return TextUtils.equals("(+86)14400001002", UserInfo.getInstance().getMobile());
    }

    /**
     * Passes isPast as true, and the dialog requires isPast to be false, so this overload always
     * returns false and shows nothing.
     */
    @Deprecated
    public boolean isShowExperienceDialog(Context activity) {
        return isShowExperienceDialog(activity, true);
    }

    public boolean isShowExperienceDialog(Context activity, boolean isPast) {
        // Shows the registration prompt only for the demo account when isPast is false; returns
        // true when it was shown.
        if (isExperienceAccount() && !isPast) {
            // The view returned by showTwo is searched for btn_cancel so the secondary button can
            // be recoloured.
            Button viewById = (Button) DialogUtil.showTwo(activity, activity.getResources().getString(R.string.tips),
                    "当前是演示账号，数据会定期清空，正式使用请及时注册账号。", "立即注册", "再看看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Logs the event before clearing the session and switching to
                            // registration.
                            EventUtil.onEvent(activity, "zw_test_enrollment1");
                            toRegActivity(activity);
                        }
                    }, null, false, 3).findViewById(R.id.btn_cancel);
            viewById.setTextColor(ViewUtil.getColor(activity, R.color.tv_color_aux_text));
            return true;

        }
        return false;
    }

    public boolean showExperienceDialog(Context context, String desc, DialogInterface.OnClickListener listener) {
        // Unlike isShowExperienceDialog, there is no isPast gate, and the caller supplies the
        // text. The caller's listener runs before toRegActivity, while the cached user data is
        // still present.
        if (isExperienceAccount()) {
            Button viewById = (Button) DialogUtil.showTwo(context, ViewUtil.getString(R.string.tips), desc,
                    "立即注册", "再看看",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onClick(dialog, which);
                            }
                            toRegActivity(context);
                        }
                    }, null, false, 3).findViewById(R.id.btn_cancel);
            viewById.setTextColor(ViewUtil.getColor(context, R.color.tv_color_aux_text));
            return true;
        }
        return false;
    }

    public void toRegActivity(Context activity) {
        // Cached user info is cleared before registration starts. NEW_TASK with CLEAR_TASK
        // replaces the existing task stack, and NEW_TASK also lets a non-Activity context start
        // it.
        CacheManager.getInstance().clearUserInfo();
        Intent intent = ARouterHub.Utils.getIntent(activity, "/login_base/RegActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("experience", true);
        activity.startActivity(intent);
    }
}
