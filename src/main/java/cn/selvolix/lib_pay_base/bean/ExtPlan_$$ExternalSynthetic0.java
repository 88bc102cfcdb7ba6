/*
 * Declares an empty public class with no fields or methods.
 */
package cn.selvolix.lib_pay_base.bean;

public class ExtPlan_$$ExternalSynthetic0 {
}
