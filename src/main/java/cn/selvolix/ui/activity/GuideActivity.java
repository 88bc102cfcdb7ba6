/*
 * Shows a three-page image pager as an onboarding screen and sends a show event per page and a
 * click event for the page current when the button is tapped. The button hands the
 * PermissionHelper to the GuideContract presenter to start quick login. The presenters then call
 * back through the view interfaces to route to the login screen, the main screen or the book
 * picker. Each route quits quick login and finishes this activity. Permission results are
 * forwarded to the same helper the presenter received.
 */
package cn.selvolix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.R;
import cn.selvolix.contract.GuideContract;
import cn.selvolix.customlib.bean.LoginBean;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.appStore.AppStoreStrategyFactory;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.lib_login_logic.presenter.LoginPresenter;
import cn.selvolix.lib_login_logic.view.ILoginView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuideActivity extends BaseMvpActivity<GuideContract.P>
        implements View.OnClickListener, GuideContract.View, ILoginView {
    private List<View> list_pages;
    private ViewPager pager;
    private Button btnGuide;
    private LoginPresenter mLoginPresenter;
    private PermissionHelper mPermissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.account_guide_acitivity);
        setSwipeBackEnable(false);
        mPermissionHelper = new PermissionHelper(this);
        pager = (ViewPager) findViewById(R.id.pager);
        // With three pages, a limit of two on each side keeps every page attached from any
        // position; from page 0, pages 1 and 2 are both in range.
        pager.setOffscreenPageLimit(2);
        btnGuide = (Button) findViewById(R.id.btn_guide);
        btnGuide.setOnClickListener(this);

        // The order here fixes indices 0, 1 and 2, which onClick and onPageSelected map to the
        // triplepage1 to triplepage3 events; a fourth page would send no event.
        list_pages = new ArrayList<View>();
        list_pages.add(page(R.drawable.bg_guide_1));
        list_pages.add(page(R.drawable.bg_guide_2));
        list_pages.add(page(R.drawable.bg_guide_3));

        pager.setAdapter(new MyAdapter());
        pager.addOnPageChangeListener(changeListener);

        // Page-change listeners are not told about the page shown first, so its show event is sent
        // here once.
        EventUtil.onEvent(mActivity, "zw_triplepage1_show");
    }

    @Override
    protected void setDarkStatus() {
        StatusBarUtil.setColorForSwipeBack(this, ContextCompat.getColor(mActivity, R.color.white), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to the same helper that onClick passes to the presenter, so that helper sees
        // the outcome of requests made through this activity.
        if (mPermissionHelper != null) {
            mPermissionHelper.handleRequestPermissionsResult(
                    requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds one full-screen page that crops the drawable to fill the pager.
     */
    private ImageView page(int id) {
        ImageView page = new ImageView(this);
        page.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setImageResource(id);
        return page;
    }

    // 是否开启一键登录
    private boolean isOpenQuickLogin() {
        // Reads the channel from the app's metadata, picks the store strategy for that channel and
        // asks it whether guide-page quick login is on.
        return AppStoreStrategyFactory.getStrategy(AppUtil.getMetaDataChannel(this)).isOpenGuidePageQuickLogin();
    }


    @Override
    public void onClick(View v) {
        // The click event is chosen by the current page before the view check, so the event name
        // follows the page, not the view.
        int index = pager.getCurrentItem();

        if (index == 0) {
            EventUtil.onEvent(mActivity, "zw_triplepage1_click");
        } else if (index == 1) {
            EventUtil.onEvent(mActivity, "zw_triplepage2_click");
        } else if (index == 2) {
            EventUtil.onEvent(mActivity, "zw_triplepage3_click");
        }

        if (v.getId() == R.id.btn_guide) {
            // Only the guide button starts quick login.
            mPresenter.initQuickLogin(mPermissionHelper);
        }

    }

    //进入登录或注册
    @Override
    public void intoLoginPage() {
        quitQuickLoginActivity();
        // The last argument is true only when the channel's strategy turns guide-page quick login
        // off.
        ARouterHub.Utils.toLoginActivity(mActivity, "msg_code_login", !isOpenQuickLogin());
        finish();
    }

    private void quitQuickLoginActivity() {
        mPresenter.quitLogin();
    }

    @Override
    public void hideLoading() {
        hideDialog();
    }

    @Override
    public void showLoading() {
        showDialog(getString(R.string.loading));
    }

    @Override
    public void onNeedRandCode() {
        intoLoginPage();
    }

    @Override
    public void doQuickLoginSuccess(HashMap<String, Object> params, LoginBean response) {
        // Created on the first successful quick login and reused after that, attached to this
        // activity as its login view.
        if (mLoginPresenter == null) {
            mLoginPresenter = new LoginPresenter();
            mLoginPresenter.attachView(this, this);
        }
        mLoginPresenter.handleLoginSuccessData(params, response);
    }

    @Override
    public void onLoginError() {
        intoLoginPage();
    }

    @Override
    public void onOpenSuccess() {
        quitQuickLoginActivity();
        this.startActivity(ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/app/MainActivity")));
        this.finish();
    }

    @Override
    public void onOpenFail() {
        // A failed open takes the same path as onPickBook, to the book picker.
        onPickBook();
    }

    @Override
    public void onPickBook() {
        // Every exit quits the presenter's quick login before starting the next screen and
        // finishing this one.
        quitQuickLoginActivity();
        this.startActivity(ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/pick/PickBookActivity")));
        this.finish();
    }

    /**
     * Each position maps to one fixed view from list_pages: instantiateItem attaches that view and
     * returns it as the key that isViewFromObject compares by identity, and destroyItem detaches
     * it so it can be attached again later.
     */
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list_pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list_pages.get(position));
            return list_pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list_pages.get(position));
        }
    }

    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                EventUtil.onEvent(mActivity, "zw_triplepage1_show");
            } else if (position == 1) {
                EventUtil.onEvent(mActivity, "zw_triplepage2_show");
            } else if (position == 2) {
                EventUtil.onEvent(mActivity, "zw_triplepage3_show");
            }
        }
    };

}
