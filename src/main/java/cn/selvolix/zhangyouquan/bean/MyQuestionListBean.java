/*
 * Holds one page of question items as a list on top of BasePageData, with getters and setters
 * only.
 */
package cn.selvolix.zhangyouquan.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the current user's questions from "/my/topics/mine".
 */
public class MyQuestionListBean extends BasePageData {

    /**
     * Null until setList is called. getList returns the stored list itself.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One question. status: "0" new, "1" being handled (answered), "2" closed; isUnread "0" when
     * no answer is left unread.
     */
    public static class ListBean implements Serializable {
        /**
         * ListBean is Serializable, so one question can be passed as an Intent extra on its own.
         */
        private String topicId;
        private String title;
        private String content;
        private String url;
        private String createTime;
        /**
         * Stored as text, so compare it with "0", "1" or "2". It is null when the reply leaves it
         * out.
         */
        private String status;
        /**
         * Also text: compare it with "0" as a string, not as a number.
         */
        private String isUnread;

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIsUnread() {
            return isUnread;
        }

        public void setIsUnread(String isUnread) {
            this.isUnread = isUnread;
        }
    }
}
