/*
 * Holds a course-content response. The outer bean wraps one CourseContentBean, which carries the
 * course id, lecturer details, an mp3 address and length, a title, and a list of PptListBean slide
 * entries. Every getter returns its field as stored and every setter overwrites it, with no checks
 * or conversion. A field never set stays null, or 0 for the int fields.
 */
package cn.selvolix.zhangyouquan.bean;

import java.util.List;

public class KeChengContentBean {

    /**
     * Null until setCourseContent is called or the field is otherwise filled.
     */
    private CourseContentBean courseContent;

    public CourseContentBean getCourseContent() {
        return courseContent;
    }

    public void setCourseContent(CourseContentBean courseContent) {
        this.courseContent = courseContent;
    }

    public static class CourseContentBean {
        private String courseId;
        /**
         * Stored as an int rather than a boolean; the getter returns the raw number without
         * interpreting it.
         */
        private int isAttentionLecturer;
        private String lecturerUserHeadImg;
        private String lecturerUserId;
        private String lecturerUserLevelCode;
        private String lecturerUserName;
        private String mp3Address;
        /**
         * A plain int; the code attaches no unit to it.
         */
        private int mp3Length;
        private String title;
        /**
         * Null when unset. The getter and setter share the list reference, so a caller editing the
         * returned list changes this bean's contents.
         */
        private List<PptListBean> pptList;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public int getIsAttentionLecturer() {
            return isAttentionLecturer;
        }

        public void setIsAttentionLecturer(int isAttentionLecturer) {
            this.isAttentionLecturer = isAttentionLecturer;
        }

        public String getLecturerUserHeadImg() {
            return lecturerUserHeadImg;
        }

        public void setLecturerUserHeadImg(String lecturerUserHeadImg) {
            this.lecturerUserHeadImg = lecturerUserHeadImg;
        }

        public String getLecturerUserId() {
            return lecturerUserId;
        }

        public void setLecturerUserId(String lecturerUserId) {
            this.lecturerUserId = lecturerUserId;
        }

        public String getLecturerUserLevelCode() {
            return lecturerUserLevelCode;
        }

        public void setLecturerUserLevelCode(String lecturerUserLevelCode) {
            this.lecturerUserLevelCode = lecturerUserLevelCode;
        }

        public String getLecturerUserName() {
            return lecturerUserName;
        }

        public void setLecturerUserName(String lecturerUserName) {
            this.lecturerUserName = lecturerUserName;
        }

        public String getMp3Address() {
            return mp3Address;
        }

        public void setMp3Address(String mp3Address) {
            this.mp3Address = mp3Address;
        }

        public int getMp3Length() {
            return mp3Length;
        }

        public void setMp3Length(int mp3Length) {
            this.mp3Length = mp3Length;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<PptListBean> getPptList() {
            return pptList;
        }

        public void setPptList(List<PptListBean> pptList) {
            this.pptList = pptList;
        }

        /**
         * One slide entry, exposing fileUrl and filePath through accessors.
         */
        public static class PptListBean {
            private String fileId;
            private String fileUrl;
            private String filePath;

            /**
             * Returned as stored; null unless setFilePath was called.
             */
            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            /**
             * Returned exactly as set; the bean neither checks nor builds the URL.
             */
            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }
    }
}
