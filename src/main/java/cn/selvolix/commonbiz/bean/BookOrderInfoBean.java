/*
 * Holds the plan that a book order refers to, as a nested BookPlan. The plan carries quotas, usage
 * counts, VIP flags and expiry times kept as strings. The outer class exposes the plan only
 * through a getter and has no setter for it.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class BookOrderInfoBean implements Serializable {

    private BookPlan bookPlan;

    public BookPlan getBookPlan() {
        return bookPlan;
    }

    /**
     * An inner class, not static, so a BookPlan can exist only attached to a BookOrderInfoBean.
     * Both implement Serializable, so serializing a plan also carries its enclosing bean.
     */
    public class BookPlan implements Serializable {
        private String opCorpId;
        private String updateTime;
        private int userNum;
        private int bookNum;
        private String funcs;
        private double tallySpace;
        private String expireTime;
        private int vip;
        private float planMonth;
        private String planStartTime;
        private int trialVip;
        private String trialExpireTime;
        private int realBookNum;
        /**
         * The real* counts sit beside userNum, bookNum and tallySpace, each read through its own
         * getter; this class stores both sets and does not compare them.
         */
        private int realUserNum;
        private double realTallySpace;
        private String uuserId;


        public String getOpCorpId() {
            return opCorpId;
        }

        /**
         * vip and trialVip are plain ints, with separate expiry strings in expireTime and
         * trialExpireTime; nothing here combines them.
         */
        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getUserNum() {
            return userNum;
        }

        public int getBookNum() {
            return bookNum;
        }

        public double getTallySpace() {
            return tallySpace;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public double getRealTallySpace() {
            return realTallySpace;
        }

        public int getRealUserNum() {
            return realUserNum;
        }

        public int getRealBookNum() {
            return realBookNum;
        }

        public int getTrialVip() {
            return trialVip;
        }

        public String getTrialExpireTime() {
            return trialExpireTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUuserId() {
            return uuserId;
        }

        public void setUuserId(String uuserId) {
            this.uuserId = uuserId;
        }
    }
}
