package cn.selvolix.customlib.ui.activity;

import android.view.View;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.customlib.widget.LoadingLayout;

/**
 * A screen whose content loads in one request. The subclass starts the request in loadData (which
 * the reload buttons of loading_layout call again); the presenter reports through the
 * ILoadingView callbacks, which switch loading_layout between loading, content and error.
 */
public abstract class BaseLoadingActivity<P extends BaseLoadingPresenter> extends BaseMvpActivity<P> implements ILoadingView {

    @Override
    protected void baseInitView() {
        super.baseInitView();
        if (mLoadingLayout != null) {
            mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    loadData();
                }

                @Override
                public void emptyOnReload(View v) {
                    loadData();
                }
            });
        }
    }

    /**
     * Starts the request for the screen's content.
     */
    protected abstract void loadData();

    @Override
    public void onLoadStart() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        }
    }

    @Override
    public void onLoadSuccess() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
    }

    @Override
    public void onLoadFail() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.ERROR);
        }
    }
}
