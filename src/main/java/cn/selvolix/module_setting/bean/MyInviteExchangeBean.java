/*
 * Holds a list of invite exchange records. Each record has a creation time string, a double value
 * and an int reward type.
 */
package cn.selvolix.module_setting.bean;

import java.util.List;

public class MyInviteExchangeBean {
    /**
     * createTime : 2017-07-12
     * value : 2.0
     * rewardType : 1
     */

    public List<InviteExchange> list;

    public static class InviteExchange {
        public String createTime;
        public double value;
        public int rewardType;
    }
}
