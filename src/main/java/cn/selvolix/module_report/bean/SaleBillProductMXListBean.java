/*
 * Declares a bean type that has no fields or methods of its own.
 */
package cn.selvolix.module_report.bean;

public class SaleBillProductMXListBean {
}
