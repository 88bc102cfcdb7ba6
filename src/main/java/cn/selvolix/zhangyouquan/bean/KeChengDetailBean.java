/*
 * Holds one course's detail, filled through setters and read through getters, with no logic of its
 * own.
 */
package cn.selvolix.zhangyouquan.bean;

import java.io.Serializable;

/**
 * One course from "/my/blockchain/course": what the detail screen shows before and after the
 * sign-up. isApply is "1" once the current user has signed up; courseLength is in seconds.
 */
public class KeChengDetailBean implements Serializable {
    /**
     * Being Serializable, the whole detail can travel in an Intent extra.
     */
    private String courseId;
    private String title;
    private String showImg;
    private String lecturerUserName;
    /**
     * The lecturer's picture address is kept as text, like showImg.
     */
    private String lecturerUserHeadImg;
    /**
     * Measured in seconds: 3600 is one hour. It is 0 when never set.
     */
    private int courseLength;
    private String liveBeginTime;
    /**
     * The introduction is stored as given; nothing here trims or formats it.
     */
    private String introduction;
    /**
     * A plain count, 0 when the reply leaves it out.
     */
    private int applyNum;
    /**
     * Text rather than a boolean, so compare it with "1". It is null when never set.
     */
    private String isApply;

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

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public String getLecturerUserName() {
        return lecturerUserName;
    }

    public void setLecturerUserName(String lecturerUserName) {
        this.lecturerUserName = lecturerUserName;
    }

    public String getLecturerUserHeadImg() {
        return lecturerUserHeadImg;
    }

    public void setLecturerUserHeadImg(String lecturerUserHeadImg) {
        this.lecturerUserHeadImg = lecturerUserHeadImg;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public String getIsApply() {
        return isApply;
    }

    public void setIsApply(String isApply) {
        this.isApply = isApply;
    }
}
