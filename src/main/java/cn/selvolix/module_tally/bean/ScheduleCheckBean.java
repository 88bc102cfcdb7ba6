/*
 * Groups a Schedule, a BaseTallyCheckTitleBean and a list of Product items into one object with
 * plain accessors; every field is null until set. The class does not implement Serializable, even
 * though the Schedule it holds does.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.commonbiz.bean.Product;

import java.util.List;

public class ScheduleCheckBean {

    private Schedule schedule;
    private BaseTallyCheckTitleBean scheduleData;
    /**
     * Stored and returned as the same list reference, without copying.
     */
    private List<Product> exinItems;

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public BaseTallyCheckTitleBean getScheduleData() {
        return scheduleData;
    }

    public void setScheduleData(BaseTallyCheckTitleBean scheduleData) {
        this.scheduleData = scheduleData;
    }

    public List<Product> getExinItems() {
        return exinItems;
    }

    public void setExinItems(List<Product> exinItems) {
        this.exinItems = exinItems;
    }
}
