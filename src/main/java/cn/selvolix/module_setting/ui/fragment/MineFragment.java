/*
 * Shows the signed-in user's profile, account-set order details and a menu of entries that each
 * open another screen. onViewCreated binds the views in initView and then hands the fragment to
 * FunControlCompiler.inject, which reads the @FunControl-annotated fields, so those fields are
 * already assigned when it runs. loadData copies the UserInfo singleton into the header. An RxBus
 * Integer event marks that data stale, and the reload waits until the fragment is shown again;
 * results for request code 52 reload it at once. A sticky EventZhangYouCircleMsg stream drives the
 * unread marker on the circle entry, and onDestroy clears that event and disposes both
 * subscriptions.
 */
package cn.selvolix.module_setting.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import cn.selvolix.commonbiz.support.FunControlCompiler;
import cn.selvolix.commonbiz.ui.fragment.BaseTabFragment;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.customlib.annotation.FunControl;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.CommonItem;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.bean.rx.EventZhangYouCircleMsg;
import cn.selvolix.customlib.helper.RefreshHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.support.appStore.AppStoreStrategyFactory;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.CircleImageView;
import cn.selvolix.customlib.widget.bottomtab.BottomTabUnitView;
import cn.selvolix.customlib.widget.dialog.TigerGuideDialog;
import cn.selvolix.customlib.widget.menu.BaseMenuView;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.ui.activity.DepartmentActivity;
import cn.selvolix.module_setting.ui.activity.HelperCenterActivity;
import cn.selvolix.module_setting.ui.activity.InviteH5Activity;
import cn.selvolix.module_setting.ui.activity.NotesListActivity;
import cn.selvolix.module_setting.ui.activity.ProjectActivity;
import cn.selvolix.module_setting.ui.activity.UserInfoActivity;
import cn.selvolix.module_setting.ui.activity.book.BookManagerActivity;
import cn.selvolix.module_setting.ui.activity.customer.CustomerActivity;
import cn.selvolix.module_setting.ui.activity.customer.CustomerServiceActivity;
import cn.selvolix.module_setting.ui.activity.more.FengZhangActivity;
import cn.selvolix.module_setting.ui.activity.more.MoreSettingActivity;
import cn.selvolix.module_setting.ui.activity.user.StaffListActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.MessageFormat;

