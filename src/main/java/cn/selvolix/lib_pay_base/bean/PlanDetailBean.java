package cn.selvolix.lib_pay_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A single plan's detail. A spaceGb of null in JSON becomes 0.0 in this double field.
 */
public class PlanDetailBean implements Serializable {
// {
//        "planId": "53",
//        "vipName": "专享版账套",
//        "userNum": 1,
//        "bookNum": 1,
//        "amount": 360,
//        "description": "1个账套 / 1个用户",
//        "remark": "自主配置",
//        "exportNumDesc": "不限",
//        "service": "标准服务",
//        "vip": 1,
//        "spaceGb": null,
//        "exportNum": -1,
//        "monthNum": 12
// }
    public String planId;
    public int userNum;
    public int bookNum;
    public int monthNum;
    public double amount;
    public String description;
    public String remark;
    public String exportNumDesc;
    public String service;
    public int vip;
    public double spaceGb;
    /**
     * The sample shows -1 paired with the description "不限".
     */
    public int exportNum;
    public String vipName;
    public List<FeatureGroup> featureGroups;

    public static class FeatureGroup implements Serializable {
        public String groupName;
        public List<String> features;
    }
}
