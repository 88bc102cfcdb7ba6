/*
 * Holds one page of answer items as a list on top of BasePageData, with getters and setters only.
 */
package cn.selvolix.zhangyouquan.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the current user's answers from "/my/posts/mine".
 */
public class MyAnswerListBean extends BasePageData {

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
     * One answer: the question's title, the answer's content, and the question's page (url) and
     * view count.
     */
    public static class ListBean implements Serializable {
        /**
         * Each answer carries both postId and topicId, and the shown code does not read or check
         * either one.
         */
        private String postId;
        private String topicId;
        private String title;
        private String content;
        private String url;
        /**
         * The time is kept as text; no parsing happens here.
         */
        private String createTime;
        /**
         * A plain count, 0 when never set.
         */
        private int viewNum;

        public String getPostId() {
            return postId;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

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

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }
    }
}
