/*
 * Hosts the main screen: five bottom tabs that each show one fragment in a shared container, plus
 * a left drawer with its own fragment. getFragments looks fragments up by tag or creates them
 * through router paths, and each index into mFragments matches the same index into mTagArr.
 * onClick switches tabs and sets the drawer lock. initEvent subscribes to bus events that toggle
 * the drawer, badges and popups, and detachView disposes those subscriptions. On first creation
 * only, isLoadGuid queues startup popups and requests, and their results come back through
 * onSuccess, onFail and onQueryTopicLatestTimeSuccess.
 */
package cn.selvolix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.contract.banner.GlobalBannerContract;
import cn.selvolix.commonbiz.support.FunControlCompiler;
import cn.selvolix.commonbiz.support.helper.MainActivityPopupHelper;
import cn.selvolix.commonbiz.support.qiyu.CustomerServiceHelper;
import cn.selvolix.commonbiz.support.qiyu.UnicornManager;
import cn.selvolix.customlib.annotation.CrashActivityFilter;
import cn.selvolix.customlib.annotation.FunControl;
import cn.selvolix.customlib.bean.BannerInfoBean;
import cn.selvolix.customlib.bean.RxBusBean;
import cn.selvolix.customlib.bean.rx.EventReport;
import cn.selvolix.customlib.bean.rx.EventSwitchDrawer;
import cn.selvolix.customlib.bean.rx.EventZhangYouCircleMsg;
import cn.selvolix.customlib.contract.MainContract;
import cn.selvolix.customlib.contract.PushContract;
import cn.selvolix.customlib.helper.MessageClickHelper;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.appStore.AppStoreStrategyFactory;
import cn.selvolix.customlib.support.push.umengPush.UmengPushUtil;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.UmengUtil;
import cn.selvolix.customlib.widget.bottomtab.BottomTabUnitView;
import cn.selvolix.customlib.widget.bottomtab.BottomTabView;
import cn.selvolix.util.FragmentUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

