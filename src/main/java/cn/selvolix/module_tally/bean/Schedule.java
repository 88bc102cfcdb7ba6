/*
 * Holds the fields of a schedule record as serializable properties: book, writer and modifier ids
 * and names, several time strings, repeat and month settings, a list of week entries and a loosely
 * typed log. Every time and number is kept as a String, so no parsing or range checks happen here.
 * Four getters, for monthType, monthWeekNo, monthWeekNum and repeatType, turn null or empty into
 * "". All other getters return their field as is, which may be null.
 */
package cn.selvolix.module_tally.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, each field value must itself be serializable when an instance
 * is written out; Strings always are.
 */
public class Schedule implements Serializable {
    private String bookId;
    private String createTime;
    /**
     * dayNum and intv are Strings, so any number must be parsed by the caller; a non-numeric value
     * is stored without complaint.
     */
    private String dayNum;
    private String endTime;
    private String intv;
    private String launchTime;
    private String modifierId;
    private String modifierName;
    private String monthType;
    private String monthWeekNo;
    private String monthWeekNum;
    private String remark;
    private String repeatType;
    private String scheduleId;
    private String status;
    private String updateTime;
    private String writerId;
    private String writerName;
    private String nextTime;
    private String expression;
    private String lastTime;
    /**
     * Null until set; serialization also needs the list object itself to be serializable, as
     * ArrayList is.
     */
    private List<String> weekNums;
    /**
     * Typed as Object, so any value fits; writing this Schedule out throws
     * NotSerializableException if that value is not serializable.
     */
    private Object scheduleLog;

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getNextTime() {
        return nextTime;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public String getModifierId() {
        return modifierId;
    }

    public void setModifierId(String modifierId) {
        this.modifierId = modifierId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getWriterName() {
        return writerName;
    }

    public void setWriterName(String writerName) {
        this.writerName = writerName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Object getScheduleLog() {
        return scheduleLog;
    }

    public void setScheduleLog(Object scheduleLog) {
        this.scheduleLog = scheduleLog;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifierName() {
        return modifierName;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWriterId() {
        return writerId;
    }

    public void setWriterId(String writerId) {
        this.writerId = writerId;
    }

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIntv() {
        return intv;
    }

    public void setIntv(String intv) {
        this.intv = intv;
    }

    public String getLaunchTime() {
        return launchTime;
    }

    public void setLaunchTime(String launchTime) {
        this.launchTime = launchTime;
    }

    public String getMonthType() {
        // TextUtils.isEmpty covers both null and "", so a caller that calls equals on the result
        // never gets a NullPointerException for a missing value; the field itself still keeps
        // null.
        if(TextUtils.isEmpty(monthType)){
            return "";
        }
        return monthType;
    }

    public void setMonthType(String monthType) {
        this.monthType = monthType;
    }

    public String getMonthWeekNo() {
        // Follows the same rule as getMonthType: null or "" becomes "".
        if(TextUtils.isEmpty(monthWeekNo)){
            return "";
        }
        return monthWeekNo;
    }

    public void setMonthWeekNo(String monthWeekNo) {
        this.monthWeekNo = monthWeekNo;
    }

    public String getMonthWeekNum() {
        // Follows the same null-or-empty-to-"" rule as the two getters above.
        if(TextUtils.isEmpty(monthWeekNum)){
            return "";
        }
        return monthWeekNum;
    }

    public void setMonthWeekNum(String monthWeekNum) {
        this.monthWeekNum = monthWeekNum;
    }

    public String getRepeatType() {
        // Follows the same rule again; unlike getWeekNums or getDayNum, this getter never returns
        // null.
        if(TextUtils.isEmpty(repeatType)){
            return "";
        }
        return repeatType;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public List<String> getWeekNums() {
        return weekNums;
    }

    public void setWeekNums(List<String> weekNums) {
        this.weekNums = weekNums;
    }

}
