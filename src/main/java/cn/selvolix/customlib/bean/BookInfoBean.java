/*
 * Serializable wrapper exposing one BookInfo through the public bookInfo field.
 */
package cn.selvolix.customlib.bean;

import java.io.Serializable;

public class BookInfoBean implements Serializable {
    public BookInfo bookInfo;

}
