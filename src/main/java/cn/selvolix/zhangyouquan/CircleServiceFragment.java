/*
 * Hosts a tab page with a location label, a rotating banner, shortcut rows that open service
 * screens, and a four-page pager whose first three pages share one pull-to-refresh layout.
 * onViewCreated runs initView, which finds the views and ends by calling getDingWei; that builds
 * the pager and its page fragments before asking for location permission, so the page fields exist
 * by the time initEvent wires the refresh listener. Title-bar choices arrive through callBack and
 * select the pager page, while a pull-to-refresh is forwarded to the visible page's loader. The
 * location lookup starts only after the permission result is passed back through
 * onRequestPermissionsResult.
 */
package cn.selvolix.zhangyouquan;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.contract.banner.GlobalBannerContract;
import cn.selvolix.commonbiz.ui.fragment.BaseTabFragment;
import cn.selvolix.commonbiz.widget.BannerViewContainer;
import cn.selvolix.commonbiz.widget.NoScrollViewPager;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.RefreshHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.ui.adapter.FragmentAdapter;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.LocationUtils;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.liuyan.LiuYanActivity;
import cn.selvolix.zhangyouquan.moreservice.MoreServiceActivity;
import cn.selvolix.zhangyouquan.moreservice.MoreServiceDetailActivity;
import cn.selvolix.zhangyouquan.vp.CircleWenDaFragment;
import cn.selvolix.zhangyouquan.vp.JieShuiBuTieFragment;
import cn.selvolix.zhangyouquan.vp.ZhangWangJingXuanFragment;
import cn.selvolix.zhangyouquan.vp.kecheng.CircleKeChengFragment;
import cn.selvolix.zhangyouquan.widget.TitleBarLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CircleServiceFragment extends BaseTabFragment implements View.OnClickListener, CustomOnClickCallBack<String> {
    private NoScrollViewPager mViewPager;

    private BannerViewContainer mConvenientBanner;
    private TitleBarLayout mTbl;
    private TextView mTvDingWei;
    private AlphaTextView mAtvLiuYan;

    /**
     * Pager pages in tab order, so indexes 0 to 3 line up with the cases in onRefresh and
     * callBack; initZhangYouViewPager clears and refills it.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Public, and handed to the first three pages through setRefresh, so they all share this one
     * refresh layout.
     */
    public SmartRefreshLayout mRefresh;
    private PermissionHelper mPermissionHelper;
    /**
     * Page fragments are kept as fields so the refresh listener can call the visible page's loader
     * directly.
     */
    private ZhangWangJingXuanFragment mZhangWangJingXuanFragment;
    private CircleWenDaFragment mCircleWenDaFragment;
    private CircleKeChengFragment mCircleKeChengFragment;
    private JieShuiBuTieFragment mJieShuiBuTieFragment;

    public static CircleServiceFragment newInstance() {
        Bundle args = new Bundle();
        CircleServiceFragment fragment = new CircleServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Sets a flag declared in the base tab fragment as a side effect of supplying the layout
        // id.
        isOpenForFragmentHiddenUmengStatistics = true;
        return R.layout.fragment_circle_service;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEvent(view);
    }

    private void initView(View view) {
        setStatusBarColor(R.color.white);
        setDarkMode();
        mTvDingWei = view.findViewById(R.id.tv_dingwei);
        mAtvLiuYan = view.findViewById(R.id.atv_liuyan);
        mConvenientBanner = view.findViewById(R.id.zyq_banner_view_container);
        mViewPager = view.findViewById(R.id.view_pager);
        mRefresh = view.findViewById(R.id.refresh);
        RefreshHelper.setStyleBgWhite(mRefresh);
        mRefresh.setEnableLoadMore(false);//是否启用上拉加载功能
        mTbl = view.findViewById(R.id.tbl);
        // Registers this fragment as the title bar's callback, so its tab choices arrive in
        // callBack.
        mTbl.setCallBack(this);
        mPermissionHelper = new PermissionHelper(this);
        // This call also builds the pager, and it must run before initEvent, whose refresh
        // listener dereferences the page fields.
        getDingWei();
    }

    private void initEvent(View view) {
        mAtvLiuYan.setOnClickListener(this);
        // Every shortcut view shares the one onClick, which tells them apart by view id.
        view.findViewById(R.id.tv_more_service).setOnClickListener(this);
        view.findViewById(R.id.rl_bishui).setOnClickListener(this);
        view.findViewById(R.id.rl_butie).setOnClickListener(this);
        view.findViewById(R.id.rl_caiwuguan).setOnClickListener(this);
        view.findViewById(R.id.rl_shebao).setOnClickListener(this);


        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh is routed to whichever page is showing; the fourth page (index 3) has no
                // loader, so the refresh is finished here straight away.
                switch (mViewPager.getCurrentItem()) {
                    case 0:
                        mZhangWangJingXuanFragment.loadData(2);
                        break;
                    case 1:
                        mCircleKeChengFragment.loadData(2);
                        break;
                    case 2:
                        // For the third page the loader belongs to a list fragment held inside
                        // CircleWenDaFragment, not to the page itself.
                        mCircleWenDaFragment.mZhangYouWenDaListFragment.loadData(2);
                        break;
                    default:
                        refreshLayout.finishRefresh();
                        break;
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id not matched below, so a tap on an unknown view starts nothing.
        Intent intent = null;
        int i = v.getId();
        if (i == R.id.atv_liuyan) {
            intent = LiuYanActivity.newIndexIntent(mActivity);
        } else if (i == R.id.tv_more_service) {//其它服务
            intent = MoreServiceActivity.newIndexIntent(mActivity);
        } else if (i == R.id.rl_bishui) {
            // The four shortcut rows open the same detail screen, each passing its own fixed code
            // string unchanged.
            intent = MoreServiceDetailActivity.newIndexIntent(mActivity, "1");
        } else if (i == R.id.rl_butie) {
            intent = MoreServiceDetailActivity.newIndexIntent(mActivity, "4");
        } else if (i == R.id.rl_caiwuguan) {
            intent = MoreServiceDetailActivity.newIndexIntent(mActivity, "2");
        } else if (i == R.id.rl_shebao) {
            intent = MoreServiceDetailActivity.newIndexIntent(mActivity, "6");
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    private void initZhangYouViewPager() {
        // Banner data is loaded from the global banner contract before the pages are built.
        mConvenientBanner.loadData(GlobalBannerContract.P.getZhangYouQuanBanners());

        // The titles list stays empty, so the adapter gets no page titles.
        List<String> vpTitle = new ArrayList<>();
        // Cleared first so a repeat call replaces the four pages instead of appending four more.
        mFragments.clear();
        mZhangWangJingXuanFragment = ZhangWangJingXuanFragment.newInstance();
        mZhangWangJingXuanFragment.setRefresh(mRefresh);
        mFragments.add(mZhangWangJingXuanFragment);

        mCircleKeChengFragment = CircleKeChengFragment.newInstance();
        mCircleKeChengFragment.setRefresh(mRefresh);
        mFragments.add(mCircleKeChengFragment);

        mCircleWenDaFragment = CircleWenDaFragment.newInstance();
        mCircleWenDaFragment.setRefresh(mRefresh);
        mFragments.add(mCircleWenDaFragment);

        mJieShuiBuTieFragment = JieShuiBuTieFragment.newInstance();
        // The fourth page gets no refresh layout, which matches onRefresh finishing the refresh
        // itself for index 3.
        mFragments.add(mJieShuiBuTieFragment);

        FragmentAdapter tabPagerAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, vpTitle);
        mViewPager.setAdapter(tabPagerAdapter);
        // With four pages, a limit of 3 keeps every other page alive from any current page; from
        // index 0, pages 1 to 3 are all retained, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(3);
        // Page changes are made by callBack through setCurrentItem.
        mViewPager.setNoScroll(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing a hidden fragment does not run onViewCreated again, so the status-bar dark
            // mode is reapplied each time this tab becomes visible.
            setDarkMode();
        }
    }

    //定位
    private void getDingWei() {
        initZhangYouViewPager();
        mPermissionHelper.requestPermissions(getString(R.string.permissions_are_required_read_location), new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                Observable
                        .create(new ObservableOnSubscribe<String[]>() {
                            @Override
                            public void subscribe(ObservableEmitter<String[]> subscriber) {
                                // The lookup and both address resolutions run on Schedulers.io(),
                                // and only the result is delivered on the main thread, where the
                                // TextView is touched.
                                String[] locations = LocationUtils.getInstance().getLocations(mActivity);
                                // A reading of "0" for both entries counts as no fix, and two
                                // empty strings are emitted, which clears the label. Any other
                                // pair is parsed as two doubles; a non-numeric value throws, and
                                // RxJava routes an exception thrown inside create to the error
                                // consumer.
                                if (TextUtils.equals("0", locations[0]) && TextUtils.equals("0", locations[1])) {
                                    //没有获取到定位信息
                                    subscriber.onNext(new String[]{"", ""});
                                } else {
                                    String province = LocationUtils.getInstance().provinceAddress(mActivity, Double.parseDouble(locations[0]), Double.parseDouble(locations[1]));
                                    String city = LocationUtils.getInstance().cityAddress(mActivity, Double.parseDouble(locations[0]), Double.parseDouble(locations[1]));
                                    // Array order is province, then city.
                                    subscriber.onNext(new String[]{province, city});
                                }
                                subscriber.onComplete();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String[]>() {
                            @Override
                            public void accept(String[] location) throws Exception {
                                // Only the city at index 1 is shown.
                                mTvDingWei.setText(location[1]);
                            }
                        }, new Consumer<Throwable>() {
                            // Errors from the lookup or the parsing end here and are ignored, so
                            // the label keeps its previous text.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
            }

            @Override
            public void doAfterDenied(String... permission) {
                // On denial only a tip is shown, and the location label is left unset.
                SystemUtil.permissionDeniedTip(mActivity, "");
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void callBack(String data) {
        // Maps title-bar keys to pages 0 to 3. "kc" also records an event before switching, and
        // any other key is ignored. A null key would throw NullPointerException from the String
        // switch.
        switch (data) {
            case "jx":
                mViewPager.setCurrentItem(0);
                break;
            case "kc":
                EventUtil.onEvent(mActivity, "zw_community_class");
                mViewPager.setCurrentItem(1);
                break;
            case "wd":
                mViewPager.setCurrentItem(2);
                break;
            case "js":
                mViewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner rotates only while resumed, and onPause stops it again.
        mConvenientBanner.startTurning();
    }

    @Override
    public void onPause() {
        super.onPause();
        mConvenientBanner.stopTurning();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to the helper that issued the request in getDingWei, so its listener can
        // receive the result.
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
