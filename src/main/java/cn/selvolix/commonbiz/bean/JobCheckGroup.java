/*
 * Wraps a single public JobCheckBean reference with no accessors or logic.
 */
package cn.selvolix.commonbiz.bean;

public class JobCheckGroup {
    public JobCheckBean job;
}
