/*
 * Response for the openable-book list, extending BasePageData and adding the BookInfo list plus
 * three counters. Plain getters and setters, with no logic or checks between the counts.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.BasePageData;
import cn.selvolix.customlib.bean.BookInfo;

import java.util.ArrayList;

/**
 * 可打开的账套列表（GET /my/book/openList）：自己创建的和加入的账套，以及创建数、上限、加入数。
 */
public class BookListBean extends BasePageData {

    /**
     * No default is assigned, so this stays null until set; an empty response may leave it null
     * rather than an empty list.
     */
    private ArrayList<BookInfo> list;
    /**
     * 已创建的账套数
     */
    private int createNum;
    /**
     * 最多可创建的账套数
     */
    private int maxNum;
    /**
     * 加入的（别人的）账套数
     */
    private int joinNum;

    public ArrayList<BookInfo> getList() {
        return list;
    }

    public void setList(ArrayList<BookInfo> list) {
        this.list = list;
    }

    public int getCreateNum() {
        return createNum;
    }

    public void setCreateNum(int createNum) {
        this.createNum = createNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }
}
