/*
 * Holds one page of the message centre as plain data. BasePageData adds the paging fields, and
 * each Message row keeps its type, module, text, link and time as strings. Callers branch on
 * messageType to decide which of the other fields to use.
 */
package cn.selvolix.module_setting.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the message centre from "/my/message/list"; list stays null until set.
 */
public class MessageList extends BasePageData {

    /**
     * getList returns this same object, so a caller that edits it edits this bean too.
     */
    private List<Message> list;

    public List<Message> getList() {
        return list;
    }

    public void setList(List<Message> list) {
        this.list = list;
    }

    /**
     * One message. messageType "0"/"1" is a notice (url or plain content), "2" an advert handled by
     * messageModule, "3" a web page.
     */
    public static class Message implements Serializable {
        /**
         * Compared as text, so "1" and " 1" are different types.
         */
        private String messageType;
        private String messageModule;
        private String content;
        private String url;
        /**
         * A raw server string; this class parses no date out of it.
         */
        private String createTime;

        public String getMessageType() {
            return messageType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public String getMessageModule() {
            return messageModule;
        }

        public void setMessageModule(String messageModule) {
            this.messageModule = messageModule;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
