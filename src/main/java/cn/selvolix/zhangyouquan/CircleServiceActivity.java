/*
 * Hosts a community screen whose page fragments sit in a pager that the title bar switches, not
 * swiping. The pages are featured at 0, an optional course page, Q&A and a 结税步贴 page. The global
 * config decides whether the course page exists, and that flag shifts every later index, so
 * initZhangYouViewPager, the refresh listener and callBack must keep the same order. One
 * SmartRefreshLayout is shared: pages receive it through setRefresh, and a pull routes to the
 * current page's loadData. Once location permission is granted, the city for the device position
 * is looked up off the main thread and shown in the location text view.
 */
package cn.selvolix.zhangyouquan;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.contract.banner.GlobalBannerContract;
import cn.selvolix.commonbiz.widget.BannerViewContainer;
import cn.selvolix.commonbiz.widget.NoScrollViewPager;
import cn.selvolix.customlib.bean.GlobalConfig;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.RefreshHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.ui.adapter.FragmentAdapter;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.LocationUtils;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.liuyan.LiuYanActivity;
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

public class CircleServiceActivity extends BaseActivity implements CustomOnClickCallBack<String>, View.OnClickListener {
    private TextView mTvDingWei;
    private AlphaTextView mAtvLiuYan;
    private TitleBarLayout mTbl;
    private BannerViewContainer mConvenientBanner;
    private NoScrollViewPager mViewPager;

    private ZhangWangJingXuanFragment mZhangWangJingXuanFragment;
    private CircleWenDaFragment mCircleWenDaFragment;
    private JieShuiBuTieFragment mJieShuiBuTieFragment;
    private CircleKeChengFragment mCircleKeChengFragment;
    /**
     * Pages in pager order. The list is cleared and refilled on each initZhangYouViewPager run, so
     * a page is never added twice.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentAdapter mMAdapter;
    private PermissionHelper mPermissionHelper;
    /**
     * Shared pull-to-refresh container, handed to the pages through setRefresh.
     */
    public SmartRefreshLayout mRefresh;
    /**
     * True unless the config status is exactly "0", so a null status also shows the course page.
     * When true the pager has four pages, otherwise three.
     */
    private boolean mKeChengBtnIsShow;
    /**
     * Tags the title bar passes to callBack; each selects a pager index.
     */
    public final static String WEN_DA = "wd";
    public final static String JING_XUAN = "jx";
    public final static String JIE_SHUI = "js";
    public final static String KE_CHENG = "kc";

    /**
     * Returns a new CircleServiceFragment with an empty argument bundle; it neither starts nor
     * refers to this activity.
     */
    public static CircleServiceFragment newInstance() {
        Bundle args = new Bundle();
        CircleServiceFragment fragment = new CircleServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state before super.onCreate keeps the fragment manager from
        // restoring old page fragments, so the pager can be built from new instances.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_circle_service);
        // Computed before initView because both the title bar and the pager setup read it.
        mKeChengBtnIsShow = !TextUtils.equals("0", GlobalConfig.getInstance().getChengxieOpenStatus());

        // Order matters: initView creates the views, the refresh layout and the permission helper
        // that the later steps use.
        initView();
        initEvent();
        initZhangYouViewPager(savedInstanceState);
        getDingWei(savedInstanceState);
    }

    private void initView() {
        mTvDingWei = (TextView) findViewById(R.id.tv_dingwei);
        mAtvLiuYan = (AlphaTextView) findViewById(R.id.atv_liuyan);
        mTbl = (TitleBarLayout) findViewById(R.id.tbl);
        mConvenientBanner = (BannerViewContainer) findViewById(R.id.zyq_banner_view_container);
        mViewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        mRefresh = findViewById(R.id.refresh);
        RefreshHelper.setStyleBgWhite(mRefresh);
        // Only pull-to-refresh is used here; load-more is off, which is why onLoadMore stays
        // empty.
        mRefresh.setEnableLoadMore(false);

        findViewById(R.id.atv_close).setOnClickListener(this);
        // Title bar taps come back through callBack(String) with one of the tag constants.
        mTbl.setCallBack(this);
        mTbl.setKeChengBtnIsShow(mKeChengBtnIsShow);
        mPermissionHelper = new PermissionHelper(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.atv_close) {
            finish();
        } else if (v.getId() == R.id.atv_liuyan) {
            startActivity(LiuYanActivity.newIndexIntent(mActivity));
        }
    }

