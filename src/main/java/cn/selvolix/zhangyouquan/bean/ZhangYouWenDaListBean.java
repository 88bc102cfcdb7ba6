/*
 * Holds one page of community questions as a list on top of BasePageData, with getters and setters
 * only.
 */
package cn.selvolix.zhangyouquan.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the community questions from "/my/topics".
 */
public class ZhangYouWenDaListBean extends BasePageData {

    /**
     * Null until setList is called. getList hands back this same list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One question with who asked it, its counters and the page (url) showing it with its answers.
     */
    public static class ListBean implements Serializable {
        /**
         * ListBean is Serializable, so a single question can be passed as an Intent extra on its
         * own.
         */
        private String topicId;
        /**
         * The nickname is kept exactly as given, with no fallback when it is null.
         */
        private String nickname;
        private String title;
        private String content;
        private String url;
        private String createTime;
        /**
         * Both counters are ints, so each defaults to 0 when never set.
         */
        private int viewNum;
        private int replyNum;

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }
    }
}
