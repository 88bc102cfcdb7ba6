/*
 * Holds one page of lesson items as a list on top of BasePageData, with getters and setters only.
 */
package cn.selvolix.zhangyouquan.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the featured lessons from "/my/lessons".
 */
public class ZhangWangJingXuanBean extends BasePageData {

    /**
     * Null until setList is called. getList returns this same list object.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One lesson: its page (url) opens in the web reader with content and title.
     */
    public static class ListBean implements Serializable {
        /**
         * ListBean is Serializable, so one lesson, including its url, content and title, can be
         * passed as an Intent extra on its own.
         */
        private String lessonId;
        private String title;
        private String content;
        /**
         * The head image address is kept as text.
         */
        private String fullHeadImage;
        private String url;
        private String createTime;
        /**
         * Both counters are ints, so each is 0 when the reply leaves it out.
         */
        private int viewNum;
        private int replyNum;

        public String getLessonId() {
            return lessonId;
        }

        public void setLessonId(String lessonId) {
            this.lessonId = lessonId;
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

        public String getFullHeadImage() {
            return fullHeadImage;
        }

        public void setFullHeadImage(String fullHeadImage) {
            this.fullHeadImage = fullHeadImage;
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
