/*
 * Queues the home screen's popups into one PopupWindowManager, each with a priority from the
 * constants at the end. Most add methods first call experienceAccount. For an experience account,
 * that call enqueues an empty placeholder and the method stops, so the path still leaves one entry
 * and the relative order of the other popups is kept. The popup classes receive the shared manager
 * and are asked to show themselves. The untallied reminder is built here as a dialog whose button
 * tells the manager to show the next popup.
 */
package cn.selvolix.commonbiz.support.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import cn.selvolix.commonbiz.support.helper.homePopup.AdvertiseGuidePopup;
import cn.selvolix.commonbiz.support.helper.homePopup.AppUpdatePopup;
import cn.selvolix.commonbiz.support.helper.homePopup.CustomServicePopup;
import cn.selvolix.commonbiz.support.helper.homePopup.NewHandsGuidePopup;
import cn.selvolix.commonbiz.support.helper.homePopup.OpenNotifyPopup;
import cn.selvolix.commonbiz.support.helper.homePopup.SystemBulletinPopup;
import cn.selvolix.commonbiz.support.helper.homePopup.UserCommentGuidePopup;
import cn.selvolix.commonbiz.support.helper.homePopup.UserNeverTransPopup;
import cn.selvolix.commonbiz.support.helper.homePopup.UserToExpirePopup;
import cn.selvolix.customlib.R;
import cn.selvolix.customlib.bean.KeFGuideBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.common.PopupWindowBean;
import cn.selvolix.customlib.common.PopupWindowManager;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.ViewUtil;

/**
 * Desc: 主页popup的管理类
 */
public class MainActivityPopupHelper {

    /**
     * Shared by every popup this helper queues; created once in the constructor with the given
     * popup limit.
     */
    private final PopupWindowManager mPopupWindowManager;
    private Activity mActivity;
    /**
     * Latest new-hands guide, kept so showNewHandsComment can check whether that guide is being
     * shown.
     */
    private NewHandsGuidePopup mNewHandsGuidePopup;

    public MainActivityPopupHelper(Activity activity, int maxPopupNum) {
        this.mActivity = activity;
        mPopupWindowManager = new PopupWindowManager(activity, true, maxPopupNum);

    }

    /**
     * 添加系统公告
     *
     * @param priority 优先级
     */
    public void addBulletinPopup(int priority) {
        if (experienceAccount()) return;
        new SystemBulletinPopup(mPopupWindowManager).showPopup(mActivity, priority);
    }

    /**
     * 版本更新
     *
     * @param priority 优先级
     */
    public void addUpdateDialog(PermissionHelper permissionHelper, int priority) {
        // Not gated by experienceAccount, so experience accounts get the update popup too.
        new AppUpdatePopup(mPopupWindowManager).showPopup(mActivity, permissionHelper, priority);
    }

    /**
     * 新手引导
     *
     * @param priority
     */
    public void newHandsGuide(int priority) {
        // Each call replaces the stored guide popup.
        mNewHandsGuidePopup = new NewHandsGuidePopup(mPopupWindowManager);
        mNewHandsGuidePopup.showPopup(mActivity, priority);
    }

    /**
     * 用户自动广告推荐
     *
     * @param priority
     * @param cashMoth
     */
    public void advertiseGuide(int priority, String cashMoth) {
        if (experienceAccount()) return;
        new AdvertiseGuidePopup(mPopupWindowManager).showPopup(mActivity, cashMoth, priority);
    }

    /**
     * 用户自动在线客服
     *
     * @param evGuideBean
     * @param priority
     */
    public void kEfGuide(KeFGuideBean evGuideBean, int priority) {
        if (experienceAccount()) return;
        new CustomServicePopup(mPopupWindowManager).showPopup(mActivity, evGuideBean, priority);
    }

    /**
     * 用户自动评价
     */
    public void commentGuide(int priority) {
        if (experienceAccount()) return;
        new UserCommentGuidePopup(mPopupWindowManager).showPopup(mActivity, priority);
    }

    /**
     * 用户到期提醒
     *
     * @param activity activity
     * @param priority 优先级
     */
    public void addToExpirePopup(Context activity, int priority) {
        if (experienceAccount()) {
            return;
        }
        // Shows with the passed context rather than the stored activity.
        new UserToExpirePopup(mPopupWindowManager).showPopup(activity, priority);
    }

    /**
     * 添加开启通知提醒
     *
     * @param priority 优先级
     */
    public void addNotifyPopup(Activity activity, int priority) {
        if (experienceAccount()) return;
        new OpenNotifyPopup(mPopupWindowManager).showPopup(activity, priority);
    }

