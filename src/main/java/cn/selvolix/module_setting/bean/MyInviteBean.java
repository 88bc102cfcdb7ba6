/*
 * Wraps three invite counts as int fields in a nested MyInvite: registrations, trials and
 * payments.
 */
package cn.selvolix.module_setting.bean;

public class MyInviteBean {

    public MyInvite myInvite;

    public static class MyInvite {
        /**
         * regNum : 0
         * tryNum : 0
         * payNum : 0
         */

        public int regNum;
        public int tryNum;
        public int payNum;
    }
}
