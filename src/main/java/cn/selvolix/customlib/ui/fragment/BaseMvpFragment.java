/*
 * Adds a presenter to BaseFragment. Before the base onViewCreated runs, it builds a presenter of
 * the subclass's generic argument type and attaches it. detachView later detaches it.
 */
package cn.selvolix.customlib.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.selvolix.customlib.presenter.BasePresenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    public P mPresenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Created before super.onViewCreated, so a first getLazyData triggered from visible()
        // already has mPresenter.
        createPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    protected void createPresenter() {
        try {
            //得到类对象
            Class userClass = (Class) getClass();
            //得到类的泛型父类
            Type superclass = userClass.getGenericSuperclass();
            // Only the direct superclass is read. class X extends BaseMvpFragment<MyPresenter>
            // works, but a further subclass of X sees a plain class and gets no presenter.
            if (superclass instanceof ParameterizedType) {
                //强转成带参数类型的类
                ParameterizedType parameterizedType = (ParameterizedType) superclass;
                Type[] types = parameterizedType.getActualTypeArguments();
                Class<P> entityClass = (Class<P>) types[0];
                // Needs an accessible no-argument constructor. Any failure is printed and leaves
                // mPresenter null.
                mPresenter = entityClass.newInstance();
                mPresenter.attachView(mActivity, this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
        if (mPresenter != null) {
            mPresenter.detachView(mActivity);
        }
    }
}
