/*
 * Paged result carrying a list of contact entries. Each entry has a nickname, a linked book id and
 * a mobile number.
 */
package cn.selvolix.module_setting.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactBooksBean extends BasePageData{

    private ArrayList<ContactItem> contactBooks;

    public ArrayList<ContactItem> getContactBooks() {
        return contactBooks;
    }

    /**
     * Implements Serializable, so any field added here must also be serializable. All three
     * current fields are Strings.
     */
    public static class ContactItem implements Serializable {

        private String nickname;
        private String contactBookId;//关联账本id
        private String mobile;// 手机号

        public String getNickname() {
            return nickname;
        }

        public String getContactBookId() {
            return contactBookId;
        }

        public String getMobile() {
            return mobile;
        }
    }

}
