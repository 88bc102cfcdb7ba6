/*
 * Declares an empty class with no fields or methods.
 */
package cn.selvolix.module_tally.bean;

public class AccountMangerMXBean {
}
