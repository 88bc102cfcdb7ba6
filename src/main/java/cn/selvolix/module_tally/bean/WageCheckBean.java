/*
 * Declares no fields or methods, so instances carry no data of their own.
 */
package cn.selvolix.module_tally.bean;

public class WageCheckBean {
}
