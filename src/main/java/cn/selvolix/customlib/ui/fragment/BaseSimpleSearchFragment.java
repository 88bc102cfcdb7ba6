/*
 * Base list fragment that creates a menu search helper when the options menu is built, passing
 * itself as the search callback. Close and submit do nothing here, so subclasses can override them
 * and use the shared query fields.
 */
package cn.selvolix.customlib.ui.fragment;

import android.view.Menu;
import android.view.MenuInflater;

import cn.selvolix.customlib.helper.MenuSearchHelper;
import cn.selvolix.customlib.presenter.BaseListPresenter;

public class BaseSimpleSearchFragment<P extends BaseListPresenter> extends BaseMvpListFragment<P> implements MenuSearchHelper.SearchCallBack {

    protected String queryText = "";
    protected boolean mSearchIsSubmit;
    private MenuSearchHelper mSearchHelper;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mSearchHelper = MenuSearchHelper.getInstance(menu, this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onQueryTextSubmit(String query) {
    }

}
