/*
 * Wraps membership limits in a nested public entity. Each current count sits beside a max
 * counterpart, and trialVip and both expiry times are kept as raw strings.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class VipData implements Serializable {
    public VipDataEntity vipData;

    public static class VipDataEntity implements Serializable{
        public String expireTime;//过期时间
        public int vip;//会员标识
        public int tallySpace;//可录入天数
        public int bookNum;//账本数量
        public int userNum;//用户数量
        public String trialVip;//是否领取过试用会员
        public String trialExpireTime;//试用结束时间
        public int maxBookNum;
        public int maxUserNum;
        public int maxTallySpace;
    }
}
