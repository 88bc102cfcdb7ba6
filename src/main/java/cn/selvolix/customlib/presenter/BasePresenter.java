/*
 * Holds the Context and view that a presenter works with, and gives subclasses string-resource
 * lookups.
 */
package cn.selvolix.customlib.presenter;

import android.content.Context;

import cn.selvolix.customlib.BaseApp;

public class BasePresenter<V> {

    public Context mContext;
    public V mView;

    /**
     * 绑定view，一般在初始化中调用
     */
    public void attachView(Context context, V mvpView) {
        // Both fields are public and stay null until this is called.
        mView = mvpView;
        mContext = context;
    }

    /**
     * 断开view，一般在onDestroy中调用
     */
    public void detachView(Context context) {
    }

    /**
     * Reads through BaseApp's context rather than mContext, so it also works before attachView.
     */
    protected String getString(int id) {
        return BaseApp.getContext().getString(id);
    }

    protected String getString(int id, Object... formatArgs) {
        return BaseApp.getContext().getString(id, formatArgs);
    }

}
