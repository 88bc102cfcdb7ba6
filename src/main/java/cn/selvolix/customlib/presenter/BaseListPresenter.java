/*
 * Paging base for list presenters. It keeps the request parameters, the current page and a query
 * text, and resets the page to 1 for the load types that restart a list.
 */
package cn.selvolix.customlib.presenter;

import java.util.HashMap;

/**
 * 为了方便处理类似list分页逻辑，与list界面相关的presenter可继承此类
 */
public abstract class BaseListPresenter<V> extends BasePresenter<V> {

    protected HashMap<String,Object> mParams = new HashMap<>();

    public int mCurPage = 1;
    public String mQueryText = "";

    public abstract void loadData(int loadType);

    public void setParams(HashMap<String, Object> params) {
        // The map passed in is stored by reference, so later changes the caller makes to it are
        // seen here.
        mParams = params;
    }


    // 这些加载类型需要从第一页重新加载
    public String getCurPage(int loadType) {
        // Types 1, 2, 5, 6 and 7 reset the page, and any other type keeps the stored page; for
        // example, mCurPage 3 with type 3 gives "3", and with type 5 gives "1".
        if (loadType == 1
                || loadType == 2
                || loadType == 7
                || loadType == 5
                || loadType == 6) {
            mCurPage = 1;
        }
        return "" + mCurPage;
    }

    public void setCurPage(int curPage) {
        mCurPage = curPage;
    }

    public void loadData(int loadType, String queryText){

    }
}
