/*
 * Keeps the status bar colour and text mode each tab page asks for, and reapplies them whenever
 * the page is shown again, because all tabs draw into one shared window. While a page is hidden,
 * its setters only record the value. When the page is shown, onHiddenChanged replays the stored
 * colour and then the stored mode. When the statistics flag is on, each hide ends a page record
 * and each show starts one, both under the simple class name.
 */
package cn.selvolix.commonbiz.ui.fragment;

import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.StatusBarUtil;

import com.umeng.analytics.MobclickAgent;

/**
 * MainActivity 底部各个 tab 的页面。几个 tab 共用一个窗口，各自要的状态栏不同（首页蓝底白字，
 * 报表白底黑字……），所以页面记下自己设过的状态栏颜色和文字模式，切回来（onHiddenChanged(false)）
 * 时重新设一遍。
 * setLightMode()：浅色（白色）状态栏文字，配深色状态栏；setDarkMode()：深色文字，配浅色状态栏。
 * 子类把 isOpenForFragmentHiddenUmengStatistics 设为 true 时，切入/切出这个 tab 记一次页面统计。
 */
public class BaseTabFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    /**
     * 设过的状态栏颜色资源，0 表示没设过
     */
    private int mStatusBarColorRes;
    /**
     * null 表示没设过；true 深色文字，false 浅色文字
     */
    private Boolean mDarkMode;
    /**
     * 切换 tab（显示/隐藏）时是否记页面统计（页面名为类名）
     */
    protected boolean isOpenForFragmentHiddenUmengStatistics;

    /**
     * 状态栏设为这个颜色（颜色资源 id）
     */
    protected void setStatusBarColor(int colorRes) {
        // The value is recorded even while the page is hidden, so onHiddenChanged can replay it
        // later. A colorRes of 0 reads as never set.
        mStatusBarColorRes = colorRes;
        // Only the visible tab paints the shared status bar, so a hidden tab does not overwrite
        // the one on screen.
        if (mActivity != null && isVisibleTab()) {
            StatusBarUtil.setColor(mActivity, ContextCompat.getColor(mActivity, colorRes));
        }
    }

    /**
     * 状态栏文字用浅色（用于深色状态栏）
     */
    protected void setLightMode() {
        mDarkMode = false;
        applyMode();
    }

    /**
     * 状态栏文字用深色（用于浅色状态栏）
     */
    protected void setDarkMode() {
        mDarkMode = true;
        applyMode();
    }

    private void applyMode() {
        // There is nothing to apply before a mode has been chosen (null), while the page is
        // hidden, or when no activity is attached.
        if (mActivity == null || mDarkMode == null || !isVisibleTab()) {
            return;
        }
        // true (dark text) goes through StatusBarUtil.setLightMode. false clears the
        // light-status-bar flag, which exists only from API 23, so below M light text needs no
        // call at all.
        if (mDarkMode) {
            StatusBarUtil.setLightMode(mActivity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = mActivity.getWindow().getDecorView();
            // Only that one flag is cleared; the other system UI visibility bits of the decor view
            // are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private boolean isVisibleTab() {
        return !isHidden();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isOpenForFragmentHiddenUmengStatistics) {
            if (hidden) {
                // onPageEnd on hide and onPageStart on show use the same simple class name, so
                // each start is paired with its end.
                MobclickAgent.onPageEnd(getClass().getSimpleName());
            } else {
                MobclickAgent.onPageStart(getClass().getSimpleName());
            }
        }
        // Only on show: a stored colour of 0 is skipped, and applyMode itself does nothing when no
        // mode was ever chosen.
        if (!hidden) {
            if (mStatusBarColorRes != 0) {
                setStatusBarColor(mStatusBarColorRes);
            }
            applyMode();
        }
    }
}
