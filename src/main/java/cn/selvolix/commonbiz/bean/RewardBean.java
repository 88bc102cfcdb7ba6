/*
 * Wraps the reward claim result in a nested Reward, whose status code decides how msg is
 * presented.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * 新手任务领奖结果（GET /setting/user/reward）
 */
public class RewardBean implements Serializable {

    /**
     * Null when the response carries no reward object.
     */
    private Reward reward;

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    /**
     * The status codes are strings, so compare them with equals, not by numeric parsing.
     */
    public static class Reward implements Serializable {
        /**
         * "0" 只提示 msg；"1" 弹出单按钮提示；"2" 提示去记账；"3" 提示联系客服
         */
        private String status;
        private String msg;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
