/*
 * A read-only holder for a stock warning flag, kept as text, and a stock balance that reads 0.0
 * when absent.
 */
package cn.selvolix.module_scm.bean;

public class ScmIndexInfoBean {

    private String newStockWarn; // 1存在，0不存在
    private double stockBalance;

	public double getStockBalance() {
		return stockBalance;
	}

	public String getNewStockWarn() {
		return newStockWarn;
	}
}