    /**
     * 添加长期未记账提醒
     *
     * @param priority 优先级
     */
    public void addNeverTransPopup(int priority) {
        if (experienceAccount()) return;
        new UserNeverTransPopup(mPopupWindowManager).showPopup(mActivity, priority);
    }

    /**
     * 添加本月未记账提醒
     *
     * @param canTally 是否显示提醒
     * @param priority 优先级
     */
    public void addUnTallyPopup(boolean canTally, int priority) {
        if (experienceAccount()) return;
        // An experience-VIP book gets a placeholder instead of the reminder.
        if (UserInfo.getInstance().getBook().isExperienceVip()) {
            addEmptyPopup();
            return;
        }

        // With canTally false the bean carries no window and no priority, yet it is still added,
        // taking up a slot like a placeholder.
        PopupWindowBean bean = new PopupWindowBean();
        if (canTally) {
            bean.setPopupWindow(DialogUtil.getOneBuilderDialog(mActivity, ViewUtil.getString(R.string.tips), "　　您本月还没开始记账呢？如果您想要查看上个月的数据，请切换至上个月查询。",
                    "知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tapping the button advances the shared queue to the next popup.
                            mPopupWindowManager.showNextPopup();
                        }
                    }, false, 3));
            bean.setPriority(priority);
        }
        mPopupWindowManager.addPopup(bean);
    }

    /**
     * 新手评论提醒
     */
    public void showNewHandsComment() {
        //插入一个标志
        SpUtil.putUserKeyValue(SpUtil.Key.isShowNewHandsComment, "1");
        // This placeholder is added unconditionally, so together with the branch below the call
        // adds two entries; for example, a placeholder plus the comment guide when no new-hands
        // guide is showing.
        addEmptyPopup();

        // The comment guide is queued only when no new-hands guide was created or it is not being
        // shown; otherwise a second placeholder takes its place.
        if (mNewHandsGuidePopup == null || !mNewHandsGuidePopup.isShowNewHandsGuid) {
            commentGuide(EVALUATE_POPUP_PRIORITY);
        } else {
            addEmptyPopup();
        }
    }

    /**
     * 体验账号试试
     *
     * @param priority
     */
    public void addExperienceTryAgainPopup(int priority) {
        // Enqueues a bare placeholder through the manager's no-argument addPopup.
        mPopupWindowManager.addPopup();
    }

    /**
     * 体验账号试试
     *
     * @param priority
     */
    public void addUserProbationVipTip(int priority) {
        addEmptyPopup();  // 插入空弹框占位，保持优先级顺序
    }

    /**
     * 体验账号添加空弹框并返回true
     *
     * @return
     */
    private boolean experienceAccount() {
        // Side effect: the placeholder is added here before returning true, so callers just return
        // and must not add another.
        if (UserManager.getInstance().isExperienceAccount()) {
            addEmptyPopup();         // ************优先级不可用错************
            return true;
        }
        return false;
    }

    private void addEmptyPopup() {
        // 防止弹框优先级错乱，添加空弹框，单纯满足优先级需求
        mPopupWindowManager.addPopup();
    }

    /**
     * 清除所有弹框示，以及标识
     */
    public void clearAll() {
        if (mPopupWindowManager != null) {
            mPopupWindowManager.clearAll();
        }
    }

    /**
     * 尽量保证：同一个优先级为一个popup
     */
    public static final int SYSTEM_BULLETIN_POPUP_PRIORITY = 16;    //系统公告
    /**
     * All priorities here are distinct, ranging from 3 (notify) to 30 (update), which matches the
     * one-popup-per-priority rule above.
     */
    public static final int UPDATE_POPUP_PRIORITY = 30;                              //更新弹窗
    public static final int NOTIFY_POPUP_PRIORITY = 3;                              //开启通知
    public static final int CS_POPUP_PRIORITY = 10;                                  //在线客服
    public static final int EVALUATE_POPUP_PRIORITY = 5;                            //评价
    public static final int ADVERTISE_POPUP_PRIORITY = 14;                           //广告
    public static final int UNTALLY_POPUP_PRIORITY = 15;             //本月(上月)未记账提示
    public static final int TOEXPIRE_POPUP_PRIORITY = 17;           //即将到期提示
    public static final int NEVER_TRANS_POPUP_PRIORITY = 27;        //长期未记账提示
    public static final int TRY_AGAIN_POPUP_PRIORITY = 28;          //再玩玩提示
    public static final int USER_PROBATION_VIP = 29;          //体验提示流程

    /**
     * 每个账套弹框总数
     */
    public static final int maxPopupNum = 10;
    public static final int tallyPopupNum = 2; //本月和上月记账提醒 每个账套最多弹框数；


}
