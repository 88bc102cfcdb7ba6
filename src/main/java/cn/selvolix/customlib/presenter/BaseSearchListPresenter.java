/*
 * Adds search paging and search parameters, kept apart from the list paging inherited from
 * BaseListPresenter.
 */
package cn.selvolix.customlib.presenter;

import java.util.HashMap;

public abstract class BaseSearchListPresenter<V> extends BaseListPresenter<V>{

    protected HashMap<String,String> mSearchParams;
    public int mCurSearchPage = 1;

    public abstract void loadSearchData(int loadType);

    public void setSearchParams(HashMap<String, String> params) {
        mSearchParams = params;
    }

    // 这些加载类型需要从第一页重新搜索
    public String getCurSearchPage(int loadType) {
        // Unlike getCurPage, type 7 does not reset here: mCurSearchPage 4 with type 7 returns "4",
        // while type 5 returns "1".
        if (loadType == 1
                || loadType == 2
                || loadType == 5
                || loadType == 6) {
            mCurSearchPage = 1;
        }
        return "" + mCurSearchPage;
    }
}
