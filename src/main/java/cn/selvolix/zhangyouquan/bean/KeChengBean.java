/*
 * Holds one page of course items as a list, on top of what BasePageData carries. It does nothing
 * beyond storing and returning values.
 */
package cn.selvolix.zhangyouquan.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of online courses from "/my/blockchain/courses".
 */
public class KeChengBean extends BasePageData {

    /**
     * Null until setList is called. getList returns this same list object, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One course: courseLength is in seconds, liveBeginTime is the start time as text.
     */
    public static class ListBean implements Serializable {
        /**
         * ListBean is Serializable, so one course can be passed as an Intent extra on its own.
         */
        private String courseId;
        private String title;
        private String lecturerUserName;
        /**
         * Measured in seconds: 5400 is 90 minutes. It is an int, so it is 0 when never set.
         */
        private int courseLength;
        /**
         * Kept as the text the reply gives; no date parsing happens here.
         */
        private String liveBeginTime;
        /**
         * The image address is kept as plain text.
         */
        private String showImg;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLecturerUserName() {
            return lecturerUserName;
        }

        public void setLecturerUserName(String lecturerUserName) {
            this.lecturerUserName = lecturerUserName;
        }

        public int getCourseLength() {
            return courseLength;
        }

        public void setCourseLength(int courseLength) {
            this.courseLength = courseLength;
        }

        public String getLiveBeginTime() {
            return liveBeginTime;
        }

        public void setLiveBeginTime(String liveBeginTime) {
            this.liveBeginTime = liveBeginTime;
        }

        public String getShowImg() {
            return showImg;
        }

        public void setShowImg(String showImg) {
            this.showImg = showImg;
        }
    }
}
