/*
 * Carries the fields of one push message as strings. Most fields have getters and setters, while
 * bookId, dateFrom and dateTo have getters only. Implementing Serializable lets an instance be
 * passed whole wherever Java serialization is used. The class also declares String constants named
 * MESSAGE_MODULE_*, and a nested EventType annotation with two integer event codes.
 */
package cn.selvolix.customlib.bean;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PushData implements Serializable {

    private String msg;
    private String messageId;
    private String actionid;
    private String bookId;
    private String dateFrom;
    private String dateTo;
    private String msgModule;

    private String url;
    private String adTipcombId;

    public String getBookId() {
        return bookId;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getAdTipcombId() {
        return adTipcombId;
    }

    public void setAdTipcombId(String adTipcombId) {
        this.adTipcombId = adTipcombId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }


    public String getActionid() {
        return actionid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsgModule() {
        return msgModule;
    }

    public void setMsgModule(String msgModule) {
        this.msgModule = msgModule;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Each constant is a compile-time String and is inlined where it is used.
     * MESSAGE_MODULE_SERVICE is "servicecent", while MESSAGE_MODULE_CUSTOMER_SERVICE is "service",
     * so the two are easy to confuse.
     */
    public static final String MESSAGE_MODULE_INDEX = "index";
    public static final String MESSAGE_MODULE_MESSAGE = "message";
    public static final String MESSAGE_MODULE_OPEN = "open";
    public static final String MESSAGE_MODULE_REPORT = "report";
    public static final String MESSAGE_MODULE_QUESTION = "question";
    public static final String MESSAGE_MODULE_SERVICE = "servicecent";
    public static final String MESSAGE_MODULE_PRESENT = "present";
    public static final String MESSAGE_MODULE_PROFITREPORT = "profitreport";
    public static final String MESSAGE_MODULE_CUSTOMER_SERVICE = "service";
    public static final String MESSAGE_MODULE_STOCKWARNING = "stockwarning";
    public static final String MESSAGE_MODULE_EXINITEM = "exinitem";

    /**
     * With SOURCE retention, the annotation is dropped at compile time and cannot be read by
     * reflection. Its members are implicitly public static final ints, usable as
     * PushData.EventType.NOTIFY_CLICK.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
        int NOTIFY_CLICK = 90002;
        int NOTIFY_SHOW = 90003;

    }
}