public class MineFragment extends BaseTabFragment implements View.OnClickListener {
    private CircleImageView mIvUserPortrait;
    private TextView mTvUserName;
    private TextView mTvMobile;
    private RoundTextView mTvIsMaster;
    private TextView mTvOrderName;
    private TextView mTvOrderExpireTime;
    private BottomTabUnitView mBHelpCenter;
    private BottomTabUnitView mBKefuCenter;
    private BottomTabUnitView mBToPay;
    private ConstraintLayout mItemBookOrderInfo;
    /**
     * Each moduleCode on the section header and its divider repeats the codes of the menu entries
     * below it in that section, for example 601, 401, 603 and 605 for the payee, product, project
     * and note entries.
     */
    @FunControl(moduleCode = {"601", "401", "603", "605"})
    private TextView mTvBaseInfo;
    @FunControl(moduleCode = {"601", "401", "603", "605"})
    private View mTvBaseInfoLine;
    @FunControl(moduleCode = {"607", "803", "801", "609"})
    private TextView mTvBookManager;
    @FunControl(moduleCode = {"607", "803", "801", "609"})
    private View mTvBookManagerDivide;
    @FunControl(moduleCode = "601")
    private BaseMenuView mMivPayee;
    @FunControl(moduleCode = "401")
    private BaseMenuView mivProduct;
    @FunControl(moduleCode = "603")
    private BaseMenuView mMivProject;
    @FunControl(moduleCode = "605")
    private BaseMenuView mMivNote;
    @FunControl(moduleCode = "607")
    private BaseMenuView mMivDepartment;
    @FunControl(moduleCode = "803")
    private BaseMenuView mMivUserPermission;
    @FunControl(moduleCode = "801")
    private BaseMenuView mMivBookManager;
    @FunControl(moduleCode = "609")
    private BaseMenuView mMivFengZhang;
    private BaseMenuView mMivInvite;
    private BaseMenuView mMivEvaluate;
    private BaseMenuView mMivMoreSetting;
    private BaseMenuView mivExperience;
    /**
     * Subscription to the Integer events. It is disposed in onDestroy together with
     * mZhangYouCircleMsg.
     */
    private Disposable mSubscribe;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mLlNewHands;
    private TextView mTvNewHandsTitle;
    private View mStatusBar;
    /**
     * Created on the first tap of the experience entry and reused for later taps.
     */
    private TigerGuideDialog mTigerGuideDialog;
    /**
     * Set by the Integer event subscriber and consumed in onHiddenChanged, so a change made
     * elsewhere causes at most one reload, the next time the tab becomes visible.
     */
    private boolean isLoadData;
    private Disposable mZhangYouCircleMsg;
    private ImageView mIvOrderLogo;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_fragment_mine;
    }

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        setLightMode();
        initView(mContentView);
        // Must follow initView; the annotated view fields are assigned there, and before it they
        // would still be null.
        FunControlCompiler.inject(this);
        initEvent();
        setStatusBarColor(R.color.colorPrimary);
        RefreshHelper.setStyleBgBlue(mRefreshLayout);
        // The header is filled once here; later refreshes come from onHiddenChanged or
        // onActivityResult.
        loadData();
    }

    private void initEvent() {
        mSubscribe = RxBus.getInstance()
                .toObservable(Integer.class)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer s) {
                        // Only the values 3 and 14 set the flag, and any other Integer on the bus
                        // is ignored. The views are not touched here; the reload is deferred to
                        // onHiddenChanged.
                        if (s == 3 || s == 14) {
                            isLoadData = true;
                            FunControlCompiler.inject(this);
                        }
                    }
                });
        // Uses the sticky stream, which is why onDestroy removes the stored EventZhangYouCircleMsg
        // as well as disposing this subscription.
        mZhangYouCircleMsg = RxBus.getInstance()
                .toObservableSticky(EventZhangYouCircleMsg.class)
                .subscribe(new Consumer<EventZhangYouCircleMsg>() {
                    @Override
                    public void accept(EventZhangYouCircleMsg event) {
                        // Turns the unread marker on or off from the event's flag; onClick sends
                        // an event with false after opening the circle, which clears it through
                        // this callback.
                        mBToPay.setReadMsg(event.isHasNewMsg());
                    }
                });

    }

    private void loadData() {
        UserInfo userInfo = UserInfo.getInstance();
        BookInfo bookInfo = userInfo.getBook();
        mTvMobile.setText(userInfo.getMobile());
        mTvUserName.setText(userInfo.getNickname());
        // The master badge takes space only for a master of the current account set; otherwise
        // GONE collapses it.
        mTvIsMaster.setVisibility(bookInfo.isMaster() ? View.VISIBLE : View.GONE);
        // MessageFormat replaces {0} with the VIP name, so a name "Gold" gives "尊贵的：Gold".
        mTvOrderName.setText(MessageFormat.format("尊贵的：{0}", bookInfo.getBookVipName()));
        mTvOrderExpireTime.setText(OrderUtil.getExpireTip(mActivity, bookInfo.getBookExpireTime()));
        ImageUtils.loadUserFigure(mActivity, UserInfo.getInstance().getFigureUrl(), mIvUserPortrait);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the sticky circle event first, so the value stored on the bus is cleared when
        // this fragment goes away.
        RxBus.getInstance().removeStickyEvent(EventZhangYouCircleMsg.class);
        RxBus.getInstance().unRegister(mZhangYouCircleMsg, mSubscribe);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the tab becomes visible again. The light status-bar mode is reapplied
        // each time, while data reloads only if an event set isLoadData meanwhile.
        if (!hidden) {
            setLightMode();
            if (isLoadData) {
                // The flag is cleared before reloading so that one event triggers one reload.
                isLoadData = false;
                loadData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before initView has assigned the title.
        if (mTvNewHandsTitle != null) {
            // The selection is dropped 500 ms after the pause rather than immediately, and
            // onResume sets it again.
            mTvNewHandsTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvNewHandsTitle.setSelected(false);

                }
            }, 500);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTvNewHandsTitle != null) {
            // Reselects the title to restart the scrolling style that initView enables.
            mTvNewHandsTitle.setSelected(true);
        }
    }

    public void initView(View rootView) {
        mIvUserPortrait = rootView.findViewById(R.id.iv_user_portrait);
        mTvUserName = rootView.findViewById(R.id.tv_user_name);

        rootView.findViewById(R.id.cl_user_info).setOnClickListener(this);
        mTvMobile = rootView.findViewById(R.id.tv_mobile);
        mTvIsMaster = rootView.findViewById(R.id.tv_is_master);
        mBHelpCenter = rootView.findViewById(R.id.b_help_center);
        mBHelpCenter.setOnClickListener(this);
        mBKefuCenter = rootView.findViewById(R.id.b_kefu_center);
        mBKefuCenter.setOnClickListener(this);
        mBToPay = rootView.findViewById(R.id.b_to_pay);
        mBToPay.setOnClickListener(this);
        // The circle entry is shown only when the strategy for the channel read from the app
        // meta-data reports zhangyouMomentShow as true; otherwise it is GONE.
        mBToPay.setVisibility(AppStoreStrategyFactory
                .getStrategy(AppUtil.getMetaDataChannel(mActivity))
                .zhangyouMomentShow() ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.b_center).setOnClickListener(this);

        mTvOrderName = rootView.findViewById(R.id.tv_order_name);
        mTvOrderExpireTime = rootView.findViewById(R.id.tv_order_expire_time);
        mItemBookOrderInfo = rootView.findViewById(R.id.item_book_order_info);
        mItemBookOrderInfo.setOnClickListener(this);
        mTvBaseInfo = rootView.findViewById(R.id.tv_base_info);
        mTvBaseInfoLine = rootView.findViewById(R.id.tv_baseInfoDivide);
        mTvBookManager = rootView.findViewById(R.id.tv_book_manager);
        mTvBookManagerDivide = rootView.findViewById(R.id.tv_bookManagerDivide);
        mMivPayee = rootView.findViewById(R.id.miv_payee);
        mMivPayee.setOnClickListener(this);

        mivProduct = rootView.findViewById(R.id.miv_product);
        mivProduct.setOnClickListener(this);

        mMivProject = rootView.findViewById(R.id.miv_project);
        mMivProject.setOnClickListener(this);
        mMivNote = rootView.findViewById(R.id.miv_note);
        mMivNote.setOnClickListener(this);
        mMivDepartment = rootView.findViewById(R.id.miv_department);
        mMivDepartment.setOnClickListener(this);
        mMivUserPermission = rootView.findViewById(R.id.miv_user_permission);
        mMivUserPermission.setOnClickListener(this);
        mMivBookManager = rootView.findViewById(R.id.miv_book_manager);
        mMivBookManager.setOnClickListener(this);
        mMivFengZhang = rootView.findViewById(R.id.miv_feng_zhang);
        mMivFengZhang.setOnClickListener(this);
        mMivInvite = rootView.findViewById(R.id.miv_invite);
        mMivInvite.setOnClickListener(this);
        mMivEvaluate = rootView.findViewById(R.id.miv_evaluate);
        mMivEvaluate.setOnClickListener(this);
        mMivMoreSetting = rootView.findViewById(R.id.miv_more_setting);
        mMivMoreSetting.setOnClickListener(this);

        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnClickListener(this);
        mivExperience = rootView.findViewById(R.id.miv_experience);
        mivExperience.setOnClickListener(this);
        mStatusBar = rootView.findViewById(R.id.fake_status_bar);
        mLlNewHands = rootView.findViewById(R.id.ll_new_hands);
        mLlNewHands.setOnClickListener(this);
        // The close button of the new-hands banner is always hidden here, so the banner cannot be
        // dismissed from this screen.
        rootView.findViewById(R.id.iv_new_hands_close).setVisibility(View.GONE);
        mTvNewHandsTitle = rootView.findViewById(R.id.tv_new_hands_title);
        //设置滚动样式
        mTvNewHandsTitle.setSelected(true);
        //将占位view高度设为状态栏高度
        ViewGroup.LayoutParams statusBarParams = mStatusBar.getLayoutParams();
        // The placeholder's height is set from the real status-bar height so the content starts
        // below the status bar.
        statusBarParams.height = StatusBarUtil.getStatusBarHeight(mActivity);
        mStatusBar.setLayoutParams(statusBarParams);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. The user-info, product, more-settings and new-hands
        // screens use request code 52, so returning from them with RESULT_OK reloads the header.
        if (view.getId() == R.id.cl_user_info) {
            //个人信息
            Intent intent = UserInfoActivity.newIndexIntent(mActivity);
            startActivityForResult(intent, 52);
        } else if (view.getId() == R.id.item_book_order_info) {
            //订单
            ARouterHub.Utils.toActivity("/pay/BookOrderInfoActivity");
        } else if (view.getId() == R.id.miv_payee) {
            //收款方
            if (!UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "601_2")) {
                startActivity(CustomerActivity.newIndexIntent(mActivity));
            }
        } else if (view.getId() == R.id.miv_product) {
            //商品
            if (!UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "401_2")) {
                Intent intent = ARouterHub.Utils.getIntent(mActivity, "/scm/ProductMgrActivity");
                startActivityForResult(intent, 52);
            }
        } else if (view.getId() == R.id.miv_project) {
            //项目
            if (!UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "603_2")) {
                startActivity(ProjectActivity.newIndexIntent(mActivity));
            }
        } else if (view.getId() == R.id.miv_note) {
            //笔记
            if (!UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "605_2")) {
                startActivity(NotesListActivity.newIndexIntent(mActivity));
            }
        } else if (view.getId() == R.id.miv_department) {
            //部门
            if (!UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "607_2")) {
                startActivity(DepartmentActivity.newIndexIntent(mActivity));
            }
        } else if (view.getId() == R.id.miv_user_permission) {
            //人员授权
            if (!UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "803_1")) {
                startActivity(StaffListActivity.newIndexIntent(mActivity, UserInfo.getInstance().getBook()));
            }
        } else if (view.getId() == R.id.miv_book_manager) {
            //账套管理
            startActivity(BookManagerActivity.newIndexIntent(mActivity));
        } else if (view.getId() == R.id.miv_feng_zhang) {
            //封账
            if (!UserManager.getInstance().isNoBookFuncs(mActivity, "609")) {
                startActivity(FengZhangActivity.newIndexIntent(mActivity));
            }
        } else if (view.getId() == R.id.miv_evaluate) {
            //评价
            Intent intent = AppUtil.getMarketIntent(mActivity);
            BizIntentUtil.startActivity(mActivity, intent);
        } else if (view.getId() == R.id.b_kefu_center) {
            //客服中心
            startActivity(CustomerServiceActivity.newIndexIntent(mActivity));
        } else if (view.getId() == R.id.b_help_center) {
            //webview帮助
            startActivity(HelperCenterActivity.newInstance(mActivity, CloudApi.BASE_PORTAL_URL + "/questions.html?product=tiger"));
        } else if (view.getId() == R.id.b_to_pay) {
            //记账圈
            EventUtil.onEvent(mActivity, "zw_mine_community");
            ARouterHub.Utils.toActivity("/zhangYou/CircleServiceActivity");
            // Stores the current time in milliseconds, as a string, as the last time the circle
            // was opened.
            SpUtil.putUserKeyValue(SpUtil.Key.TOPIC_LAST_TIME, String.valueOf(System.currentTimeMillis()));
            // Sending false reaches this fragment's own sticky subscriber, which clears the unread
            // marker on the circle entry.
            RxBus.getInstance().send(new EventZhangYouCircleMsg(false));
        } else if (view.getId() == R.id.miv_more_setting) {
            //更多设置
            Intent intent = MoreSettingActivity.newIndexIntent(mActivity);
            startActivityForResult(intent, 52);
        } else if (view.getId() == R.id.miv_experience) {
            //体验老虎
            if (mTigerGuideDialog == null) {
                mTigerGuideDialog = TigerGuideDialog.newInstance();
            }
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                mTigerGuideDialog.show(fm, "tigerGuide");
            }
        } else if (view.getId() == R.id.ll_new_hands) {
            //新手引导
            EventUtil.onEvent(mActivity, "zw_homepage_gettingstarted");
            Postcard postcard = ARouterHub.Utils.getPostcard("/tally/NewHandsActivity");
            Intent intent = ARouterHub.Utils.getIntent(mActivity, postcard);
            startActivityForResult(intent, 52);
        } else if (view.getId() == R.id.miv_invite) {
            EventUtil.onEvent(mActivity, "zw_mine_share");
            Intent intent = InviteH5Activity.newIndexIntent(mActivity);
            startActivity(intent);
        } else if (view.getId() == R.id.b_center) {
            Postcard postcard = ARouterHub.Utils.getPostcard("/pay/ExpansionCenterActivity");
            Intent intent = ARouterHub.Utils.getIntent(mActivity, postcard);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results for codes 52 and 14 are handled here; every other result goes to
        // the base class.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 52) {
                loadData();
            } else if (requestCode == 14) {
                // For code 14 the result must carry a Serializable CommonItem under "data", and
                // its name is shown as a toast.
                CommonItem commonItem = (CommonItem) data.getSerializableExtra("data");
                ToastUtil.toast(commonItem.getName().toString());
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
