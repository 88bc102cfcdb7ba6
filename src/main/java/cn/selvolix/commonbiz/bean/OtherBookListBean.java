/*
 * Returns a page of BookInfo entries, inheriting paging data from BasePageData, together with two
 * separate int counts, bookNum and realBookNum.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.BasePageData;
import cn.selvolix.customlib.bean.BookInfo;

import java.util.ArrayList;

public class OtherBookListBean extends BasePageData {
    private ArrayList<BookInfo> bookList;
    /**
     * Both counts default to 0 and are stored independently, so neither is derived from
     * bookList.size().
     */
    private int bookNum;
    private int realBookNum;

    public ArrayList<BookInfo> getBookList() {
        return bookList;
    }

    public void setBookList(ArrayList<BookInfo> bookList) {
        this.bookList = bookList;
    }

    public int getRealBookNum() {
        return realBookNum;
    }

    public void setRealBookNum(int realBookNum) {
        this.realBookNum = realBookNum;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }
}
