/*
 * Holds a single latestTime string with a plain getter and setter.
 */
package cn.selvolix.customlib.bean;

public class TopicLastTime {
    private String latestTime;

    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }
}
