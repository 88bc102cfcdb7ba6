/*
 * Pairs a list of AccountBegsBean entries with a list of ImageItem attachments. Both lists are
 * null until set, and the setters keep the caller's list objects rather than copies, so later
 * changes to those lists show here.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.commonbiz.bean.AccountBegsBean;
import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.util.List;

public class BeginYuEAddBean {

    private List<AccountBegsBean> accountBegs;
    private List<ImageItem> attachmentList;

    public List<AccountBegsBean> getAccountBegs() {
        return accountBegs;
    }

    public void setAccountBegs(List<AccountBegsBean> accountBegs) {
        this.accountBegs = accountBegs;
    }

    public List<ImageItem> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<ImageItem> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
