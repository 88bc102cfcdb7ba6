/*
 * Wraps one invite reward summary made of a double amount and an int day count.
 */
package cn.selvolix.module_setting.bean;

public class MyInviteRewardBean {
    /**
     * inviteAmount : 0.0
     * inviteDays : 0
     */

    public MyInviteReward myInviteReward;

    public static class MyInviteReward {
        public double inviteAmount;
        public int inviteDays;
    }
}
