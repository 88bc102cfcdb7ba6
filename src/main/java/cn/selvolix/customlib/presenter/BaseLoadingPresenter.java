/*
 * Presenter base whose view must be an ILoadingView and which loads from a parameter map.
 */
package cn.selvolix.customlib.presenter;

import cn.selvolix.customlib.ui.view.ILoadingView;

import java.util.HashMap;

public abstract class BaseLoadingPresenter<V extends ILoadingView> extends BasePresenter<V> {

    public abstract void loadData(HashMap<String,Object> params);

}
