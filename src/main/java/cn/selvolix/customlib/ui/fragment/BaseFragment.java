/*
 * Base fragment that inflates the layout from getLayoutId, locks the host activity to portrait,
 * owns a lazily created loading dialog and logs lifecycle steps. Lazy loading joins two signals:
 * onViewCreated sets viewCreate and setUserVisibleHint sets fragmentIsVisible. Each then calls
 * visible(), which fires fragmentVisible and the first getLazyData only once both are true.
 * Subclasses override getLayoutId, getLazyData, fragmentVisible, inVisible and getMenuResId.
 * onDestroyView runs detachView, which hides the dialog.
 */
package cn.selvolix.customlib.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.selvolix.customlib.helper.LoadingDialogHelper;

import com.orhanobut.logger.Logger;

public class BaseFragment extends Fragment {
    /**
     * Uses the runtime class, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getCanonicalName();
    // 是否需要重新获取数据
    public boolean isRefreshData = false;
    /**
     * Set in onAttach. showDialog builds the dialog helper from it, so dialogs need the fragment
     * to be attached first.
     */
    public Activity mActivity;
    private LoadingDialogHelper mLoadingDialogHelper;
    protected boolean fragmentIsVisible;
    protected boolean viewCreate;
    protected Bundle mSavedInstanceState;
    /**
     * Cleared the first time visible() loads data, so the first-load branch runs once per
     * instance.
     */
    public boolean isFirstEntry = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        mActivity = (Activity) context;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    private void setContent(@LayoutRes int layoutId, LayoutInflater inflater, ViewGroup container) {
        mContentView = inflater.inflate(layoutId, container, false);
        // Returning true consumes every touch that reaches the root view, so taps on empty areas
        // are not passed to views beneath it.
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContent(getLayoutId(), inflater, container);
        Log.d(TAG, "onCreateView");
        Logger.t("跳转").i(TAG);
        return mContentView;
    }

    /**
     * Returns 0 here, so a subclass must return a real layout resource for onCreateView to
     * inflate.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected View mContentView;

    public void showDialog(String message) {
        // Created on first use and then reused, so repeated calls share one dialog.
        if (mLoadingDialogHelper == null) {
            mLoadingDialogHelper = new LoadingDialogHelper(mActivity);
        }
        mLoadingDialogHelper.showDialog(message);
    }

    public void hideDialog() {
        if (mLoadingDialogHelper != null) {
            mLoadingDialogHelper.dismissDialog();
        }
    }

    public void setLazyRefresh(boolean isRefreshData) {
        this.isRefreshData = isRefreshData;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        viewCreate = true;
        visible();
    }

    protected void visible() {
        // Example: if the hint arrives true before the view exists, this does nothing.
        // onViewCreated then calls visible() again, and the first load happens there.
        if (fragmentIsVisible && viewCreate) {
            fragmentVisible();
        }
        // 第一加载数据
        if (fragmentIsVisible && viewCreate && isFirstEntry) {
            isFirstEntry = false;
            getLazyData();
        } else if (isRefreshData) {
            // 重新获取数据
            isRefreshData = false;
            // When the first-load condition fails, a refresh flag set through setLazyRefresh
            // triggers one reload and is cleared. This branch does not check visibility or view
            // state.
            getLazyData();
        }
    }

    protected void fragmentVisible() {

    }

    protected void getLazyData() {

    }

    protected void inVisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each hint change re-runs visible() or inVisible(). A true hint repeats fragmentVisible
        // every time but loads data only on first entry or when a refresh is pending.
        if (getUserVisibleHint()) {
            fragmentIsVisible = true;
            visible();
        } else {
            fragmentIsVisible = false;
            inVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(TAG, "onViewStateRestored");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclasses extend detachView to release their own resources as the view is destroyed.
        detachView();
        Log.d(TAG, "onDestroyView");
    }

    protected void detachView() {
        hideDialog();
        Log.d(TAG, "detachView");
    }

    protected int getMenuResId() {
        // -1 means no menu. onCreateOptionsMenu inflates only other values, and Android calls it
        // only after setHasOptionsMenu(true).
        return -1;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getMenuResId() != -1) {
            inflater.inflate(getMenuResId(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
}
