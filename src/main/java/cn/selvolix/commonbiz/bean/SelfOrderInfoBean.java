/*
 * Wraps one SelfPlan describing plan limits, usage counts and expiry times. SelfPlan is an inner,
 * non-static class, so each instance holds a hidden reference to an enclosing SelfOrderInfoBean.
 * Because the outer class is Serializable too, serializing a plan also writes out its outer bean.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class SelfOrderInfoBean implements Serializable {

    private SelfPlan selfPlan;

    public SelfPlan getSelfPlan() {
        return selfPlan;
    }

    public void setSelfPlan(SelfPlan selfPlan) {
        this.selfPlan = selfPlan;
    }

    public class SelfPlan implements Serializable {
        /**
         * vip and trialVip are ints and the times are Strings; expireTime, trialVip and
         * trialExpireTime have getters but no setters.
         */
        private int vip;
        private String expireTime;
        private int trialVip;
        private String trialExpireTime;
        private String updateTime;
        private String uuserId;
        /**
         * planMonth is a float while the other plan and real counts are ints, all reading zero
         * until set; planMonth, realUserNum, realBookNum, planAmount, realTallySpace and
         * planStartTime have no accessors here.
         */
        private float planMonth;
        private int planUserNum;
        private int planBookNum;
        private int realUserNum;
        private int realBookNum;
        private int planAmount;
        private int planTallySpace;
        private int realTallySpace;
        private String planStartTime;
        private String funcs;

        /**
         * funcs is returned exactly as stored, with no parsing.
         */
        public String getFuncs() {
            return funcs;
        }

        public void setFuncs(String funcs) {
            this.funcs = funcs;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getPlanUserNum() {
            return planUserNum;
        }

        public void setPlanUserNum(int planUserNum) {
            this.planUserNum = planUserNum;
        }

        public int getPlanBookNum() {
            return planBookNum;
        }

        public void setPlanBookNum(int planBookNum) {
            this.planBookNum = planBookNum;
        }

        public int getPlanTallySpace() {
            return planTallySpace;
        }

        public void setPlanTallySpace(int planTallySpace) {
            this.planTallySpace = planTallySpace;
        }

        public String getExpireTime() {
            return expireTime;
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