    /**
     * Requests coarse and fine location. The listener runs once the helper handles the result
     * forwarded from onRequestPermissionsResult.
     */
    private void getDingWei(Bundle savedInstanceState) {
        mPermissionHelper.requestPermissions(getString(R.string.permissions_are_required_read_location), new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                Observable<String[]> observable = Observable.create(new ObservableOnSubscribe<String[]>() {
                    @Override
                    public void subscribe(ObservableEmitter<String[]> emitter) {
                        // Runs on an io thread because of subscribeOn below. A position of "0","0"
                        // counts as unknown and emits two empty names, so the city text is
                        // cleared. Otherwise both coordinates are parsed and resolved to
                        // {province, city}. A non-numeric coordinate throws here, and RxJava sends
                        // that to the error consumer.
                        String[] locations = LocationUtils.getInstance().getLocations(mActivity);
                        if (TextUtils.equals("0", locations[0]) && TextUtils.equals("0", locations[1])) {
                            emitter.onNext(new String[]{"", ""});
                        } else {
                            String[] strings = new String[]{LocationUtils.getInstance().provinceAddress(mActivity, Double.parseDouble(locations[0]), Double.parseDouble(locations[1])),
                                    LocationUtils.getInstance().cityAddress(mActivity, Double.parseDouble(locations[0]), Double.parseDouble(locations[1]))};
                            emitter.onNext(strings);
                        }
                        emitter.onComplete();
                    }
                });

                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(String[] data) throws Exception {
                        // Runs on the main thread and shows only the city name at index 1.
                        mTvDingWei.setText(data[1]);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
            }

            @Override
            public void doAfterDenied(String... permission) {
                SystemUtil.permissionDeniedTip(mActivity, "");
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * On a fresh start this creates pages in the fixed order featured, course (only if shown),
     * Q&A, 结税步贴. Otherwise it reuses the fragments the manager already holds, in the manager's
     * order, and rebinds the shared refresh layout. The titles list stays empty.
     */
    private void initZhangYouViewPager(Bundle savedInstanceState) {
        mConvenientBanner.loadData(GlobalBannerContract.P.getZhangYouQuanBanners());
        ArrayList<String> titles = new ArrayList<>();
        mFragments.clear();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            mZhangWangJingXuanFragment = ZhangWangJingXuanFragment.newInstance();
            mZhangWangJingXuanFragment.setRefresh(mRefresh);
            mFragments.add(mZhangWangJingXuanFragment);

            if (mKeChengBtnIsShow) {
                mCircleKeChengFragment = CircleKeChengFragment.newInstance();
                mCircleKeChengFragment.setRefresh(mRefresh);
                mFragments.add(mCircleKeChengFragment);//课程
            }

            mCircleWenDaFragment = CircleWenDaFragment.newInstance();
            mCircleWenDaFragment.setRefresh(mRefresh);
            mFragments.add(mCircleWenDaFragment);

            mJieShuiBuTieFragment = JieShuiBuTieFragment.newInstance();
            // This page never gets the refresh layout, and the refresh listener only finishes the
            // refresh when it is shown.
            mFragments.add(mJieShuiBuTieFragment);
        } else {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ZhangWangJingXuanFragment) {
                    ZhangWangJingXuanFragment childFragment = (ZhangWangJingXuanFragment) fragment;
                    childFragment.setRefresh(mRefresh);
                }
                if (fragment instanceof CircleKeChengFragment) {
                    CircleKeChengFragment childFragment = (CircleKeChengFragment) fragment;
                    childFragment.setRefresh(mRefresh);
                }
                if (fragment instanceof CircleWenDaFragment) {
                    CircleWenDaFragment childFragment = (CircleWenDaFragment) fragment;
                    childFragment.setRefresh(mRefresh);
                }
                mFragments.add(fragment);
            }
        }
        mMAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, titles);
        mViewPager.setAdapter(mMAdapter);
        // The limit is the page count minus one (3 of 4, or 2 of 3), so every page stays attached
        // and the index lookups in onRefresh find existing fragments.
        mViewPager.setOffscreenPageLimit(mKeChengBtnIsShow ? 3 : 2);
        mViewPager.setNoScroll(true);//去除滑动切换效果
        // After recreation the refresh layout is rebound by position, with the same layout
        // onRefresh uses: featured at 0, then course at 1 and Q&A at 2 when the course page
        // exists, otherwise Q&A at 1.
        if (savedInstanceState != null && mMAdapter.getRegisteredFragments().size() != 0) {
            mMAdapter.getFragment(0, ZhangWangJingXuanFragment.class).setRefresh(mRefresh);
            if (mKeChengBtnIsShow) {
                mMAdapter.getFragment(1, CircleKeChengFragment.class).setRefresh(mRefresh);
                mMAdapter.getFragment(2, CircleWenDaFragment.class).setRefresh(mRefresh);
            } else {
                mMAdapter.getFragment(1, CircleWenDaFragment.class).setRefresh(mRefresh);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    private void initEvent() {
        mAtvLiuYan.setOnClickListener(this);
        // 全局下拉刷新
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Routes a pull to the visible page. Example: with the course page hidden and item
                // 1 selected, the Q&A list reloads. On the 结税步贴 page, or at any other index, the
                // refresh is finished at once so the indicator does not stay up.
                if (mKeChengBtnIsShow) {
                    int currentItem = mViewPager.getCurrentItem();
                    switch (currentItem) {
                        case 0://掌友精选
                            mMAdapter.getFragment(0, ZhangWangJingXuanFragment.class).loadData(2);
                            break;
                        case 1://课程
                            mMAdapter.getFragment(1, CircleKeChengFragment.class).loadData(2);
                            break;
                        case 2://掌友问答
                            // Q&A reloads through its inner list fragment rather than through
                            // itself.
                            mMAdapter.getFragment(2, CircleWenDaFragment.class).getZhangYouWenDaListFragment().loadData(2);
                            break;
                        case 3://结税步贴
                        default:
                            mRefresh.finishRefresh();
                            break;
                    }
                } else {
                    int currentItem = mViewPager.getCurrentItem();
                    switch (currentItem) {
                        case 0://掌友精选
                            mMAdapter.getFragment(0, ZhangWangJingXuanFragment.class).loadData(2);
                            break;
                        case 1://掌友问答
                            mMAdapter.getFragment(1, CircleWenDaFragment.class).getZhangYouWenDaListFragment().loadData(2);
                            break;
                        case 2://结税步贴
                        default:
                            mRefresh.finishRefresh();
                            break;
                    }
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });
    }

    @Override
    public void callBack(String tag) {
        // Maps a title-bar tag to a pager index in the same order as the page list. KE_CHENG is
        // handled only when the course page exists; otherwise it does nothing, like any unknown
        // tag. tag must not be null, because switching on a null String throws
        // NullPointerException.
        if (mKeChengBtnIsShow) {
            switch (tag) {
                case WEN_DA:
                    mViewPager.setCurrentItem(2);
                    break;
                case JING_XUAN:
                    mViewPager.setCurrentItem(0);
                    break;
                case JIE_SHUI:
                    mViewPager.setCurrentItem(3);
                    break;
                case KE_CHENG:
                    // Choosing the course page is also reported as an analytics event.
                    EventUtil.onEvent(mActivity, "zw_community_class");
                    mViewPager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        } else {
            switch (tag) {
                case WEN_DA:
                    mViewPager.setCurrentItem(1);
                    break;
                case JING_XUAN:
                    mViewPager.setCurrentItem(0);
                    break;
                case JIE_SHUI:
                    mViewPager.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner rotates only while the screen is in the foreground; onPause stops it.
        mConvenientBanner.startTurning();
    }

    @Override
    public void onPause() {
        super.onPause();
        mConvenientBanner.stopTurning();
    }

    /**
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to the helper so the grant or deny callback set up in getDingWei
        // runs.
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
