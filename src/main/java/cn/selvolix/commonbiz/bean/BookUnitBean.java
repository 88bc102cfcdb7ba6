/*
 * Page-data response carrying a list of BookUnit entries; the getter returns the stored list
 * itself, or null if it was never set.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.ArrayList;

public class BookUnitBean extends BasePageData {
    private ArrayList<BookUnit> bookUnitList;

    public ArrayList<BookUnit> getBookUnitList() {
        return bookUnitList;
    }

    public void setBookUnitList(ArrayList<BookUnit> bookUnitList) {
        this.bookUnitList = bookUnitList;
    }
}