@CrashActivityFilter(filter = true)
public class MainActivity extends BaseMvpActivity<MainContract.P>
        implements View.OnClickListener, MainContract.View, GlobalBannerContract.View {

    /**
     * Subscription for Integer bus codes set up in initEvent; detachView disposes it together with
     * mDisposable, mReportEvent and mZhangYouCircleMsg.
     */
    private Disposable mSubscribe;
    private Disposable mZhangYouCircleMsg;
    /**
     * Receives the permission results that onRequestPermissionsResult forwards; onCreate assigns a
     * new instance again.
     */
    private PermissionHelper mPermissionHelper = new PermissionHelper(this);


    /**
     * Annotation values are read when FunControlCompiler.inject runs on this activity, both in
     * initView and on bus code 3.
     */
    @FunControl(moduleCode = "501,503,505,507,509,511,513,515,517,518,519,521,523,524,525,526,527,528,529,531")
    private BottomTabUnitView mBtvReport;//报表
    @FunControl(isPackages = true, moduleCode = "F028")
    private BottomTabUnitView mBtvScm;//进销存
    private BottomTabUnitView mBtvHome;//首页
    private BottomTabUnitView mBtvPackage;//套餐
    private BottomTabUnitView mBtvMineSetting;//我的
    private boolean mIsExit;//是否退出
    private static String TAB_ONE_TAG = "TAB_ONE_TAG";
    private static String TAB_TWO_TAG = "TAB_TWO_TAG";
    private static String TAB_THREE_TAG = "TAB_THREE_TAG";
    private static String TAB_FOUR_TAG = "TAB_FOUR_TAG";
    private static String TAB_FIVE_TAG = "TAB_FIVE_TAG";
    private static String TAG_DRAWER_FRAGMENT = "TAG_DRAWER_FRAGMENT";
    /**
     * Tags in the same order as mFragments: indices 0 to 4 are the tabs and index 5 is the drawer
     * fragment, so a fragment and its tag must be changed together.
     */
    private String[] mTagArr = {TAB_ONE_TAG, TAB_TWO_TAG, TAB_THREE_TAG, TAB_FOUR_TAG, TAB_FIVE_TAG, TAG_DRAWER_FRAGMENT};
    private Fragment[] mFragments;
    /**
     * View id of the tab shown now. 0 means none yet, which initFragment treats as the home tab;
     * onSaveInstanceState saves it.
     */
    private int mLastClickId;
    /**
     * Null on a fresh start and non-null on recreation; initFragment and loadGuideData branch on
     * it.
     */
    private Bundle mSavedInstanceState;
    private Fragment mDrawerFragment;
    private DrawerLayout mDrawerLayout;
    private MainActivityPopupHelper mMainActivityPopupHelper;
    private Disposable mDisposable;
    private BottomTabView mBottomTabView;
    private ImageView mIvDragKefu;
    private Disposable mReportEvent;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so the value is in place whenever the base class calls
        // initData, which reads it.
        mSavedInstanceState = savedInstanceState;
        mClearFragmentCache = false;
        super.onCreate(savedInstanceState);
        // 统计应用启动数据
        UmengPushUtil.onAppStart(mActivity);
        isLeave = true;
        setContent(R.layout.activity_main);
        UnicornManager.initSdk();
        mPermissionHelper = new PermissionHelper(this);
        setSwipeBackEnable(false);
    }

    @Override
    protected void initData() {
        super.initData();
        UnicornManager.initSdk();
        initFragment(mSavedInstanceState);
        loadGuideData(mSavedInstanceState);
        MessageClickHelper.dealWithMainActivityCustomAction(mActivity, getIntent());
        //上传cid
        new PushContract.P().postCid();
    }

    private void initFragment(Bundle savedInstanceState) {
        mMainActivityPopupHelper = new MainActivityPopupHelper(mActivity, MainActivityPopupHelper.maxPopupNum);
        mFragments = getFragments();
        if (savedInstanceState != null) {
            try {
                // Restores the tab id that onSaveInstanceState wrote under the same key.
                mLastClickId = savedInstanceState.getInt("lastClickViewId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On a fresh start mLastClickId is 0, so the home tab runs the full switch. After
        // recreation it equals the saved id, so onClick takes its same-tab branch and only
        // re-highlights the tab, while the fragments come back by tag in getFragments.
        onClick(findViewById(0 == mLastClickId ? R.id.btv_home : mLastClickId));
    }

    private void isLoadGuid() {
        // Banner results return to onSuccess or onFail, since this activity is the attached
        // GlobalBannerContract.View.
        GlobalBannerContract.P banner = new GlobalBannerContract.P();
        banner.attachView(mActivity, this);
        banner.getBanner("APP_HOME_BOX");
        // The topic query runs only when the channel's store strategy allows it; its result
        // arrives in onQueryTopicLatestTimeSuccess.
        if (AppStoreStrategyFactory.getStrategy(AppUtil.getMetaDataChannel(mActivity)).zhangyouMomentShow()) {
            mPresenter.queryTopicLatestTime(new HashMap<>());
        }
        mPresenter.getGlobalConfig(new HashMap<>());//请求全局配置
        // Each popup is handed to the helper with its own priority constant, and the helper was
        // built with maxPopupNum.
        mMainActivityPopupHelper.addUpdateDialog(mPermissionHelper, MainActivityPopupHelper.UPDATE_POPUP_PRIORITY);
        mMainActivityPopupHelper.addExperienceTryAgainPopup(MainActivityPopupHelper.TRY_AGAIN_POPUP_PRIORITY);//试用成功后的弹窗
        mMainActivityPopupHelper.addNeverTransPopup(MainActivityPopupHelper.NEVER_TRANS_POPUP_PRIORITY);//从未入账弹窗
        mMainActivityPopupHelper.addToExpirePopup(mActivity, MainActivityPopupHelper.TOEXPIRE_POPUP_PRIORITY);//服务到期弹窗
        mMainActivityPopupHelper.addNotifyPopup(mActivity, MainActivityPopupHelper.NOTIFY_POPUP_PRIORITY);
        mMainActivityPopupHelper.kEfGuide(null, MainActivityPopupHelper.CS_POPUP_PRIORITY);
        mMainActivityPopupHelper.addUserProbationVipTip(MainActivityPopupHelper.USER_PROBATION_VIP);//开通VIP提示
        mMainActivityPopupHelper.addBulletinPopup(MainActivityPopupHelper.SYSTEM_BULLETIN_POPUP_PRIORITY);
    }

    private void loadGuideData(Bundle savedInstanceState) {
        //仅首次创建时加载，重建时不重复弹窗
        if (null == savedInstanceState) {
            // Posted to the home tab view, so the popups and requests start on a later turn of the
            // UI thread instead of during activity setup.
            mBtvHome.post(new Runnable() {
                @Override
                public void run() {
                    isLoadGuid();
                }
            });
        }
    }

    private Fragment[] getFragments() {
        // Looking up by tag first reuses fragments that the fragment manager kept across
        // recreation, so no second copy is added; the router builds one only when none is found.
        Fragment tabOneFragment = getSupportFragmentManager().findFragmentByTag(TAB_ONE_TAG);
        if (null == tabOneFragment) {
            tabOneFragment = ARouterHub.Utils.getFragment("/tally/HomeFragment");
        }

        Fragment tabTwoFragment = getSupportFragmentManager().findFragmentByTag(TAB_TWO_TAG);
        if (null == tabTwoFragment) {
            tabTwoFragment = ARouterHub.Utils.getFragment("/scm/ScmFragment");
        }

        Fragment tabThreeFragment = getSupportFragmentManager().findFragmentByTag(TAB_THREE_TAG);
        if (null == tabThreeFragment) {
            tabThreeFragment = ARouterHub.Utils.getFragment("/report/ReportFragment");
        }

        Fragment tabFourFragment = getSupportFragmentManager().findFragmentByTag(TAB_FOUR_TAG);
        if (null == tabFourFragment) {
            tabFourFragment = ARouterHub.Utils.getFragment("/pay/PackageItemsFragment");
        }

        Fragment tabFiveFragment = getSupportFragmentManager().findFragmentByTag(TAB_FIVE_TAG);
        if (null == tabFiveFragment) {
            tabFiveFragment = ARouterHub.Utils.getFragment("/setting/MineFragment");
        }

        Fragment drawerFragment = getSupportFragmentManager().findFragmentByTag(TAG_DRAWER_FRAGMENT);
        if (null == drawerFragment) {
            drawerFragment = ARouterHub.Utils.getFragment("/tally/DrawerFragment");
        }

        // This order fixes the indices that onClick and switchDrawer use, and it must match
        // mTagArr.
        mFragments = new Fragment[]{tabOneFragment, tabTwoFragment,
                tabThreeFragment, tabFourFragment, tabFiveFragment, drawerFragment};
        return mFragments;
    }

    @Override
    protected void initEvent() {
        //抽屉菜单打开关闭事件
        mSubscribe = RxBus.getInstance().toObservable(Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer s) {

                if (1 == s) {
                    switchDrawer();
                } else if (3 == s) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);//抽屉侧拉打开
                        mDrawerLayout.closeDrawer(Gravity.LEFT, true);
                    }
                    FunControlCompiler.inject(MainActivity.this);
                } else if (5 == s) {//抽屉锁定打开
                    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                    }
                } else if (9 == s) {
                    mBtvPackage.setReadMsg(true);
                } else if (10 == s) {
                    mBtvPackage.setReadMsg(false);
                } else if (11 == s) {
                    CustomerServiceHelper.toCsPage(mActivity);
                }
            }
        });

        //根据账本状态添加未记账弹窗
        mDisposable = RxBus.getInstance().toObservable(RxBusBean.class)
                .subscribe(new Consumer<RxBusBean>() {
                    @Override
                    public void accept(RxBusBean rxBusBean) throws Exception {

                        if (null == rxBusBean) {
                            return;
                        }

                        if (RxBusBean.RX_UN_TALLY_TIP == rxBusBean.getBusType()) {
                            // TextUtils.equals is null-safe, so a null bus info counts as not "1"
                            // and adds the popup with false.
                            if (TextUtils.equals("1", rxBusBean.getBusInfo())) {
                                mMainActivityPopupHelper.addUnTallyPopup(true, MainActivityPopupHelper.UNTALLY_POPUP_PRIORITY);
                            } else {
                                mMainActivityPopupHelper.addUnTallyPopup(false, MainActivityPopupHelper.UNTALLY_POPUP_PRIORITY);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        UmengUtil.reportError(throwable);
                    }
                });

        //切换到报表页
        mReportEvent = RxBus.getInstance().toObservable(EventReport.class).subscribe(new Consumer<EventReport>() {
            @Override
            public void accept(EventReport eventReport) throws Exception {
                onClick(findViewById(R.id.btv_report));
            }
        });

        //圈子新消息状态
        mZhangYouCircleMsg = RxBus.getInstance().toObservableSticky(EventZhangYouCircleMsg.class)
                .subscribe(new Consumer<EventZhangYouCircleMsg>() {
                    @Override
                    public void accept(EventZhangYouCircleMsg event) throws Exception {
                        mBtvMineSetting.setReadMsg(event.isHasNewMsg());
                    }
                });

        // Broadcasts the open and closed states as EventSwitchDrawer, whether the drawer moved by
        // a swipe or by switchDrawer.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

                RxBus.getInstance().send(new EventSwitchDrawer(true));

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

                RxBus.getInstance().send(new EventSwitchDrawer(false));

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void switchDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT, true);
        } else {
            // The drawer fragment is shown in its container only when opening, using index 5 of
            // both arrays.
            Fragment drawerFragment = mFragments[5];
            FragmentUtil.INSTANCE.showFragmentTransaction(R.id.fl_drawer_content,
                    getSupportFragmentManager(),
                    drawerFragment, mTagArr[5]);
            mDrawerLayout.openDrawer(Gravity.LEFT, true);
        }
    }

    @Override
    protected void initView() {
        mBtvHome = findViewById(R.id.btv_home);
        mBtvScm = findViewById(R.id.btv_scm);
        mBtvReport = findViewById(R.id.btv_report);
        mBtvPackage = findViewById(R.id.btv_package);
        mBtvMineSetting = findViewById(R.id.btv_mine_setting);
        mBtvHome.setOnClickListener(this);
        mBtvScm.setOnClickListener(this);
        mBtvReport.setOnClickListener(this);
        mBtvPackage.setOnClickListener(this);
        mBtvMineSetting.setOnClickListener(this);
        mBottomTabView = findViewById(R.id.bottom_tab_view);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Runs after the annotated tab fields above have been assigned.
        FunControlCompiler.inject(this);
        setStatusBar();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onBackPressed sends an intent with "exit" set to true to this activity; when that intent
        // arrives here the activity finishes. Any other intent clears the queued popups and is
        // handled as a message action.
        if (null != intent && intent.getBooleanExtra("exit", false)) {
            finish();
        } else {
            if (null != mMainActivityPopupHelper) {
                mMainActivityPopupHelper.clearAll();
            }
            MessageClickHelper.dealWithMainActivityCustomAction(mActivity, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null != mPermissionHelper) {
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void onRegClick() {
        UserManager.getInstance().toRegActivity(mActivity);
    }

    /**
     * Handles the tab bar and the drag view id. Example: first launch selects home (index 0,
     * drawer unlocked); tapping report shows index 2 with TAB_THREE_TAG and locks the drawer
     * closed; tapping report again only calls tabClick.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.iv_drag_kefu) {
            onRegClick();
            return;
        }

        // Same tab again: no fragment transaction, no event log and no lock change.
        if (mLastClickId == id) {
            mBottomTabView.tabClick(id);
            return;
        }

        switch (id) {
            case R.id.btv_home:
                EventUtil.onEvent(mActivity, "zw_tab_homepage");//记日志:底部点击首页
                FragmentUtil.INSTANCE.showHideFragmentTransaction(R.id.fl_main_fragment_content, getSupportFragmentManager(),
                        mFragments[0], mTagArr[0]);
                break;
            case R.id.btv_scm:
                EventUtil.onEvent(mActivity, "zw_tab_inventory");//记日志:底部点击进销存
                FragmentUtil.INSTANCE.showHideFragmentTransaction(R.id.fl_main_fragment_content, getSupportFragmentManager(),
                        mFragments[1], mTagArr[1]);
                break;
            case R.id.btv_report:
                EventUtil.onEvent(mActivity, "zw_tab_report");//记日志:底部点击报表
                FragmentUtil.INSTANCE.showHideFragmentTransaction(R.id.fl_main_fragment_content, getSupportFragmentManager(),
                        mFragments[2], mTagArr[2]);
                break;
            case R.id.btv_package:
                EventUtil.onEvent(mActivity, "zw_tab_pay");//记日志:底部点击支付
                FragmentUtil.INSTANCE.showHideFragmentTransaction(R.id.fl_main_fragment_content, getSupportFragmentManager(),
                        mFragments[3], mTagArr[3]);
                break;
            case R.id.btv_mine_setting:
                EventUtil.onEvent(mActivity, "zw_tab_my");//记日志:底部点击我的
                FragmentUtil.INSTANCE.showHideFragmentTransaction(R.id.fl_main_fragment_content, getSupportFragmentManager(),
                        mFragments[4], mTagArr[4]);
                break;
            default:
                break;
        }
        // Also runs for ids no case matches, so any id passed in here becomes mLastClickId.
        mBottomTabView.tabClick(id);
        mLastClickId = id;

        // Only the home tab lets the drawer be swiped open; every other id locks it closed.
        if (id == R.id.btv_home) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initFragment to restore the selected tab.
        outState.putInt("lastClickViewId", mLastClickId);
    }

    @Override
    public void onQueryTopicLatestTimeSuccess(boolean hasNewTopic) {
        // Feeds the sticky subscription in initEvent, which updates the mine tab badge.
        RxBus.getInstance().sendSticky(new EventZhangYouCircleMsg(hasNewTopic));
    }

    @Override
    protected void detachView() {
        super.detachView();
        if (null != mMainActivityPopupHelper) {
            mMainActivityPopupHelper.clearAll();
        }
        RxBus.getInstance().removeStickyEvent(EventZhangYouCircleMsg.class);
        // Disposes all four bus subscriptions made in initEvent.
        RxBus.getInstance().unRegister(mReportEvent, mSubscribe, mDisposable, mZhangYouCircleMsg);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. The first press shows a toast and sets mIsExit, and a
        // delayed task clears it after 2000 ms. A second press before then sends the exit intent
        // that onNewIntent handles.
        if (mIsExit) {
            Intent intent = newIndexIntent(mActivity);
            intent.putExtra("exit", true);
            startActivity(intent);
        } else {
            ToastUtil.toast("再按一次退出");
            mIsExit = true;
            AppData.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsExit = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onSuccess(BannerInfoBean response) {
        // A banner stores its picture, link and name under user-scoped keys and preloads the
        // picture from the stored value. A null banner blanks all three and passes an empty module
        // type to the advertise popup.
        BannerInfoBean.BannerInfo bannerInfo = response.getBannerInfo();
        if (null != bannerInfo) {
            SpUtil.putUserKeyValue(SpUtil.Key.GUILD_ADVERTISE_JPG, bannerInfo.getFullPic());
            SpUtil.putUserKeyValue(SpUtil.Key.GUILD_ADVERTISE_URL, bannerInfo.getUrl());
            SpUtil.putUserKeyValue(SpUtil.Key.GUILD_ADVERTISE_NAME, bannerInfo.getName());
            ImageUtils.preLoadBanner(mActivity, SpUtil.getUserValue(SpUtil.Key.GUILD_ADVERTISE_JPG));
            mMainActivityPopupHelper.advertiseGuide(MainActivityPopupHelper.ADVERTISE_POPUP_PRIORITY, bannerInfo.getModuleType());
        } else {
            SpUtil.putUserKeyValue(SpUtil.Key.GUILD_ADVERTISE_JPG, "");
            SpUtil.putUserKeyValue(SpUtil.Key.GUILD_ADVERTISE_URL, "");
            SpUtil.putUserKeyValue(SpUtil.Key.GUILD_ADVERTISE_NAME, "");
            mMainActivityPopupHelper.advertiseGuide(MainActivityPopupHelper.ADVERTISE_POPUP_PRIORITY, "");
        }
    }

    @Override
    public void onFail() {
        // Only the picture entry is blanked here; the URL and name entries keep their earlier
        // values.
        SpUtil.putUserKeyValue(SpUtil.Key.GUILD_ADVERTISE_JPG, "");
        mMainActivityPopupHelper.advertiseGuide(MainActivityPopupHelper.ADVERTISE_POPUP_PRIORITY, "");
    }
}
