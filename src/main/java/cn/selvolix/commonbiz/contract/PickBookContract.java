/*
 * Loads one page of books from "/my/book/openList" and regroups it for a picker list. Each page is
 * split into books the user created and books the user joined. Each non-empty group is preceded by
 * a header row with id "-1", whose name includes counts from the response. The regrouped list
 * replaces the response list before the view gets it.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.BookListBean;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

import java.util.ArrayList;

public interface PickBookContract {
    interface View extends IListView{
        void onSuccess(BookListBean bean, int loadType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View>{

    }

    class P extends Presenter{
        /**
         * Set by the caller before loadData. When true, disabled joined books are left out of the
         * list.
         */
        public boolean mIsFromDrawer;

        public void setIsFromDrawer(boolean isFromDrawer) {
            mIsFromDrawer = isFromDrawer;
        }

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Sets the page for this request from loadType through the base helper.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/my/book/openList", mParams, new CommonResponseCallBack<BookListBean>() {
                @Override
                public void onSuccess(Object tag, BookListBean response) {
                    ArrayList<BookInfo> list = response.getList();

                    ArrayList<BookInfo> masterList = new ArrayList<>();
                    ArrayList<BookInfo> joinList = new ArrayList<>();
                    ArrayList<BookInfo> resultList = new ArrayList<>();
                    // Created books are always kept, even if disabled. Only joined books are
                    // checked against mIsFromDrawer and disable().
                    for (BookInfo info : list) {
                        if (info.isMaster()) {
                            masterList.add(info);
                        }else {
                            if (mIsFromDrawer&&info.disable()){
                                continue;
                            }
                            joinList.add(info);
                        }
                    }

                    // Example: two created books and three joined ones, with one joined book
                    // disabled and mIsFromDrawer true, give six rows: header, two created books,
                    // header, two joined books.
                    if (!masterList.isEmpty()){
                        BookInfo bookInfo = new BookInfo();
                        // The id "-1" marks this as a section header row, not a real book.
                        bookInfo.setBookId("-1");
                        // The header text includes the created count and the maximum from the
                        // response, followed by the unit string from resources.
                        bookInfo.setBookName(getString(R.string.book_my_create_books)+"（"+response.getCreateNum()+getString(R.string.unit_ge)+","+getString(R.string.zui_duo)+response.getMaxNum()+getString(R.string.unit_ge)+"）");
                        resultList.add(bookInfo);
                        resultList.addAll(masterList);
                    }

                    if (!joinList.isEmpty()){
                        BookInfo bookInfo = new BookInfo();
                        bookInfo.setBookId("-1");
                        // The joined header shows the server's join count. This is not the row
                        // count, so it stays the same when disabled books are skipped.
                        bookInfo.setBookName(getString(R.string.book_my_join_books)+"（"+response.getJoinNum()+getString(R.string.unit_ge)+"）");
                        resultList.add(bookInfo);
                        resultList.addAll(joinList);
                    }
                    response.setList(resultList);

                    // The view receives mCurPage before the increment, meaning the page this
                    // response answers.
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
