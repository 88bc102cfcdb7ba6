/*
 * Holds an item's name, resId and itemId in public fields.
 */
package cn.selvolix.module_report.bean;

public class ReportCheckItemBean {
	public String itemName;
	public int itemType;
	public int resId;
	public int itemId;
	public ReportCheckItemBean(String itemName, int resId, int itemId) {
		super();
		this.itemName = itemName;
		this.resId = resId;
		this.itemId = itemId;
	}
	/**
	 * Omitting itemId stores -1; neither constructor sets itemType, so it stays 0.
	 */
	public ReportCheckItemBean(String itemName, int resId) {
		this(itemName,resId,-1);
	}
}
