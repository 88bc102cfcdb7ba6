package cn.selvolix.customlib.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.widget.LoadingLayout;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Screen with a presenter. The presenter class is the type argument given to this class (for
 * example BaseMvpActivity&lt;LoginContract.P&gt;); it is created with its no-arg constructor right
 * after super.onCreate and attached with attachView(this, this), so the activity must implement the
 * contract's View. Without a type argument mPresenter stays null.
 * <p>
 * setContent then runs baseInitView, initView, initEvent and initData in that order, unless
 * mOpenBaseInitMethod was set to false first.
 */
public class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    public P mPresenter;

    /**
     * When false, setContent only sets the layout and the subclass calls its init methods itself.
     */
    protected boolean mOpenBaseInitMethod = true;

    /**
     * The layout's loading_layout, if it has one; found in baseInitView.
     */
    protected LoadingLayout mLoadingLayout;

    {
        // Fragments of these screens are built again after recreation.
        mClearFragmentCache = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter();
    }

    protected void createPresenter() {
        Class<?> presenterClass = findPresenterClass();
        if (presenterClass == null) {
            return;
        }
        try {
            mPresenter = (P) presenterClass.newInstance();
            mPresenter.attachView(mActivity, this);
        } catch (Exception e) {
            // The presenter needs a public no-arg constructor; otherwise mPresenter stays null.
            e.printStackTrace();
        }
    }

    /**
     * The first concrete BasePresenter class given as a type argument, looking from this class up
     * to BaseMvpActivity.
     */
    private Class<?> findPresenterClass() {
        Class<?> cls = getClass();
        while (cls != null && cls != BaseMvpActivity.class) {
            Type superclass = cls.getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superclass).getActualTypeArguments()) {
                    Class<?> candidate = null;
                    if (argument instanceof Class) {
                        candidate = (Class<?>) argument;
                    } else if (argument instanceof ParameterizedType
                            && ((ParameterizedType) argument).getRawType() instanceof Class) {
                        candidate = (Class<?>) ((ParameterizedType) argument).getRawType();
                    }
                    if (candidate != null && BasePresenter.class.isAssignableFrom(candidate)
                            && !Modifier.isAbstract(candidate.getModifiers())) {
                        return candidate;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    @Override
    protected void setContent(int layoutResID) {
        super.setContent(layoutResID);
        if (mOpenBaseInitMethod) {
            baseInit();
        }
    }

    @Override
    protected void setContent(View view) {
        super.setContent(view);
        if (mOpenBaseInitMethod) {
            baseInit();
        }
    }

    private void baseInit() {
        baseInitView();
        initView();
        initEvent();
        initData();
    }

    /**
     * Views every screen of a base class shares; runs before initView.
     */
    protected void baseInitView() {
        mLoadingLayout = findViewById(R.id.loading_layout);
    }

    /**
     * Find the views.
     */
    protected void initView() {
    }

    /**
     * Set the listeners.
     */
    protected void initEvent() {
    }

    /**
     * Fill the views and start the first requests.
     */
    protected void initData() {
    }

    @Override
    protected void detachView() {
        super.detachView();
        if (mPresenter != null) {
            mPresenter.detachView(mActivity);
        }
    }
}
