package cn.selvolix.customlib.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.helper.LoadingDialogHelper;
import cn.selvolix.customlib.util.StatusBarUtil;

import com.orhanobut.logger.Logger;

/**
 * Base of every screen.
 * <p>
 * setContent sets the layout and, when the layout holds a Toolbar with id toolbar, makes it the
 * action bar with a back arrow; the title shown is the activity title (setTitle). The menu comes
 * from getMenuResId. showDialog/hideDialog drive one loading dialog, and detachView runs from
 * onDestroy so subclasses release what they hold there.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Key under which the fragment manager state sits inside the saved-state registry bundle.
     */
    private static final String SAVED_STATE_REGISTRY_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    private static final String FRAGMENTS_TAG = "android:support:fragments";
    /**
     * A second tap on the same spot within this time is dropped.
     */
    private static final long FAST_CLICK_INTERVAL = 300;

    protected final String mTag = getClass().getSimpleName();

    public BaseActivity mActivity;
    protected Toolbar mToolbar;

    /**
     * When true, fragments saved with the instance state are dropped before super.onCreate, so a
     * recreated screen builds its fragments anew. Set it before super.onCreate to change it.
     */
    protected boolean mClearFragmentCache;

    /**
     * Marks the screen from which the user leaves the app (the main screen sets it). The base only
     * keeps the flag.
     */
    protected boolean isLeave;

    /**
     * Drops a second tap that lands on the same spot within FAST_CLICK_INTERVAL, so one button is
     * not triggered twice by a double tap.
     */
    public boolean isOpenFastClickIntercept = true;

    private boolean mSwipeBackEnable = true;
    private LoadingDialogHelper mLoadingDialogHelper;

    private long mLastDownTime;
    private float mLastDownX;
    private float mLastDownY;
    private boolean mDropGesture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (mClearFragmentCache && savedInstanceState != null) {
            Bundle registryState = savedInstanceState.getBundle(SAVED_STATE_REGISTRY_KEY);
            if (registryState != null) {
                registryState.remove(FRAGMENTS_TAG);
            }
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
        mActivity = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Logger.t("跳转").i(mTag);
    }

    /**
     * Sets the layout and wires its toolbar.
     */
    protected void setContent(@LayoutRes int layoutResID) {
        setContentView(layoutResID);
        onContentSet();
    }

    /**
     * Same as setContent(int) for a view that is already inflated.
     */
    protected void setContent(View view) {
        setContentView(view);
        onContentSet();
    }

    private void onContentSet() {
        setDarkStatus();
        setSoftInputModel();
        initToolbar();
    }

    /**
     * Makes the layout's toolbar the action bar, with the back arrow shown.
     */
    protected void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Hides the toolbar's back arrow, for screens that must not be left that way.
     */
    protected void setNoneUpIndicator() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Status bar style of the screen: the primary colour by default.
     */
    protected void setDarkStatus() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * The keyboard stays closed when the screen opens and the layout resizes above it.
     */
    protected void setSoftInputModel() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Whether the screen may be closed by a swipe from the edge. No swipe-back layout is part of
     * this build, so the value is only kept.
     */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return mSwipeBackEnable;
    }

    /**
     * Menu of the screen, or -1 for none.
     */
    public int getMenuResId() {
        return -1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuResId() != -1) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showDialog(String message) {
        if (mLoadingDialogHelper == null) {
            mLoadingDialogHelper = new LoadingDialogHelper(this);
        }
        mLoadingDialogHelper.showDialog(message);
    }

    public void hideDialog() {
        if (mLoadingDialogHelper != null) {
            mLoadingDialogHelper.dismissDialog();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isOpenFastClickIntercept && isFastClick(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True for every event of a gesture that starts on the spot of the previous tap within
     * FAST_CLICK_INTERVAL; other gestures pass.
     */
    private boolean isFastClick(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            long now = SystemClock.uptimeMillis();
            int slop = ViewConfiguration.get(this).getScaledTouchSlop();
            mDropGesture = now - mLastDownTime < FAST_CLICK_INTERVAL
                    && Math.abs(ev.getX() - mLastDownX) < slop
                    && Math.abs(ev.getY() - mLastDownY) < slop;
            if (!mDropGesture) {
                mLastDownTime = now;
                mLastDownX = ev.getX();
                mLastDownY = ev.getY();
            }
            return mDropGesture;
        }
        boolean drop = mDropGesture;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDropGesture = false;
        }
        return drop;
    }

    @Override
    protected void onDestroy() {
        detachView();
        super.onDestroy();
    }

    /**
     * Runs from onDestroy; subclasses release presenters and views here and call super.
     */
    protected void detachView() {
        hideDialog();
        Log.d(mTag, "detachView");
    }
}
